package com.selrivio.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.selrivio.model.image.Image;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartJsonTest {

    /** A cart body parsed item by item, as the cart tab does, reads back what a cart row shows. */
    @Test
    public void cartBodyReadsBackTheRow() throws Exception {
        String body = "{\"shoppingcart\":[{\"num\":2,\"good_id\":\"g1\",\"style_index\":1,\"style_price\":12.5,"
                + "\"good\":{\"id\":\"g1\",\"name\":\"Tea\",\"price\":15,"
                + "\"images\":[{\"url\":\"http://img/1.jpg\",\"pixel_size\":[\"400\",\"300\"],"
                + "\"thumbs\":[{\"url\":\"http://img/1s.jpg\",\"pixel_size\":\"200x100\"}]}],"
                + "\"styles\":[{\"style_index\":0,\"name\":\"small\",\"price\":10},"
                + "{\"style_index\":1,\"name\":\"large\",\"price\":12.5}]}}]}";
        JSONArray items = new JSONObject(body).getJSONArray("shoppingcart");
        ShoppingCart cart = new Gson().fromJson(items.getString(0), ShoppingCart.class);

        assertEquals("Tea", cart.good.name);
        assertEquals(2, cart.num);
        assertEquals("large", cart.getStyle().name);
        assertEquals(25f, cart.style_price * cart.num, 0f);
        Image image = cart.good.images.get(0);
        assertEquals("http://img/1.jpg", image.getUrl());
        Image.Size thumb = image.thumbs.get(0);
        assertEquals(200, thumb.getWidth());
        assertEquals(100, thumb.getHeight());
    }
}
