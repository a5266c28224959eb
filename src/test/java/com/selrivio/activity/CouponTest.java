/*
 * Drives the coupon screens end to end in Robolectric against one server started for the whole
 * class. A new user signs up, adds an address and trades coins for a coupon, then spends it on an
 * order and checks the three coupon tabs and the share page. The helpers chain. userWithACoupon
 * needs nothing before it and ends with that user logged in. buyWithTheCoupon relies on that user
 * holding one usable coupon. OrderTest, AddressTest and GroupsTest supply row lookup, screen
 * stepping and row counting.
 */
package com.selrivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import com.selrivio.R;
import com.selrivio.StandIn;
import com.selrivio.adapter.CouponAdapter;
import com.selrivio.model.Coupon;
import com.umeng.socialize.controller.UMServiceFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Coupons bought with coins, listed on the three tabs, used on an order; the share page. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    /**
     * Runs once before any test of the class, so both tests share the one server and each makes
     * its own user from a fresh phone number.
     */
    @BeforeClass
    public static void server() throws Exception {
        StandIn.startServer();
    }

    /**
     * Opens a new coupon screen on each call, so the tests read the lists again after a purchase
     * instead of reusing an earlier instance.
     */
    static ActivityCoupon couponsFromMe() throws InterruptedException {
        return StandIn.open(ActivityCoupon.class, new Intent(RuntimeEnvironment.getApplication(), ActivityCoupon.class));
    }

    /** A new user with an address who has exchanged 50 coins for a 5 yuan coupon, on the coupon screen. */
    static ActivityCoupon userWithACoupon(String name, String mobile, String street) throws Exception {
        String phone = StandIn.newPhone();
        StandIn.signUp(phone, "secret1");
        StandIn.logIn(phone, "secret1");
        AddressManager addresses = StandIn.open(AddressManager.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressManager.class).putExtra("isManageMode", true));
        AddressTest.addAddress(addresses, name, mobile, street, 0);

        ActivityCoupon coupons = couponsFromMe();
        // A brand-new user starts with no unused coupon, so the later count of one unused coupon
        // shows that the exchange made it.
        assertEquals(0, coupons.unusedCoupons.size());
        StandIn.click(coupons, R.id.btn_exchange_icon);
        ActivityCouponExchange exchange = OrderTest.next(coupons, ActivityCouponExchange.class);
        // Takes the data row at index 1 past the exchange list's headers, the offer this test
        // depends on, and taps its parent layout to bring up the confirm dialog.
        OrderTest.row(exchange.listView, exchange.listView.getHeaderViewsCount() + 1)
                .findViewById(R.id.lv_parent).performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        sure.findViewById(R.id.btn_ok).performClick();
        // Lets the pending exchange work finish before the coupon screen is opened again.
        StandIn.settle();
        return couponsFromMe();
    }

    /** The order screen of a new purchase, with the first usable coupon picked on it. */
    static ActivityOrderConfirm buyWithTheCoupon() throws Exception {
        ActivityOrderConfirm confirm = OrderTest.buyNow();
        ListView confirmList = confirm.findViewById(R.id.mListView);
        // The coupon row is the confirm list's last row, hence the index getCount() - 1.
        OrderTest.row(confirmList, confirmList.getCount() - 1).findViewById(R.id.rela_coupon).performClick();
        ActivityCouponUseable usable = OrderTest.next(confirm, ActivityCouponUseable.class);
        ListView usableList = usable.findViewById(R.id.mListView);
        // Picks the first data row past the headers; btn_edit then confirms the choice, and back
        // returns to the confirm screen carrying it.
        OrderTest.row(usableList, usableList.getHeaderViewsCount()).findViewById(R.id.lv_parent).performClick();
        StandIn.click(usable, R.id.btn_edit);
        OrderTest.back(confirm, usable);
        return confirm;
    }

    @Test
    public void exchangeUseAndShareCoupons() throws Exception {
        // 5 yuan of coupon for 50 coins
        ActivityCoupon coupons = userWithACoupon("钱七", "13800000005", "长安街5号");
        assertEquals(1, coupons.unusedCoupons.size());
        assertEquals(0, coupons.usedCoupons.size());
        assertEquals(0, coupons.expiredCoupons.size());

        // a coupon without data, bound into the row of one with it, shows no amount
        CouponAdapter expired = new CouponAdapter(coupons, Arrays.asList(coupons.unusedCoupons.get(0), new Coupon()), 3, false);
        // Row 0 is bound first to the real coupon. Row 1 then reuses that same view for a Coupon
        // built with no fields, so the empty text shows that the earlier amount is not left
        // behind.
        View row = expired.getView(0, null, null);
        assertEquals("", ((TextView) expired.getView(1, row, null).findViewById(R.id.text_money)).getText().toString());

        // used on an order: 40 + 10 delivery - 5
        ActivityOrderConfirm confirm = buyWithTheCoupon();
        assertTrue(OrderTest.text(confirm.getWindow().getDecorView(), R.id.text_pay_amount).endsWith("45.00"));
        StandIn.click(confirm, R.id.btn_submit);
        OrderTest.next(confirm, ActivityOrderPay.class);
        coupons = couponsFromMe();
        assertEquals(0, coupons.unusedCoupons.size());
        // btn_middle moves the pager to page 1, the used tab. Its rows are counted without headers
        // and footers, e.g. 3 rows with one header and one footer count as 1.
        StandIn.click(coupons, R.id.btn_middle);
        assertEquals(1, ((ViewPager) coupons.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(1, coupons.usedListView.getAdapter().getCount() - coupons.usedListView.getHeaderViewsCount()
                - coupons.usedListView.getFooterViewsCount());
        // btn_right moves to page 2, the expired tab, where the coupon spent above is not counted.
        StandIn.click(coupons, R.id.btn_right);
        assertEquals(2, ((ViewPager) coupons.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(0, coupons.expiredCoupons.size());

        StandIn.click(coupons, R.id.btn_grab_icon);
        ActivityShareCoupon share = OrderTest.next(coupons, ActivityShareCoupon.class);
        StandIn.settle();
        assertEquals(android.view.View.GONE, share.findViewById(R.id.progressBar1).getVisibility());
        assertNotNull(((ImageView) share.findViewById(R.id.img_code)).getDrawable());
        StandIn.click(share, R.id.btn_share);
        // Taps the first item of the share chooser; the text is then read back from the social
        // service under the descriptor the app uses.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        StandIn.settle();
        assertTrue(UMServiceFactory.getUMSocialService("com.umeng.share").getEntity().shareContent.startsWith("我最近正在使用"));
    }

    @Test
    public void aRefreshAfterTheCouponIsSpentOrGivenBackDropsItFromItsList() throws Exception {
        userWithACoupon("孙八", "13800000006", "长安街6号");
        // The usable list is opened directly with a maximum discount of 40, which the 5 yuan
        // coupon is within, so it shows one row.
        ActivityCouponUseable usable = StandIn.open(ActivityCouponUseable.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityCouponUseable.class).putExtra("maxDiscount", 40f));
        assertEquals(1, GroupsTest.rows(usable.listView));

        // spent on an order: the usable list, pulled again, is empty
        StandIn.click(buyWithTheCoupon(), R.id.btn_submit);
        // Calling the pull listener directly runs the same reload as a pull-down, on a screen
        // opened before the purchase.
        usable.listView.getListViewListener().onRefresh();
        StandIn.settle();
        assertEquals(0, GroupsTest.rows(usable.listView));

        // the order cancelled gives it back: the used tab, pulled again, is empty
        ActivityCoupon coupons = couponsFromMe();
        // The spent coupon stays on the used tab until its order is cancelled.
        assertEquals(1, GroupsTest.rows(coupons.usedListView));
        ShoppingOrderList orders = StandIn.open(ShoppingOrderList.class,
                new Intent(RuntimeEnvironment.getApplication(), ShoppingOrderList.class));
        // Cancels through the data row at index 2 past the order list's headers.
        OrderTest.row(orders.listView, orders.listView.getHeaderViewsCount() + 2)
                .findViewById(R.id.m_textview_cancel).performClick();
        StandIn.settle();
        // This screen was opened before the cancel, so only this refresh can bring its used tab up
        // to date.
        coupons.usedListView.getListViewListener().onRefresh();
        StandIn.settle();
        assertEquals(0, GroupsTest.rows(coupons.usedListView));
    }
}
