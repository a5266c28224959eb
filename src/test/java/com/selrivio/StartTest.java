package com.selrivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;

import com.selrivio.activity.MainActivity;
import com.selrivio.activity.RegisterActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.startServer();
    }

    private static Intent launch() {
        return new Intent(RuntimeEnvironment.getApplication(), LogoActivity.class);
    }

    @Test
    public void firstRunGuidesThenStoredAccountLogsInToTheFiveTabs() throws Exception {
        LogoActivity first = StandIn.open(LogoActivity.class, launch());
        // On the first run nothing is started on its own, and the screen waits for the user.
        assertNull(shadowOf(first).getNextStartedActivity());
        StandIn.click(first, R.id.tv_pt_login);
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        String phone = StandIn.newPhone();
        StandIn.signUp(phone, "secret1");
        StandIn.logIn(phone, "secret1");

        LogoActivity again = StandIn.open(LogoActivity.class, launch());
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // setup runs the activity through resume, and settle then lets its requests come back
        // before the tabs are counted.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        StandIn.settle();
        assertEquals(5, ((FragmentTabHost) main.get().findViewById(android.R.id.tabhost)).getTabWidget().getTabCount());
        // a rotation recreates the screen in the same process
        main.recreate();
        // The count must match the one before; a recreated screen that added its tabs again or
        // lost them would fail here.
        StandIn.settle();
        assertEquals(5, ((FragmentTabHost) main.get().findViewById(android.R.id.tabhost)).getTabWidget().getTabCount());
    }

    @Test
    public void withoutAStoredAccountTheNextStartOpensTheLogin() throws Exception {
        // The first open uses up the first run, so only the second open shows where a start
        // without an account goes.
        StandIn.open(LogoActivity.class, launch());
        LogoActivity again = StandIn.open(LogoActivity.class, launch());
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
    }
}
