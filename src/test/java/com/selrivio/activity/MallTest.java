/*
 * Robolectric tests for the mall: the mall tab of MainActivity, search and its results,
 * categories, the goods detail page with its style dialog, the favoured goods, comments, reports
 * and the cart as a screen and as a tab. The tests share one server started once for the class, so
 * each signs a new user up and reaches goods through a search (detailOf) rather than by fixed
 * positions. Screens are reached by clicking and then opening the Intent the click started, as
 * reported by Robolectric's shadowOf(...).getNextStartedActivity(). Helpers rebuild list rows with
 * getView(position, null, list) to read what a list shows without scrolling it.
 */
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

/** The mall tab, categories, search, goods detail, favoured goods, cart. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

    /**
     * Once for the whole class: every test shares this server and the goods, carts and favourites
     * it keeps.
     */
    @BeforeClass
    public static void server() throws Exception {
        StandIn.startServer();
    }

    /** Signs a new user up and in; returns the main screen the login opened. */
    static MainActivity loggedIn() throws Exception {
        String phone = StandIn.newPhone();
        StandIn.signUp(phone, "secret1");
        // logIn hands back the Intent the login would start; opening MainActivity with it gives
        // the screen a user lands on.
        Intent next = StandIn.logIn(phone, "secret1");
        return StandIn.open(MainActivity.class, next);
    }

    /** Drags a finger over the list by dy pixels (down when positive) and lets go. */
    static void pull(ListView list, float dy) throws InterruptedException {
        // All three events share the down time t and move 50 ms apart; the finger starts at x 10,
        // y 300, stops halfway at 300 + dy/2 and lifts at 300 + dy, so pull(list, -400) ends at y
        // -100 and drags upward.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300 + dy / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
        // Lets the loads the drag may start finish before the caller checks the list.
        StandIn.settle();
    }

    /**
     * The view with that id must be a TextView, or the cast throws ClassCastException.
     */
    static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void mallTabShowsBannersNavigationsAndGoodsAndRefreshes() throws Exception {
        // The mall fragment is found by the tag tab1 under which MainActivity's fragment manager
        // holds it.
        MainActivity main = loggedIn();
        ShoppingMallViewPager mall = (ShoppingMallViewPager) main.getSupportFragmentManager().findFragmentByTag("tab1");
        assertTrue(mall.manTitle1.getText().toString().startsWith("男士商品"));
        assertTrue(mall.otherTitle3.getText().toString().startsWith("周边商品"));
        assertTrue(mall.manPrice1.getText().toString().startsWith(main.getString(R.string.mark_money)));
        // The tab shows four recommended goods and its first page of ten items; the later checks
        // rely on those exact counts.
        assertEquals(4, mall.recommends.size());
        assertEquals(android.view.View.VISIBLE, mall.recentActivityLayout.getVisibility());
        mall.recentActivityImage.performClick();
        // Tapping the recent-activity image is expected to open the detail of the first men's
        // goods, passed as a serialized Goods under the key goods.
        Intent sale = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductReviews.class.getName(), sale.getComponent().getClassName());
        assertEquals("男士商品1", ((com.selrivio.model.Goods) sale.getSerializableExtra("goods")).name);
        int shown = mall.mallItems.size();
        assertEquals(10, shown);
        // An upward drag of 400 px reaches the end of the list, which loads another page, so the
        // list grows past ten.
        pull(mall.listView, -400);
        assertTrue(mall.mallItems.size() > shown);
        // A HashSet add returns false for a goods id already seen, so the loop fails on any good
        // that loading more repeated.
        java.util.Set<String> once = new java.util.HashSet<String>(); // load more shows each good once
        for (com.selrivio.model.ShoppingMallItem item : mall.mallItems) {
            assertTrue(once.add(item.goods.id));
        }
        // The pull to refresh only counts from the top of the list, so the test scrolls back
        // first.
        mall.listView.setSelection(0); // scrolled back to the top
        StandIn.settle();
        // A downward drag from the top refreshes and the list is back to its first ten items, so
        // refreshing replaces the loaded pages instead of appending to them.
        pull(mall.listView, 400);
        assertEquals(shown, mall.mallItems.size());
    }

    /** Texts of the goods cells a goods list shows, left then right, row by row. */
    static java.util.List<String> shownGoods(ListView list) {
        // Each row of a goods list holds up to two cells, left and right; the names come out in
        // reading order, which is what the sort checks compare against.
        java.util.List<String> names = new java.util.ArrayList<String>();
        android.widget.ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            android.view.View row = adapter.getView(i, null, list);
            for (int id : new int[] {R.id.text_left, R.id.text_right}) {
                android.view.View cell = row.findViewById(id);
                // A cell is counted only when its parent container is visible, so a row whose
                // right side is hidden (an odd number of goods) adds one name, not two.
                if (cell != null && ((android.view.View) cell.getParent()).getVisibility() == android.view.View.VISIBLE) {
                    names.add(((TextView) cell).getText().toString());
                }
            }
        }
        return names;
    }

    @Test
    public void searchKeepsHistoryAndSortsResults() throws Exception {
        // The search screen is opened directly; the enter key on edit_search is what starts the
        // search, not a button.
        ShoppingMallSearch search = StandIn.open(ShoppingMallSearch.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ShoppingMallSearch.class));
        StandIn.type(search, R.id.edit_search, "女士商品");
        search.findViewById(R.id.edit_search).dispatchKeyEvent(
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals("女士商品", next.getStringExtra("keywords"));
        ShoppingMallSearchResult result = StandIn.open(ShoppingMallSearchResult.class, next);
        // Three women's goods match the keyword.
        assertEquals(3, shownGoods(result.listView).size());
        // The first tap on rank_price sorts by price ascending, the second reverses it to
        // descending, as the two expected lists show.
        StandIn.click(result, R.id.rank_price);
        assertEquals(java.util.Arrays.asList("女士商品1", "女士商品2", "女士商品3"), shownGoods(result.listView));
        StandIn.click(result, R.id.rank_price);
        assertEquals(java.util.Arrays.asList("女士商品3", "女士商品2", "女士商品1"), shownGoods(result.listView));

        // A newly opened search screen must show the keyword just searched as the first button of
        // the first row in recommend_history, so the history outlives the screen.
        ShoppingMallSearch again = StandIn.open(ShoppingMallSearch.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ShoppingMallSearch.class));
        android.view.ViewGroup history = (android.view.ViewGroup) again.findViewById(R.id.recommend_history);
        android.widget.Button kept = (android.widget.Button) ((android.view.ViewGroup) history.getChildAt(0)).getChildAt(0);
        assertEquals("女士商品", kept.getText().toString());
        android.view.ViewGroup hot = (android.view.ViewGroup) again.findViewById(R.id.recommend_list);
        // The hot keywords in recommend_list must be loaded too, though the test does not check
        // their texts.
        assertTrue(hot.getChildCount() > 0);
        // Tapping a history button searches again with its text as the keywords extra.
        kept.performClick();
        assertEquals("女士商品", shadowOf(again).getNextStartedActivity().getStringExtra("keywords"));
    }

    /** Signs a new user up and in, staying on the account screen. */
    static void signedIn() throws Exception {
        // Same as loggedIn but the main screen is never opened; the login alone makes the user
        // current for the pages opened next.
        String phone = StandIn.newPhone();
        StandIn.signUp(phone, "secret1");
        StandIn.logIn(phone, "secret1");
    }

    /** Finds goods by a search and opens the detail page of the first one shown. */
    static ProductReviews detailOf(String name) throws Exception {
        // The search result screen is opened straight with a keywords extra, skipping the search
        // box; the first row's left cell is the first goods shown.
        ShoppingMallSearchResult result = StandIn.open(ShoppingMallSearchResult.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ShoppingMallSearchResult.class)
                        .putExtra("keywords", name));
        android.view.View row = result.listView.getAdapter().getView(0, null, result.listView);
        row.findViewById(R.id.content_left).performClick();
        // The Intent the tap started is opened as a real ProductReviews screen, so the caller can
        // go on clicking on it.
        return StandIn.open(ProductReviews.class, shadowOf(result).getNextStartedActivity());
    }

    /** In the style dialog that is showing: picks the style button with that text, n pieces, confirms. */
    static void chooseInDialog(ProductReviews detail, String style, int n) throws Exception {
        // The dialog is the latest one Robolectric saw shown; it must be showing, or the caller's
        // tap did not open it.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // style_detail holds rows of style buttons; every button whose text equals style is
        // clicked, so a duplicated style text would be clicked more than once.
        android.view.ViewGroup rows = (android.view.ViewGroup) dialog.findViewById(R.id.style_detail);
        for (int i = 0; i < rows.getChildCount(); i++) {
            android.view.ViewGroup row = (android.view.ViewGroup) rows.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                if (((TextView) row.getChildAt(j)).getText().toString().equals(style)) {
                    row.getChildAt(j).performClick();
                }
            }
        }
        // The loop runs n - 1 times: chooseInDialog(detail, "L", 2) taps btn_add once, which gives
        // two pieces if the dialog's count starts at one.
        for (int i = 1; i < n; i++) {
            dialog.findViewById(R.id.btn_add).performClick();
        }
        // Confirming starts the add or the buy; settling lets its server round trip and the toast
        // or next Intent it leads to happen before the caller checks.
        dialog.findViewById(R.id.dialog_btn_ok).performClick();
        StandIn.settle();
    }

    @Test
    public void goodsDetailFavoursAddsToCartBuysNowAndOpensService() throws Exception {
        signedIn();
        ProductReviews detail = detailOf("男士商品2");
        assertEquals("男士商品2", text(detail.getWindow().getDecorView(), R.id.text_title));
        // The price shows the lowest and highest style price as a range after the money mark:
        // 30.00-35.00 for this goods.
        assertEquals(detail.getString(R.string.mark_money) + "30.00-35.00", text(detail.getWindow().getDecorView(), R.id.text_price));

        // The first tap favours the goods and the second takes the favour back, each answered with
        // its own toast.
        StandIn.click(detail, R.id.line_favor);
        assertEquals(detail.getString(R.string.text_favor_1), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        StandIn.click(detail, R.id.line_favor);
        assertEquals(detail.getString(R.string.text_favor_2), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        StandIn.click(detail, R.id.btn_add_to_cart);
        chooseInDialog(detail, "L", 2);
        assertEquals("恭喜，添加到购物车成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        StandIn.click(detail, R.id.btn_buy_it_now);
        // Buy it now opens the order confirm screen with the chosen line under shoppingcart; the
        // check expects style_index 0 for the M style of this goods.
        chooseInDialog(detail, "M", 1);
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityOrderConfirm.class.getName(), order.getComponent().getClassName());
        java.util.List<?> lines = (java.util.List<?>) order.getSerializableExtra("shoppingcart");
        assertEquals(0, ((com.selrivio.model.ShoppingCart) lines.get(0)).style_index);

        StandIn.click(detail, R.id.ll_agent);
        Intent service = shadowOf(detail).getNextStartedActivity();
        // The product extra for the service screen is built from two alert strings around the
        // goods name, followed by a fixed code.
        assertEquals(detail.getString(R.string.text_alert_msg_4) + "男士商品2" + detail.getString(R.string.text_alert_msg_5) + "001002",
                service.getStringExtra("product"));
    }

    /** The row of the cart list that shows the goods of that name. */
    static android.view.View cartRow(ListView list, String name) {
        // Rows are rebuilt through the adapter with no view to reuse, so the returned row is a
        // fresh view whose clicks and checks still reach the adapter's data.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (text(row, R.id.text_left).equals(name)) {
                return row;
            }
        }
        // No row with that name fails the test at once rather than returning null.
        throw new AssertionError("no cart line " + name);
    }

    @Test
    public void cartListsEditsDeletesAndSums() throws Exception {
        signedIn();
        ProductReviews detail = detailOf("男士商品2");
        StandIn.click(detail, R.id.btn_add_to_cart);
        chooseInDialog(detail, "L", 2);
        detail = detailOf("女士商品1");
        StandIn.click(detail, R.id.btn_add_to_cart);
        chooseInDialog(detail, "M", 1);
        StandIn.click(detail, R.id.btn_cart);
        // btn_cart on the detail page opens the cart screen; the cart then holds both lines added
        // above.
        ShoppingCartActivity cart = StandIn.open(ShoppingCartActivity.class, shadowOf(detail).getNextStartedActivity());
        android.view.View root = cart.getWindow().getDecorView();
        assertEquals(2, cart.cartList.getAdapter().getCount());
        assertEquals("2", text(cartRow(cart.cartList, "男士商品2"), R.id.txt_goods_num));

        StandIn.click(cart, R.id.item_check_all);
        // The expected sums fit 35.00 per L piece of 男士商品2 and 40.00 per piece of 女士商品1: 2 × 35 +
        // 1 × 40 = 110.00 with both lines checked.
        assertEquals(cart.getString(R.string.mark_money) + "110.00", text(root, R.id.sum));

        // The add button on the 女士商品1 row raises it to two pieces; settling lets the change reach
        // the server before the row is rebuilt and read.
        cartRow(cart.cartList, "女士商品1").findViewById(R.id.btn_add).performClick();
        StandIn.settle();
        assertEquals("2", text(cartRow(cart.cartList, "女士商品1"), R.id.txt_goods_num));
        ((android.widget.CheckBox) cartRow(cart.cartList, "女士商品1").findViewById(R.id.item_check)).setChecked(true);
        // 80.00 is 2 × 40.00, the edited line alone, so after the quantity change only that line,
        // checked again here, counts in the sum.
        assertEquals(cart.getString(R.string.mark_money) + "80.00", text(root, R.id.sum));

        // btn_edit shows the delete bar; btn_delete then removes the checked line, leaving only
        // 男士商品2.
        StandIn.click(cart, R.id.btn_edit);
        assertEquals(android.view.View.VISIBLE, cart.findViewById(R.id.rela_delete).getVisibility());
        StandIn.click(cart, R.id.btn_delete);
        assertEquals(1, cart.cartList.getAdapter().getCount());
        assertEquals("男士商品2", text(cartRow(cart.cartList, "男士商品2"), R.id.text_left));
    }

    /**
     * Each call opens a new favoured-goods screen, so its list reflects the server at that moment.
     */
    static ShoppingMallFavored favored() throws Exception {
        return StandIn.open(ShoppingMallFavored.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ShoppingMallFavored.class));
    }

    @Test
    public void favouredGoodsListedOpenedAndUnfavoured() throws Exception {
        signedIn();
        StandIn.click(detailOf("生活商品1"), R.id.line_favor);
        StandIn.click(detailOf("生活商品3"), R.id.line_favor);
        ShoppingMallFavored list = favored();
        // Two goods favoured; the check below accepts either one in the first row, since their
        // order is not fixed.
        assertEquals(2, list.listView.getAdapter().getCount());
        android.view.View row = list.listView.getAdapter().getView(0, null, list.listView);
        String name = text(row, R.id.m_favor_name);
        assertTrue(name.equals("生活商品1") || name.equals("生活商品3"));
        // The buy text opens the detail page with the Goods object itself, not just an id.
        row.findViewById(R.id.m_textview_buy).performClick();
        Intent buy = shadowOf(list).getNextStartedActivity();
        assertEquals(ProductReviews.class.getName(), buy.getComponent().getClassName());
        assertEquals(name, ((com.selrivio.model.Goods) buy.getSerializableExtra("goods")).name);
        // A tap on the row's root opens the same detail; unfavouring there leaves one favoured
        // goods on a newly opened list.
        row.findViewById(R.id.rv_root).performClick();
        ProductReviews detail = StandIn.open(ProductReviews.class, shadowOf(list).getNextStartedActivity());
        assertEquals(name, text(detail.getWindow().getDecorView(), R.id.text_title));
        StandIn.click(detail, R.id.line_favor);
        assertEquals(detail.getString(R.string.text_favor_2), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        list = favored();
        assertEquals(1, list.listView.getAdapter().getCount());
    }

    @Test
    public void goodsDetailShowsCommentsAndOpensAllComments() throws Exception {
        signedIn();
        ProductReviews detail = detailOf("周边商品1");
        // The comments block stays hidden while the goods has none.
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.ll_goods_comments).getVisibility());
        CreateGoodsComment write = StandIn.open(CreateGoodsComment.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CreateGoodsComment.class)
                        .putExtra("good_id", detail.goods.id));
        StandIn.type(write, R.id.edit, "好用");
        StandIn.click(write, R.id.btn_edit);

        // The detail is opened anew so that it loads the comment just written.
        detail = detailOf("周边商品1");
        android.view.View root = detail.getWindow().getDecorView();
        assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.ll_goods_comments).getVisibility());
        assertEquals("好用", text(root, R.id.content_report));
        // The tag shows the comment count in brackets: one comment here.
        assertEquals("宝贝评价（1）", text(root, R.id.tv_tag_comments));
        StandIn.click(detail, R.id.tv_more_comments);
        ShoppingMallComments all = StandIn.open(ShoppingMallComments.class, shadowOf(detail).getNextStartedActivity());
        ListView list = (ListView) all.findViewById(R.id.mListView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("好用", text(list.getAdapter().getView(0, null, list), R.id.content));
        // a writer with no avatar, as the server may send it: a reused row shows and opens that comment
        com.selrivio.model.GoodComment bare = new com.google.gson.Gson().fromJson(
                "{\"content\":\"没头像\",\"publisher\":{\"avatar\":null}}", com.selrivio.model.GoodComment.class);
        // The added comment goes into the list the adapter reads, so position 1 now exists without
        // a reload.
        all.commentList.add(bare);
        // Row 0 is built fresh and then handed back as the view to reuse for position 1; the
        // adapter must rebind every field of the reused row, including a missing avatar, and tag
        // lv_parent with the new comment.
        android.view.View row = all.commentAdapter.getView(0, null, list);
        all.commentAdapter.getView(1, row, list);
        assertEquals("没头像", text(row, R.id.content));
        assertTrue(bare == row.findViewById(R.id.lv_parent).getTag());
    }

    @Test
    public void categoryFromTheMallTabSortsAndFilters() throws Exception {
        MainActivity main = loggedIn();
        ShoppingMallViewPager mall = (ShoppingMallViewPager) main.getSupportFragmentManager().findFragmentByTag("tab1");
        // iv_other in the search header opens the category page, passing the category name under
        // name.
        mall.searchHeader.findViewById(R.id.iv_other).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("情趣周边", next.getStringExtra("name"));
        ShoppingProductCatogoryActivity page = StandIn.open(ShoppingProductCatogoryActivity.class, next);
        assertEquals("情趣周边", text(page.getWindow().getDecorView(), R.id.text_title));
        assertEquals(3, shownGoods(page.listView).size());

        // As in search results, price sorts ascending and then descending; sales here happen to
        // give the same order as price descending.
        StandIn.click(page, R.id.rank_price);
        assertEquals(java.util.Arrays.asList("周边商品1", "周边商品2", "周边商品3"), shownGoods(page.listView));
        StandIn.click(page, R.id.rank_price);
        assertEquals(java.util.Arrays.asList("周边商品3", "周边商品2", "周边商品1"), shownGoods(page.listView));
        StandIn.click(page, R.id.rank_sales);
        assertEquals(java.util.Arrays.asList("周边商品3", "周边商品2", "周边商品1"), shownGoods(page.listView));

        // rank_integrate shows a row of three category tabs; picking the second retitles
        // rank_integrate with its text and filters the list down to two goods.
        StandIn.click(page, R.id.rank_integrate);
        android.view.ViewGroup tabs = (android.view.ViewGroup) page.findViewById(R.id.recommend_list);
        assertEquals(android.view.View.VISIBLE, tabs.getVisibility());
        assertEquals(3, tabs.getChildCount());
        TextView gifts = (TextView) tabs.getChildAt(1);
        gifts.performClick();
        StandIn.settle();
        assertEquals(gifts.getText().toString(), ((TextView) page.findViewById(R.id.rank_integrate)).getText().toString());
        assertEquals(2, shownGoods(page.listView).size());
    }

    @Test
    public void cartTabListsSumsAndGoesToTheOrder() throws Exception {
        MainActivity main = loggedIn();
        ProductReviews detail = detailOf("女士商品3");
        StandIn.click(detail, R.id.btn_add_to_cart);
        chooseInDialog(detail, "M", 3);
        ((android.support.v4.app.FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(3).performClick();
        StandIn.settle();
        // The fifth tab, index 3 in the tab widget, holds the cart fragment under the tag tab4.
        ShoppingCartFragment tab = (ShoppingCartFragment) main.getSupportFragmentManager().findFragmentByTag("tab4");
        android.view.View root = tab.getView();
        ListView list = (ListView) root.findViewById(R.id.mListView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("3", text(cartRow(list, "女士商品3"), R.id.txt_goods_num));
        root.findViewById(R.id.item_check_all).performClick();
        // Three pieces of the M style summing to 180.00 means 60.00 a piece.
        assertEquals(main.getString(R.string.mark_money) + "180.00", text(root, R.id.sum));
        root.findViewById(R.id.btn_accounts).performClick();
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityOrderConfirm.class.getName(), order.getComponent().getClassName());
        // Checking out from the cart tab opens the order confirm screen with isFromCart set to
        // true.
        assertTrue(order.getBooleanExtra("isFromCart", false));
    }

    @Test
    public void goodsDetailShowsReportsAndOpensAllReports() throws Exception {
        signedIn();
        ProductReviews detail = detailOf("生活商品2");
        // The reports block stays hidden while the goods has none.
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.ll_goods_report).getVisibility());
        ProductReport write = StandIn.open(ProductReport.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ProductReport.class)
                        .putExtra("goods", detail.goods).putExtra("order_id", ""));
        StandIn.type(write, R.id.edit_title, "真实体验");
        StandIn.type(write, R.id.edit_content, "很好用");
        StandIn.click(write, R.id.btn_edit);
        // Settling lets the report upload finish before the detail page is opened again.
        StandIn.settle();

        detail = detailOf("生活商品2");
        android.view.View root = detail.getWindow().getDecorView();
        assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.ll_goods_report).getVisibility());
        assertEquals("真实体验", text(root, R.id.title));
        StandIn.click(detail, R.id.tv_more_report);
        ShoppingMallReport all = StandIn.open(ShoppingMallReport.class, shadowOf(detail).getNextStartedActivity());
        ListView list = (ListView) all.findViewById(R.id.mListView);
        // The all-reports screen lists the single report written.
        assertEquals(1, list.getAdapter().getCount());
    }
}
