/*
 * Drives the account screen: it shows the stored phone, hides the wechat box and routes taps to
 * ZhuxiaoActivity, to WebViewActivity with a title and a URL from string resources, or to logout.
 * It relies on BaseFragment having set context and sharedPreferencesDB before initView runs.
 * Logout empties the stored token and phone, closes the host activity and opens LoginActivity.
 */
package com.drarilia.tzyy.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarilia.tzyy.R;
import com.drarilia.tzyy.ui.LoginActivity;
import com.drarilia.tzyy.ui.WebViewActivity;
import com.drarilia.tzyy.ui.ZhuxiaoActivity;

public class MyFragment extends BaseFragment {

    @BindView(R.id.logout_text)
    TextView logoutText;
    @BindView(R.id.phone_text)
    TextView phoneText;
    @BindView(R.id.wechat_box)
    RelativeLayout wechatBox;
    @BindView(R.id.yinsi_box)
    RelativeLayout yinsiBox;
    @BindView(R.id.xieyi_box)
    RelativeLayout xieyiBox;
    @BindView(R.id.zhuxiao_box)
    RelativeLayout zhuxiaoBox;

    @Override
    protected int initLayout() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initData(Context mContext) {

    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        // sharedPreferencesDB is already assigned here, because BaseFragment.onCreateView fetches
        // it before calling initView.
        phoneText.setText(sharedPreferencesDB.getPhone());
        // GONE removes the box from layout entirely, so it takes no space.
        wechatBox.setVisibility(View.GONE);

        zhuxiaoBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ZhuxiaoActivity.class));
            }
        });
        yinsiBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both web boxes build the same intent shape and differ only in the "title" extra
                // and the string resource given as "url". They start the activity through the
                // context stored in onAttach.
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", context.getString(R.string.app_agreement));
                context.startActivity(intent);
            }
        });
        xieyiBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", context.getString(R.string.app_user));
                context.startActivity(intent);
            }
        });
        logoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both stored values are overwritten with empty strings rather than removed.
                sharedPreferencesDB.setToken("");
                sharedPreferencesDB.setPhone("");
                // finish only schedules the activity to close, so getActivity() is still usable
                // for the startActivity call that follows.
                getActivity().finish();
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });
    }
}
