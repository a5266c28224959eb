/*
 * Walks the cloud-buy flow behind MainActivity's second tab against the server StandIn starts: the
 * list of running rounds, a round's detail page with its calculation and help web pages, choosing
 * a round and buying shares through the pay screens, the user's own buys, winners' reports, a
 * fully booked round, and a round that is drawn, received and reported. Each test signs up a new
 * phone number through cloudTab, so per-person limits and the user's own buys start empty. Lists
 * are measured and laid out on a 480 by 800 screen before rows are read, and pulls to refresh are
 * simulated with raw touch events. Pay screens are only started, never run on their own: results
 * are passed back by hand, and StandIn.server calls mark orders paid, draw rounds or ship orders
 * between screen openings.
 */
package com.selrivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.StandIn;
import com.selrivio.config2.ApiConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cloud-buy tab and its screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CloudBuyTest {

	/**
	 * Runs once before the class, so every test's screens load from the same running server.
	 */
	@BeforeClass
	public static void server() throws Exception {
		StandIn.startServer();
	}

	/** Signs a fresh user up and in; returns the main screen on its cloud-buy tab. */
	private static MainActivity cloudTab() throws Exception {
		// A new phone number each call means a new account, so no earlier buy counts toward this
		// user's limit or list.
		String phone = StandIn.newPhone();
		StandIn.signUp(phone, "secret1");
		Intent next = StandIn.logIn(phone, "secret1");
		MainActivity main = StandIn.open(MainActivity.class, next);
		// Tab index 1 is the cloud-buy tab; its fragment is looked up below by the tag tab2.
		main.tabHost.getTabWidget().getChildTabViewAt(1).performClick();
		StandIn.settle();
		return main;
	}

	private static ShoppingYunGouFragment fragment(MainActivity main) {
		// The cast fails at once if the fragment tagged tab2 is not a ShoppingYunGouFragment.
		return (ShoppingYunGouFragment) main.getSupportFragmentManager().findFragmentByTag("tab2");
	}

	/** The list's first shown row, after laying it out on a phone-sized screen. */
	private static View firstRow(ListView list) {
		// A ListView creates its child views only during layout, so without this measure and
		// layout getChildAt(0) would be null; exact 480 by 800 sizes leave room for several rows.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list.getChildAt(0);
	}

	/** Drags on the laid-out list from fromY to toY. */
	private static void drag(ListView list, float fromY, float toY) throws InterruptedException {
		// Laying the list out first gives the touches real child views to land on; all three
		// events share downTime 0 and are 10 ms apart, with the move and release both at toY.
		firstRow(list);
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, toY, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, toY, 0));
		StandIn.settle();
	}

	@Test
	public void tabListsRunningCloudsWithProgressAndRefreshesOnPull() throws Exception {
		MainActivity main = cloudTab();
		ShoppingYunGouFragment tab = fragment(main);
		View row = firstRow(tab.firstListView);
		// The title must start with the round-number prefix, and the bar's max and progress must
		// mirror the round's max_copies and the bought count shown as text.
		assertTrue(((TextView) row.findViewById(R.id.tv_yungou_title)).getText().toString().startsWith("[第"));
		ProgressBar bar = (ProgressBar) row.findViewById(R.id.progress_horizontal);
		assertEquals(tab.firstClouds.get(0).max_copies, bar.getMax());
		int bought = Integer.parseInt(((TextView) row.findViewById(R.id.tv_bought)).getText().toString());
		assertEquals(bought, bar.getProgress());

		// Tapping the row records a detail start; buying one share there is what raises the bought
		// count by one after the later successful pull.
		row.findViewById(R.id.rl_item).performClick();
		ShoppingYunGouDetail detail = StandIn.open(ShoppingYunGouDetail.class, shadowOf(main).getNextStartedActivity());
		StandIn.click(detail, R.id.btn_buy);

		// a pull that failed offline leaves the next pull free to load
		String api = ApiConfig.API_BASE_URL;
		try {
			// ApiConfig.API_BASE_URL is a static read by every later request, so it is pointed at
			// port 1 on localhost, where nothing is expected to listen, only for this drag, and
			// finally puts it back even if the drag throws.
			ApiConfig.API_BASE_URL = "http://127.0.0.1:1";
			drag(tab.firstListView, 100, 600);
		} finally {
			ApiConfig.API_BASE_URL = api;
		}
		// The second drag uses the real address and must load; the row is read again because the
		// refreshed list rebuilds its views.
		drag(tab.firstListView, 100, 600);
		row = firstRow(tab.firstListView);
		// bought + 1 counts the single share booked by the buy tap above.
		assertEquals(String.valueOf(bought + 1), ((TextView) row.findViewById(R.id.tv_bought)).getText().toString());
	}

	/** Pulls the laid-out view down from its top. */
	private static void pullDown(View view) throws InterruptedException {
		// Unlike drag, the finger moves in two steps, to 300 and then 600, before it is lifted at
		// 600.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, 600, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 100, 600, 0));
		StandIn.settle();
	}

	/** The detail screen of the tab's first running cloud, opened by tapping its row. */
	private static ShoppingYunGouDetail firstCloudDetail() throws Exception {
		MainActivity main = cloudTab();
		View row = firstRow(fragment(main).firstListView);
		row.findViewById(R.id.rl_item).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		// The recorded intent must name ShoppingYunGouDetail, so a wrong screen fails here rather
		// than on a later cast.
		assertEquals(ShoppingYunGouDetail.class.getName(), next.getComponent().getClassName());
		return StandIn.open(ShoppingYunGouDetail.class, next);
	}

	/** What a web view shows: the page at its URL. */
	static String fetch(String url) throws Exception {
		// try-with-resources closes the stream; the whole body is read at once and decoded as
		// UTF-8, which the Chinese text checks on the page depend on.
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		}
	}

	private static String text(android.app.Activity a, int id) {
		// The cast means the id must name a TextView on that screen.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void detailShowsTheRoundItsCalculationAndHelp() throws Exception {
		ShoppingYunGouDetail detail = firstCloudDetail();
		// The expected title is round 1's label followed by the cloud's name, so the first listed
		// cloud must be in its first round.
		assertEquals("【第1云】" + detail.cloud.name, text(detail, R.id.tv_yungou_title));
		assertTrue(text(detail, R.id.tv_end_time).startsWith("截止时间："));
		assertEquals("每人限购10份", text(detail, R.id.tv_limit_shares));
		assertEquals("云购记录(0)", text(detail, R.id.tv_yungou_record));

		// The calculation screen is opened from the recorded intent; its web view's last loaded
		// URL must carry the good id and cloud_num 1 as query parameters.
		StandIn.click(detail, R.id.btn_count_detail);
		ShoppingYunGouCalculatorDetail calc = StandIn.open(ShoppingYunGouCalculatorDetail.class,
				shadowOf(detail).getNextStartedActivity());
		String page = shadowOf((android.webkit.WebView) calc.findViewById(R.id.web)).getLastLoadedUrl();
		assertTrue(page, page.contains("/compute_details?good_id=" + detail.cloud.id + "&cloud_num=1"));
		// fetch downloads that same URL outside the web view, checking that the page the server
		// serves names round 1.
		assertTrue(fetch(page).contains("第1云"));

		StandIn.click(detail, R.id.iv_yungou_help);
		ShoppingYunGouHelp help = StandIn.open(ShoppingYunGouHelp.class, shadowOf(detail).getNextStartedActivity());
		page = shadowOf((android.webkit.WebView) help.findViewById(R.id.web)).getLastLoadedUrl();
		assertTrue(page, page.endsWith("/webapp/mall/cloud_intro.html"));
		assertTrue(fetch(page).contains("了解云购"));
	}

	@Test
	public void choosingTheRoundAndJoiningTwoSharesGoesToPaymentAndTheUnpaidBuyIsCancelled() throws Exception {
		ShoppingYunGouDetail detail = firstCloudDetail();
		// The remaining shares are noted first: the buy below books two, and the failed payment
		// must give both back.
		int remain = detail.cloud.book_remain_copies;
		StandIn.click(detail, R.id.tv_cloud_num);
		ShoppingYunGouChooseYun choose = StandIn.open(ShoppingYunGouChooseYun.class, shadowOf(detail).getNextStartedActivity());
		// Laying out the choose screen's list creates its first cell, whose label must mark round
		// 1 as running.
		View cell = firstRow((ListView) choose.findViewById(R.id.mListView));
		assertEquals("第1云(进行中)", ((TextView) cell.findViewById(R.id.tv_left)).getText().toString());
		// Tapping the cell starts a screen for that round, whose cloud_num and id extras must
		// match the detail's round.
		cell.findViewById(R.id.rl_left).performClick();
		Intent round = shadowOf(choose).getNextStartedActivity();
		assertEquals(detail.cloud.cloud_num, round.getIntExtra("cloud_num", 0));
		assertEquals(detail.cloud.id, round.getStringExtra("id"));

		// One tap on add raises the amount from 1 to 2, so the buy books two shares.
		StandIn.click(detail, R.id.btn_add);
		assertEquals("2", text(detail, R.id.txt_goods_num));
		StandIn.click(detail, R.id.btn_buy);
		Intent toPay = shadowOf(detail).getNextStartedActivity();
		assertEquals(ActivityOrderPay.class.getName(), toPay.getComponent().getClassName());
		// The pay screen is given a non-empty order number in the no extra, which later tests hand
		// to StandIn.server.payCloud.
		assertTrue(toPay.getStringExtra("no").length() > 0);

		// Refreshed while the order is still unpaid, the detail already shows remain minus 2.
		pullDown(detail.findViewById(R.id.pull_refresh_scrollview));
		assertEquals(String.valueOf(remain - 2), text(detail, R.id.tv_remain));

		ActivityOrderPay pay = StandIn.open(ActivityOrderPay.class, toPay);
		StandIn.click(pay, R.id.btn_pay);
		Intent toChannel = shadowOf(pay).getNextStartedActivity();
		// The channel screen the pay screen starts is built by class name from its intent; its
		// result is passed to the pay screen, and the pay screen's result to the detail, one step
		// at a time.
		android.app.Activity channel = Robolectric.buildActivity(
				Class.forName(toChannel.getComponent().getClassName()).asSubclass(android.app.Activity.class), toChannel)
				.setup().get();
		shadowOf(pay).receiveResult(toChannel, shadowOf(channel).getResultCode(), shadowOf(channel).getResultIntent());
		shadowOf(detail).receiveResult(toPay, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		StandIn.settle();
		// After the chained results the latest toast must be exactly this text and the remaining
		// count is back to remain, so both unpaid shares were released.
		assertEquals("支付无效", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertEquals(String.valueOf(remain), text(detail, R.id.tv_remain));
	}

	/** Only paid buys are listed and counted; the per-person limit counts them. */
	@Test
	public void myCloudBuysListThePaidRoundItsCodesAndRecords() throws Exception {
		ShoppingYunGouDetail detail = firstCloudDetail();
		StandIn.click(detail, R.id.btn_buy);
		Intent toPay = shadowOf(detail).getNextStartedActivity();
		assertEquals(ActivityOrderPay.class.getName(), toPay.getComponent().getClassName());
		// Opened before the order is paid, the user's list must still be empty.
		assertEquals(0, myCloudBuys().cloudsAll.size());
		// payCloud marks that order paid on the server directly, without the pay screens.
		StandIn.server.payCloud(toPay.getStringExtra("no"));

		ShoppingYunGouMe me = myCloudBuys();
		View row = firstRow(me.listViewAll);
		assertEquals("【第1云】" + detail.cloud.name, ((TextView) row.findViewById(R.id.tv_yungou_title1)).getText().toString());
		assertEquals("进行中...", ((TextView) row.findViewById(R.id.tv_yungou_state)).getText().toString());
		assertEquals("已购买1份", ((TextView) row.findViewById(R.id.tv_buy_count)).getText().toString());

		((android.widget.EditText) row.findViewById(R.id.edit_buy_num)).setText("3");
		// Typing 3 in the row's own amount field and tapping add starts another pay screen, but
		// that buy stays unpaid, so the list still holds one entry.
		row.findViewById(R.id.btn_action_add).performClick();
		StandIn.settle();
		assertEquals(ActivityOrderPay.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, myCloudBuys().cloudsAll.size());
		// The detail is refreshed so its record count includes the paid buy.
		pullDown(detail.findViewById(R.id.pull_refresh_scrollview));
		assertEquals("云购记录(1)", text(detail, R.id.tv_yungou_record));
		// one paid copy and ten more are past the limit of ten
		StandIn.type(detail, R.id.txt_goods_num, "10");
		// The buy is refused with the limit toast and no screen is recorded, so
		// getNextStartedActivity returns null.
		StandIn.click(detail, R.id.btn_buy);
		assertEquals("每人限购10份", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(detail).getNextStartedActivity());

		row.findViewById(R.id.rl_item).performClick();
		// The row's item area opens the codes screen for the paid buy, which counts the one share
		// bought.
		ShoppingYunGouCode codes = StandIn.open(ShoppingYunGouCode.class, shadowOf(me).getNextStartedActivity());
		assertEquals("【第1云】" + detail.cloud.name, text(codes, R.id.tv_yungou_title));
		assertEquals("进行中", text(codes, R.id.tv_yungou_state));
		assertEquals("1", text(codes, R.id.tv_count));

		StandIn.click(detail, R.id.rl_yungou_record);
		// The record list opens from the detail's record row and shows its own title.
		ShoppingYunGouRecord records = StandIn.open(ShoppingYunGouRecord.class, shadowOf(detail).getNextStartedActivity());
		assertEquals("云购记录", text(records, R.id.text_title));
	}

	@Test
	public void winnersReportsShowAndANonWinnerCannotReceiveThePrize() throws Exception {
		ShoppingYunGouDetail detail = firstCloudDetail();
		StandIn.click(detail, R.id.rl_yungou_display);
		ShoppingYunGouReport reports = StandIn.open(ShoppingYunGouReport.class, shadowOf(detail).getNextStartedActivity());
		assertEquals("中奖晒单", text(reports, R.id.text_title));
		assertEquals("中奖晒单(0)", text(detail, R.id.tv_yungou_display));

		// ShoppingYunGouGet is opened directly with the round's id and number for a user who never
		// won, so tapping receive must only show the toast.
		Intent get = new Intent(detail, ShoppingYunGouGet.class).putExtra("id", detail.cloud.id)
				.putExtra("cloud_num", detail.cloud.cloud_num);
		ShoppingYunGouGet page = StandIn.open(ShoppingYunGouGet.class, get);
		StandIn.click(page, R.id.btn_action_get);
		assertEquals("你没有中奖", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	/** A round whose every share is booked, some still paying, cannot be bought. */
	@Test
	public void aRoundWithEveryShareBookedCannotBeBought() throws Exception {
		MainActivity main = cloudTab();
		// The helper leaves the pay screen started but unpaid, with every remaining share booked.
		ShoppingYunGouDetail detail = everyShareOfTheFirstRoundBooked(main);
		Intent toPay = shadowOf(detail).getNextStartedActivity();
		// After a refresh nothing remains and the buy button is no longer clickable.
		pullDown(detail.findViewById(R.id.pull_refresh_scrollview));
		assertEquals("0", text(detail, R.id.tv_remain));
		assertFalse(detail.findViewById(R.id.btn_buy).isClickable());
		// The pay screen then reports a cancel back to the detail, with RESULT_OK and pay_result
		// cancel, and settle runs what that triggers.
		shadowOf(detail).receiveResult(toPay, android.app.Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
		StandIn.settle();
	}

	/** The first round's page, its remaining shares all booked (the pay screen is started). */
	private static ShoppingYunGouDetail everyShareOfTheFirstRoundBooked(MainActivity main) throws Exception {
		ListView clouds = fragment(main).firstListView;
		firstRow(clouds);
		// Child 1 is the list's second laid-out row, so the list must show at least two rows.
		clouds.getChildAt(1).findViewById(R.id.rl_item).performClick();
		ShoppingYunGouDetail detail = StandIn.open(ShoppingYunGouDetail.class, shadowOf(main).getNextStartedActivity());
		// Typing the round's book_remain_copies as the amount books every share still open.
		StandIn.type(detail, R.id.txt_goods_num, String.valueOf(detail.cloud.book_remain_copies));
		StandIn.click(detail, R.id.btn_buy);
		return detail;
	}

	private static ShoppingYunGouMe myCloudBuys() throws Exception {
		// A new ShoppingYunGouMe is opened on each call, so its lists reflect the server at that
		// moment.
		return StandIn.open(ShoppingYunGouMe.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ShoppingYunGouMe.class));
	}

	/** A sold-out round is drawn; its winner receives the prize and reports it. */
	@Test
	public void theBuyerOfARoundsLastSharesWinsReceivesThePrizeAndReportsIt() throws Exception {
		MainActivity main = cloudTab();
		// The user gets a shipping address before buying; the prize received later becomes an
		// order that is shipped.
		AddressManager addresses = StandIn.open(AddressManager.class, new Intent(main, AddressManager.class).putExtra("isManageMode", true));
		AddressTest.addAddress(addresses, "钱七", "13800000005", "长安街5号", 0);
		ShoppingYunGouDetail detail = everyShareOfTheFirstRoundBooked(main);
		// the payment channel reports the buy paid: the round is sold out and drawn
		StandIn.server.payCloud(shadowOf(detail).getNextStartedActivity().getStringExtra("no"));

		ShoppingYunGouMe me = myCloudBuys();
		// Before the draw is announced, the round sits in listViewStatus2 with the
		// still-calculating label.
		assertEquals("计算中...", ((TextView) firstRow(me.listViewStatus2).findViewById(R.id.tv_yungou_state)).getText().toString());
		// announce draws the round on the server; reopened, the row shows the announced label, and
		// the codes screen counts max_copies codes, so this user holds every share.
		StandIn.server.announce(detail.cloud.id, detail.cloud.cloud_num);
		me = myCloudBuys();
		View won = firstRow(me.listViewStatus2);
		assertEquals("已揭晓", ((TextView) won.findViewById(R.id.tv_yungou_state)).getText().toString());
		won.findViewById(R.id.rl_item).performClick();
		ShoppingYunGouCode codes = StandIn.open(ShoppingYunGouCode.class, shadowOf(me).getNextStartedActivity());
		assertEquals("已揭晓", text(codes, R.id.tv_yungou_state));
		assertEquals(String.valueOf(detail.cloud.max_copies), text(codes, R.id.tv_count));
		// btn_action opens the receive screen; receiving closes it and moves the round out of
		// listViewStatus2 into listViewStatus5, whose button shows the received label.
		won.findViewById(R.id.btn_action).performClick();
		ShoppingYunGouGet get = StandIn.open(ShoppingYunGouGet.class, shadowOf(me).getNextStartedActivity());
		StandIn.click(get, R.id.btn_action_get);
		assertTrue(get.isFinishing());
		me = myCloudBuys();
		assertEquals(0, me.cloudsStatus2.size());
		assertEquals("已领取", ((TextView) firstRow(me.listViewStatus5).findViewById(R.id.btn_action)).getText().toString());

		// the prize is an order of its own: shipped, received, then reported from the order list
		ShoppingOrderList orders = OrderListTest.openList();
		// The order at index 1 of the list is taken as the prize order; it is shipped on the
		// server and the list is opened again to confirm receipt.
		StandIn.server.ship(orders.orderList.get(1).id);
		orders = OrderListTest.openList();
		OrderListTest.confirmReceipt(orders);
		// The report button on that order's goods row sends the winner's report.
		OrderTest.row(orders.listView, orders.listView.getHeaderViewsCount() + 1).findViewById(R.id.m_textview_review).performClick();
		ProductReport report = OrderTest.next(orders, ProductReport.class);
		StandIn.type(report, R.id.edit_title, "中奖晒单");
		StandIn.type(report, R.id.edit_content, "收到了");
		StandIn.click(report, R.id.btn_edit);
		StandIn.settle();
		// Reopened from the detail page, the reports list exactly the report just sent, found by
		// its title.
		StandIn.click(detail, R.id.rl_yungou_display);
		ShoppingYunGouReport reports = StandIn.open(ShoppingYunGouReport.class, shadowOf(detail).getNextStartedActivity());
		assertEquals(1, reports.topics.size());
		assertEquals("中奖晒单", reports.topics.get(0).title);
	}
}
