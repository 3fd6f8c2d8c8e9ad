// Stand-in for the RAM rich client 7.1.1: opens clients of a repository.
package com.ibm.ram.internal.rich.core.access;

import com.ibm.ram.internal.rich.core.wsmodel.RepositoryConnection;

public class RAM1AccessUtils {

    public static RAM1AccessHTTPClient createRAM1AccessClient(RepositoryConnection repository) {
        return new RAM1AccessHTTPClient(repository);
    }
}
