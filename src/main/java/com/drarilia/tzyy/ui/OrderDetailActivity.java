/*
 * Detail screen for one order. initData reads the serialized OrderModel and the list type from the
 * intent, initViews binds the views with ButterKnife and fills them from the model, and
 * initActions wires the back and copy icons. BaseActivity runs initData before initViews, so model
 * and type are already set when the views are filled. Self-pickup orders, with pickup_method "1",
 * show a QR code of the order number, and delivery orders hide that image.
 */
package com.drarilia.tzyy.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drarilia.tzyy.R;
import com.drarilia.tzyy.model.OrderModel;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Shows one order from the "model" extra. The "type" extra is the status list it was opened from.
 */
public class OrderDetailActivity extends BaseActivity {

    /**
     * Each bound field stays null until ButterKnife.bind runs in initViews.
     */
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.order_number_text)
    TextView orderNumberText;
    @BindView(R.id.order_date_text)
    TextView orderTimeText;
    @BindView(R.id.order_state_text)
    TextView orderStateText;
    @BindView(R.id.company_text)
    TextView companyText;
    @BindView(R.id.express_number_text)
    TextView expressNumberText;
    @BindView(R.id.shop_address_text)
    TextView shopAddressText;
    @BindView(R.id.shop_name_text)
    TextView shopNameText;
    @BindView(R.id.shop_phone_text)
    TextView shopPhoneText;
    @BindView(R.id.name_text)
    TextView nameText;
    @BindView(R.id.phone_text)
    TextView phoneText;
    @BindView(R.id.create_name_text)
    TextView createNameText;
    @BindView(R.id.remark_text)
    TextView remarkText;
    @BindView(R.id.lingqu_text)
    TextView lingquText;
    @BindView(R.id.add_img)
    ImageView addImg;
    @BindView(R.id.fetch_code_img)
    ImageView fetchCodeImg;
    @BindView(R.id.copy_img)
    ImageView copyImg;
    @BindView(R.id.state_text)
    TextView stateText;

    private OrderModel model;
    private String type = "";

    @Override
    protected void initData() {
        super.initData();
        model = (OrderModel) getIntent().getSerializableExtra("model");
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_order_detail);
        // bind has to follow setContentView because it looks the ids up in the inflated layout.
        // The title line then maps type "2" to index 1, which is 烧制完成.
        ButterKnife.bind(this);
        // Titled as the list of statuses "1", "2" and "3" it was opened from.
        stateText.setText(new String[]{"烧制中", "烧制完成", "已结束"}[Integer.parseInt(type) - 1]);
        // Only pickup_method "1" counts as self-pickup here; every other value, null included, is
        // handled as delivery.
        boolean selfPickup = "1".equals(model.pickup_method);
        orderNumberText.setText(model.order_number);
        orderTimeText.setText(model.createtime);
        // Worded as in OrderAdapter.
        orderStateText.setText("1".equals(model.status) ? "烧制中" : selfPickup ? "待自取" : "待收件");
        // Worked case: status "2" with pickup_method "1" shows 待自取 above and 自取 here, while status
        // "1" shows 烧制中 whatever the pickup method is.
        lingquText.setText(selfPickup ? "自取" : "邮寄");
        companyText.setText(model.courier_company);
        expressNumberText.setText(model.tracking_number);
        // model.store must be present, because its three fields fill the shop rows.
        shopNameText.setText(model.store.name);
        shopAddressText.setText(model.store.address);
        shopPhoneText.setText(model.store.telephone);
        nameText.setText(model.name);
        phoneText.setText(model.phone);
        createNameText.setText(model.work_title);
        remarkText.setText(model.remark);
        // Glide loads model.image asynchronously and ties the request to this activity's
        // lifecycle.
        Glide.with(this).load(model.image).into(addImg);
        // The pickup code is the order number as a QR code; a delivery order has none.
        if (selfPickup) {
            // qrCode returns null when encoding fails, which leaves the image view empty.
            fetchCodeImg.setImageBitmap(qrCode(model.order_number));
        } else {
            fetchCodeImg.setVisibility(View.GONE);
        }
        // The margins are 10 raw pixels, not dp, on each side: a 24 by 24 hit rect grows to 44 by
        // 44.
        expandViewTouchDelegate(backBtn, 10, 10, 10, 10);
    }

    @Override
    protected void initActions() {
        super.initActions();
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        copyImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // This puts the tracking number on the clipboard as plain text and replaces
                // whatever clip was there.
                clipboard.setPrimaryClip(ClipData.newPlainText("tracking_number", model.tracking_number));
                Toast.makeText(getApplicationContext(), "已复制快递单号", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private Bitmap qrCode(String text) {
        try {
            // The code is requested at 400 by 400, and the bitmap below takes whatever size the
            // returned matrix has.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
            // RGB_565 is enough because every pixel is pure black or pure white, and it uses half
            // the memory of ARGB_8888.
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.RGB_565);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    // Set bits become black modules and clear bits become white background; at 400
                    // by 400 that is 160,000 setPixel calls.
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }
}
