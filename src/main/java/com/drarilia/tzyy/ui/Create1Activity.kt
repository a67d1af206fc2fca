/*
 * Runs a form for placing a user order. It loads a store list on start and lets the user pick a
 * store, a pickup method, a region and a photo. It then validates the fields and posts them. A
 * camera or gallery photo is shown at once and encoded into a PNG data URI held in image, then
 * uploaded; a successful upload replaces image with the server's value, which the submit check
 * requires. The radio group sets pickup_method, which decides whether the recipient fields must be
 * filled. Network callbacks write shopModels and image, and click handlers read them later.
 */
package com.drarilia.tzyy.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import cn.hutool.json.JSONUtil

import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.drarilia.tzyy.R
import com.drarilia.tzyy.dialog.SelectPicDialog
import com.drarilia.tzyy.dialog.SelectShopDialog
import com.drarilia.tzyy.model.ShopModel
import com.drarilia.tzyy.request.HttpUtil
import com.drarilia.tzyy.request.OkHttpClientManager
import com.lljjcoder.Interface.OnCityItemClickListener
import com.lljjcoder.bean.CityBean
import com.lljjcoder.bean.DistrictBean
import com.lljjcoder.bean.ProvinceBean
import com.lljjcoder.citywheel.CityConfig
import com.lljjcoder.style.citypickerview.CityPickerView
import com.squareup.okhttp.Request

import io.github.dorsabex.requestpermission.PermissionRequester
import io.github.dorsabex.requestpermission.utils.PermissionUtils

import java.io.ByteArrayOutputStream
import java.io.IOException

class Create1Activity : BaseActivity() {
    var backBtn: ImageView? = null
    var radioGroup: RadioGroup? = null
    var consigneeInfoBox: LinearLayout? = null
    var shopEdit: TextView? = null
    var shopBox: RelativeLayout? = null
    var nameEdit: EditText? = null
    var createNameEdit: EditText? = null
    var phoneEdit: EditText? = null
    var addressEdit: EditText? = null
    var remarkEdit: EditText? = null
    var consigneeNameEdit: EditText? = null
    var consigneePhoneEdit: EditText? = null
    var areaEdit: TextView? = null
    var addImg: ImageView? = null
    var subjectText: TextView? = null
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
     * a camera result from a gallery pick.
     */
    var REQUEST_IMAGE_CAPTURE = 1
    var REQUEST_CHOOSE_PICTURE = 2
    /**
     * Zero means no store chosen yet; the submit check rejects any value of zero or below, and the
     * store dialog sets it from the chosen ShopModel.
     */
    private var shopId: Int = 0
    /**
     * Stays 0 until a radio button is checked; 1 and 2 come from the two radio buttons and are
     * sent unchanged as pickup_method.
     */
    private var pickup_method: Int = 0
    /**
     * Holds null, a local PNG data URI, or after upload the server's image value; only the last
     * passes the submit check.
     */
    private var image: String? = null;
    private var shopModels: List<ShopModel> = mutableListOf();
    override fun initData() {
        super.initData()
    }

    override fun initViews() {
        super.initViews()
        setContentView(R.layout.activity_create);
        backBtn = findViewById(R.id.back_btn)
        radioGroup = findViewById(R.id.radio_group)
        consigneeInfoBox = findViewById(R.id.consignee_info_box)
        shopEdit = findViewById(R.id.shop_edit)
        shopBox = findViewById(R.id.shop_box)
        nameEdit = findViewById(R.id.name_edit)
        createNameEdit = findViewById(R.id.create_name_edit)
        phoneEdit = findViewById(R.id.phone_edit)
        addressEdit = findViewById(R.id.address_edit)
        remarkEdit = findViewById(R.id.remark_edit)
        consigneeNameEdit = findViewById(R.id.consignee_name_edit)
        consigneePhoneEdit = findViewById(R.id.consignee_phone_edit)
        areaEdit = findViewById(R.id.area_edit)
        addImg = findViewById(R.id.add_img)
        subjectText = findViewById(R.id.subject_text)
        areaBox = findViewById(R.id.area_box)
        expandViewTouchDelegate(backBtn, 10, 10, 10, 10)
        // Starts loading the store list as soon as the views exist, so the store dialog normally
        // has data by the time it is tapped.
        getShop();
    }

    override fun initActions() {
        super.initActions()
        backBtn!!.setOnClickListener {
            finish()
        }
        shopBox!!.setOnClickListener {

            // shopModels stays empty until getShop succeeds; a failed request only shows its
            // error. So the dialog may open with no choices.
            var selectShopDialog = SelectShopDialog(this, R.style.dialog, shopModels)
            var dialogWindow = selectShopDialog.window
            dialogWindow!!.setGravity(Gravity.BOTTOM)
            dialogWindow.decorView.setPadding(0, 0, 0, 0);
            val attributes = dialogWindow.attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT

            // The dialog reports an index into the same shopModels list it was built from; the
            // name is shown and the id is stored for the order.
            selectShopDialog.setListener(object : SelectShopDialog.DialogClickLisener {
                override fun positive(position: Int) {
                    shopEdit!!.text = shopModels.get(position).name
                    shopId = shopModels.get(position).id
                }
            })
            selectShopDialog.show()
        }
        // Option 1 hides the recipient section; option 2 shows it and later makes its four fields
        // required.
        radioGroup!!.setOnCheckedChangeListener { group, checkId ->
            when (checkId) {
                R.id.radio_button_1 -> {
                    consigneeInfoBox!!.visibility = View.GONE;
                    pickup_method = 1;
                }
                R.id.radio_button_2 -> {
                    consigneeInfoBox!!.visibility = View.VISIBLE;
                    pickup_method = 2;
                }
            }
        }
        addImg!!.setOnClickListener {
            selectPic();
        }
        areaBox!!.setOnClickListener {
            val pickerView = CityPickerView()
            pickerView.init(this)

            // The picker opens on a preset province, city and district; the chosen names are
            // joined without separators, so 河北省, 廊坊市 and 广阳区 give 河北省廊坊市广阳区.
            val cityConfig = CityConfig(
                CityConfig
                    .Builder()
                    .province("河北省")
                    .city("廊坊市")
                    .title("选择地区")
                    .district("广阳区")
            )
            pickerView.setConfig(cityConfig)
            pickerView.showCityPicker()
            pickerView.setOnCityItemClickListener(object : OnCityItemClickListener() {
                override fun onSelected(
                    province: ProvinceBean,
                    city: CityBean,
                    district: DistrictBean
                ) {
                    super.onSelected(province, city, district)
                    areaEdit!!.text = province.name + city.name + district.name;
                }
            })
        }
        // Checks run in fixed order and stop at the first failure with one toast, so each tap
        // reports only one missing field; recipient fields are checked only when pickup_method is
        // 2.
        subjectText!!.setOnClickListener {
            if (shopId <= 0) {
                Toast.makeText(
                    applicationContext,
                    "请选择门店",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(nameEdit!!.text.toString())) {
                Toast.makeText(
                    applicationContext,
                    "请输入姓名",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(createNameEdit!!.text.toString())) {
                Toast.makeText(
                    applicationContext,
                    "请输入作品名称",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(phoneEdit!!.text.toString())) {
                Toast.makeText(
                    applicationContext,
                    "请输入联系电话",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            // image holds the local data URI until the upload swaps in the server's value, so a
            // photo whose upload has not finished or failed counts as none.
            if (TextUtils.isEmpty(image) || image!!.startsWith("data:")) {
                Toast.makeText(
                    applicationContext,
                    "请选择作品照片",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            if (pickup_method == 0) {
                Toast.makeText(
                    applicationContext,
                    "请选择领取方式",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            // Pickup method 1 skips this block, so an order can go out with empty recipient and
            // address fields.
            if (pickup_method == 2) {
                if (TextUtils.isEmpty(consigneeNameEdit!!.text.toString())) {
                    Toast.makeText(
                        applicationContext,
                        "请输入收件人姓名",
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(consigneePhoneEdit!!.text.toString())) {
                    Toast.makeText(
                        applicationContext,
                        "请输入收件人联系方式",
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(areaEdit!!.text.toString())) {
                    Toast.makeText(
                        applicationContext,
                        "请选择所在地区",
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(addressEdit!!.text.toString())) {
                    Toast.makeText(
                        applicationContext,
                        "请输入详细地址",
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }
            }

            createUserOrder();
        }
    }

    /**
     * Builds the request from the current field values. Recipient name and phone are sent whatever
     * the pickup method, carrying any text left in the hidden fields.
     */
    fun createUserOrder() {
        var map = HashMap<String, Any?>();
        map["store_id"] = shopId;
        map["name"] = nameEdit!!.text.toString();
        map["work_title"] = createNameEdit!!.text.toString();
        map["phone"] = phoneEdit!!.text.toString();
        map["remark"] = remarkEdit!!.text.toString();
        map["pickup_method"] = pickup_method;
        map["image"] = image;
        map["recipient_name"] = consigneeNameEdit!!.text.toString();
        map["recipient_phone"] = consigneePhoneEdit!!.text.toString();
        // The region text from the city picker is prefixed to the typed address, so area 河北省廊坊市广阳区
        // and address 1号 become the single detailed_address 河北省廊坊市广阳区1号.
        var region: String = areaEdit!!.text.toString();
        map["detailed_address"] = region + addressEdit!!.text.toString();
        HttpUtil().req("api/user/createUserOrder").res(
            map,
            object : HttpUtil.CallBackImpl() {
                // The toast shows the server's message; only status 1 closes the screen, so a
                // refused order keeps the form.
                override fun onSuccess(body: String) {
                    Toast.makeText(
                        applicationContext,
                        JSONUtil.parseObj(body).getStr("message"),
                        Toast.LENGTH_SHORT
                    ).show()
                    if (JSONUtil.parseObj(body).getInt("status") == 1) {
                        finish();
                    }
                }

                override fun onError(error: String) {
                    super.onError(error)
                }
            })
    }

    /**
     * Sends the current data URI. On status 1 it replaces image with result.image and loads that
     * into the preview through Glide, so the preview switches from the local bitmap to the
     * server's copy. On any other status the message is toasted and image keeps the data URI,
     * which blocks submit.
     */
    fun uploadImage() {
        var map = HashMap<String, Any?>();
        map["image"] = image;
        HttpUtil().req("api/user/uploadImage").res(
            map,
            object : HttpUtil.CallBackImpl() {
                override fun onSuccess(body: String) {
                    if (JSONUtil.parseObj(body).getInt("status") != 1) {
                        Toast.makeText(
                            applicationContext,
                            JSONUtil.parseObj(body).getStr("message"),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        image = JSONUtil.parseObj(body).getJSONObject("result")
                            .getStr("image");
                        Glide.with(applicationContext).load(image).into(addImg!!)
                    }

                }

                override fun onError(error: String) {
                    super.onError(error)
                }
            })
    }

    /**
     * Fetches the store list. On status 1 the result field, read as a JSON string, is parsed by
     * Gson into a list of ShopModel that replaces shopModels. On any other status, or on a request
     * error, only a toast appears and the list is kept.
     */
    fun getShop() {
        OkHttpClientManager.getAsyn(
            "http://api.shop.example/api/store/getStore",
            object : OkHttpClientManager.ResultCallback<String>() {
                override fun onError(request: Request, e: Exception) {
                    Toast.makeText(applicationContext, e.message, Toast.LENGTH_SHORT).show()
                }

                override fun onResponse(response: String) {
                    var json = JSONUtil.parseObj(response);
                    if (json.getInt("status") != 1) {
                        Toast.makeText(
                            applicationContext,
                            JSONUtil.parseObj(response).getStr("message"),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        val gson = Gson()
                        // The TypeToken carries the generic List<ShopModel> type, which Gson needs
                        // to build ShopModel items instead of untyped maps.
                        val listType = object : TypeToken<List<ShopModel>>(){}.type
                        shopModels = gson.fromJson(json.getStr("result"), listType)
                    }
                }
            })

    }

    /**
     * Opens a bottom-aligned picture dialog. Index 1 asks for camera permission and launches the
     * camera; any other index asks for storage permission and opens the gallery. Both paths end in
     * onActivityResult with their own request code.
     */
    private fun selectPic(): Unit {
        val pictureDialog = SelectPicDialog(this, R.style.dialog, null)
        val dialogWindow = pictureDialog.window
        dialogWindow!!.setGravity(Gravity.BOTTOM)
        dialogWindow.decorView.setPadding(0, 0, 0, 0);
        val attributes = dialogWindow.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT

        pictureDialog.setListener(object : SelectPicDialog.DialogClickLisener {
            override fun positive(index: Int) {
                if (index == 1) {
                    val extras = Bundle()
                    extras.putString("permission_title", "相机权限使用说明")
                    extras.putString(
                        "permission_desc",
                        "逃之夭夭正在向您获取“相机”权限，同意后，你可以使用拍照上传作品照片,"
                    )

                    PermissionRequester(this@Create1Activity)
                        .addPermissionGroup(PermissionUtils.CAMERA_PERMISSIONS.toList(), extras)
                        .requestGlobal(RequestPermissionActivityJD::class.java) {
                            if (it.granted(PermissionUtils.CAMERA_PERMISSIONS)) {
                                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                // The camera starts only if an app can handle the capture intent;
                                // otherwise, as with a denied camera permission, the tap does
                                // nothing visible.
                                if (intent.resolveActivity(packageManager) != null)
                                    startActivityForResult(intent, REQUEST_IMAGE_CAPTURE)
                            }
                        }

                } else {
                    val extras = Bundle()
                    extras.putString("permission_title", "存储权限使用说明")
                    extras.putString(
                        "permission_desc",
                        "逃之夭夭正在向您获取“存储”权限，同意后，你可以使用拍照上传作品照片,以便向您提供契合需求的产品服务等"
                    )
                    PermissionRequester(this@Create1Activity)
                        .addPermissionGroup(
                            PermissionUtils.STORAGE_PERMISSIONS.toList(),
                            extras,
                        )
                        .requestGlobal(RequestPermissionActivityJD::class.java) {
                            // A denied storage permission shows a toast and returns before the
                            // gallery intent is built.
                            if (it.granted(PermissionUtils.STORAGE_PERMISSIONS)) {
                            } else {
                                Toast.makeText(applicationContext, "请允许存储权限", Toast.LENGTH_SHORT)
                                    .show()
                                return@requestGlobal
                            }
                            val intent = Intent(Intent.ACTION_PICK)
                            //选择图片
                            intent.type = "image/*"
                            //使用intent调用系统提供的相册功能，使用startActivityForResult是为了获取用户选择的图片
                            startActivityForResult(intent, REQUEST_CHOOSE_PICTURE)
                        }
                }
            }
        })

        pictureDialog.show()
    }

    val REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * When request code 1 comes back with its first permission granted, the picture dialog is
     * shown again so the user can choose once more.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectPic()
            }
        }
    }


    /**
     * Bound in initViews with the other views and used by the area picker click handler.
     */
    var areaBox: RelativeLayout? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are ignored; super is still called at the end for every
        // result.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_CAPTURE) {
                // The capture intent carries no EXTRA_OUTPUT, so the camera returns only a small
                // thumbnail Bitmap under the data extra, and that thumbnail is what gets encoded
                // and uploaded.
                val extras = data?.extras
                val bitmap = extras!!["data"] as Bitmap?
                image = bitmapToBase64(bitmap);
                // The thumbnail is shown right away, before uploadImage answers and Glide swaps in
                // the server's copy.
                addImg!!.setImageBitmap(bitmap)
                uploadImage();
            } else if (requestCode == REQUEST_CHOOSE_PICTURE) {
                val selectedImage = data?.data
                try {
                    // Decodes in two passes: the first reads only the dimensions, then
                    // inSampleSize is computed against limits of 1024 and 768, and the second pass
                    // decodes the scaled bitmap. A sample size of 4, for example, turns a
                    // 4032x3024 photo into 1008x756 pixels.
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    contentResolver.openInputStream(selectedImage!!)?.use { BitmapFactory.decodeStream(it, null, options) }
                    options.inSampleSize =
                        ImageUtils.calculateInSampleSize(options, 1024, 768)
                    options.inJustDecodeBounds = false
                    val bitmap = contentResolver.openInputStream(selectedImage)
                        ?.use { BitmapFactory.decodeStream(it, null, options) } ?: throw IOException()
                    addImg!!.setImageBitmap(bitmap)
                    image = bitmapToBase64(bitmap);
                    uploadImage();
                } catch (e: IOException) {
                    e.printStackTrace()
                    Toast.makeText(applicationContext, "图片无法读取", Toast.LENGTH_SHORT).show()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Returns data:image/png;base64, followed by the Base64 of the PNG bytes, the form uploadImage
     * sends and the submit check looks for. A null bitmap throws at the !! instead of returning a
     * string.
     */
    fun bitmapToBase64(bitmap: Bitmap?): String {
        var result: String = "data:image/png;base64,";

        val baos = ByteArrayOutputStream()

        // PNG output is lossless, so the quality argument does not change the bytes written.
        bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, baos)// 参数100表示不压缩

        val bytes = baos.toByteArray()

        val string = Base64.encodeToString(bytes, Base64.DEFAULT)

        result += string;

        return result

    }
}
