/*
 * Stand-in for the permission library io.github.dorsabex.requestpermission, which no registry here
 * serves (see README): written from this app's calls, with only the members it uses.
 */
package io.github.dorsabex.requestpermission.utils;

import android.Manifest;

public class PermissionUtils {
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
