/*
 * Checks the order list, the order detail and the list adapter against orders placed directly on
 * the in-process backend. Helpers create orders with fixed fields, move chosen ones to status 2,
 * and open the list activity for a status. The list loads asynchronously, so the helpers wait for
 * its rows before a tap starts the detail activity, which is built from the started intent. The
 * adapter test needs no server: it feeds hand-made models and reads each row's label and
 * background colour.
 */
package com.drarilia.tzyy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.drarilia.tzyy.adapter.OrderAdapter;
import com.drarilia.tzyy.model.OrderModel;
import com.drarilia.tzyy.ui.OrderDetailActivity;
import com.drarilia.tzyy.ui.OrderListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class OrderTest extends AppTestCase {
    private String order(String token, String pickupMethod) {
        // Recipient and address fields are always set, because the server requires them for pickup
        // method 2. Store 2 must supply the shop name, address and phone that the detail test
        // expects.
        JSONObject fields = JSONUtil.createObj().set("store_id", 2).set("name", "张三").set("work_title", "青瓷碗")
                .set("phone", PHONE).set("remark", "釉色偏青").set("image", "http://api.example/uploads/none.png")
                .set("pickup_method", pickupMethod).set("recipient_name", "李四").set("recipient_phone", "13900000002")
                .set("detailed_address", "河北省廊坊市广阳区新华路2号");
        // Order numbers are the date plus the server's running id padded to four digits, so the
        // third order it makes ends in 0003.
        return server.createOrder(token, fields).getStr("order_number");
    }

    private ListView openList(String type) throws Exception {
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class,
                new Intent().putExtra("type", type)).setup().get();
        return list.findViewById(R.id.listview);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Orders of the logged-in user in status 2: a self-pickup one first, then a delivery one. */
    private ListView finishedOrders() throws Exception {
        String token = logIn(PHONE);
        server.advance(order(token, "1"), "2");
        // Advancing a delivery order also sets its courier to 顺丰速运 and its tracking number to SF10
        // plus the order number.
        server.advance(order(token, "2"), "2");
        // This order stays in status 1, so the status 2 list leaves it out.
        order(token, "1");
        // This finished order belongs to another user, and the list must skip it because the
        // server filters by the token's phone.
        server.advance(order(server.login("13900000009"), "1"), "2");
        ListView orders = openList("2");
        // The list fills only after the request returns, so the helper waits for the first rows.
        waitUntil(() -> orders.getAdapter().getCount() > 0);
        return orders;
    }

    private OrderDetailActivity openDetail(ListView orders, int position) {
        // performItemClick needs a row view, so one is taken from the adapter itself, and the
        // position doubles as the id.
        orders.performItemClick(orders.getAdapter().getView(position, null, orders), position, position);
        Intent intent = started(OrderDetailActivity.class);
        assertEquals("2", intent.getStringExtra("type"));
        return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
    }

    @Test
    public void listShowsTheUsersOrdersOfItsStatusAndATapOpensTheDetail() throws Exception {
        ListView orders = finishedOrders();
        // Two of the four orders remain once the status 1 order and the other user's order are
        // filtered out. The rows keep creation order, so the self-pickup order comes first.
        assertEquals(2, orders.getAdapter().getCount());
        assertEquals("待自取", text(orders.getAdapter().getView(0, null, orders), R.id.state_text));
        assertEquals("待收件", text(orders.getAdapter().getView(1, null, orders), R.id.state_text));
        assertEquals("青瓷碗", text(orders.getAdapter().getView(1, null, orders), R.id.title_text));
        openDetail(orders, 1);
    }

    @Test
    public void detailShowsTheOrderAndCopiesTheTrackingNumber() throws Exception {
        ListView orders = finishedOrders();
        OrderModel order = (OrderModel) orders.getAdapter().getItem(1);
        assertFalse(order.tracking_number.isEmpty());
        View detail = openDetail(orders, 1).getWindow().getDecorView();
        // The expected texts line up index by index with the view ids below. Position 1 is the
        // delivery order, so its mode, courier and tracking number are shown.
        String[] shown = {order.order_number, order.createtime, "待收件", "邮寄", "顺丰速运", order.tracking_number,
                "安次店", "河北省廊坊市安次区永兴路8号", "0316-7654321", "张三", PHONE, "青瓷碗", "釉色偏青", "烧制完成"};
        int[] ids = {R.id.order_number_text, R.id.order_date_text, R.id.order_state_text, R.id.lingqu_text,
                R.id.company_text, R.id.express_number_text, R.id.shop_name_text, R.id.shop_address_text,
                R.id.shop_phone_text, R.id.name_text, R.id.phone_text, R.id.create_name_text, R.id.remark_text,
                R.id.state_text};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], text(detail, ids[i]));
        }
        // A delivery order hides the pickup code image.
        assertEquals(View.GONE, detail.findViewById(R.id.fetch_code_img).getVisibility());
        detail.findViewById(R.id.copy_img).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy icon places the tracking number in the first clip item.
        assertEquals(order.tracking_number, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aSelfPickupDetailShowsThePickupCode() throws Exception {
        // Position 0 is the self-pickup order.
        View detail = openDetail(finishedOrders(), 0).getWindow().getDecorView();
        assertEquals("自取", text(detail, R.id.lingqu_text));
        assertNotNull(((ImageView) detail.findViewById(R.id.fetch_code_img)).getDrawable());
    }

    @Test
    public void adapterLabelsAndColoursFollowStatusAndPickupMethod() {
        Context context = RuntimeEnvironment.getApplication();
        // Each row holds a status, a pickup method and the expected label, and colours lines up
        // with it by index. Status 3 keeps the status 2 labels but takes text_hint as its colour.
        String[][] cases = {{"1", "2", "烧制中"}, {"2", "1", "待自取"}, {"2", "2", "待收件"}, {"3", "1", "待自取"}, {"3", "2", "待收件"}};
        int[] colours = {R.color.clay, R.color.green, R.color.zise, R.color.text_hint, R.color.text_hint};
        List<OrderModel> models = new ArrayList<>();
        for (String[] c : cases) {
            OrderModel model = new OrderModel();
            model.status = c[0];
            model.pickup_method = c[1];
            models.add(model);
        }
        OrderAdapter adapter = new OrderAdapter(context);
        adapter.setList(models);
        ListView parent = new ListView(context);
        for (int i = 0; i < cases.length; i++) {
            TextView state = adapter.getView(i, null, parent).findViewById(R.id.state_text);
            assertEquals(cases[i][2], state.getText().toString());
            // The label's background must be a ColorDrawable for this cast to succeed.
            assertEquals(context.getColor(colours[i]), ((ColorDrawable) state.getBackground()).getColor());
        }
    }

    @Test
    public void aRefusedListShowsTheServersMessage() throws Exception {
        // No login happened, so the server refuses with 请先登录, and the list shows that message as a
        // toast.
        openList("1");
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
