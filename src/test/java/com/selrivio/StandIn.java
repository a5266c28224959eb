package com.selrivio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import apiserver.ApiServer;

import com.selrivio.activity.RegisterActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the tests share: the stand-in API server on this machine (one for the test run; the app is
 * pointed at it by the selrivio.server setting before the app starts), waiting for the app's
 * requests to come back, and signing up and in through the app's own account screen.
 */
public final class StandIn {
    public static ApiServer server;
    private static int phones;

    private StandIn() {
    }

    /** Call from @BeforeClass, before the app is created. */
    public static synchronized void startServer() throws Exception {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("selrivio.server", server.hostPort());
        }
    }

    /** Runs the main looper until the app's requests have come back and their callbacks ran. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        }
        ShadowLooper.idleMainLooper();
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** An eleven-digit phone number no earlier test has used. */
    public static synchronized String newPhone() {
        return String.valueOf(13900000000L + System.nanoTime() % 1000000 * 100 + phones++);
    }

    public static Intent accountPage(int optionShowIndex) {
        return new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)
                .putExtra("optionShowIndex", Integer.valueOf(optionShowIndex));
    }

    /** Taps the field and types into it. */
    public static void type(Activity activity, int id, String text) {
        EditText field = (EditText) activity.findViewById(id);
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
    }

    public static void click(Activity activity, int id) throws InterruptedException {
        View view = activity.findViewById(id);
        view.performClick();
        settle();
    }

    /** Registers a new phone account on the account screen with the code texted to it. */
    public static RegisterActivity signUp(String phone, String password) throws Exception {
        RegisterActivity page = open(RegisterActivity.class, accountPage(2));
        type(page, R.id.edit_phone_number, phone);
        click(page, R.id.btn_identify);
        type(page, R.id.edit_phone_code, server.smsCode(phone));
        type(page, R.id.edit_phone_pwd1, password);
        type(page, R.id.edit_phone_pwd2, password);
        click(page, R.id.btn_phone_register);
        return page;
    }

    /** Logs in on the account screen's login page; returns the screen it opened, or null. */
    public static Intent logIn(String username, String password) throws Exception {
        RegisterActivity page = open(RegisterActivity.class, accountPage(1));
        type(page, R.id.edit_username, username);
        type(page, R.id.edit_pwd, password);
        while (shadowOf(page).getNextStartedActivity() != null) {
            // screens opened before this one (the started list is the application's)
        }
        click(page, R.id.btn_login);
        return shadowOf(page).getNextStartedActivity();
    }
}
