package com.selrivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.StandIn;
import com.selrivio.config.ConfigService;
import com.selrivio.config2.ApiConfig;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        String phone = StandIn.newPhone();
        StandIn.signUp(phone, "secret1");
        // A refused login starts no screen, so logIn returns null, and the toast shows the
        // server's message text.
        assertNull(StandIn.logIn(phone, "secret2"));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bothLogInsSendThePasswordInThePostBodyNotInTheUrl() throws Exception {
        // A thread-safe list is used because the handler runs on the recorder's thread while the
        // test thread reads the list afterwards.
        List<String> seen = new CopyOnWriteArrayList<String>();
        // Port 0 lets the system pick a free loopback port. The handler records each request as
        // its method, URI and body, for example POST /user/login username=amy&password=secret1.
        HttpServer recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/user/login", exchange -> {
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "{\"code\":1,\"message\":\"no\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        recorder.start();
        String server = ApiConfig.API_BASE_URL;
        ApiConfig.API_BASE_URL = "http://127.0.0.1:" + recorder.getAddress().getPort();
        try {
            // The first request comes from the login screen with the typed name and password.
            StandIn.logIn("amy", "secret1");
            ((LuApplication) RuntimeEnvironment.getApplication()).putString("FieldUser", "KeyUserPwd", "secret2");
            // The second request comes from the service's own login, which must send secret2, the
            // password just stored under FieldUser/KeyUserPwd.
            ConfigService service = Robolectric.buildService(ConfigService.class).create().get();
            ((ConfigService.LocalBinder) service.onBind(null)).getService().loginUser();
            StandIn.settle();
        } finally {
            ApiConfig.API_BASE_URL = server;
            recorder.stop(0);
        }
        // Exactly one request comes from each path. The URI has no query string because the body
        // carries the credentials.
        assertEquals(2, seen.size());
        assertEquals("POST /user/login username=amy&password=secret1", seen.get(0));
        // For the service's request only the method, path and password are checked, not its
        // username part. The whole recorded line is the failure message.
        assertTrue(seen.get(1), seen.get(1).startsWith("POST /user/login ") && seen.get(1).endsWith("password=secret2"));
    }

    @Test
    public void qqSignInBindsToAnAccountOnTheServer() throws Exception {
        // accountPage(1) opens the account screen on its login page, where the third-party sign-in
        // buttons are clicked.
        RegisterActivity page = StandIn.open(RegisterActivity.class, StandIn.accountPage(1));
        StandIn.click(page, R.id.btn_qq);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeTexted() throws Exception {
        String phone = StandIn.newPhone();
        StandIn.signUp(phone, "secret1");
        // FindCode is opened with the intent that ForgotPassword started, so whatever that intent
        // holds reaches FindCode.
        ForgotPassword forgot = StandIn.open(ForgotPassword.class, new Intent());
        StandIn.type(forgot, R.id.edit_forgot_password, phone);
        StandIn.click(forgot, R.id.btn_next_step);
        Intent next = shadowOf(forgot).getNextStartedActivity();
        FindCode find = StandIn.open(FindCode.class, next);
        StandIn.type(find, R.id.edit_code, StandIn.server.smsCode(phone));
        StandIn.type(find, R.id.edit_pwd1, "secret9");
        StandIn.type(find, R.id.edit_pwd2, "secret9");
        StandIn.click(find, R.id.btn_next_step);
        // After the reset the old password must be refused and the new one accepted.
        assertNull(StandIn.logIn(phone, "secret1"));
        assertEquals(MainActivity.class.getName(), StandIn.logIn(phone, "secret9").getComponent().getClassName());
    }

    @Test
    public void theManagerChangesThePasswordWithTheOldOne() throws Exception {
        String phone = StandIn.newPhone();
        StandIn.signUp(phone, "secret1");
        StandIn.logIn(phone, "secret1");
        PwdManagerActivity manager = StandIn.open(PwdManagerActivity.class, new Intent());
        StandIn.click(manager, R.id.rela_set_reset_password);
        ResetPassword reset = StandIn.open(ResetPassword.class, shadowOf(manager).getNextStartedActivity());
        StandIn.type(reset, R.id.edit_old_password, "secret1");
        StandIn.type(reset, R.id.edit_new_password, "secret7");
        StandIn.type(reset, R.id.edit_new_password_again, "secret7");
        StandIn.click(reset, R.id.btn_next_step);
        assertNull(StandIn.logIn(phone, "secret1"));
        assertEquals(MainActivity.class.getName(), StandIn.logIn(phone, "secret7").getComponent().getClassName());
    }

    @Test
    public void aNewPhoneIsBoundWithItsCodeAndAnEmailIsBound() throws Exception {
        String phone = StandIn.newPhone();
        StandIn.signUp(phone, "secret1");
        StandIn.logIn(phone, "secret1");
        EditUserinfo info = StandIn.open(EditUserinfo.class, new Intent());
        StandIn.click(info, R.id.rela_set_bind_mobile);
        EditUserPhone bind = StandIn.open(EditUserPhone.class, shadowOf(info).getNextStartedActivity());
        String other = StandIn.newPhone();
        StandIn.type(bind, R.id.edit_userphone, other);
        StandIn.click(bind, R.id.btn_identify);
        StandIn.type(bind, R.id.edit_phone_code, StandIn.server.smsCode(other));
        StandIn.click(bind, R.id.btn_next_step);
        // After binding, the new number logs in with the unchanged password.
        assertEquals(MainActivity.class.getName(), StandIn.logIn(other, "secret1").getComponent().getClassName());

        BindEmail email = StandIn.open(BindEmail.class, new Intent());
        // The email is built from the bound number, so it is as fresh as that number.
        StandIn.type(email, R.id.edit_bind_email, "reader" + other + "@example.com");
        StandIn.click(email, R.id.btn_next_step);
        assertEquals(MainActivity.class.getName(),
                StandIn.logIn("reader" + other + "@example.com", "secret1").getComponent().getClassName());
    }

    @Test
    public void weiboSignInFetchesTheProfileThenBinds() throws Exception {
        RegisterActivity page = StandIn.open(RegisterActivity.class, StandIn.accountPage(1));
        StandIn.click(page, R.id.btn_weibo);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
