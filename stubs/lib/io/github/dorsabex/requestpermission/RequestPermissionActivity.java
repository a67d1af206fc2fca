/*
 * Stand-in for the permission library io.github.dorsabex.requestpermission, which no registry here
 * serves (see README): written from this app's calls, with only the members it uses.
 */
package io.github.dorsabex.requestpermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Asks Android for the permissions that are not granted yet, then finishes and hands the result
 * to the requester's listener. Subclasses add what they show meanwhile.
 */
public class RequestPermissionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> missing = new ArrayList<>();
        for (String permission : getIntent().getStringArrayExtra(PermissionRequester.EXTRA_PERMISSIONS)) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            onRequestPermissionsResult(0, new String[0], new int[0]);
        } else {
            requestPermissions(missing.toArray(new String[0]), 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Set<String> granted = new HashSet<>();
        for (String permission : getIntent().getStringArrayExtra(PermissionRequester.EXTRA_PERMISSIONS)) {
            if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            }
        }
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            }
        }
        finish();
        PermissionRequester.deliver(getIntent().getIntExtra(PermissionRequester.EXTRA_REQUEST, 0), new PermissionResult(granted));
    }
}
