/*
 * Shows the goods of one mall navigation, given by the "id" and "name" extras, as a
 * pull-to-refresh list with a header that holds a banner, a sort bar and a row of category tabs.
 * requestGoods builds the goods URL from the navigation id and the current sort and category
 * fragments and hands the reply to a query handler together with a ListLoader. parseGoods rebuilds
 * the category tabs and the banner, and fills newGoods. It then fires that loader's callback,
 * which is either the refresh or the load-more one. Clicks on goods, the banner or a tab all go
 * through the single onClick.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.adapter.GoodsPairAdapter;
import com.selrivio.config2.ApiConfig;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.model.Categories;
import com.selrivio.model.Goods;
import com.selrivio.model.Navigations;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShoppingProductCatogoryActivity extends YlActivity implements
		View.OnClickListener {
	/**
	 * Refresh loader: its callback is the refresh one, and onCreate and category clicks execute it
	 * to reload the list.
	 */
	ListLoader goodsController;
	/**
	 * Paging loader: its callback is the load-more one, used when the list asks for more items.
	 */
	ListLoader extraController;
	PullListView listView;	
	private HttpClient2 httpClient;
	Drawable placeholderDrawable;
	GoodsPairAdapter adapter;
	DataManager requestManager;
	private View headerView;	
	private RadioGroup rankGroup;
	RadioButton rankIntegrate;
	RadioButton rankSales;
	RadioButton rankPrice;
	private SimpleDraweeView bannerImage;
	private ImageButton backButton;
	private TextView titleView;
	private String navigationId = "";
	private String navigationName = "";
	/**
	 * Sort fragment appended to the goods URL just before "&limit". It must be empty or start with
	 * "&" so the query string stays valid.
	 */
	String queryParams = "";
	/**
	 * The same list instance is handed to the adapter in setupAdapter. parseGoods clears it only
	 * when isSetMobilePage is true.
	 */
	List<Goods> goodsList = new ArrayList<Goods>();
	/**
	 * Items from the latest reply only. It is emptied at the start of every parseGoods, so
	 * callbacks must read it before the next parse.
	 */
	List<Goods> newGoods = new ArrayList<Goods>();
	/**
	 * Always starts with a synthetic "全部分类" entry that has an empty id, followed by the server
	 * categories.
	 */
	private List<Categories> categories = new ArrayList<Categories>();
	Handler handler = new Handler();
	/**
	 * Page size sent as "limit". A reply shorter than this turns off pull-to-load-more.
	 */
	private int pageSize = 10;
	/**
	 * Category filter appended last to the goods URL. It is "" for all categories, otherwise
	 * "&category_id=<id>".
	 */
	private String categoryQuery = "";
	/**
	 * Staging list for tab views. Each loop pass adds one tab, attaches it and clears the list, so
	 * every tab is attached exactly once.
	 */
	ArrayList<TextView> pendingViews = new ArrayList<TextView>();
	/**
	 * The tabs currently shown, in order; its size decides whether parseGoods rebuilds tabs.
	 */
	ArrayList<TextView> categoryTabs = new ArrayList<TextView>();
	LinearLayout recommendLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LuApplication app = (LuApplication) getApplication();
		setContentView(R.layout.activity_shopping_product_catogory);
		// Without extras the id and name stay "", so the request carries an empty navigation_id
		// and the title is blank.
		Bundle extras = getIntent().getExtras();
		requestManager = DataManager.getInstance();
		httpClient = HttpClient2.getInstance(this);
		if (extras != null) {
			navigationId = extras.getString("id");
			navigationName = extras.getString("name");
		}

		// The bounds are set from the drawable's minimum size so that it can be drawn without a
		// layout pass.
		placeholderDrawable = getResources().getDrawable(R.drawable.des_no);
		placeholderDrawable.setBounds(0, 0,
				placeholderDrawable.getMinimumWidth(),
				placeholderDrawable.getMinimumHeight());
		// initViews already starts the first load before setupAdapter runs, so the adapter must
		// exist before any reply is applied.
		initViews();
		bindListeners();
		setupAdapter();
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.btn_return);
		titleView = (TextView) findViewById(R.id.text_title);
		titleView.setText(navigationName);
		listView = (PullListView) findViewById(R.id.mListView);
		headerView = LayoutInflater.from(this).inflate(
				R.layout.view_category_head, null);	
		rankGroup = (RadioGroup) headerView.findViewById(R.id.radiogroup);
		rankIntegrate = (RadioButton) headerView.findViewById(R.id.rank_integrate);
		rankSales = (RadioButton) headerView.findViewById(R.id.rank_sales);
		rankPrice = (RadioButton) headerView.findViewById(R.id.rank_price);		
		bannerImage = (SimpleDraweeView) headerView.findViewById(R.id.sdv_banner);
		bannerImage.setOnClickListener(this);
		recommendLayout = (LinearLayout) headerView
				.findViewById(R.id.recommend_list);
		// Adding the inflated header to the list makes the banner, sort bar and tabs scroll with
		// the goods.
		listView.addHeaderView(headerView);
		goodsController = new ListLoader();
		goodsController.callback = new ShoppingProductCategoryRefreshCallback(this);
		extraController = new ListLoader();
		extraController.callback = new ShoppingProductCategoryLoadMoreCallback(this);
		listView.setAbOnListViewListener(new ShoppingProductCategoryPagingListener(this));		
		// Starts the first load through the refresh loader.
		requestManager.execute(goodsController);
	}

	public void requestGoods(int skip, ListLoader loader,
			boolean isSetMobilePage) {
		RequestParams rp = new RequestParams();
		// For example, navigationId "5", skip 20, an empty queryParams and categoryQuery
		// "&category_id=3" give
		// ".../mall/goods?navigation_id=5&skip=20&limit=10&contain_categories=true&category_id=3".
		String url = ApiConfig.API_BASE_URL + "/mall" + "/goods"
				+ "?navigation_id=" + navigationId + "&skip=" + skip
				+ queryParams + "&limit=" + pageSize
				+ "&contain_categories=true" + categoryQuery;
		Log.d("test", url);
		httpClient.get(url, rp, new ShoppingProductCategoryQueryHandler(this, loader,
				isSetMobilePage));
	}

	public void parseGoods(String json, ListLoader loader,
			boolean isSetMobilePage) {
		try {
			// Cleared before the empty check, so an empty reply leaves newGoods empty and fires no
			// callback.
			newGoods.clear();
			// An empty string skips all parsing, so tabs, banner and list stay as they were.
			if (!json.equals("")) {
				Gson gson = new Gson();
				Type goodsTypeToken = new ShoppingProductGoodsTypeToken(this).getType();
				Type categoriesToken = new ShoppingProductCategoriesTypeToken(this).getType();
				Type typeToken = new ShoppingProductNavigationsTypeToken(this).getType();
				// The category list is rebuilt on every non-empty reply, with the "all" entry
				// placed first at index 0.
				categories.clear();
				Categories c = new Categories();
				c.id = "";
				c.name = "全部分类";
				categories.add(c);
				JSONArray jsonCats = new JSONObject(json)
						.getJSONArray("categories");
				for (int i = 0; i < jsonCats.length(); i++) {
					Categories cat = (Categories) gson.fromJson(jsonCats
							.getString(i), categoriesToken);
					categories.add(cat);
				}
				// Tabs are recreated only when the category count changes. With equal counts the
				// old tabs are kept even if the names differ, and so is their selection.
				if (categories.size() != categoryTabs.size()) {
					for (TextView oldTab : categoryTabs) {
						recommendLayout.removeView(oldTab);
					}
					categoryTabs.clear();
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(10, 3, 10, 3);
					for (int i = 0; i < categories.size(); i++) {
						String content = categories.get(i).name;
						LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						// scale factor: from dpi when known, else the reported density
						float dpi = 0;
						if (FieldSizeConfig.getInstance().dpi > 0) {
							// Scale factor: dpi / 160 when a dpi is known, else the reported
							// density. For example, 320 dpi gives 2, a tab width of 130 px and 6
							// px margins.
							dpi = FieldSizeConfig.getInstance().dpi / 160;
						} else {
							dpi = FieldSizeConfig.getInstance().density;
						}
						blp.width = (int) (65 * dpi);
						blp.setMargins((int) (3 * dpi), (int) (3 * dpi),
								(int) (3 * dpi), (int) (3 * dpi));
						TextView tv = (TextView) LayoutInflater.from(this)
								.inflate(R.layout.item_category, null);
						tv.setText(content);
						tv.setOnClickListener(this);
						tv.setTag(categories.get(i));
						tv.setLayoutParams(blp);
						// A freshly built tab row always selects the first tab, the "all" entry.
						if (i == 0) {
							tv.setSelected(true);
						}
						pendingViews.add(tv);
						categoryTabs.add(tv);
						for (TextView textView : pendingViews) {
							recommendLayout.addView(textView);
						}
						pendingViews.clear();
					}

				}
				// The reply is parsed again here to read "navigation". A missing banner_good or
				// poster throws, and the catch below then skips the goods and the callback.
				Navigations bannerGood = (Navigations) gson.fromJson(
						new JSONObject(json).getString("navigation"), typeToken);
				bannerImage.setImageURI(Uri.parse(bannerGood.banner_good.small_poster.url));
				// The banner's tag is what onClick reads to open the product page.
				bannerImage.setTag(bannerGood.banner_good);
				JSONArray jsonArray = new JSONObject(json).getJSONArray("goods");
				// For example, 7 items with pageSize 10 disable load-more, while exactly 10 keep
				// it enabled even if no further page exists.
				if (jsonArray.length() < pageSize) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
				// True for a refresh: old items are dropped here, and the callback is left to add
				// newGoods.
				if (isSetMobilePage) {
					goodsList.clear();
				}
				for (int i = 0; i < jsonArray.length(); ++i) {
					Goods goods = (Goods) gson.fromJson(jsonArray.getString(i),
							goodsTypeToken);
					newGoods.add(goods);
				}
				// Runs the refresh or load-more callback that belongs to the loader passed into
				// requestGoods.
				loader.callback.update();
			}
		} catch (Exception ex) {
			// Any JSON or parse failure is only logged, and the loader callback never runs for
			// that reply.
			ex.printStackTrace();
		}
	}

	private void bindListeners() {
		backButton
				.setOnClickListener(new ShoppingProductCategoryBackClickListener(
						this));
		rankGroup
				.setOnCheckedChangeListener(new ShoppingProductCategoryCheckedChangeListener(
						this));	
		View popView = LayoutInflater.from(this).inflate(
				R.layout.alert_dialog_category, null);	
		rankIntegrate
				.setOnClickListener(new ShoppingProductCategoryFilterToggleClickListener(
						this));
		rankSales
				.setOnClickListener(new ShoppingProductCategorySalesSortClickListener(
						this));
		rankPrice
				.setOnClickListener(new ShoppingProductCategoryPriceSortClickListener(
						this));
	}

	private void setupAdapter() {
		// The adapter is built over goodsList itself, so changes to that list are what the list
		// view shows.
		adapter = new GoodsPairAdapter(ShoppingProductCatogoryActivity.this,
				goodsList, R.layout.item_shopping_product);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Goods cells set their Goods as the tag. A non-Goods tag does nothing, and otherwise an
		// analytics event is logged before ProductReviews opens.
		case R.id.content_left:
			Object goodsLeft = v.getTag();
			if (goodsLeft != null && goodsLeft instanceof Goods) {
				Goods good = (Goods) goodsLeft;
				Map<String, String> hl = new HashMap<String, String>();
				hl.put("TAB", good.name);
				MobclickAgent.onEventValue(getApplicationContext(),"SHOP_PRODUCT", hl, 0);
				Intent intent = new Intent(this, ProductReviews.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("goods", (Goods) goodsLeft);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.content_right:
			Object goodsRigth = v.getTag();
			if (goodsRigth != null && goodsRigth instanceof Goods) {
				Goods good = (Goods) goodsRigth;
				Map<String, String> hl = new HashMap<String, String>();
				hl.put("TAB", good.name);
				MobclickAgent.onEventValue(getApplicationContext(), "SHOP_PRODUCT", hl, 0);
				Intent intent = new Intent(this, ProductReviews.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("goods", (Goods) goodsRigth);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;	
		case R.id.item_btn:
			Object cat = v.getTag();
			// Category tabs carry their Categories object as the tag.
			if (cat != null && cat instanceof Categories) {
				Categories category = (Categories) cat;
				// The "all" entry has an empty id, which clears the filter. Any other id becomes
				// the category_id fragment.
				if (category.id.equals("")) {
					categoryQuery = "";
				} else {
					categoryQuery = "&category_id=" + category.id;
				}
				rankIntegrate.setText(category.name);
				// The category is reloaded through the refresh loader.
				requestManager.execute(goodsController);
				for (TextView tw : categoryTabs) {
					// Selection uses reference identity. This works because each tab's tag is the
					// same Categories instance that was clicked.
					if (tw.getTag() == cat) {
						tw.setSelected(true);
					} else {
						tw.setSelected(false);
					}
				}
			}
			// The down arrow is set on the first sort button after every item_btn click, even when
			// the tag was not a category.
			Drawable downD = getResources().getDrawable(R.drawable.ic_down);
			downD.setBounds(0, 0, downD.getMinimumWidth(),
					downD.getMinimumHeight());
			rankIntegrate.setCompoundDrawables(null, null, downD, null);
			break;
		// The banner tag is banner_good from the last parse, so the click opens that item's
		// ProductReviews page.
		case R.id.sdv_banner:
			Object goodsBanner = v.getTag();
			if (goodsBanner != null && goodsBanner instanceof Goods) {
				Goods good = (Goods) goodsBanner;
				Map<String, String> hl = new HashMap<String, String>();
				hl.put("TAB", good.name);
				MobclickAgent.onEventValue(getApplicationContext(), "SHOP_PRODUCT", hl, 0);
				Intent intent = new Intent(this, ProductReviews.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("goods", (Goods) goodsBanner);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;	
		default:
		}
	}
}
