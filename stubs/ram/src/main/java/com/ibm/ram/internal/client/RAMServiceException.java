// Stand-in for the RAM rich client 7.1.1: a failure reported by the repository.
package com.ibm.ram.internal.client;

public class RAMServiceException extends Exception {

    public RAMServiceException(String message) {
        super(message);
    }
}
