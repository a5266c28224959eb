package com.welbelio.lu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** The screens that come only from other versions, each opened by its Intent as its caller builds it. */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionScreensTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.startServer();
    }

    private static void signedIn() throws Exception {
        String phone = StandIn.newPhone();
        StandIn.signUp(phone, "secret1");
        StandIn.logIn(phone, "secret1");
    }

    private static Intent to(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** The texts the screen shows, with the rows its lists would show. */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            Adapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                collect(adapter.getView(i, null, list), out);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    @Test
    public void rankActivityListsTheGroupRanking() throws Exception {
        signedIn();
        RankActivity page = StandIn.open(RankActivity.class, to(RankActivity.class).putExtra("type", "group"));
        assertTrue(texts(page), texts(page).contains("新手小组"));
    }

    @Test
    public void groupCreateNewToThreeCreateAGroup() throws Exception {
        signedIn();
        String title = "Club" + StandIn.newPhone().substring(6);
        GroupCreateNew first = StandIn.open(GroupCreateNew.class, to(GroupCreateNew.class));
        StandIn.type(first, R.id.edit_group_name, title);
        StandIn.click(first, R.id.btn_next);
        Intent second = shadowOf(first).getNextStartedActivity();
        GroupCreateNew2 two = StandIn.open(GroupCreateNew2.class, second);
        StandIn.click(two, R.id.btn_next);
        GroupCreateNew3 three = StandIn.open(GroupCreateNew3.class, shadowOf(two).getNextStartedActivity());
        StandIn.click(three, R.id.btn_update);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        assertTrue(three.isFinishing());
        RankActivity newest = StandIn.open(RankActivity.class, to(RankActivity.class).putExtra("type", "group"));
        StandIn.click(newest, R.id.btn_list_2);
        assertTrue(texts(newest), texts(newest).contains(title));
    }

    @Test
    public void shoppingRockActivityShakesForAGood() throws Exception {
        signedIn();
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        ShoppingRockActivity page = StandIn.open(ShoppingRockActivity.class, to(ShoppingRockActivity.class));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {20f, 0f, 9.8f}).build());
        StandIn.settle();
        String good = ((TextView) page.findViewById(R.id.good_title)).getText().toString();
        assertTrue(good, good.contains("商品"));
    }
}
