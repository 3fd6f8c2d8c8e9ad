// Stand-in for the Eclipse 3.4 p2 provisional API class ProfileChangeRequest.
package org.eclipse.equinox.internal.provisional.p2.director;

import java.util.*;

import org.eclipse.equinox.internal.provisional.p2.metadata.IInstallableUnit;

public class ProfileChangeRequest {

    final String profileId;
    final List<IInstallableUnit> additions = new ArrayList<>();
    final List<IInstallableUnit> removals = new ArrayList<>();

    private ProfileChangeRequest(String profileId) {
        this.profileId = profileId;
    }

    /**
     * p2 throws for an unregistered profile id; this stub accepts any id unchecked.
     */
    public static ProfileChangeRequest createByProfileId(String profileId) {
        return new ProfileChangeRequest(profileId);
    }

    public void addInstallableUnits(IInstallableUnit[] units) {
        additions.addAll(Arrays.asList(units));
    }

    public void removeInstallableUnits(IInstallableUnit[] units) {
        removals.addAll(Arrays.asList(units));
    }
}
