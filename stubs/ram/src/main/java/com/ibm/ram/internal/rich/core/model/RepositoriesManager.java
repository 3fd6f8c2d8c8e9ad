// Stand-in for the RAM rich client 7.1.1: the repository connections of the user.
package com.ibm.ram.internal.rich.core.model;

import com.ibm.ram.internal.rich.core.wsmodel.RepositoryConnection;
import com.ibm.ram.rich.core.IRepositoryIdentifier;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

public class RepositoriesManager {

    private static final RepositoriesManager INSTANCE = new RepositoriesManager();

    private final EList<RepositoryConnection> repositories = new BasicEList<>();

    public static RepositoriesManager getInstance() {
        return INSTANCE;
    }

    public EList<RepositoryConnection> getRepositories() {
        return repositories;
    }

    public RepositoryConnection findRepository(String url, String loginID) {
        for (RepositoryConnection repository : repositories) {
            if (repository.getURL().equals(url) && repository.getLoginID().equals(loginID)) {
                return repository;
            }
        }
        return null;
    }

    public RepositoryConnection findRepository(IRepositoryIdentifier repository) {
        return findRepository(repository.getURL(), repository.getLoginID());
    }
}
