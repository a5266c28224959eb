/*
 * Drives one received order through its after-sale screens: a goods comment, a buyer's report with
 * one photo, and a return request with one photo, each opened from a button on the order list.
 * pickPhoto stands in for the photo picker by writing a real JPEG into the page's cache folder and
 * returning it through the page's activity result; it is package-visible. The test reopens the
 * order list between steps, so each check reads the row as the server now reports it rather than a
 * view built before the change.
 */
package com.selrivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrivio.R;
import com.selrivio.StandIn;
import com.selrivio.h.picker.model.PhotoInfo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Goods comment, buyer's report and return with a photo, from the order list's buttons of a
 * received order (paid outside the app and shipped by the stand-in's back office).
 */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest {

    /**
     * Runs once before the class, so the server StandIn starts is up before the test opens any
     * screen.
     */
    @BeforeClass
    public static void server() throws Exception {
        StandIn.startServer();
    }

    /**
     * Taps the photo button and hands back one photo as the photo picker does (the picker lists
     * the phone's gallery, which is empty here).
     */
    static void pickPhoto(Activity page, int button) throws Exception {
        // The click must start the picker for a result; that request is read back and must name
        // SelectPhotoActivity, or the helper fails before any photo is made.
        StandIn.click(page, button);
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(SelectPhotoActivity.class.getName(), pick.getComponent().getClassName());
        // The page only ever gets the file's absolute path, so a real 80 by 60 RGB image (black,
        // since a new BufferedImage has all pixels zero) is written as JPEG for whatever later
        // reads that path.
        File photo = new File(page.getCacheDir(), "photo1.jpg");
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        PhotoInfo picked = new PhotoInfo();
        picked.pathAbsolute = photo.getAbsolutePath();
        ArrayList<PhotoInfo> selection = new ArrayList<PhotoInfo>();
        selection.add(picked);
        Bundle result = new Bundle();
        // The selection goes under the key listSec as a serializable ArrayList of PhotoInfo, the
        // same key and shape CommunityTest.send hands to its editors.
        result.putSerializable("listSec", selection);
        // The reply is matched to the exact intent the page started, with result code 30, the code
        // CommunityTest also uses for picked photos.
        shadowOf(page).receiveResult(pick, 30, new Intent().putExtras(result));
    }

    @Test
    public void commentReportAndReturnTheGoodsOfAReceivedOrderFromTheList() throws Exception {
        // OrderListTest.shippedOrder leaves an order shipped; confirming receipt moves it to the
        // state whose row offers the comment, report and return buttons.
        ShoppingOrderList orders = OrderListTest.shippedOrder();
        OrderListTest.confirmReceipt(orders);
        // Adding the header count keeps the index right however many headers the list has; the row
        // one past the first is the goods line, while the first row after the headers carries the
        // status checked at the end.
        View line = OrderTest.row(orders.listView, orders.listView.getHeaderViewsCount() + 1);
        // Before the comment the buy button carries the rate label; the reopened list later
        // expects the rated label instead.
        assertEquals("前往评分", OrderTest.text(line, R.id.m_textview_buy));
        line.findViewById(R.id.m_textview_buy).performClick();
        CreateGoodsComment comment = OrderTest.next(orders, CreateGoodsComment.class);
        // img4 is tapped before the text is typed, and sending must close the comment screen.
        StandIn.click(comment, R.id.img4);
        StandIn.type(comment, R.id.edit, "质量不错");
        StandIn.click(comment, R.id.btn_edit);
        assertTrue(comment.isFinishing());

        // The same row view is reused after the comment screen closes; its review button opens
        // ProductReport.
        line.findViewById(R.id.m_textview_review).performClick();
        ProductReport report = OrderTest.next(orders, ProductReport.class);
        StandIn.type(report, R.id.edit_title, "买家秀");
        StandIn.type(report, R.id.edit_content, "穿着很合身");
        pickPhoto(report, R.id.line_pic);
        // photoList must hold exactly the one photo pickPhoto returned before the report is sent.
        assertEquals(1, report.photoList.size());
        StandIn.click(report, R.id.btn_edit);
        StandIn.settle();
        assertTrue(report.isFinishing());
        // A sent report closes with result code 410, the code the list receives from it.
        assertEquals(410, shadowOf(report).getResultCode());

        // The list is opened again instead of reusing the old one, so the row reflects the comment
        // now stored on the server.
        orders = OrderListTest.openList();
        line = OrderTest.row(orders.listView, orders.listView.getHeaderViewsCount() + 1);
        assertEquals("已评分", OrderTest.text(line, R.id.m_textview_buy));
        // The return button lives in the part OrderListTest.bottom returns, not in the goods row.
        OrderListTest.bottom(orders).findViewById(R.id.m_textview_return_goods).performClick();
        ActivityGoodsReturn page = OrderTest.next(orders, ActivityGoodsReturn.class);
        // Only the end of the price label is compared, against 50.00, so any currency sign or
        // prefix in front is ignored.
        assertTrue(page.priceText.getText().toString().endsWith("50.00"));
        StandIn.type(page, R.id.edit_msg, "尺码不合适");
        pickPhoto(page, R.id.btn_img);
        assertEquals(1, page.photoList.size());
        StandIn.click(page, R.id.btn_update);
        StandIn.settle();
        // Success shows the goods_return_9 string as a toast and closes the page; a freshly opened
        // list then shows the new status on the order's first row.
        assertEquals(page.getString(R.string.goods_return_9), ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        orders = OrderListTest.openList();
        assertEquals("退货申请中", OrderTest.text(OrderTest.row(orders.listView, orders.listView.getHeaderViewsCount()), R.id.order_status));
    }
}
