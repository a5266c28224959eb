package com.selrivio.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.selrivio.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.startServer();
    }

    @Test
    public void signUpWithSmsCodeThenLogIn() throws Exception {
        String phone = StandIn.newPhone();
        StandIn.signUp(phone, "secret1");
        Intent next = StandIn.logIn(phone, "secret1");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
