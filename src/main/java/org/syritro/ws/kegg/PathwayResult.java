/*
 * Immutable holder of four pathway run counts (total, completed, invalid, timed out), fixed at
 * construction.
 */
package org.syritro.ws.kegg;

public class PathwayResult {
  
  public final int total;
  public final int completed;
  public final int invalid;
  public final int timedOut;
  
  public PathwayResult(int total, int completed, int invalid, int timedOut) {
    this.total = total;
    this.completed = completed;
    this.invalid = invalid;
    this.timedOut = timedOut;
  }
}
