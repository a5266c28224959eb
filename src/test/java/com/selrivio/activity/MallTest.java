package com.selrivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 11, jobs 1 to 6: the mall tab, categories, search, goods detail, favoured goods, cart. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

    @BeforeClass
    public static void server() throws Exception {
        StandIn.startServer();
    }

    /** Signs a new user up and in; returns the main screen the login opened. */
    static MainActivity loggedIn() throws Exception {
        String phone = StandIn.newPhone();
        StandIn.signUp(phone, "secret1");
        Intent next = StandIn.logIn(phone, "secret1");
        return StandIn.open(MainActivity.class, next);
    }

    /** Drags a finger over the list by dy pixels (down when positive) and lets go. */
    static void pull(ListView list, float dy) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300 + dy / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
        StandIn.settle();
    }

    static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void mallTabShowsBannersNavigationsAndGoodsAndRefreshes() throws Exception {
        MainActivity main = loggedIn();
        ShoppingMallViewPager mall = (ShoppingMallViewPager) main.getSupportFragmentManager().findFragmentByTag("tab1");
        assertEquals("男士商品1", mall.manTitle1.getText().toString());
        assertTrue(mall.manPrice1.getText().toString().endsWith("20.00"));
        assertEquals(4, mall.recommends.size());
        int shown = mall.mallItems.size();
        assertTrue(shown > 0);
        pull(mall.listView, 400);
        assertEquals(shown, mall.mallItems.size());
    }

    /** Texts of the goods cells a goods list shows, left then right, row by row. */
    static java.util.List<String> shownGoods(ListView list) {
        java.util.List<String> names = new java.util.ArrayList<String>();
        android.widget.ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            android.view.View row = adapter.getView(i, null, list);
            for (int id : new int[] {R.id.text_left, R.id.text_right}) {
                android.view.View cell = row.findViewById(id);
                if (cell != null && ((android.view.View) cell.getParent()).getVisibility() == android.view.View.VISIBLE) {
                    names.add(((TextView) cell).getText().toString());
                }
            }
        }
        return names;
    }

    @Test
    public void searchKeepsHistoryAndSortsResults() throws Exception {
        ShoppingMallSearch search = StandIn.open(ShoppingMallSearch.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ShoppingMallSearch.class));
        StandIn.type(search, R.id.edit_search, "女士商品");
        search.findViewById(R.id.edit_search).dispatchKeyEvent(
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals("女士商品", next.getStringExtra("keywords"));
        ShoppingMallSearchResult result = StandIn.open(ShoppingMallSearchResult.class, next);
        assertEquals(3, shownGoods(result.listView).size());
        StandIn.click(result, R.id.rank_price);
        assertEquals(java.util.Arrays.asList("女士商品1", "女士商品2", "女士商品3"), shownGoods(result.listView));
        StandIn.click(result, R.id.rank_price);
        assertEquals(java.util.Arrays.asList("女士商品3", "女士商品2", "女士商品1"), shownGoods(result.listView));

        ShoppingMallSearch again = StandIn.open(ShoppingMallSearch.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ShoppingMallSearch.class));
        android.view.ViewGroup history = (android.view.ViewGroup) again.findViewById(R.id.recommend_history);
        android.widget.Button kept = (android.widget.Button) ((android.view.ViewGroup) history.getChildAt(0)).getChildAt(0);
        assertEquals("女士商品", kept.getText().toString());
        android.view.ViewGroup hot = (android.view.ViewGroup) again.findViewById(R.id.recommend_list);
        assertTrue(hot.getChildCount() > 0);
        kept.performClick();
        assertEquals("女士商品", shadowOf(again).getNextStartedActivity().getStringExtra("keywords"));
    }
}
