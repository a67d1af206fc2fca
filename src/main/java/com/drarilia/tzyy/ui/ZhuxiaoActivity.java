/*
 * Deletes the user's account. The button opens a HintDialog, and only the dialog's positive action
 * calls zhuxiao(), which posts to api/user/logout. On a status of 1 the stored phone and token are
 * emptied and LoginActivity is opened. Any other status shows the server's message, and nothing is
 * cleared.
 */
package com.drarilia.tzyy.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.hutool.json.JSONUtil;

import com.drarilia.tzyy.R;
import com.drarilia.tzyy.dialog.HintDialog;
import com.drarilia.tzyy.request.HttpUtil;

import java.util.HashMap;

public class ZhuxiaoActivity extends BaseActivity {

    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.zhuxiao_btn)
    Button zhuxiaoBtn;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_zhuxiao);
        ButterKnife.bind(this);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleText.setText("注销账号");
       zhuxiaoBtn.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               HintDialog dialog = new HintDialog(ZhuxiaoActivity.this,R.style.dialog,"请再次确定是否注销账号账号注销后，将会删除账号的全部数据，无法找回，请谨慎操作");
               dialog.setListener(new HintDialog.DialogClickLisener() {
                   @Override
                   public void positive() {
                        zhuxiao();
                   }

                   @Override
                   public void negative() {

                   }
               });
               dialog.setSureText("确认注销");
               dialog.show();
           }
       });
       expandViewTouchDelegate(backText,10,10,10,10);
    }

    public void zhuxiao(){
        HashMap<String,Object> map = new HashMap<>();
        // The stored phone value is sent under the user_id key.
        map.put("user_id",sharedPreferencesDB.getPhone());
        new HttpUtil().req("api/user/logout").res(map, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String response) {
                if(JSONUtil.parseObj(response).getInt("status")==1){
                    Toast.makeText(getApplicationContext(),"注销成功",Toast.LENGTH_SHORT).show();
                    // Emptying the stored phone is what makes SplashActivity's goMain route the
                    // next launch to LoginActivity.
                    sharedPreferencesDB.setPhone("");
                    sharedPreferencesDB.setToken("");
                    startActivity(new Intent(getApplicationContext(),LoginActivity.class));
                    // finish() removes this screen, so Back from the login screen does not return
                    // to it.
                    finish();
                }else {
                    Toast.makeText(getApplicationContext(),JSONUtil.parseObj(response).getStr("message"),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }
        });
    }
}
