/*
 * Stand-in for the permission library io.github.dorsabex.requestpermission, which no registry here
 * serves (see README): written from this app's calls, with only the members it uses.
 */
package io.github.dorsabex.requestpermission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects permission groups, then starts a permission activity that asks Android for them and
 * hands the result to the listener.
 */
public class PermissionRequester {
    static final String EXTRA_PERMISSIONS = "requestpermission.permissions";
    static final String EXTRA_REQUEST = "requestpermission.request";
    private static final Map<Integer, OnRequestPermissionResultListener> listeners = new HashMap<>();
    private static int lastRequest;
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private final Bundle extras = new Bundle();

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public PermissionRequester addPermissionGroup(List<String> group, Bundle groupExtras) {
        permissions.addAll(group);
        extras.putAll(groupExtras);
        return this;
    }

    public void requestGlobal(OnRequestPermissionResultListener listener) {
        requestGlobal(RequestPermissionActivity.class, listener);
    }

    public void requestGlobal(Class<? extends Activity> activityClass, OnRequestPermissionResultListener listener) {
        listeners.put(++lastRequest, listener);
        activity.startActivity(new Intent(activity, activityClass).putExtras(extras)
                .putExtra(EXTRA_PERMISSIONS, permissions.toArray(new String[0]))
                .putExtra(EXTRA_REQUEST, lastRequest));
    }

    static void deliver(int request, PermissionResult result) {
        OnRequestPermissionResultListener listener = listeners.remove(request);
        if (listener != null) {
            listener.onResult(result);
        }
    }
}
