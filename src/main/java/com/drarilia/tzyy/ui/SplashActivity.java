/*
 * Routes the app on launch. On first run it shows XieyiDialog and waits for its positive action;
 * otherwise it continues at once. In both cases it opens LoginActivity when no phone is stored and
 * MainActivity when one is.
 */
package com.drarilia.tzyy.ui;

import android.content.Intent;

import com.drarilia.tzyy.R;
import com.drarilia.tzyy.dialog.XieyiDialog;

public class SplashActivity extends BaseActivity {
    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_splash);
        if (sharedPreferencesDB.isFirst()) {
            // 显示弹窗的代码
            XieyiDialog dialog = new XieyiDialog(SplashActivity.this, R.style.dialog);
            dialog.setListener(new XieyiDialog.DialogClickLisener() {
                @Override
                public void positive() {
                    // The first-run flag is cleared only on the positive choice, so the dialog
                    // appears again on each launch until it is accepted.
                    sharedPreferencesDB.setFirst(false);
                    goMain();
                }
            });
            dialog.show();
        }else {
            goMain();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    private void goMain(){
        Intent intent;
        if(sharedPreferencesDB.getPhone().isEmpty()){
            intent = new Intent(getApplicationContext(), LoginActivity.class);
        }else {
            intent = new Intent(getApplicationContext(), MainActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
