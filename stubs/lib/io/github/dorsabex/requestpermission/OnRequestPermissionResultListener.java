/*
 * Stand-in for the permission library io.github.dorsabex.requestpermission, which no registry here
 * serves (see README): written from this app's calls, with only the members it uses.
 */
package io.github.dorsabex.requestpermission;

public interface OnRequestPermissionResultListener {
    void onResult(PermissionResult result);
}
