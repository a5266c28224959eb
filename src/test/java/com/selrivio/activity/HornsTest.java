/*
 * Robolectric tests for the horn screen. Each test signs a new phone number up and in, then opens
 * LogoActivity so the start-up config loads. It then opens Horns and types into edit_pinglun and
 * taps btn_send_song. Finally it checks the toast, the input field and the horns list the page
 * holds.
 */
package com.selrivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selrivio.R;
import com.selrivio.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The horn list and sending a horn. */
@RunWith(RobolectricTestRunner.class)
public class HornsTest {

    /**
     * Runs once before all tests of the class, so every test talks to the same StandIn server and
     * sees what earlier tests left there; that is why each test signs up its own fresh phone
     * number.
     */
    @BeforeClass
    public static void server() throws Exception {
        StandIn.startServer();
    }

    @Test
    public void aSentHornIsPaidForAndListed() throws Exception {
        String phone = StandIn.newPhone();
        StandIn.signUp(phone, "secret1");
        StandIn.logIn(phone, "secret1");
        StandIn.open(com.selrivio.LogoActivity.class, new Intent()); // the start loads the config
        Horns page = StandIn.open(Horns.class, new Intent(RuntimeEnvironment.getApplication(), Horns.class));
        // The count taken before sending lets the check below hold however many horns earlier
        // tests already posted to the shared server.
        int before = page.horns.size();

        StandIn.type(page, R.id.edit_pinglun, "hello from " + phone);
        StandIn.click(page, R.id.btn_send_song);
        assertEquals("发送成功，花费香蕉10个", ShadowToast.getTextOfLatestToast());
        assertEquals("", page.commentInput.getText().toString());
        assertEquals(before + 1, page.horns.size());
        // The new horn is expected at index 0, so the page keeps the newest horn first.
        assertEquals("hello from " + phone, page.horns.get(0).msg);

        // A second, freshly opened Horns page shows the horn came back from the server, with the
        // sender's phone as its username, and not only from the first page's local list.
        Horns again = StandIn.open(Horns.class, new Intent(RuntimeEnvironment.getApplication(), Horns.class));
        assertEquals("hello from " + phone, again.horns.get(0).msg);
        assertEquals(phone, again.horns.get(0).user.username);
    }

    @Test
    public void anEmptyHornIsRefused() throws Exception {
        String phone = StandIn.newPhone();
        StandIn.signUp(phone, "secret1");
        StandIn.logIn(phone, "secret1");
        StandIn.open(com.selrivio.LogoActivity.class, new Intent()); // the start loads the config
        Horns page = StandIn.open(Horns.class, new Intent(RuntimeEnvironment.getApplication(), Horns.class));
        // Text of spaces only is expected to be refused with the same toast as empty text.
        StandIn.type(page, R.id.edit_pinglun, "   ");
        StandIn.click(page, R.id.btn_send_song);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
    }
}
