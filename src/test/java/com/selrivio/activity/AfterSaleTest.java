package com.selrivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.selrivio.R;
import com.selrivio.StandIn;
import com.selrivio.model.Goods;

import java.awt.image.BufferedImage;
import java.io.File;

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
        // the camera app writes its photo where it was asked to
        StandIn.click(report, R.id.line_camera);
        Intent capture = shadowOf(report).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
        shadowOf(report).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(1, report.photoList.size());
        StandIn.click(report, R.id.btn_edit);
        StandIn.settle();
        assertTrue(report.isFinishing());
        assertEquals(410, shadowOf(report).getResultCode());
    }
}
