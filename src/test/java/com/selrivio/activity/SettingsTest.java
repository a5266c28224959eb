/*
 * Tests the settings screen, each test starting from a newly signed-up user's AppSet. Covered are
 * the push switch saving to the user's settings, logout through a confirm dialog, feedback refused
 * when short, cache clearing, the version check, the help page, and the share code screen.
 * ApiConfig.API_BASE_URL is a static field shared by the whole process, so the test that points it
 * elsewhere restores it in finally.
 */
package com.selrivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.LogoActivity;
import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.StandIn;
import com.selrivio.config2.ApiConfig;
import com.selrivio.view.MySwitch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Starts the shared server once for this class.
     */
    @BeforeClass
    public static void server() throws Exception {
        StandIn.startServer();
    }

    /** Signs a new user up and in and opens the settings screen. */
    private static AppSet newUsersSettings() throws Exception {
        String phone = StandIn.newPhone();
        StandIn.signUp(phone, "secret1");
        StandIn.logIn(phone, "secret1");
        return StandIn.open(AppSet.class, new Intent());
    }

    @Test
    public void aSwitchIsSavedOnTheServerAndLogOutEndsTheSession() throws Exception {
        AppSet settings = newUsersSettings();
        MySwitch push = settings.findViewById(R.id.status_switch_push);
        boolean was = push.isChecked();
        // Toggling fires the switch's listener, which sends the change; settle waits for it before
        // currentUser is read.
        push.setChecked(!was);
        StandIn.settle();
        assertEquals(!was, LuApplication.currentUser.settings.notify_new_message);

        StandIn.click(settings, R.id.rela_set_logout);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.settle();
        assertEquals(LogoActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Logout leaves no "sid" cookie in the app's store.
        assertFalse(LuApplication.cookieStore.getCookies().stream().anyMatch(c -> c.getName().equals("sid")));
    }

    @Test
    public void feedbackIsRefusedWhenShortAndSentOtherwise() throws Exception {
        AppSet settings = newUsersSettings();
        // on Wi-Fi, as a device names its network
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        StandIn.click(settings, R.id.rela_set_feedback);
        SetFeedBack feedback = StandIn.open(SetFeedBack.class, shadowOf(settings).getNextStartedActivity());
        // A two-character text is refused and the screen stays open; the longer one is sent and
        // the screen finishes.
        StandIn.type(feedback, R.id.edit_content, "太短");
        StandIn.click(feedback, R.id.btn_collect);
        assertFalse(feedback.isFinishing());
        StandIn.type(feedback, R.id.edit_content, "购物车里的商品能不能按店铺分组显示呢");
        StandIn.click(feedback, R.id.btn_collect);
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void cacheIsClearedVersionCheckedAndHelpPagesOpen() throws Exception {
        AppSet settings = newUsersSettings();
        StandIn.click(settings, R.id.rela_set_cache);
        assertEquals("清除缓存成功！", ShadowToast.getTextOfLatestToast());
        StandIn.click(settings, R.id.rela_set_version);
        // The version check shows its own toast, replacing the cache message.
        assertFalse("清除缓存成功！".equals(ShadowToast.getTextOfLatestToast()));

        StandIn.click(settings, R.id.rela_set_qa);
        ActivityQA qa = StandIn.open(ActivityQA.class, shadowOf(settings).getNextStartedActivity());
        // The QA screen loads the server's faq.html in its WebView.
        assertTrue(shadowOf((WebView) qa.findViewById(R.id.web)).getLastLoadedUrl().endsWith("/faq.html"));
    }

    @Test
    public void aVersionCheckThatFailedLetsTheNextOneRun() throws Exception {
        AppSet settings = newUsersSettings();
        String api = ApiConfig.API_BASE_URL;
        try {
            // Port 1 on localhost makes both requests fail to connect.
            ApiConfig.API_BASE_URL = "http://127.0.0.1:1";
            StandIn.click(settings, R.id.rela_set_version);
            // The second click must still start a check, even though the first one failed.
            StandIn.click(settings, R.id.rela_set_version);
        } finally {
            // Restored even if a click throws, so later tests reach the server.
            ApiConfig.API_BASE_URL = api;
        }
        // The last toast must differ from the text_info_isupdate string.
        assertFalse(settings.getString(R.string.text_info_isupdate).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareCodeShowsItsImageAndReturnLeavesIt() throws Exception {
        AppSet settings = newUsersSettings();
        StandIn.click(settings, R.id.rela_set_sharecode);
        ShareCode share = StandIn.open(ShareCode.class, shadowOf(settings).getNextStartedActivity());
        ImageView code = share.findViewById(R.id.iv_qr_code);
        // The code image must be both visible and loaded.
        assertTrue(code.isShown() && code.getDrawable() != null);
        TextView back = share.findViewById(R.id.btn_return);
        assertEquals("返回", back.getText().toString());
        back.performClick();
        assertTrue(share.isFinishing());
    }
}
