/*
 * Contract for something with a name, a version and a URI location, where building the location
 * may fail on text encoding.
 */
package com.ibm.rampai.core.internal.common;

import java.io.UnsupportedEncodingException;
import java.net.URI;

public interface Identifiable {

    URI getLocation() throws UnsupportedEncodingException;

    String getName();

    String getVersion();

}
