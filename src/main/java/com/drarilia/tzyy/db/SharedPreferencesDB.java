/*
 * Process-wide store for the user's phone number, token and a first-launch flag, kept in the
 * taozhiyaoyao_user.prefs SharedPreferences file. getInstance lazily builds the single instance
 * under the class lock. Each setter writes one key and commits it synchronously before returning.
 */
package com.drarilia.tzyy.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public class SharedPreferencesDB {
    private SharedPreferences prefs = null;
    private static SharedPreferencesDB sharedPreferencesDB;
    private Context context;

    private SharedPreferencesDB(Context cxt) {
        context = cxt;
        try {
            prefs = cxt.createPackageContext(cxt.getPackageName(), Context.CONTEXT_IGNORE_SECURITY).getSharedPreferences("taozhiyaoyao_user.prefs",
                    Context.MODE_PRIVATE);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Wraps the application context so the cached instance does not hold the caller's Activity.
     * The context passed on later calls is ignored.
     */
    public synchronized static SharedPreferencesDB getInstance(Context context) {
        if (sharedPreferencesDB == null) {
            sharedPreferencesDB = new SharedPreferencesDB(context.getApplicationContext());
        }
        return sharedPreferencesDB;
    }
    public String getPhone() {
        // An unset phone number reads as an empty string, not null.
        return prefs.getString("Phone", "");
    }
    public void setPhone(String phone) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Phone", phone);
        editor.commit();
    }
    public boolean isFirst() {
        // Defaults to true, so a fresh install counts as the first launch until setFirst(false) is
        // stored.
        return prefs.getBoolean("isFirst", true);
    }
    public void setFirst(boolean isFirst) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isFirst", isFirst);
        editor.commit();
    }
    public String getToken() {
        // An unset token reads as an empty string.
        return prefs.getString("Token", "");
    }
    public void setToken(String token) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Token",token);
        editor.commit();
    }
}
