/*
 * Tab host: showTab marks the chosen tab's TextView as selected and swaps that tab's fragment into
 * R.id.container. Both fragments are created once with the activity and reused on every switch.
 */
package com.drarilia.tzyy.ui;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drarilia.tzyy.R;
import com.drarilia.tzyy.fragment.HomeFragment;
import com.drarilia.tzyy.fragment.MyFragment;

/**
 * Two tabs, 首页 and 我的, each showing its fragment. The home tab is shown first.
 */
public class MainActivity extends BaseActivity {
    private TextView homeTab;
    private TextView myTab;
    private final HomeFragment homeFragment = new HomeFragment();
    private final MyFragment myFragment = new MyFragment();

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_main);
        homeTab = findViewById(R.id.home_tab);
        myTab = findViewById(R.id.my_tab);
        // This runs in initViews, before any listener exists, so home is the first screen shown.
        showTab(homeFragment);
    }

    @Override
    protected void initActions() {
        super.initActions();
        homeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(homeFragment);
            }
        });
        myTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(myFragment);
            }
        });
    }

    private void showTab(Fragment fragment) {
        // Selection follows fragment identity, so exactly one of the two tabs is selected after
        // each call.
        homeTab.setSelected(fragment == homeFragment);
        myTab.setSelected(fragment == myFragment);
        // replace removes whatever fragment is in the container first, and tapping the tab already
        // shown still runs a new transaction.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
