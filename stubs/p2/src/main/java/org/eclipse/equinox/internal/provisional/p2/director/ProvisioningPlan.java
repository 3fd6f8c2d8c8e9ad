// Stand-in for the Eclipse 3.4 p2 provisional API class ProvisioningPlan (profiles kept in memory).
package org.eclipse.equinox.internal.provisional.p2.director;

import java.util.*;

import org.eclipse.equinox.internal.provisional.p2.metadata.IInstallableUnit;

public class ProvisioningPlan {

    private static final Map<String, Set<String>> PROFILES = new HashMap<>();
    private final ProfileChangeRequest request;

    public ProvisioningPlan(ProfileChangeRequest request) {
        this.request = request;
    }

    /**
     * Unlike p2, where the engine performs a plan, this stub applies additions and then removals
     * to an in-memory profile.
     */
    public void perform() {
        synchronized (PROFILES) {
            Set<String> ids = PROFILES.computeIfAbsent(request.profileId, id -> new TreeSet<>());
            for (IInstallableUnit unit : request.additions) {
                ids.add(unit.getId());
            }
            for (IInstallableUnit unit : request.removals) {
                ids.remove(unit.getId());
            }
        }
    }

    public static Set<String> getInstalledUnitIds(String profileId) {
        synchronized (PROFILES) {
            return new TreeSet<>(PROFILES.getOrDefault(profileId, Set.of()));
        }
    }
}
