/*
 * Enum with two constants, Save and Open, in that declaration order.
 */
package org.syritro.ws.kegg;

public enum Action {
	Save, 
	Open,
}
