package com.drarilia.tzyy.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.drarilia.tzyy.R;

import io.github.dorsabex.requestpermission.RequestPermissionActivity;

/**
 * Shows the "permission_title" and "permission_desc" extras over the screen while Android asks for
 * the permissions; the library's activity asks and hands the answer back.
 */
public class RequestPermissionActivityJD extends RequestPermissionActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        ((TextView) findViewById(R.id.title_text)).setText(getIntent().getStringExtra("permission_title"));
        ((TextView) findViewById(R.id.content_text)).setText(getIntent().getStringExtra("permission_desc"));
    }
}
