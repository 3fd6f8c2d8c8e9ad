// Stand-in for the RAM rich client 7.1.1: GUIDs for new assets.
package com.ibm.ram.common.util;

import java.util.UUID;

public class UniqueIDGenerator {

    public static String getUniqueID() {
        return UUID.randomUUID().toString().toUpperCase();
    }
}
