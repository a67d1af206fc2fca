/*
 * Stand-in for the permission library io.github.dorsabex.requestpermission, which no registry here
 * serves (see README): written from this app's calls, with only the members it uses.
 */
package io.github.dorsabex.requestpermission;

import java.util.Arrays;
import java.util.Set;

public class PermissionResult {
    private final Set<String> granted;

    PermissionResult(Set<String> granted) {
        this.granted = granted;
    }

    /** True when every one of the permissions was granted. */
    public boolean granted(String[] permissions) {
        return granted.containsAll(Arrays.asList(permissions));
    }
}
