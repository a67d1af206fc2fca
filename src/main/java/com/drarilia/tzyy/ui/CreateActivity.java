/*
 * Screen for creating a user order. It fetches a shop list at startup, and the user fills in name,
 * work title and phone, attaches a photo and picks one of two pickup options, where option 2 also
 * needs recipient and address fields. A camera or gallery photo becomes a PNG data URI, is shown,
 * and is posted for upload; the reply replaces the image field with the server's value. Submit
 * checks the fields in order, posts the form, and closes the screen when the reply has status 1.
 */
package com.drarilia.tzyy.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarilia.tzyy.R;
import com.drarilia.tzyy.dialog.HintDialog;
import com.drarilia.tzyy.dialog.SelectPicDialog;
import com.drarilia.tzyy.dialog.SelectShopDialog;
import com.drarilia.tzyy.model.ShopModel;
import com.drarilia.tzyy.request.HttpUtil;
import com.drarilia.tzyy.request.OkHttpClientManager;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.squareup.okhttp.Request;

import io.github.dorsabex.requestpermission.OnRequestPermissionResultListener;
import io.github.dorsabex.requestpermission.PermissionRequester;
import io.github.dorsabex.requestpermission.PermissionResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreateActivity extends BaseActivity {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.consignee_info_box)
    LinearLayout consigneeInfoBox;
    @BindView(R.id.shop_edit)
    TextView shopEdit;
    @BindView(R.id.shop_box)
    RelativeLayout shopBox;
    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.create_name_edit)
    EditText createNameEdit;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.address_edit)
    EditText addressEdit;
    @BindView(R.id.remark_edit)
    EditText remarkEdit;
    @BindView(R.id.consignee_name_edit)
    EditText consigneeNameEdit;
    @BindView(R.id.consignee_phone_edit)
    EditText consigneePhoneEdit;
    @BindView(R.id.area_edit)
    TextView areaEdit;
    @BindView(R.id.add_img)
    ImageView addImg;
    @BindView(R.id.subject_text)
    TextView subjectText;
    @BindView(R.id.area_box)
    RelativeLayout areaBox;




    /**
     * Filled by getShop. It is empty until that reply arrives, and the shop dialog gets whatever
     * list is present when it opens.
     */
    private List<ShopModel> shopModels = new ArrayList<>();
    /**
     * 0 means no option chosen yet. The radio buttons set 1 or 2, and only 2 requires the
     * recipient fields.
     */
    private int pickup_method = 0;
    /**
     * 0 until a shop is picked, and submit treats any value of 0 or below as unset.
     */
    private int shopId;
    /**
     * Holds the photo's base64 data URI until uploadImage replaces it with the server's value.
     * Submit accepts it only after that replacement.
     */
    private String image;

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void initViews() {
        super.initViews();

        setContentView(R.layout.activity_create);
        // Binding must follow setContentView, because it looks the views up in the window's decor
        // view.
        ButterKnife.bind(this);
        expandViewTouchDelegate(backBtn, 10, 10, 10, 10);
        // Starts the one shop-list request. If the picker is opened before the reply arrives, it
        // shows an empty list.
        getShop();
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
        shopBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the current list, and positive receives an index into that same
                // list.
                SelectShopDialog selectShopDialog = new SelectShopDialog(CreateActivity.this, R.style.dialog, shopModels);
                selectShopDialog.getWindow().setGravity(Gravity.BOTTOM);
                selectShopDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);

                WindowManager.LayoutParams lp = selectShopDialog.getWindow().getAttributes();
                // Together with bottom gravity and zero decor padding, this makes the dialog span
                // the full width at the bottom of the screen.
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                selectShopDialog.setListener(new SelectShopDialog.DialogClickLisener() {
                    @Override
                    public void positive(int position) {
                        shopEdit.setText(shopModels.get(position).name);
                        // The id, not the displayed name, is what submit checks and sends as
                        // store_id.
                        shopId = shopModels.get(position).id;
                    }
                });

                selectShopDialog.show();
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Option 1 hides the recipient box and option 2 shows it. Any other id leaves
                // pickup_method unchanged.
                switch (checkedId) {
                    case R.id.radio_button_1:
                        consigneeInfoBox.setVisibility(View.GONE);
                        pickup_method = 1;
                        break;
                    case R.id.radio_button_2:
                        pickup_method = 2;
                        consigneeInfoBox.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        addImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check for permission.
                if (hasPermission()) {
                    selectPic();
                } else {
                    // Request the CAMERA permission
                    Bundle bundle = new Bundle();
                    bundle.putString("permission_title", "相机权限使用说明");
                    bundle.putString("permission_desc", "京东正在向您获取“相机”权限，同意后，你可以使用扫码服务，巴拉巴拉……");
                    List<String> permissionGroup = new ArrayList<>();
                    permissionGroup.add(Manifest.permission.CAMERA);
                    // An explanation screen is shown first through PermissionRequester. Whatever
                    // its result, the system camera prompt is then requested with
                    // REQUEST_EXTERNAL_STORAGE, and onRequestPermissionsResult opens the picker on
                    // a grant.
                    new PermissionRequester(new RequestPermissionActivityJD())
                            .addPermissionGroup(permissionGroup, bundle)
                            .requestGlobal(new OnRequestPermissionResultListener() {
                                @Override
                                public void onResult(PermissionResult permissionResult) {
                                    // Request the permissions
                                    ActivityCompat.requestPermissions(
                                            CreateActivity.this,
                                            new String[]{Manifest.permission.CAMERA},
                                            REQUEST_EXTERNAL_STORAGE);
                                }
                            });
                }
            }
        });
        areaBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is built on every tap and preset to the province, city and district
                // given in CityConfig.
                CityPickerView cityPickerView = new CityPickerView();
                cityPickerView.init(CreateActivity.this);
                CityConfig cityConfig = new CityConfig(new CityConfig.Builder().province("河北省").city("廊坊市").title("选择地区").district("广阳区"));

                cityPickerView.setConfig(cityConfig);

                cityPickerView.showCityPicker();
                cityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
                    @Override
                    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                        super.onSelected(province, city, district);
                        // The three names are joined with no separator, and this text is later
                        // prefixed to the detailed address.
                        areaEdit.setText(province.getName() + city.getName() + district.getName());
                    }
                });
            }
        });

        subjectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and the first failure shows a toast and returns, so each tap
                // shows at most one message.
                if (shopId <= 0) {
                    Toast.makeText(getApplicationContext(), "请选择门店", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "请输入姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(createNameEdit.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "请输入作品名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "请输入联系电话", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A value still starting with data: means the upload has not replaced the local
                // image yet. Submission waits until uploadImage has succeeded.
                if (TextUtils.isEmpty(image) || image.startsWith("data:")) {
                    Toast.makeText(getApplicationContext(), "请选择作品照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (pickup_method == 0) {
                    Toast.makeText(getApplicationContext(), "请选择领取方式", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Recipient name, phone, area and street address are required only for pickup
                // option 2.
                if (pickup_method == 2) {
                    if (TextUtils.isEmpty(consigneeNameEdit.getText().toString())) {
                        Toast.makeText(getApplicationContext(), "请输入收件人姓名", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(consigneePhoneEdit.getText().toString())) {
                        Toast.makeText(getApplicationContext(), "请输入收件人联系方式", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(areaEdit.getText().toString())) {
                        Toast.makeText(getApplicationContext(), "请选择所在地区", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(addressEdit.getText().toString())) {
                        Toast.makeText(getApplicationContext(), "请输入详细地址", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                createUserOrder();
            }
        });
    }


    /**
     * Posts the whole form as one JSON body. The recipient fields and the address are always
     * included, and they are empty strings when option 1 hid them. On success the server message
     * is toasted and the screen closes only on status 1. Network errors fall back to
     * CallBackImpl's toast.
     */
    public void createUserOrder() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("store_id", shopId);
        map.put("name", nameEdit.getText().toString());
        map.put("work_title", createNameEdit.getText().toString());
        map.put("phone", phoneEdit.getText().toString());
        map.put("remark", remarkEdit.getText().toString());
        map.put("pickup_method", pickup_method);
        map.put("image", image);
        map.put("recipient_name", consigneeNameEdit.getText().toString());
        map.put("recipient_phone", consigneePhoneEdit.getText().toString());
        // The area text and the typed street address are joined directly, with no separator
        // between them.
        map.put("detailed_address", areaEdit.getText().toString() + addressEdit.getText().toString());



        new HttpUtil().req("api/user/createUserOrder").res(map, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String body) {
                // The body is parsed once for the message and again for the status. A body that is
                // not a JSON object, or one with no status, makes this code throw, and HttpUtil
                // then reports it through onError.
                Toast.makeText(getApplicationContext(), JSONUtil.parseObj(body).getStr("message"), Toast.LENGTH_SHORT).show();
                if (JSONUtil.parseObj(body).getInt("status") == 1) {
                    finish();
                }
            }

            @Override
            public void onError(String str) {
                super.onError(str);
            }
        });
    }


    /**
     * Posts the current data URI. On status 1, image becomes result.image from the reply and Glide
     * loads it into addImg. On any other status the server message is toasted, and image keeps its
     * data URI, which still blocks submit.
     */
    public void uploadImage() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("image", image);
        new HttpUtil().req("api/user/uploadImage").res(map, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String body) {
                if (JSONUtil.parseObj(body).getInt("status") == 1) {

                    image = JSONUtil.parseObj(body).getJSONObject("result").getStr("image");
                    Glide.with(getApplicationContext())
                            .load(image)
                            .into(addImg);
                } else {
                    Toast.makeText(getApplicationContext(), JSONUtil.parseObj(body).getStr("message"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String str) {
                super.onError(str);
            }
        });
    }


    /**
     * Gets the shop list through OkHttpClientManager's async GET rather than through HttpUtil's
     * POST.
     */
    public void getShop() {
        OkHttpClientManager.getAsyn("http://api.example/api/store/getStore", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                JSONObject jsonObject = JSONUtil.parseObj(response);
                if (jsonObject.getInt("status") == 1) {
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<ShopModel>>() {
                    }.getType();
                    // result is read as a JSON string, and Gson turns it into ShopModel objects.
                    // The TypeToken keeps the generic list type, which a plain List.class would
                    // lose. The new list replaces the old reference.
                    shopModels = gson.fromJson(jsonObject.getStr("result"), listType);

                } else {
                    Toast.makeText(getApplicationContext(), JSONUtil.parseObj(response).getStr("message"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Bottom dialog with two choices: res 1 launches the camera, and any other value opens the
     * gallery picker. Both return through onActivityResult under their own request codes.
     */
    private void selectPic() {
        SelectPicDialog selectPicDialog = new SelectPicDialog(CreateActivity.this, R.style.dialog, null);
        selectPicDialog.getWindow().setGravity(Gravity.BOTTOM);
        selectPicDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = selectPicDialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        selectPicDialog.setListener(new SelectPicDialog.DialogClickLisener() {
            @Override
            public void positive(int res) {
                if (res != 1) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*"); //pick an image

                    startActivityForResult(intent, REQUEST_CHOOSE_PICTURE);
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera intent starts only when some app can handle it. Otherwise the tap
                    // does nothing.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
                    }
                }
            }
        });

        selectPicDialog.show();
    }

    /**
     * True only when read storage, write storage and camera are all granted, so a camera-only
     * grant still fails this check on the next tap.
     */
    protected boolean hasPermission() {
        int hasReadPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int hasWritePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int hasCameraPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        return hasReadPermission == PackageManager.PERMISSION_GRANTED &&
                hasWritePermission == PackageManager.PERMISSION_GRANTED &&
                hasCameraPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Shows a hint dialog. On confirm, it requests all three permissions together if any of them
     * is missing. Cancel does nothing.
     */
    protected void requestPermission() {

        HintDialog hintDialog = new HintDialog(CreateActivity.this, R.style.dialog, "上传作品照片需要访问您的拍照功能及存储权限");

        hintDialog.setListener(new HintDialog.DialogClickLisener() {
            @Override
            public void positive() {
                if (ActivityCompat.checkSelfPermission(CreateActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(CreateActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(CreateActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Request the permissions directly
                    ActivityCompat.requestPermissions(CreateActivity.this, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA}, REQUEST_EXTERNAL_STORAGE);
                }
            }

            @Override
            public void negative() {

            }
        });
        hintDialog.setTitle("权限提醒");
        hintDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0] decides. For the camera-only request that entry is the camera; for
        // the three-permission request it is read storage.
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectPic();
            }

        }
    }

    /**
     * Request codes for startActivityForResult. REQUEST_EXTERNAL_STORAGE goes to permission
     * requests, which return through a separate callback, so its equal value does not collide with
     * REQUEST_IMAGE_CAPTURE.
     */
    public static int REQUEST_IMAGE_CAPTURE = 1;
    public static int REQUEST_CHOOSE_PICTURE = 2;
    protected static final int REQUEST_EXTERNAL_STORAGE = 1;

    /**
     * Both branches show the chosen bitmap, store it as a data URI and then call uploadImage.
     * Results other than RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_CAPTURE) {

                // The camera intent was started without an output file, so the reply carries only
                // a small thumbnail bitmap under the data extra.
                Bundle extras = data.getExtras();
                Bitmap imageBitmap = (Bitmap) extras.get("data");
                image = bitmapToBase64(imageBitmap);
                addImg.setImageBitmap(imageBitmap);
                uploadImage();
            } else {
                if (requestCode == REQUEST_CHOOSE_PICTURE) {

                    Uri uri = data.getData();
                    try {
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        // The first pass fills in only the image dimensions, so a large photo is
                        // not decoded into memory just to measure it.
                        opts.inJustDecodeBounds = true;
                        InputStream bounds = getContentResolver().openInputStream(uri);
                        BitmapFactory.decodeStream(bounds, null, opts);
                        bounds.close();
                        //get scale
                        opts.inSampleSize = ImageUtils.calculateInSampleSize(opts, 1024, 768);
                        //must set this
                        opts.inJustDecodeBounds = false;

                        // The stream is reopened because the first pass consumed it. This second
                        // decode applies the sample size computed from the bounds for a 1024 by
                        // 768 limit.
                        InputStream in = getContentResolver().openInputStream(uri);
                        Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
                        in.close();
                        // decodeStream returns null for data it cannot decode. Throwing here sends
                        // that case to the same unreadable-image toast as a failed read.
                        if (bitmap == null) {
                            throw new IOException();
                        }
                        addImg.setImageBitmap(bitmap);
                        image = bitmapToBase64(bitmap);
                        uploadImage();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "图片无法读取", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        // The superclass sees every result, after this screen has handled its own.
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Encodes the bitmap as a PNG data URI.
    public static String bitmapToBase64(Bitmap bitmap) {
        // PNG ignores the quality argument of 100. Base64.DEFAULT wraps the encoded text into
        // lines, so the URI contains line breaks.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return "data:image/png;base64," + Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }


}
