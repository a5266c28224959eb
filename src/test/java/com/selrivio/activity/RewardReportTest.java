package com.selrivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.StandIn;
import com.selrivio.model.user.User;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 13, job 6: rewarding a post and the list of its rewards; reporting a user. */
@RunWith(RobolectricTestRunner.class)
public class RewardReportTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.startServer();
    }

    static User signedIn() throws Exception {
        String phone = StandIn.newPhone();
        StandIn.signUp(phone, "secret1");
        StandIn.logIn(phone, "secret1");
        return LuApplication.currentUser;
    }

    @Test
    public void aUserIsReportedWithAReason() throws Exception {
        User other = signedIn();
        signedIn();
        Bundle extras = new Bundle();
        extras.putSerializable("user", other);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportUser.class).putExtras(extras);
        ReportUser page = StandIn.open(ReportUser.class, intent);
        StandIn.click(page, R.id.btn_report);
        assertEquals("请输入举报理由", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        StandIn.type(page, R.id.edit_reason, "spam");
        StandIn.click(page, R.id.btn_report);
        assertEquals("举报ok", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }
}
