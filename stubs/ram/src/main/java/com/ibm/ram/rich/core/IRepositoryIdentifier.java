// Stand-in for the RAM rich client 7.1.1: a repository's identity.
package com.ibm.ram.rich.core;

public interface IRepositoryIdentifier {

    String getURL();

    String getLoginID();
}
