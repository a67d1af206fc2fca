/*
 * Login screen: the button sends the typed phone number to the login endpoint, and a status of 1
 * in the JSON answer stores the phone and token and moves on to MainActivity. Views are found in
 * initViews before initActions wires the click, which is the order that BaseActivity's onCreate
 * calls them in.
 */
package com.drarilia.tzyy.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.drarilia.tzyy.R;
import com.drarilia.tzyy.request.HttpUtil;

import java.util.HashMap;

public class LoginActivity extends BaseActivity {
    private EditText phoneEdit;
    private Button loginBtn;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_login);
        phoneEdit = findViewById(R.id.phone_edit);
        loginBtn = findViewById(R.id.login_btn);
    }

    @Override
    protected void initActions() {
        super.initActions();
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEdit.getText().toString();
                // An empty field stops here with a toast and no request is sent; whitespace alone
                // is not empty, so it still goes to the server.
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                login(phone);
            }
        });
    }

    public void login(final String phone) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        // The request body holds the single entry "phone"; only onSuccess is overridden, so this
        // screen reacts to nothing else HttpUtil reports.
        new HttpUtil().req("api/user/login").res(map, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String response) {
                JSONObject json = JSONUtil.parseObj(response);
                // Status 1 stores the phone and the token from the result; any other status shows
                // the server's message.
                if (json.getInt("status") == 1) {
                    sharedPreferencesDB.setPhone(phone);
                    sharedPreferencesDB.setToken(json.getJSONObject("result").getStr("token"));
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    // finish takes the login screen off the back stack, so pressing Back from
                    // MainActivity does not return here.
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), json.getStr("message"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
