package com.selrivio.net.http;

import static org.junit.Assert.assertEquals;

import com.selrivio.StandIn;
import com.selrivio.config2.ApiConfig;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own HTTP layer against the stand-in API server: register, log in, create, list. */
@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.startServer();
    }

    private static JSONObject call(boolean post, String path, String... kv) throws Exception {
        RequestParams params = new RequestParams();
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        final String[] body = new String[1];
        HttpResponseHandler handler = new HttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                body[0] = content;
            }
        };
        HttpClient2 client = HttpClient2.getInstance(RuntimeEnvironment.getApplication());
        if (post) {
            client.post(ApiConfig.API_BASE_URL + path, params, handler);
        } else {
            client.get(ApiConfig.API_BASE_URL + path, params, handler);
        }
        StandIn.settle();
        return new JSONObject(body[0]);
    }

    @Test
    public void registerLogInCreateAndList() throws Exception {
        String phone = StandIn.newPhone();
        call(false, "/util/sms_code", "phone", phone);
        assertEquals(0, call(true, "/user/register", "mobile", phone, "password", "secret1",
                "sms_code", StandIn.server.smsCode(phone)).getInt("code"));
        assertEquals(0, call(false, "/user/login", "username", phone, "password", "secret1").getInt("code"));
        String group = call(true, "/group/create", "title", "读书" + phone, "intro", "读书的人")
                .getJSONObject("group").getString("id");
        call(true, "/topic/create", "group_id", group, "title", "第一本书", "content", "推荐一本");
        JSONObject list = call(false, "/group/topics", "group_id", group);
        assertEquals(1, list.getInt("total"));
        assertEquals("第一本书", list.getJSONArray("topics").getJSONObject(0).getString("title"));
    }
}
