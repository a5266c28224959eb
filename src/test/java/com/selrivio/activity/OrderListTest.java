/*
 * Drives the order list screen through Robolectric against the server that StandIn starts once per
 * class. userWithOrder builds the usual starting state: a fresh account, a default address, and
 * one order submitted through OrderTest.buyNow but left unpaid. shippedOrder adds a shipment on
 * the server. bottom and confirmReceipt reach into the first order's rows. Each test chains
 * screens with OrderTest.next and OrderTest.back, so every screen is opened from the intent its
 * caller really started. The logged-in user is shared process-wide, so each helper signs up a new
 * phone before acting.
 */
package com.selrivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.selrivio.R;
import com.selrivio.StandIn;
import com.selrivio.model.ShoppingOrderListItem;
import com.selrivio.net.PayHelper;

import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The order list (pay again, edit, cancel, delete, add an outside order; track and receive a
 * shipped order).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    /**
     * Runs once before this class's tests, so every test here talks to the same server and sees
     * the accounts and orders earlier tests made.
     */
    @BeforeClass
    public static void server() throws Exception {
        StandIn.startServer();
    }

    /** A new user with a default address and one submitted (unpaid) order. */
    static void userWithOrder() throws Exception {
        // A fresh phone number means a fresh account, so orders made by other tests never appear
        // in this user's list.
        String phone = StandIn.newPhone();
        StandIn.signUp(phone, "secret1");
        StandIn.logIn(phone, "secret1");
        // The address screen is opened directly in manage mode rather than from the confirm
        // screen, so the address exists before buyNow reaches confirmation.
        AddressManager addresses = StandIn.open(AddressManager.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressManager.class).putExtra("isManageMode", true));
        AddressTest.addAddress(addresses, "赵六", "13800000004", "长安街4号", 0);
        ActivityOrderConfirm confirm = OrderTest.buyNow();
        // The assertion proves the order was created, because only a successful submit starts the
        // pay screen; callers then rely on the list holding exactly this one order.
        StandIn.click(confirm, R.id.btn_submit);
        assertEquals(ActivityOrderPay.class.getName(),
                shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
    }

    /** The bottom row (sum and buttons) of the first order: rows are head, one per goods, bottom. */
    static View bottom(ShoppingOrderList page) {
        // The adapter positions run headers, then head, one row per goods, then bottom; with one
        // goods and one header the bottom row is at 1 + 2 = 3.
        ListView list = page.listView;
        return OrderTest.row(list, list.getHeaderViewsCount() + 2);
    }

    /**
     * Each call builds a new list screen, so it loads from the server afresh instead of showing
     * what an earlier instance held.
     */
    static ShoppingOrderList openList() throws Exception {
        return StandIn.open(ShoppingOrderList.class, new Intent(RuntimeEnvironment.getApplication(), ShoppingOrderList.class));
    }

    /** A new user's order, paid outside the app and shipped by the back office; the list showing it. */
    static ShoppingOrderList shippedOrder() throws Exception {
        userWithOrder();
        // The one order fills three entries of orderList (the test below asserts size 3), and the
        // id of entry 1 is what ship is given; the list is then reopened because the first
        // instance still shows the unshipped state.
        StandIn.server.ship(openList().orderList.get(1).id);
        return openList();
    }

    /** Confirms the receipt of the first order in its dialog. */
    static void confirmReceipt(ShoppingOrderList page) throws Exception {
        // Confirming goes through a dialog: the latest dialog is the one this click opened, and
        // settle lets the receipt request finish before the caller reads the rows.
        bottom(page).findViewById(R.id.m_textview_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        StandIn.settle();
    }

    @Test
    public void aShippedOrderIsTrackedAndItsReceiptConfirmed() throws Exception {
        ShoppingOrderList page = shippedOrder();
        // Once an order is shipped, it can no longer be cancelled.
        assertEquals(View.GONE, bottom(page).findViewById(R.id.m_textview_cancel).getVisibility());
        bottom(page).findViewById(R.id.m_textview_query).performClick();
        ActivityQuery query = OrderTest.next(page, ActivityQuery.class);
        String url = shadowOf((WebView) query.findViewById(R.id.web)).getLastLoadedUrl();
        String number = OrderTest.text(OrderTest.row(page.listView, page.listView.getHeaderViewsCount()), R.id.order_id);
        // The tracking page loaded in the WebView is fetched from the server; "订单号:123" becomes
        // "订单 123", which its body must contain.
        assertTrue(CloudBuyTest.fetch(url).contains("订单 " + number.substring("订单号:".length())));

        confirmReceipt(page);
        assertEquals("已收货", OrderTest.text(OrderTest.row(page.listView, page.listView.getHeaderViewsCount()), R.id.order_status));
        assertEquals(View.GONE, bottom(page).findViewById(R.id.m_textview_confirm).getVisibility());
        assertEquals(View.VISIBLE, bottom(page).findViewById(R.id.m_textview_return_goods).getVisibility());
    }

    @Test
    public void payAgainEditCancelAndDeleteAnOrder() throws Exception {
        userWithOrder();
        ShoppingOrderList page = StandIn.open(ShoppingOrderList.class,
                new Intent(RuntimeEnvironment.getApplication(), ShoppingOrderList.class));
        // One order with one goods gives three entries: head, goods and bottom.
        assertEquals(3, page.orderList.size());
        View row = bottom(page);
        // 50.00 is the 40 of the goods plus 10 of the default delivery.
        assertTrue(OrderTest.text(row, R.id.sum).endsWith("50.00"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.m_textview_cancel).getVisibility());

        // Paying again walks pay, then PayHelper, then back down the chain; the payment does not
        // go through, so the toast reads "invalid" and the order stays cancellable.
        row.findViewById(R.id.m_textview_pay).performClick();
        ActivityOrderPay pay = OrderTest.next(page, ActivityOrderPay.class);
        StandIn.click(pay, R.id.btn_pay);
        OrderTest.back(pay, OrderTest.next(pay, PayHelper.class));
        OrderTest.back(page, pay);
        assertEquals("invalid", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, bottom(page).findViewById(R.id.m_textview_cancel).getVisibility());

        // the unpaid order edited: EMS instead of express, then sent to pay again
        bottom(page).findViewById(R.id.m_textview_edit).performClick();
        ActivityOrderConfirmEdit edit = OrderTest.next(page, ActivityOrderConfirmEdit.class);
        ListView editList = edit.findViewById(R.id.mListView);
        // The last row of the edit list holds the delivery choice.
        OrderTest.row(editList, editList.getCount() - 1).findViewById(R.id.rela_delivery).performClick();
        ActivityDelivery delivery = OrderTest.next(edit, ActivityDelivery.class);
        ListView deliveries = delivery.findViewById(R.id.mListView);
        // The second delivery option after the headers is the one the order confirmation test
        // shows as EMS.
        OrderTest.row(deliveries, deliveries.getHeaderViewsCount() + 1).findViewById(R.id.lv_parent).performClick();
        OrderTest.back(edit, delivery);
        StandIn.click(edit, R.id.btn_submit);
        pay = OrderTest.next(edit, ActivityOrderPay.class);
        StandIn.click(pay, R.id.btn_pay);
        OrderTest.back(pay, OrderTest.next(pay, PayHelper.class));
        OrderTest.back(edit, pay);
        // After the edited order's payment returns, the edit screen starts a new order list, which
        // is taken as the current page.
        page = OrderTest.next(edit, ShoppingOrderList.class);
        // With EMS the sum rises from 50.00 to 60.00, matching the order confirmation test.
        assertTrue(OrderTest.text(bottom(page), R.id.sum).endsWith("60.00"));

        // Cancelling sends a request; settle waits for it, and the bottom row is fetched again
        // because the list is redrawn.
        bottom(page).findViewById(R.id.m_textview_cancel).performClick();
        StandIn.settle();
        row = bottom(page);
        assertEquals(View.GONE, row.findViewById(R.id.m_textview_cancel).getVisibility());
        // Only a cancelled order offers delete.
        assertEquals(View.VISIBLE, row.findViewById(R.id.m_textview_delete).getVisibility());

        row.findViewById(R.id.m_textview_delete).performClick();
        StandIn.settle();
        // Deleting the only order leaves orderList with no entries at all, headless and all.
        assertEquals(0, page.orderList.size());

        // an order from an outside shop, added by its number
        StandIn.click(page, R.id.add_order);
        ShoppingOrderListAddOrder add = OrderTest.next(page, ShoppingOrderListAddOrder.class);
        StandIn.type(add, R.id.edit_order_id, "TB20261216001");
        StandIn.click(add, R.id.add_order);
        // A new list instance is opened so it reads the added order from the server.
        page = StandIn.open(ShoppingOrderList.class, new Intent(RuntimeEnvironment.getApplication(), ShoppingOrderList.class));
        assertEquals("订单号:TB20261216001", OrderTest.text(OrderTest.row(page.listView, page.listView.getHeaderViewsCount()), R.id.order_id));
    }

    @Test
    public void loadingMoreShowsTheOrdersAfterTheFirstPage() throws Exception {
        String phone = StandIn.newPhone();
        StandIn.signUp(phone, "secret1");
        StandIn.logIn(phone, "secret1");
        // twelve outside orders, more than the ten of one page
        for (int i = 0; i < 12; i++) {
            ShoppingOrderListAddOrder add = StandIn.open(ShoppingOrderListAddOrder.class,
                    new Intent(RuntimeEnvironment.getApplication(), ShoppingOrderListAddOrder.class));
            // The phone is new for this test, so "TB" + phone + i cannot clash with orders other
            // tests add.
            StandIn.type(add, R.id.edit_order_id, "TB" + phone + i);
            StandIn.click(add, R.id.add_order);
        }
        ShoppingOrderList page = openList();
        // Calls the list's load-more listener directly, as a pull at the end of the list would.
        page.listView.getListViewListener().onLoadMore();
        StandIn.settle();
        Set<String> shown = new HashSet<String>();
        for (ShoppingOrderListItem item : page.orderList) {
            // Only entries with item_type 2 are counted, by order_id in a set, so an order shown
            // on both pages counts once; 12 then means both pages together show every added order.
            if (item.item_type == 2) {
                shown.add(item.order_id);
            }
        }
        assertEquals(12, shown.size());
    }
}
