/*
 * Drives Create1Activity as a logged-in user who has storage permissions: picking a store from the
 * dialog, filling in the form, choosing a gallery photo that is uploaded before its URL is shown,
 * and submitting. The tests check the order that the server receives, the toast for each missing
 * field in turn, that a pending upload or a refused token keeps the form open, that a file which
 * is not an image is refused, and that the older CreateActivity starts the camera.
 */
package com.drarilia.tzyy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import cn.hutool.json.JSONObject;

import com.drarilia.tzyy.dialog.SelectShopDialog;
import com.drarilia.tzyy.ui.Create1Activity;
import com.drarilia.tzyy.ui.CreateActivity;
import com.drarilia.tzyy.ui.RequestPermissionActivityJD;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

public class CreateOrderTest extends AppTestCase {
    private Create1Activity create;

    @Before
    public void openCreate() {
        logIn(PHONE);
        // Storage read and write are granted before the screen opens; camera permission is granted
        // only in the test that needs it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        create = Robolectric.buildActivity(Create1Activity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) create.findViewById(id)).setText(text);
    }

    private void pickFirstStore() throws Exception {
        // The store dialog lists what the server has sent by the time it opens.
        waitUntil(() -> {
            // Each try clicks again and opens a new dialog, so the count comes from a dialog made
            // after the latest answer.
            create.findViewById(R.id.shop_box).performClick();
            ListView stores = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
            return stores.getAdapter().getCount() > 0;
        });
        ListView stores = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        // getView builds the first row, and clicking it selects that store; the delivery test
        // expects this store to have id 1.
        stores.getAdapter().getView(0, null, stores).performClick();
    }

    /** Picks the file from the gallery and returns the photo view, as it stands before any answer. */
    private ImageView chooseFromGallery(String file) {
        create.findViewById(R.id.add_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.xiance_text).performClick();
        Robolectric.buildActivity(RequestPermissionActivityJD.class, started(RequestPermissionActivityJD.class)).setup();
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        ImageView photo = create.findViewById(R.id.add_img);
        // The pick is answered with a file URI; callers compare the photo view's drawable before
        // and after this to see what the app did.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(file))));
        return photo;
    }

    private void pickGalleryPhoto() throws Exception {
        ImageView photo = chooseFromGallery("stubs/server/files/banner1.png");
        Drawable picked = photo.getDrawable();
        // The upload's answer hands the server's URL to Glide, which replaces the picked bitmap.
        waitUntil(() -> photo.getDrawable() != picked);
    }

    private void pickArea() {
        create.findViewById(R.id.area_box).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDeliveryOrderReachesTheServerAndClosesTheScreen() throws Exception {
        pickFirstStore();
        type(R.id.name_edit, "张三");
        type(R.id.create_name_edit, "青瓷碗");
        type(R.id.phone_edit, PHONE);
        type(R.id.remark_edit, "釉色偏青");
        pickGalleryPhoto();
        create.findViewById(R.id.radio_button_2).performClick();
        type(R.id.consignee_name_edit, "李四");
        type(R.id.consignee_phone_edit, "13900000002");
        pickArea();
        type(R.id.address_edit, "新华路2号");
        create.findViewById(R.id.subject_text).performClick();
        waitUntil(create::isFinishing);
        JSONObject order = server.orders().get(0);
        assertEquals(1, (int) order.getJSONObject("store").getInt("id"));
        // The stored detailed_address is the chosen area joined directly to the typed street, with
        // no separator.
        assertEquals("张三/青瓷碗/13800000001/釉色偏青/2/李四/13900000002/河北省廊坊市广阳区新华路2号",
                String.join("/", order.getStr("name"), order.getStr("work_title"), order.getStr("phone"),
                        order.getStr("remark"), order.getStr("pickup_method"), order.getStr("recipient_name"),
                        order.getStr("recipient_phone"), order.getStr("detailed_address")));
        // The order's image is the URL that the upload returned, not the local file path.
        assertTrue(order.getStr("image").startsWith("http://api.example/uploads/"));
    }

    /**
     * Lets method references that throw, such as pickFirstStore, sit in one array with plain
     * lambdas.
     */
    private interface Step {
        void run() throws Exception;
    }

    @Test
    public void eachMissingFieldShowsItsToastUntilDeliveryIsComplete() throws Exception {
        // Step i fills the field that toast i - 1 asks for, so each submit reports the next field
        // still missing. The first step does nothing, which gives 请选择门店, and after the tenth step
        // only the street address is left.
        Step[] steps = {
                () -> { },
                this::pickFirstStore,
                () -> type(R.id.name_edit, "张三"),
                () -> type(R.id.create_name_edit, "青瓷碗"),
                () -> type(R.id.phone_edit, PHONE),
                this::pickGalleryPhoto,
                () -> create.findViewById(R.id.radio_button_2).performClick(),
                () -> type(R.id.consignee_name_edit, "李四"),
                () -> type(R.id.consignee_phone_edit, "13900000002"),
                this::pickArea,
        };
        String[] toasts = {"请选择门店", "请输入姓名", "请输入作品名称", "请输入联系电话", "请选择作品照片",
                "请选择领取方式", "请输入收件人姓名", "请输入收件人联系方式", "请选择所在地区", "请输入详细地址"};
        for (int i = 0; i < toasts.length; i++) {
            // For i = 5, the step picks the photo and the submit then reports 请选择领取方式, since no
            // pickup radio button is set yet.
            steps[i].run();
            create.findViewById(R.id.subject_text).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        assertTrue(server.orders().isEmpty());
    }

    @Test
    public void aPhotoNotYetUploadedOrARefusedOrderKeepsTheForm() throws Exception {
        pickFirstStore();
        type(R.id.name_edit, "张三");
        type(R.id.create_name_edit, "青瓷碗");
        type(R.id.phone_edit, PHONE);
        // radio_button_1 is the option that needs no consignee fields, so the photo is the only
        // gap left.
        create.findViewById(R.id.radio_button_1).performClick();
        Drawable placeholder = ((ImageView) create.findViewById(R.id.add_img)).getDrawable();
        ImageView photo = chooseFromGallery("stubs/server/files/banner1.png");
        Drawable picked = photo.getDrawable();
        assertNotSame(placeholder, picked);
        // Submitted while the upload is still pending: a photo that is picked but not yet uploaded
        // still counts as missing.
        create.findViewById(R.id.subject_text).performClick();
        assertEquals("请选择作品照片", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> photo.getDrawable() != picked);
        // Once the upload has finished the form is complete, so an unknown token makes the server
        // refuse, and the app shows 请先登录 and stays open.
        prefs().setToken("expired");
        create.findViewById(R.id.subject_text).performClick();
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(create.isFinishing());
        assertTrue(server.orders().isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFileThatIsNoImageIsRefusedAndNotUploaded() throws Exception {
        // NATIVE graphics mode makes bitmap decoding real, so the JSON file fails to decode and
        // the app shows 图片无法读取.
        ImageView photo = chooseFromGallery("stubs/server/data.json");
        assertEquals("图片无法读取", ShadowToast.getTextOfLatestToast());
        Drawable shown = photo.getDrawable();
        // Idles for one second so any upload answer could arrive; since the drawable stays the
        // same, no upload was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(shown, photo.getDrawable());
    }

    @Test
    public void aStoreDialogMadeWithoutStoresListsNone() {
        // The dialog is built directly rather than through shop_box, so it has no store list and
        // its adapter is empty.
        SelectShopDialog dialog = new SelectShopDialog(create);
        dialog.show();
        assertEquals(0, ((ListView) dialog.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void theOlderCreateScreenStartsTheCameraForItsCameraOption() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Registers an activity that handles ACTION_IMAGE_CAPTURE with the default category, so
        // the capture intent resolves in the package manager.
        ComponentName camera = new ComponentName("camera.app", "camera.app.Capture");
        shadowOf(create.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(create.getPackageManager()).addIntentFilterForActivity(camera, capture);
        CreateActivity older = Robolectric.buildActivity(CreateActivity.class).setup().get();
        older.findViewById(R.id.add_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.paizhao_text).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(older).getNextStartedActivityForResult().intent.getAction());
    }
}
