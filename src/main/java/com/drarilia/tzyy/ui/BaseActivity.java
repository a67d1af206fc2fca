package com.drarilia.tzyy.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.TouchDelegate;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.drarilia.tzyy.db.SharedPreferencesDB;

/**
 * Activity基类: onCreate sets sharedPreferencesDB, then calls initData, initViews and initActions
 * in that order.
 */
public class BaseActivity extends FragmentActivity {
    protected SharedPreferencesDB sharedPreferencesDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferencesDB = SharedPreferencesDB.getInstance(this);
        initData();
        initViews();
        initActions();
    }

    protected void initData() {
    }

    protected void initViews() {
    }

    protected void initActions() {
    }

    /**
     * Widens the view's touch area by the given pixels through a TouchDelegate on its parent,
     * once the parent is laid out.
     */
    public void expandViewTouchDelegate(final View view, final int top, final int bottom, final int left, final int right) {
        final View parent = (View) view.getParent();
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }
}
