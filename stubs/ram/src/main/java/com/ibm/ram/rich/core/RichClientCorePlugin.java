// Stand-in for the RAM rich client 7.1.1: the core plug-in, which opens sessions.
package com.ibm.ram.rich.core;

import com.ibm.ram.client.RAMSession;
import com.ibm.ram.internal.rich.core.model.RepositoriesManager;

public class RichClientCorePlugin {

    private static final RichClientCorePlugin DEFAULT = new RichClientCorePlugin();

    public static RichClientCorePlugin getDefault() {
        return DEFAULT;
    }

    public RAMSession createClientSession(IRepositoryIdentifier repository) {
        return new RAMSession(RepositoriesManager.getInstance().findRepository(repository));
    }
}
