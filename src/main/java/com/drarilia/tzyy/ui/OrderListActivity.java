/*
 * Shows a list of orders filtered by a status code that the launching Intent carries under "type".
 * initData reads that code, and initViews sets the title from it and attaches an OrderAdapter.
 * initActions registers the listeners and then requests the orders from api/user/getOrderList,
 * sending the code as "status". Each returned JSON order becomes an OrderModel with a nested
 * ShopModel and is appended to list, which is handed to the adapter. Tapping a row opens
 * OrderDetailActivity with that model and the same code.
 */
package com.drarilia.tzyy.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.drarilia.tzyy.R;
import com.drarilia.tzyy.adapter.OrderAdapter;
import com.drarilia.tzyy.model.OrderModel;
import com.drarilia.tzyy.model.ShopModel;
import com.drarilia.tzyy.request.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderListActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.listview)
    ListView listView;

    /**
     * The status code from the Intent: it picks the title, filters the request and is forwarded as
     * an extra to the detail screen.
     */
    private String type = "";
    private OrderAdapter orderAdapter;
    /**
     * The adapter and the click handler share this list, so a row position maps directly to an
     * index here.
     */
    private List<OrderModel> list = new ArrayList<>();
    @Override
    protected void initData() {
        super.initData();
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_order);
        // Binding must follow setContentView, since ButterKnife looks up the annotated ids in the
        // current layout.
        ButterKnife.bind(this);
        // Only "1", "2" and "3" set a title; any other code leaves the title as the layout defines
        // it.
        switch (type){
            case "1":
                titleText.setText("烧制中");
                break;
            case "2":
                titleText.setText("烧制完成");
                break;
            case "3":
                titleText.setText("已结束");
                break;

        }

        orderAdapter = new OrderAdapter(getApplicationContext());
        listView.setAdapter(orderAdapter);
        expandViewTouchDelegate(backBtn,10,10,10,10);


    }

    @Override
    protected void initActions() {
        super.initActions();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(),OrderDetailActivity.class);
                // position indexes the same list that was handed to the adapter, so rows and
                // models line up. Each OrderModel is Serializable, so it travels in the Intent.
                intent.putExtra("model",list.get(position));
                intent.putExtra("type",type);
                startActivity(intent);
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The request is issued only after both listeners are in place.
        getOrderList();
    }

    public void getOrderList(){
        HashMap<String,Object> map = new HashMap<>();
        map.put("status",type);
        new HttpUtil().req("api/user/getOrderList").res(map, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String response) {
                // A status of 1 means success. Any other value shows the server's message field as
                // a toast and leaves the list unchanged.
                if(JSONUtil.parseObj(response).getInt("status")==1){
                    JSONArray result = JSONUtil.parseObj(response).getJSONArray("result");
                    // An empty result array adds nothing, but the adapter is still given the list
                    // and refreshed.
                    for (int i = 0; i < result.size(); i++) {
                        JSONObject data = result.getJSONObject(i);
                        OrderModel model = new OrderModel();
                        model.id = data.getInt("id");
                        model.name = data.getStr("name");
                        model.work_title = data.getStr("work_title");
                        model.phone = data.getStr("phone");
                        model.remark = data.getStr("remark");
                        model.image = data.getStr("image");
                        model.order_number = data.getStr("order_number");
                        model.courier_company = data.getStr("courier_company");
                        model.tracking_number = data.getStr("tracking_number");
                        model.pickup_method = data.getStr("pickup_method");
                        model.status = data.getStr("status");
                        model.recipient_name = data.getStr("recipient_name");
                        model.recipient_phone = data.getStr("recipient_phone");
                        model.detailed_address = data.getStr("detailed_address");
                        model.createtime = data.getStr("createtime");



                        // Each order is expected to carry a store object, whose fields are copied
                        // into a separate ShopModel attached to the order.
                        JSONObject store = data.getJSONObject("store");
                        ShopModel shop = new ShopModel();
                        shop.id = store.getInt("id");
                        shop.name = store.getStr("name");
                        shop.address = store.getStr("address");
                        shop.telephone = store.getStr("telephone");
                        model.store = shop;

                        list.add(model);

                    }
                    // setList receives the same list instance that the click handler reads, and
                    // notifyDataSetChanged redraws the ListView from it.
                    orderAdapter.setList(list);
                    orderAdapter.notifyDataSetChanged();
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
