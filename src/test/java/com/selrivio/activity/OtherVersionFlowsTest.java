/*
 * Checks two screens from the com.welbelio.lu package using data this app's own flows create. The
 * first test posts a topic through CommunityTest and expects it in the must-read list, then loads
 * more and expects no topic twice. The second makes an unpaid order with
 * OrderListTest.userWithOrder and walks the refund screen through its refusals, finishing with
 * success once the server has shipped the order.
 */
package com.selrivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import com.selrivio.R;
import com.selrivio.StandIn;
import com.selrivio.model.ShoppingOrderListItem;
import com.selrivio.model.topic.Topic;
import com.selrivio.zero.pullview.PullListView;
import com.welbelio.lu.activity.ApplyDrawback;
import com.welbelio.lu.activity.NoticeMustReadActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Other versions' screens whose data comes from this version's flows (posting, ordering). */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionFlowsTest {

    /**
     * Starts the shared server once for this class.
     */
    @BeforeClass
    public static void server() throws Exception {
        StandIn.startServer();
    }

    @Test
    public void noticeMustReadListsThePostedTopics() throws Exception {
        // The tail of a fresh phone number makes the title unique among all topics posted on the
        // shared server.
        String title = "必读" + StandIn.newPhone().substring(7);
        CommunityTest.post(CommunityTest.loggedIn(), title);
        NoticeMustReadActivity page = StandIn.open(NoticeMustReadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoticeMustReadActivity.class));
        ListView list = (ListView) page.findViewById(R.id.mListView);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convert view makes the adapter build a new row for each position; rows
            // without a title add an empty entry.
            TextView text = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.text_title);
            rows.append(text == null ? "" : text.getText()).append('|');
        }
        // Passes the joined titles as the failure message, so a miss shows what was listed.
        assertTrue(rows.toString(), rows.toString().contains(title));
        // loading more skips the topics shown, so none of them is listed twice
        ((PullListView) list).getListViewListener().onLoadMore();
        StandIn.settle();
        Set<String> ids = new HashSet<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each item is taken as a Topic; if the set is as large as the count, no id repeats.
            ids.add(((Topic) list.getAdapter().getItem(i)).id);
        }
        assertEquals(list.getAdapter().getCount(), ids.size());
    }
    @Test
    public void applyDrawbackAsksARefundThatOnlyAPaidOrderTakes() throws Exception {
        OrderListTest.userWithOrder();
        ShoppingOrderList orders = StandIn.open(ShoppingOrderList.class,
                new Intent(RuntimeEnvironment.getApplication(), ShoppingOrderList.class));
        // Entry 2 is the last of the single order's three entries; it is handed to the refund
        // screen whole, as an extra.
        ShoppingOrderListItem order = orders.orderList.get(2);
        ApplyDrawback page = StandIn.open(ApplyDrawback.class,
                new Intent(RuntimeEnvironment.getApplication(), ApplyDrawback.class).putExtra("ShoppingOrderListItem", order));
        // 50.00 is the order's sum, 40 of goods plus 10 of delivery.
        assertTrue(((TextView) page.findViewById(R.id.tv_drawback)).getText().toString().startsWith("退回订单金额50.00元"));
        StandIn.click(page, R.id.btn_apply_drawback);
        // An empty reason is refused before any request.
        assertEquals("请输入退款理由", ShadowToast.getTextOfLatestToast());
        StandIn.type(page, R.id.edit_reason, "不想要了");
        StandIn.click(page, R.id.btn_apply_drawback);
        // With a reason, the server still refuses because the order is unpaid.
        assertEquals("订单未付款", ShadowToast.getTextOfLatestToast());
        // Shipping the order on the server makes the same request succeed, and the screen
        // finishes.
        StandIn.server.ship(order.id);
        StandIn.click(page, R.id.btn_apply_drawback);
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }
}
