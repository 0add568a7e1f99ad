/*
 * Declares a package-level lookup that takes two database names and returns a map from strings to
 * string lists; here it returns null.
 */
package org.syritro.ws.conversion;

import java.util.List;
import java.util.Map;

public class ConversionMapFactory {
    Map<String,List<String>> getConversionMap(String db1, String db2) {
        return null;
    }
}
