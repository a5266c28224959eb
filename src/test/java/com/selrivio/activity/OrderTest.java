/*
 * Tests the order confirmation flow and holds the screen-walking helpers the other order tests
 * reuse. row lays a ListView out so its children exist and returns one by adapter position. next
 * checks which screen a screen started and opens it from that intent. back hands a finished
 * screen's result to its caller. buyNow goes from a category list to the confirm screen with style
 * M chosen. The test chains these helpers: address, delivery, message, submit, pay, list and edit,
 * checking the sums and texts at each step.
 */
package com.selrivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.StandIn;
import com.selrivio.net.PayHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An order confirmed (address, delivery, message), submitted and sent to pay. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * Starts the shared server once for this class.
     */
    @BeforeClass
    public static void server() throws Exception {
        StandIn.startServer();
    }

    /** The row of a list at this adapter position (headers count), laid out as on screen. */
    static View row(ListView list, int position) {
        // An unmeasured ListView has no children, so it is measured and laid out 8000 px tall to
        // create enough rows; a position beyond that height gives null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 8000);
        // Children are indexed from the first visible row, so with the first visible at 0,
        // position 3 is child 3.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    static void back(Activity caller, Activity page) throws InterruptedException {
        // A screen sets its result only when it finishes, so an unfinished screen would hand back
        // nothing meaningful.
        assertTrue(page.isFinishing());
        ShadowActivity shadow = shadowOf(page);
        // receiveResult calls the caller's onActivityResult with the finished screen's request
        // intent, result code and result data.
        shadowOf(caller).receiveResult(page.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        // The result may start requests, for example repricing after a new delivery, so they are
        // settled before asserting.
        StandIn.settle();
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) throws InterruptedException {
        // Robolectric removes the intent it returns, so each call yields the next started screen
        // in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T page = StandIn.open(screen, intent);
        StandIn.settle(); // the screens here chain requests (goods, then prices): a second round
        return page;
    }

    /** The first goods of the first navigation's list, opened and bought now in style M. */
    static ActivityOrderConfirm buyNow() throws Exception {
        // The extras name category "1", "男士", whose first goods the tests buy.
        Intent category = new Intent(RuntimeEnvironment.getApplication(), ShoppingProductCatogoryActivity.class)
                .putExtra("id", "1").putExtra("name", "男士");
        ShoppingProductCatogoryActivity list = StandIn.open(ShoppingProductCatogoryActivity.class, category);
        // The first row after the headers is the first goods; its left half opens the goods page.
        row(list.listView, list.listView.getHeaderViewsCount()).findViewById(R.id.content_left).performClick();
        ProductReviews goods = next(list, ProductReviews.class);
        StandIn.click(goods, R.id.btn_buy_it_now);
        // Buy-now opens a style dialog rather than going straight to confirmation.
        Dialog styles = ShadowDialog.getLatestDialog();
        ViewGroup rows = (ViewGroup) styles.findViewById(R.id.style_detail);
        ViewGroup first = (ViewGroup) rows.getChildAt(0);
        // Every child of the first style row is read as a TextView, and the one reading "M" is
        // clicked; if no child reads "M", none is picked.
        for (int i = 0; i < first.getChildCount(); i++) {
            if (((TextView) first.getChildAt(i)).getText().toString().equals("M")) {
                first.getChildAt(i).performClick();
            }
        }
        styles.findViewById(R.id.dialog_btn_ok).performClick();
        // OK in the style dialog starts the confirm screen.
        return next(goods, ActivityOrderConfirm.class);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void confirmWithAddressAndDeliverySubmitAndPay() throws Exception {
        String phone = StandIn.newPhone();
        StandIn.signUp(phone, "secret1");
        StandIn.logIn(phone, "secret1");
        ActivityOrderConfirm confirm = buyNow();
        assertTrue(text(confirm.getWindow().getDecorView(), R.id.text_pay_amount).endsWith("50.00")); // 40 + 10 delivery

        // no address yet: the prompt opens the address list, where one is added and picked
        ListView confirmList = confirm.findViewById(R.id.mListView);
        // delivery costs, so the free-delivery threshold shows
        assertEquals(View.VISIBLE, row(confirmList, confirmList.getCount() - 1).findViewById(R.id.text_freight_label).getVisibility());
        // Row 0 is the address row; with no address it opens the address list.
        row(confirmList, 0).findViewById(R.id.rela_1).performClick();
        AddressManager addresses = next(confirm, AddressManager.class);
        AddressTest.addAddress(addresses, "王五", "13800000003", "长安街3号", 0);
        // Row 1 of the address list is taken as the address just added; clicking it picks that
        // address and finishes the list.
        row(addresses.listView, 1).findViewById(R.id.lv_parent).performClick();
        back(confirm, addresses);
        assertEquals("王五", text(row(confirmList, 0), R.id.text_user_name));

        // EMS instead of the default delivery
        row(confirmList, confirmList.getCount() - 1).findViewById(R.id.rela_delivery).performClick();
        ActivityDelivery delivery = next(confirm, ActivityDelivery.class);
        ListView deliveries = delivery.findViewById(R.id.mListView);
        // The second option after the headers; the assertion below shows it is EMS.
        row(deliveries, deliveries.getHeaderViewsCount() + 1).findViewById(R.id.lv_parent).performClick();
        back(confirm, delivery);
        assertEquals("EMS", text(row(confirmList, confirmList.getCount() - 1), R.id.text_delivery));
        // Choosing EMS raises the amount from 50.00 to 60.00.
        assertTrue(text(confirm.getWindow().getDecorView(), R.id.text_pay_amount).endsWith("60.00"));

        StandIn.type(confirm, R.id.edit_msg, "请尽快发货");
        StandIn.click(confirm, R.id.btn_submit);
        ActivityOrderPay pay = next(confirm, ActivityOrderPay.class);
        StandIn.click(pay, R.id.btn_pay);
        PayHelper payment = next(pay, PayHelper.class);
        back(pay, payment);
        back(confirm, pay);
        // The payment does not complete; "invalid" is the last toast.
        assertEquals("invalid", ShadowToast.getTextOfLatestToast());
        ShoppingOrderList orders = next(confirm, ShoppingOrderList.class);
        // Head, goods and bottom: the sum sits two rows after the first one after the headers.
        View sum = row(orders.listView, orders.listView.getHeaderViewsCount() + 2);
        assertTrue(text(sum, R.id.sum).endsWith("60.00"));
        // the message went with the order: its edit page shows it
        sum.findViewById(R.id.m_textview_edit).performClick();
        ActivityOrderConfirmEdit edit = next(orders, ActivityOrderConfirmEdit.class);
        ListView editList = edit.findViewById(R.id.mListView);
        assertEquals("请尽快发货", text(row(editList, editList.getCount() - 1), R.id.edit_msg));
    }
}
