/*
 * Drives the home screen: a banner carousel plus four tappable boxes, where one opens
 * Create1Activity and three open OrderListActivity with a "type" extra of "1", "2" or "3".
 * initView binds the views, sizes the banner, wires the clicks and then starts an asynchronous
 * banner request. A successful response replaces the banners list and installs a new MyAdapter
 * that reads that list by position.
 */
package com.drarilia.tzyy.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarilia.tzyy.R;
import com.drarilia.tzyy.model.BannerModel;
import com.drarilia.tzyy.request.OkHttpClientManager;
import com.drarilia.tzyy.ui.Create1Activity;
import com.drarilia.tzyy.ui.OrderListActivity;
import com.drarilia.tzyy.utils.PhoneUtil;
import com.drarilia.tzyy.view.BannerView;
import com.squareup.okhttp.Request;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.bannerView)
    BannerView bannerView;
    @BindView(R.id.firing_box)
    RelativeLayout firingBox;
    @BindView(R.id.finish_fir_box)
    RelativeLayout finishFirBox;
    @BindView(R.id.have_finished_box)
    RelativeLayout haveFinishedBox;
    @BindView(R.id.create_box)
    RelativeLayout createBox;
    /**
     * Starts empty so the adapter's isEmpty and getCount work before any response. A successful
     * response replaces the whole list rather than appending to it.
     */
    private List<BannerModel> banners = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initData(Context mContext) {

    }

    @Override
    protected void initView(View view) {
        // Must come first: it fills the @BindView fields used by every line below.
        ButterKnife.bind(this, view);
        // The banner fills the width at 200dp high, with 20dp side margins, a 10dp top margin and
        // no bottom margin, each converted through PhoneUtil.dip2px.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                PhoneUtil.dip2px(getActivity(), 200));
        param.setMargins(PhoneUtil.dip2px(getActivity(), 20), PhoneUtil.dip2px(getActivity(), 10),
                PhoneUtil.dip2px(getActivity(), 20), 0);
        bannerView.setLayoutParams(param);
        bannerView.setSwitchTime(2000);
        createBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Create1Activity.class));
            }
        });

        firingBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startOrderList("1");
            }
        });
        finishFirBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startOrderList("2");
            }
        });
        haveFinishedBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startOrderList("3");
            }
        });

        // Requested last, once bannerView exists, because the response callback writes to it.
        getBanner();
    }

    /**
     * The code travels as a String extra under the key "type".
     */
    private void startOrderList(String type) {
        Intent intent = new Intent(getActivity(), OrderListActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    public void getBanner() {
        OkHttpClientManager.getAsyn("http://api-app.example/api/banner/get", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                // The fragment may have left its activity while the request was out.
                if (getActivity() == null) {
                    return;
                }
                // A "status" of 1 means success, and "result" holds the banner array. Any other
                // status shows the server's "message" field in a short toast instead.
                JSONObject jsonObject = JSONUtil.parseObj(response);
                if (jsonObject.getInt("status") == 1) {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic List<BannerModel> type at
                    // runtime, so Gson builds BannerModel elements rather than plain maps.
                    Type type = new TypeToken<List<BannerModel>>() {
                    }.getType();
                    banners = gson.fromJson(jsonObject.getStr("result"), type);
                    // A new adapter is set on each successful response, so BannerView picks up the
                    // newly assigned list.
                    bannerView.setAdapter(new MyAdapter());
                } else {
                    Toast.makeText(getActivity(), JSONUtil.parseObj(response).getStr("message"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Reads the outer banners field on every call, so it always reflects whichever list was
     * assigned last.
     */
    private class MyAdapter implements BannerView.Adapter {
        @Override
        public boolean isEmpty() {
            return banners.isEmpty();
        }

        @Override
        public View getView(int position) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_banner, null);
            ImageView imageView = view.findViewById(R.id.image);
            // Loads the image field of the banner at this position into the page's ImageView.
            Glide.with(getActivity()).load(banners.get(position).image).into(imageView);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            return view;
        }

        @Override
        public int getCount() {
            return banners.size();
        }
    }

}
