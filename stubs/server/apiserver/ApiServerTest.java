package apiserver;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Rules of the API stand-in: session cookie, errors, paging, cart and order sums. */
public class ApiServerTest {
	private ApiServer server;
	private HttpClient client;

	@Before
	public void setUp() throws Exception {
		server = ApiServer.start(0);
		client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private JsonObject call(String path, String form) throws Exception {
		HttpRequest.Builder b = HttpRequest.newBuilder(URI.create("http://" + server.hostPort() + path));
		if (form != null) {
			b.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form));
		}
		return JsonParser.parseString(client.send(b.build(), HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
	}

	private void register(String phone) throws Exception {
		call("/util/sms_code?phone=" + phone, null);
		call("/user/register", "mobile=" + phone + "&password=pw&sms_code=" + server.db.smsCodes.get(phone));
	}

	@Test
	public void sessionCookieAndErrors() throws Exception {
		assertEquals(4, call("/topic/create", "group_id=1&title=t&content=c").get("code").getAsInt());
		register("100");
		call("/user/logout", "");
		assertEquals(1001, call("/user/login?username=100&password=bad", null).get("code").getAsInt());
		assertEquals(0, call("/user/login?username=100&password=pw", null).get("code").getAsInt());
		assertEquals(1, call("/topic/create", "group_id=1&title=t").get("code").getAsInt());
		JsonObject made = call("/topic/create", "group_id=1&title=t&content=c").getAsJsonObject("topic");
		JsonObject mine = call("/topic/created?limit=10", null);
		assertEquals(made.get("id"), mine.getAsJsonArray("topics").get(0).getAsJsonObject().get("id"));
		assertEquals(1, call("/user/info", null).getAsJsonObject("user").getAsJsonObject("stat").get("topic_count").getAsInt());
	}

	@Test
	public void paging() throws Exception {
		register("101");
		for (int i = 0; i < 5; i++) {
			call("/topic/create", "group_id=1&title=t" + i + "&content=c");
		}
		JsonObject second = call("/group/topics?group_id=1&skip=2&limit=2", null);
		assertEquals(5, second.get("total").getAsInt());
		assertEquals("t2", second.getAsJsonArray("topics").get(0).getAsJsonObject().get("title").getAsString());
		assertEquals(1, call("/topic/created?last_sort=4&limit=2", null).getAsJsonArray("topics").size());
	}

	@Test
	public void cartAndOrderSums() throws Exception {
		register("102");
		call("/mall/shoppingcart_add_good", "good_id=1&num=2&style_index=1");
		JsonObject cart = call("/mall/shoppingcart_add_good", "good_id=1&num=1&style_index=1");
		assertEquals(1, cart.getAsJsonArray("shoppingcart").size());
		float price = cart.getAsJsonArray("shoppingcart").get(0).getAsJsonObject().get("style_price").getAsFloat();
		assertEquals(3 * price, cart.get("total_price").getAsFloat(), 0.001);
		String sc = URLEncoder.encode("[{\"good_id\":\"1\",\"num\":3,\"style_index\":1}]", StandardCharsets.UTF_8);
		call("/mall/address_create", "consignee=A&mobile=102&detailed_address=Road");
		JsonObject order = call("/mall/inner_order_create?shoppingcart=" + sc + "&deliver_type=1&is_from_shoppingcart=true", null)
				.getAsJsonObject("order");
		JsonObject sum = order.getAsJsonObject("settlement_detail");
		assertEquals(3 * price + sum.get("deliver_price").getAsFloat(), sum.get("pay_amount").getAsFloat(), 0.001);
		assertEquals(0, order.get("status").getAsInt());
		assertEquals(0, call("/mall/shoppingcart_info", null).getAsJsonArray("shoppingcart").size());
		assertEquals(3, call("/mall/inner_order_delete", "id=" + order.get("id").getAsString()).get("code").getAsInt());
	}
}
