// Stand-in for the RAM rich client 7.1.1: bidirectional text; there is no bidi locale here, so the text stays as it is.
package com.ibm.ram.internal.rich.core.util;

public class BidiUtilities {

    public static String makeBidiCompliant(String text) {
        return text;
    }
}
