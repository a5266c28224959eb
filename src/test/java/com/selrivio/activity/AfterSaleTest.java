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
import com.selrivio.model.Goods;
import com.selrivio.model.ShoppingCart;
import com.selrivio.model.ShoppingOrderListItem;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 11, job 9: goods comment and buyer's report with a photo. The order list offers both
 * only for received orders, and no order gets there without a payment (the payment stand-in
 * answers unpaid): the screens are opened with the extras the order list builds from an order's
 * goods line.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.startServer();
    }

    /**
     * Taps the photo button and hands back one photo as the photo picker does (the picker lists
     * the phone's gallery, which is empty here).
     */
    static void pickPhoto(Activity page, int button) throws Exception {
        StandIn.click(page, button);
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(SelectPhotoActivity.class.getName(), pick.getComponent().getClassName());
        File photo = new File(page.getCacheDir(), "photo1.jpg");
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        PhotoInfo picked = new PhotoInfo();
        picked.pathAbsolute = photo.getAbsolutePath();
        ArrayList<PhotoInfo> selection = new ArrayList<PhotoInfo>();
        selection.add(picked);
        Bundle result = new Bundle();
        result.putSerializable("listSec", selection);
        shadowOf(page).receiveResult(pick, 30, new Intent().putExtras(result));
    }

    @Test
    public void commentAndReportTheGoodsOfAnOrder() throws Exception {
        OrderListTest.userWithOrder();
        ShoppingOrderList orders = StandIn.open(ShoppingOrderList.class,
                new Intent(RuntimeEnvironment.getApplication(), ShoppingOrderList.class));
        View line = OrderTest.row(orders.listView, orders.listView.getHeaderViewsCount() + 1);
        Goods goods = (Goods) line.findViewById(R.id.rv_root).getTag();
        String orderId = orders.orderList.get(1).id;

        Bundle commentExtras = new Bundle();
        commentExtras.putSerializable("good_id", goods.id);
        CreateGoodsComment comment = StandIn.open(CreateGoodsComment.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateGoodsComment.class).putExtras(commentExtras));
        StandIn.click(comment, R.id.img4);
        StandIn.type(comment, R.id.edit, "质量不错");
        StandIn.click(comment, R.id.btn_edit);
        assertTrue(comment.isFinishing());

        Bundle reportExtras = new Bundle();
        reportExtras.putSerializable("goods", goods);
        reportExtras.putString("order_id", orderId);
        ProductReport report = StandIn.open(ProductReport.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductReport.class).putExtras(reportExtras));
        StandIn.type(report, R.id.edit_title, "买家秀");
        StandIn.type(report, R.id.edit_content, "穿着很合身");
        pickPhoto(report, R.id.line_pic);
        assertEquals(1, report.photoList.size());
        StandIn.click(report, R.id.btn_edit);
        StandIn.settle();
        assertTrue(report.isFinishing());
        assertEquals(410, shadowOf(report).getResultCode());
    }
    @Test
    public void returnWithAPhotoOfAnOrderNotYetReceivedIsRefused() throws Exception {
        OrderListTest.userWithOrder();
        ShoppingOrderList orders = StandIn.open(ShoppingOrderList.class,
                new Intent(RuntimeEnvironment.getApplication(), ShoppingOrderList.class));
        // what goodsReturn() builds from the order's lines
        ShoppingOrderListItem item = orders.orderList.get(1);
        ShoppingCart line = new ShoppingCart();
        line.good = item.detail.good;
        line.good_id = item.detail.good_id;
        line.num = (int) item.detail.num;
        line.style_index = item.detail.style_index;
        ArrayList<ShoppingCart> lines = new ArrayList<ShoppingCart>();
        lines.add(line);
        Bundle extras = new Bundle();
        extras.putSerializable("shoppingcart", lines);
        ActivityGoodsReturn page = StandIn.open(ActivityGoodsReturn.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityGoodsReturn.class)
                        .putExtra("id", item.id).putExtras(extras));
        assertTrue(page.priceText.getText().toString().endsWith("50.00"));
        StandIn.type(page, R.id.edit_msg, "尺码不合适");
        pickPhoto(page, R.id.btn_img);
        assertEquals(1, page.photoList.size());
        StandIn.click(page, R.id.btn_update);
        StandIn.settle();
        assertEquals("订单状态不允许此操作", ShadowToast.getTextOfLatestToast());
        assertTrue(!page.isFinishing());
    }
}
