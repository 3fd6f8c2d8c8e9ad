// Stand-in for the RAM rich client 7.1.1: repository helpers.
package com.ibm.ram.internal.rich.core.util;

import com.ibm.ram.common.data.CommunityInformation;
import com.ibm.ram.internal.rich.core.wsmodel.RepositoryConnection;
import com.ibm.ram.internal.rich.core.wsmodel.Teamspace;

public class RepositoryUtilities {

    /** Answers the community of a teamspace of the repository, or null: a teamspace is a community. */
    public static CommunityInformation getCommunity(RepositoryConnection repository, int teamspaceID) {
        for (Teamspace teamspace : repository.getCreateTeamspaces()) {
            if (teamspace.getId() == teamspaceID) {
                return new CommunityInformation(teamspaceID);
            }
        }
        return null;
    }
}
