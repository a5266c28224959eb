package com.selrivio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: starts the stand-in API server on this machine, points the app at it (the
 * selrivio.server setting) and launches the manifest's launcher activity, following the screens
 * it opens and printing each with its visible texts. The first launch is a fresh install; then a
 * user signs up on the account screen with the code texted to the phone, and the next launch
 * logs in by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.startServer();
    }

    @Test
    public void start() throws Exception {
        System.out.println("== First launch");
        launch();
        String phone = StandIn.newPhone();
        System.out.println("== Sign up as " + phone + " with the code texted to it, then log in");
        StandIn.signUp(phone, "secret1");
        StandIn.logIn(phone, "secret1");
        System.out.println("== Next launch");
        launch();
    }

    private static void launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0);
        intent.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        for (int screens = 0; intent != null && screens < 5; screens++) {
            Activity activity = StandIn.open(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            System.out.println("Activity: " + activity.getClass().getName());
            print(activity.getWindow().getDecorView());
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
