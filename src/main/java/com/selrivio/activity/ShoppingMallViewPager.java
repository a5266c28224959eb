/*
 * Builds the shop home screen as a fragment: a pull-to-refresh list whose header holds a looping
 * four-page banner, four category buttons with three goods slots each, shortcut buttons, a
 * countdown block for a recent activity and two topic recommendations. onCreateView inflates
 * everything once, initViews wires the listeners, and the first-page loader is handed to
 * DataManager. loadMallPage and loadGuessLikeGoods issue HTTP GETs and pass this fragment to their
 * response handlers, and parseGuessLikeGoods turns a goods reply into guessLikeItems before
 * calling the loader's callback. The lists recommends, navigations and topics are read by onClick
 * and openCurrentRecommend to pick the target of a tap, and currentBannerIndex, written by
 * BannerController.onPageSelected, chooses which recommendation the banner opens. Two Handlers
 * drive repeating work: one advances the banner every six seconds and one refreshes the countdown
 * every second, and onDestroy removes both runnables.
 */
package com.selrivio.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.adapter.ShoppingMallAdapter;
import com.selrivio.config2.ApiConfig;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.model.Cloud;
import com.selrivio.model.Goods;
import com.selrivio.model.NavigationDetails;
import com.selrivio.model.ShoppingMallItem;
import com.selrivio.model.topic.Recommend;
import com.selrivio.model.topic.Topic;
import com.selrivio.view.SecStatesBar;
import com.selrivio.view.SquareChildViewPager;
import com.selrivio.zero.pullview.YlPreLoadPullListView;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商城首页
 */

public class ShoppingMallViewPager extends Fragment implements View.OnClickListener {

    // 商品列表相关
    View rootView = null;
    /**
     * Header view added to the list; nearly every view lookup in initViews and BannerController
     * goes through it, so it must be inflated before initViews runs.
     */
    View searchHeader;
    /**
     * Pull-down refresh is on from the start, while load-more starts off and is switched on or off
     * by parseGuessLikeGoods depending on whether a full page came back.
     */
    YlPreLoadPullListView listView = null;
    LuApplication application;
    DataManager dataManager;

    /* 女王菜单选项 */
    LinearLayout womanLayout1;
    /**
     * Each of the twelve slot groups here (woman, man, condom and other, three each) is a layout
     * plus title, price and image views bound in initViews; in onClick a tap on the layout opens
     * ProductReviews only when the layout's tag is a Goods.
     */
    TextView womanTitle1;
    TextView womanPrice1;
    SimpleDraweeView womanImage1;

    LinearLayout womanLayout2;
    TextView womanTitle2;
    TextView womanPrice2;
    SimpleDraweeView womanImage2;

    LinearLayout womanLayout3;
    TextView womanTitle3;
    TextView womanPrice3;
    SimpleDraweeView womanImage3;

    /* 男王菜单选项 */
    LinearLayout manLayout1;
    TextView manTitle1;
    TextView manPrice1;
    SimpleDraweeView manImage1;

    LinearLayout manLayout2;
    TextView manTitle2;
    TextView manPrice2;
    SimpleDraweeView manImage2;

    LinearLayout manLayout3;
    TextView manTitle3;
    TextView manPrice3;
    SimpleDraweeView manImage3;

    /* 套套天堂菜单选项 */
    LinearLayout condomLayout1;
    TextView condomTitle1;
    TextView condomPrice1;
    SimpleDraweeView condomImage1;

    LinearLayout condomLayout2;
    TextView condomTitle2;
    TextView condomPrice2;
    SimpleDraweeView condomImage2;

    LinearLayout condomLayout3;
    TextView condomTitle3;
    TextView condomPrice3;
    SimpleDraweeView condomImage3;

    /* 情趣周边菜单选项 */
    LinearLayout otherLayout1;
    TextView otherTitle1;
    TextView otherPrice1;
    SimpleDraweeView otherImage1;

    LinearLayout otherLayout2;
    TextView otherTitle2;
    TextView otherPrice2;
    SimpleDraweeView otherImage2;

    LinearLayout otherLayout3;
    TextView otherTitle3;
    TextView otherPrice3;
    SimpleDraweeView otherImage3;

    /**
     * Hidden by countDownRunnable once both startTime and endTime lie in the past.
     */
    RelativeLayout recentActivityLayout;

    /**
     * Countdown digits are written through twoDigitFormat, and countDownTag switches between the
     * before-start and before-end labels.
     */
    TextView countDownHour;
    TextView countDownMinutes;
    TextView countDownSecond;
    TextView countDownTag;
    TextView countDownWords;
    SimpleDraweeView recentActivityImage;

    /* 专题推荐相关 */
    private TextView moreTopicButton; // 更多专题按钮
    /**
     * Each topic array has two entries, and index 0 and 1 line up with topics.get(0) and
     * topics.get(1), which the recommend_item clicks open.
     */
    TextView[] topicTitles; // 专题标题
    TextView[] topicReadTimes; // 专题阅读次数
    SimpleDraweeView[] topicImages; // 专题图片
    private RelativeLayout[] recommendItems; // 推荐项目

    HttpClient2 httpRequester;
    float density; // 用户设备的屏幕密度
    /**
     * Built in initViews with mallItems itself, so the adapter and this fragment hold the same
     * list object.
     */
    com.selrivio.adapter.ShoppingMallAdapter adapter = null;
    private ImageDownloader imageOptions = null;

    List<ShoppingMallItem> mallItems = new ArrayList<ShoppingMallItem>();
    /**
     * Cleared and refilled on every parseGuessLikeGoods call, so it holds only the page parsed
     * last, not a running total.
     */
    List<ShoppingMallItem> guessLikeItems = new ArrayList<ShoppingMallItem>();
    /**
     * Banner recommendations; openCurrentRecommend reads the entry at currentBannerIndex only when
     * the list is long enough.
     */
    List<Recommend> recommends = new ArrayList<Recommend>();
    /**
     * Category entries read by position in onClick: man uses index 0, woman 1, condom 2 and other
     * 3.
     */
    List<NavigationDetails> navigations = new ArrayList<NavigationDetails>();
    /**
     * Created in initViews only when still null.
     */
    BannerController bannerController;
    /**
     * Stays within 0 to bannerCount - 1, since onPageSelected stores the pager position modulo
     * bannerCount.
     */
    private int currentBannerIndex = 0; // 记录当前Banner
    /**
     * Sizes pageViews and bannerImages and is the modulus that maps endless pager positions to
     * banner slots.
     */
    private int bannerCount = 4; // Banner数量
    List<Topic> topics = new ArrayList<Topic>();
    /**
     * Serves both as the limit query parameter and as the threshold below which a reply counts as
     * the last page.
     */
    private int pageSize = 10;
    String keyword = "";
    // 金钱标记
    String moneyMark = "";
    /**
     * Two loaders, one for refresh and one for the next page, so each kind of load reports through
     * its own callback.
     */
    ListLoader firstPageCallback;
    ListLoader nextPageCallback;
    // 活动倒计时时间
    Date startTime = new Date();
    /**
     * Both dates start as the moment this fragment was constructed, so until they are reassigned
     * countDownRunnable finds neither in the future and hides the activity block.
     */
    Date endTime = new Date();
    /**
     * Pads to at least two digits: 5 becomes "05", while 123 stays "123".
     */
    DecimalFormat twoDigitFormat = new DecimalFormat("00");
    /**
     * Always two decimals: 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    DecimalFormat priceFormat = new DecimalFormat("0.00");
    Goods currentGoods = new Goods();
    Gson gson = new Gson();
    /**
     * The TypeToken subclasses keep the generic element type that erasure would lose, so Gson can
     * build List<Goods> and similar lists. HomeDataParser reads one Recommend with topicListType
     * and one Goods with navigationListType.
     */
    Type goodsListType = new TypeToken<List<Goods>>() {}.getType();
    Type topicListType = new TypeToken<Recommend>() {}.getType();
    Type navigationListType = new TypeToken<Goods>(){}.getType();
    Message refreshMessage = new Message();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view tree is built only on the first call; later calls reuse rootView with all its
        // state, so initViews and the first auto-scroll post happen once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(
                    R.layout.activity_shopping_mall_view_pager, container,
                    false);

            listView = (YlPreLoadPullListView) rootView
                    .findViewById(R.id.mListView);
            searchHeader = LayoutInflater.from(getActivity()).inflate(
                    R.layout.view_shopping_mall_search, null);
            listView.addHeaderView(searchHeader);

            // 初始化图片缓存管理器
            imageOptions = new ImageDownloader(getActivity());

            // 引用全局变量
            application = (LuApplication) getActivity().getApplication();
            // With a positive configured dpi the density is dpi over the 160 baseline, for example
            // 480 gives 3.0; otherwise the stored density from the same config is used.
            if(FieldSizeConfig.getInstance().dpi > 0) {
            	density = FieldSizeConfig.getInstance().dpi / 160.0F;
            }else {
            	density = FieldSizeConfig.getInstance().density;
            }
            // 初始化数据管理器
            dataManager = DataManager.getInstance();
            // 初始化network访问
            httpRequester = HttpClient2.getInstance(getActivity());
            // 金钱标识
            moneyMark = getString(R.string.mark_money);
            // Must run after dataManager is assigned, because initViews ends by calling
            // dataManager.execute.
            initViews();
            // The first advance fires six seconds after creation and relies on bannerController,
            // which initViews has just built.
            autoScrollHandler.postDelayed(autoScrollRunnable, autoScrollInterval);
        }

        // 需要检查rootView是否已经被使用了，要不然在onDestroyView之后将发生视图层叠的异常
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // onCreateView方法在当前fragment被添加进内存队列时调用，可能在activity未被创建前调用
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Both runnables repost themselves, so they keep running until removed here.
        autoScrollHandler.removeCallbacks(autoScrollRunnable);
        countDownHandler.removeCallbacks(countDownRunnable);
        super.onDestroy();
    }

    private void initViews() {
        // 为分类入口按钮绑定监听事件
        searchHeader.findViewById(R.id.iv_man).setOnClickListener(this);
        searchHeader.findViewById(R.id.iv_woman).setOnClickListener(this);
        searchHeader.findViewById(R.id.iv_condom).setOnClickListener(this);
        searchHeader.findViewById(R.id.iv_other).setOnClickListener(this);
        /* 男王菜单选项 */
        manLayout1 = (LinearLayout) searchHeader.findViewById(R.id.ll_man_1);
        // Every slot layout gets this fragment as listener, so all twelve reach the shared ll_*
        // case in onClick.
        manLayout1.setOnClickListener(this);
        manTitle1 = (TextView) searchHeader.findViewById(R.id.tv_man_1_title);
        manPrice1 = (TextView) searchHeader.findViewById(R.id.tv_man_1_price);
        manImage1 = (SimpleDraweeView) searchHeader.findViewById(R.id.sdv_man_1);

        manLayout2 = (LinearLayout) searchHeader.findViewById(R.id.ll_man_2);
        manLayout2.setOnClickListener(this);
        manTitle2 = (TextView) searchHeader.findViewById(R.id.tv_man_2_title);
        manPrice2 = (TextView) searchHeader.findViewById(R.id.tv_man_2_price);
        manImage2 = (SimpleDraweeView) searchHeader.findViewById(R.id.sdv_man_2);

        manLayout3 = (LinearLayout) searchHeader.findViewById(R.id.ll_man_3);
        manLayout3.setOnClickListener(this);
        manTitle3 = (TextView) searchHeader.findViewById(R.id.tv_man_3_title);
        manPrice3 = (TextView) searchHeader.findViewById(R.id.tv_man_3_price);
        manImage3 = (SimpleDraweeView) searchHeader.findViewById(R.id.sdv_man_3);

        /* 女王菜单选项 */
        womanLayout1 = (LinearLayout) searchHeader.findViewById(R.id.ll_woman_1);
        womanLayout1.setOnClickListener(this);
        womanTitle1 = (TextView) searchHeader.findViewById(R.id.tv_woman_1_title);
        womanPrice1 = (TextView) searchHeader.findViewById(R.id.tv_woman_1_price);
        womanImage1 = (SimpleDraweeView) searchHeader.findViewById(R.id.sdv_woman_1);

        womanLayout2 = (LinearLayout) searchHeader.findViewById(R.id.ll_woman_2);
        womanLayout2.setOnClickListener(this);
        womanTitle2 = (TextView) searchHeader.findViewById(R.id.tv_woman_2_title);
        womanPrice2 = (TextView) searchHeader.findViewById(R.id.tv_woman_2_price);
        womanImage2 = (SimpleDraweeView) searchHeader.findViewById(R.id.sdv_woman_2);

        womanLayout3 = (LinearLayout) searchHeader.findViewById(R.id.ll_woman_3);
        womanLayout3.setOnClickListener(this);
        womanTitle3 = (TextView) searchHeader.findViewById(R.id.tv_woman_3_title);
        womanPrice3 = (TextView) searchHeader.findViewById(R.id.tv_woman_3_price);
        womanImage3 = (SimpleDraweeView) searchHeader.findViewById(R.id.sdv_woman_3);

        /* 套套天堂菜单选项 */
        condomLayout1 = (LinearLayout) searchHeader.findViewById(R.id.ll_condom_1);
        condomLayout1.setOnClickListener(this);
        condomTitle1 = (TextView) searchHeader.findViewById(R.id.tv_condom_1_title);
        condomPrice1 = (TextView) searchHeader.findViewById(R.id.tv_condom_1_price);
        condomImage1 = (SimpleDraweeView) searchHeader.findViewById(R.id.sdv_condom_1);

        condomLayout2 = (LinearLayout) searchHeader.findViewById(R.id.ll_condom_2);
        condomLayout2.setOnClickListener(this);
        condomTitle2 = (TextView) searchHeader.findViewById(R.id.tv_condom_2_title);
        condomPrice2 = (TextView) searchHeader.findViewById(R.id.tv_condom_2_price);
        condomImage2 = (SimpleDraweeView) searchHeader.findViewById(R.id.sdv_condom_2);

        condomLayout3 = (LinearLayout) searchHeader.findViewById(R.id.ll_condom_3);
        condomLayout3.setOnClickListener(this);
        condomTitle3 = (TextView) searchHeader.findViewById(R.id.tv_condom_3_title);
        condomPrice3 = (TextView) searchHeader.findViewById(R.id.tv_condom_3_price);
        condomImage3 = (SimpleDraweeView) searchHeader.findViewById(R.id.sdv_condom_3);

        /* 情趣周边菜单选项 */
        otherLayout1 = (LinearLayout) searchHeader.findViewById(R.id.ll_other_1);
        otherLayout1.setOnClickListener(this);
        otherTitle1 = (TextView) searchHeader.findViewById(R.id.tv_other_1_title);
        otherPrice1 = (TextView) searchHeader.findViewById(R.id.tv_other_1_price);
        otherImage1 = (SimpleDraweeView) searchHeader.findViewById(R.id.sdv_other_1);

        otherLayout2 = (LinearLayout) searchHeader.findViewById(R.id.ll_other_2);
        otherLayout2.setOnClickListener(this);
        otherTitle2 = (TextView) searchHeader.findViewById(R.id.tv_other_2_title);
        otherPrice2 = (TextView) searchHeader.findViewById(R.id.tv_other_2_price);
        otherImage2 = (SimpleDraweeView) searchHeader.findViewById(R.id.sdv_other_2);

        otherLayout3 = (LinearLayout) searchHeader.findViewById(R.id.ll_other_3);
        otherLayout3.setOnClickListener(this);
        otherTitle3 = (TextView) searchHeader.findViewById(R.id.tv_other_3_title);
        otherPrice3 = (TextView) searchHeader.findViewById(R.id.tv_other_3_price);
        otherImage3 = (SimpleDraweeView) searchHeader.findViewById(R.id.sdv_other_3);

        // 为顶部的搜索控件添加跳转
        rootView.findViewById(R.id.lv_search).setOnClickListener(this);

        // 为广告Banner绑定监听器
        SquareChildViewPager mPager = (SquareChildViewPager) searchHeader.findViewById(R.id.viewPager);
        // Single taps on the banner go to SingleTouchListener, which receives this fragment.
        mPager.setOnSingleTouchListener(new SingleTouchListener(this));

        // 分离代码，初始化广告条
        if (bannerController == null) {
            bannerController = new BannerController();
        }
        // initBanner looks its views up in searchHeader, so it needs the header inflated; each
        // call rebuilds the pages and sets a new adapter.
        bannerController.initBanner(getActivity(), searchHeader);

        // 为我的收藏绑定监听事件
        TextView favoredButton = (TextView)searchHeader.findViewById(R.id.my_favored);
        favoredButton.setOnClickListener(new FavoredClickListener(this));
        // 为分享有赏按钮绑定监听事件
        TextView shareEarnButton = (TextView)searchHeader.findViewById(R.id.my_earn);
        shareEarnButton.setOnClickListener(new ShareCouponClickListener(this));
        // 为摇一摇绑定监听事件
        TextView sharkButton = (TextView)searchHeader.findViewById(R.id.my_shark);
        sharkButton.setOnClickListener(new GroupDetailClickListener2(this));
        // 为我的购买绑定监听器
        TextView boughtButton = (TextView)searchHeader.findViewById(R.id.my_bought);
        boughtButton.setOnClickListener(new PointsOrderClickListener(this));

        // 为最新活动绑定监听事件
        recentActivityLayout = (RelativeLayout)searchHeader.findViewById(R.id.rl_recent_activity);
        countDownTag = (TextView)searchHeader.findViewById(R.id.count_down_tag);
        countDownHour = (TextView)searchHeader.findViewById(R.id.count_down_hour);
        countDownMinutes = (TextView)searchHeader.findViewById(R.id.count_down_minutes);
        countDownSecond = (TextView)searchHeader.findViewById(R.id.count_down_second);
        countDownWords = (TextView)searchHeader.findViewById(R.id.count_down_words);
        recentActivityImage = (SimpleDraweeView)searchHeader.findViewById(R.id.recent_activity_img);
        // A tap on the activity image goes to ProductReviewsClickListener, which receives this
        // fragment.
        recentActivityImage.setOnClickListener(new ProductReviewsClickListener(this));

        // 为更多主题绑定监听事件
        topicImages = new SimpleDraweeView[2];
        // Two topic slots, matching the two recommend items bound below.
        topicTitles = new TextView[2];
        recommendItems = new RelativeLayout[2];
        topicReadTimes = new TextView[2];
        topicImages[0] = (SimpleDraweeView)searchHeader.findViewById(R.id.topic1_img);
        topicImages[1] = (SimpleDraweeView)searchHeader.findViewById(R.id.topic2_img);
        moreTopicButton = (TextView)searchHeader.findViewById(R.id.more_topic);
        moreTopicButton.setOnClickListener(new GroupDetailClickListener(this));
        topicTitles[0] = (TextView)searchHeader.findViewById(R.id.topic1_title);
        topicTitles[1] = (TextView)searchHeader.findViewById(R.id.topic2_title);
        topicReadTimes[0] = (TextView)searchHeader.findViewById(R.id.topic1_read_times);
        topicReadTimes[1] = (TextView)searchHeader.findViewById(R.id.topic2_read_times);

        // 为推荐项目添加监听事件
        recommendItems[0] = (RelativeLayout)searchHeader.findViewById(R.id.recommend_item1);
        recommendItems[1] = (RelativeLayout)searchHeader.findViewById(R.id.recommend_item2);
        // Both items share onClick, which maps recommend_item1 to topics.get(0) and
        // recommend_item2 to topics.get(1).
        for(RelativeLayout itemLayout :recommendItems) {
            itemLayout.setOnClickListener(this);
        }

        adapter = new ShoppingMallAdapter(this, mallItems);
        listView.setAdapter(adapter);
        // Load-more stays off until parseGuessLikeGoods sees a full page.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);

        // 为了便于使用下拉刷新，以及上拉加载下一页面，建立两个不同的实例
        firstPageCallback = new ListLoader();
        // The loaders differ only in their callback: a refresh reports through
        // ShoppingRefreshCallback and a next-page load through ShoppingMallListCallback.
        firstPageCallback.callback = new ShoppingRefreshCallback(this);
        nextPageCallback = new ListLoader();
        nextPageCallback.callback = new ShoppingMallListCallback(this);

        listView.setAbOnListViewListener(new TabSwitchCallback(this));
        // Runs last so that the adapter and both loaders exist before any result comes back.
        dataManager.execute(firstPageCallback);
    }

    /**
     * 从服务器上读取商城首页数据
     */
    public void loadMallPage() {
        RequestParams params = new RequestParams();
        String apiName = "/apppage/mall";
        String url = ApiConfig.API_BASE_URL + apiName;
        // Sends an empty parameter set; the response handler receives this fragment.
        httpRequester.get(url, params,
                new ShoppingMallBannerResponseHandler(this));
    }

    /**
     * 从服务器上加载猜你喜欢商品列表
     */
    public void loadGuessLikeGoods(int skip, ListLoader loader, boolean fromScroll) {
        RequestParams params = new RequestParams();
        String apiName = "/mall" + "/guess_like_goods";
        // For example skip 20 with pageSize 10 requests ...?skip=20&limit=10, the third page.
        String url = ApiConfig.API_BASE_URL + apiName + "?skip=" + skip
                + "&limit=" + pageSize;
        Log.d("test", url);
        httpRequester.get(url, params, new ShoppingMallResultResponseHandler(
                this, loader, fromScroll));
    }

    // 解析从服务器获取的猜你喜欢返回数据
    public void parseGuessLikeGoods(String json, ListLoader loader,
            boolean fromScroll) {

        try {
            int index;

            // 先清空上一次解析得到的数据
            guessLikeItems.clear();
            // For an empty reply, the list stays cleared and update is not called. When
            // parsing throws, the exception is printed and update is still called.
            if (!json.equals("")) {
                // A fresh Gson and a single-Goods type are used per call; each array element is
                // read back as a JSON string and parsed alone into one ShoppingMallItem.
                Gson gson = new Gson();
                Type goodsType = new TypeToken<Goods>() {}.getType();
                JSONObject data = new JSONObject(json);
                JSONArray goodsArray = data.getJSONArray("goods");

                // For example 7 goods with pageSize 10 turns load-more off as the last page, while
                // exactly 10 leaves it on, even if the following page then comes back empty.
                if (goodsArray.length() < pageSize) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }

                for (index = 0; index < goodsArray.length(); index++) {
                    ShoppingMallItem item = new ShoppingMallItem();
                    item.goods = (Goods) gson.fromJson(goodsArray.getString(index),
                            goodsType);
                    guessLikeItems.add(item);
                }

                // 不管任何模式，都需要回调完成加载列表接口，已确保本次访问得到的数据已经刷新到页面上
                loader.callback.update();

            }

        } catch (Exception e) {
            e.printStackTrace();
            // Runs the loader's callback after a failure too, with guessLikeItems holding whatever
            // had been parsed before the exception.
            loader.callback.update();
        }

    }


    @Override
    public void onClick(View v) {
        // Dispatch is by view id; for goods rows and slots the data to open travels in the view's
        // tag.
        switch (v.getId()) {
            case R.id.lv_search: {
                Intent nextView = new Intent(getActivity(),
                        ShoppingMallSearch.class);
                startActivity(nextView);
                break;
            }
            case R.id.hlistview_item: {
                // The tag is taken to be a Goods and is passed to ProductReviews as the
                // serializable "goods" extra.
                Goods commodity = (Goods) v.getTag();
                Intent intent = new Intent(getActivity(), ProductReviews.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("goods", commodity);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }

            case R.id.content_left:
            case R.id.content_right: {
                Object tag = v.getTag();
                if(tag != null && tag instanceof Goods) {
                    Goods commodity = (Goods) v.getTag();
                    Intent intent = new Intent(getActivity(),
                            ProductReviews.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("goods", commodity);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            }

            case R.id.item_1:
            case R.id.item_2:
            case R.id.item_3: {
                // A null tag makes the tap do nothing.
                Goods commodity = (Goods) v.getTag();
                if(commodity != null) {
                    Intent intent = new Intent(getActivity(),
                            ProductReviews.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("goods", commodity);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            }
            case R.id.hlistview_item_yungou: {
                Object tag = v.getTag();
                if(tag != null && tag instanceof Cloud) {
                    Cloud cloud = (Cloud)v.getTag();
                    Intent intent = new Intent(getActivity(), ShoppingYunGouDetail.class);
                    Bundle bundle = new Bundle();
                    // Only the cloud's id is passed on, under "id", to ShoppingYunGouDetail.
                    bundle.putSerializable("id", cloud.id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            }
            /* 为最新推荐板块绑定监听器 */
            case R.id.recommend_item1: {
                // recommend_item1 needs at least one topic and recommend_item2 at least two,
                // matching the index each one opens.
                if(topics != null && !topics.isEmpty()){
                    Intent intent = new Intent(getActivity(), InvitationDetail.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", topics.get(0).id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            }
            case R.id.recommend_item2: {
                if(topics != null && topics.size() > 1) {
                    Intent intent = new Intent(getActivity(), InvitationDetail.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", topics.get(1).id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            }
            case R.id.iv_man:{
                // Category buttons open ShoppingProductCatogoryActivity with the navigation_id at
                // a fixed position and a fixed display name; while navigations is empty the tap
                // does nothing.
                Intent intent =new Intent(getActivity(), ShoppingProductCatogoryActivity.class);
                Bundle bundle = new Bundle();
                if(navigations != null && !navigations.isEmpty()) {
                    bundle.putString("id", navigations.get(0).navigation_id);
                    bundle.putString("name", "男用玩具");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            }
            // All twelve slot layouts share this case; the tag decides which Goods is opened.
            case R.id.ll_man_1:
            case R.id.ll_man_2:
            case R.id.ll_man_3:
            case R.id.ll_woman_1:
            case R.id.ll_woman_2:
            case R.id.ll_woman_3:
            case R.id.ll_condom_1:
            case R.id.ll_condom_2:
            case R.id.ll_condom_3:
            case R.id.ll_other_1:
            case R.id.ll_other_2:
            case R.id.ll_other_3:{
                Object tag = v.getTag();
                if(tag != null && tag instanceof Goods) {
                    Goods goods = (Goods)tag;
                    Intent intent = new Intent(getActivity(), ProductReviews.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("goods", goods);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            }
            case R.id.iv_woman:{
                Intent intent =new Intent(getActivity(), ShoppingProductCatogoryActivity.class);
                Bundle bundle = new Bundle();
                if(navigations != null && !navigations.isEmpty()){
                    bundle.putString("id", navigations.get(1).navigation_id);
                    bundle.putString("name", "女用玩具");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            }
            case R.id.iv_condom:{
                Intent intent =new Intent(getActivity(), ShoppingProductCatogoryActivity.class);
                Bundle bundle = new Bundle();
                if(navigations != null && !navigations.isEmpty()){
                    bundle.putString("id", navigations.get(2).navigation_id);
                    bundle.putString("name", "套套天堂");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            }
            case R.id.iv_other:{
                Intent intent =new Intent(getActivity(), ShoppingProductCatogoryActivity.class);
                Bundle bundle = new Bundle();
                if(navigations != null && !navigations.isEmpty()){
                    bundle.putString("id", navigations.get(3).navigation_id);
                    bundle.putString("name", "情趣周边");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            }
        }
    }

    /**
     * 打开当前的广告登记指向的页面内容
     */
    public void openCurrentRecommend(){

        // Nothing happens until that recommendation has loaded. The recommendation's object_no is
        // expected to hold a Goods, which is passed on as the "goods" extra.
        if(currentBannerIndex < recommends.size()) {
            Recommend recommend = recommends.get(currentBannerIndex);

            if(recommend != null){
                Goods currentGoods = (Goods)recommend.object_no;
                Intent intent = new Intent(getActivity(), ProductReviews.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("goods", currentGoods);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    /**
     * Delay in milliseconds between automatic banner advances, six seconds.
     */
    static int autoScrollInterval = 6000;
    Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // For example from position 403 the pager moves to 404, and onPageSelected then sets
            // currentBannerIndex to 404 % 4 = 0, wrapping back to the first banner.
            int nextItemIndex = bannerController.pager.getCurrentItem() + 1;
            bannerController.pager.setCurrentItem(nextItemIndex);
            bannerController.onPageSelected(nextItemIndex);

            // Reposting itself keeps the loop going until onDestroy removes it.
            autoScrollHandler.postDelayed(autoScrollRunnable, autoScrollInterval);
        }
    };
    /**
     * Used to schedule the runnables; messages only get default handling.
     */
    Handler autoScrollHandler = new Handler() {
        public void handleMessage(Message message) {

            super.handleMessage(message);
        }
    };

    Message countDownMessage = new Message();
    /* 倒计时类 */
    Runnable countDownRunnable = new Runnable() {

        public void run() {
            // Each tick recomputes from the current time, so a late tick still shows the correct
            // remainder.
            Date current = new Date();
            StringBuilder timeBuffer = new StringBuilder();

            // 计算离开结束的剩余时间
            if(startTime.after(current)){
                countDownTag.setText("距开始");
                long distanceTime = startTime.getTime()
                        - current.getTime();
                // Integer division drops leftover milliseconds, for example 3725900 ms gives 3725
                // s.
                long distanceSecond = distanceTime/1000;

                // Worked example: 3725 s gives 3725 % 60 = 5 seconds, 3725 / 60 = 62 minutes and
                // 62 % 60 = 2, then 62 / 60 = 1 hour, shown as 01, 02 and 05.
                long secondCount = (distanceSecond) % 60;
                timeBuffer.append(twoDigitFormat.format(secondCount));
                countDownSecond.setText(timeBuffer.toString());
                // The buffer is emptied so the next field starts from a blank string.
                timeBuffer.delete(0, timeBuffer.length());

                long angentMinuteCount = (distanceSecond) / 60;
                long minuteCount = (angentMinuteCount) % 60;
                timeBuffer.append(twoDigitFormat
                        .format(minuteCount));
                countDownMinutes.setText(timeBuffer.toString());
                timeBuffer.delete(0, timeBuffer.length());

                long angentHourCount = (angentMinuteCount) / 60;
                long hourCount = angentHourCount % 60;
                timeBuffer.append(twoDigitFormat.format(hourCount));
                countDownHour.setText(timeBuffer.toString());
                timeBuffer.delete(0, timeBuffer.length());
            } else if (endTime.after(current)) {
                countDownTag.setText("距结束");
                long distanceTime = endTime.getTime()
                        - current.getTime();
                long distanceSecond = distanceTime/1000;

                long secondCount = (distanceSecond) % 60;
                timeBuffer.append(twoDigitFormat.format(secondCount));
                countDownSecond.setText(timeBuffer.toString());
                timeBuffer.delete(0, timeBuffer.length());

                long angentMinuteCount = (distanceSecond) / 60;
                long minuteCount = (angentMinuteCount) % 60;
                timeBuffer.append(twoDigitFormat
                        .format(minuteCount));
                countDownMinutes.setText(timeBuffer.toString());
                timeBuffer.delete(0, timeBuffer.length());

                long angentHourCount = (angentMinuteCount) / 60;
                long hourCount = angentHourCount % 60;
                timeBuffer.append(twoDigitFormat.format(hourCount));
                countDownHour.setText(timeBuffer.toString());
                timeBuffer.delete(0, timeBuffer.length());
            } else {
                // The runnable keeps rescheduling itself after hiding the block.
                recentActivityLayout.setVisibility(View.GONE);
            }

            // 准备用于下一次更新
            countDownMessage.what = 0;
            // Schedules the next tick one second later.
            if(countDownHandler != null)
                countDownHandler.postDelayed(countDownRunnable, 1000);
        }
    };

    /**
     * A message whose what is 0 schedules the countdown one second later; other values only get
     * default handling.
     */
    Handler countDownHandler = new Handler() {
        public void handleMessage(Message message) {
            if (message.what == 0) {
                if(countDownHandler != null)
                    countDownHandler.postDelayed(countDownRunnable, 1000);
            }
            super.handleMessage(message);
        }
    };

    /**
     * Owns the looping banner: four reusable page views with their images and captions plus the
     * dot indicator, and it copies the selected page into the outer currentBannerIndex.
     */
    class BannerController implements ViewPager.OnPageChangeListener {
        SquareChildViewPager pager;
        private LayoutInflater inflater;
        private int imageHeight;
        /**
         * The same four views serve every pager position.
         */
        private View[] pageViews;
        private SimpleDraweeView[] bannerImages = new SimpleDraweeView[bannerCount];
        /**
         * The same array object is handed to SecStatesBar in initBanner, so captions written here
         * later land in the array it was given.
         */
        private String[] bannerWords = new String[4];
        private SecStatesBar dotIndicator;


        public void updateBanner(List<Recommend> recommends) {
            // 对于广告栏处理来说，只处理前四个
            int windowWidth = FieldSizeConfig.getInstance().width;
            // Stops at the list's end or at bannerCount, whichever comes first: six
            // recommendations fill pages 0 to 3 and the rest are skipped, while two fill only
            // pages 0 and 1.
            for(int recommendIndex = 0; recommendIndex < recommends.size() && recommendIndex != bannerCount; recommendIndex++) {
                Recommend recommend = recommends.get(recommendIndex);
                // A null entry is replaced by a new Recommend before its fields are read.
                if(recommend == null) {
                    recommend = new Recommend();
                }
                // object_no is cast to Goods, and its poster URL becomes the page image.
                Goods currentGoods = (Goods)recommend.object_no;

                bannerWords[recommendIndex] = recommend.show_words;

                String imageUrl = currentGoods.poster.url;
                bannerImages[recommendIndex].setImageURI(Uri.parse(imageUrl));
                // Re-selects the indicator at currentBannerIndex on each pass, so it runs once per
                // filled page.
                dotIndicator.setSelected(currentBannerIndex);
            }
        }

        protected void initBanner(Context context, View rootView) {
            // 初始化页面切换设置
            pager = (SquareChildViewPager) rootView.findViewById(R.id.viewPager);
            inflater = LayoutInflater.from(context);
            // Scales the screen width by 28/72, for example 720 px gives 280 px.
            imageHeight = (int) (FieldSizeConfig.getInstance().width * 28f / 72f);  // 设计图中首页轮播图的宽高

            // 初始化加载图片的options
            imageOptions = new ImageDownloader(context);

            // 设置Pager的高度
            ViewGroup.LayoutParams layoutParams = pager.getLayoutParams();
            // The pager height is taken from the height_banner dimension resource.
            layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.height_banner);
            pager.setLayoutParams(layoutParams);

            // 初始化banner列表
            pageViews = new View[bannerCount];
            // 初始化图片加载配置
            imageOptions.setLoadType(0);
            imageOptions.setErrorResId(R.drawable.image_error);
            imageOptions.setMaxRetries(R.drawable.image_error);
            // banner图片链接
            int[] bannerImageId = {R.id.img_1, R.id.img_2,
                    R.id.img_3, R.id.img_4,
            };

            // Every page inflates the same layout, so each image starts with id img_res; setId
            // gives the four images the distinct ids img_1 to img_4.
            for (int i = 0; i < pageViews.length; i++) {
                View pageView = inflater.inflate(R.layout.img_viewpager_fresco, null);
                SimpleDraweeView bannerImage = (SimpleDraweeView) pageView.findViewById(R.id.img_res);
                bannerImage.setId(bannerImageId[i]);

                bannerImages[i] = bannerImage;
                pageViews[i] = pageView;
            }


            ImageView[] pointViews = {
                    (ImageView) rootView.findViewById(R.id.img_point1),
                    (ImageView) rootView.findViewById(R.id.img_point2),
                    (ImageView) rootView.findViewById(R.id.img_point3),
                    (ImageView) rootView.findViewById(R.id.img_point4),

            };
            // bannerWords goes in by reference, so later writes from updateBanner land in the
            // array SecStatesBar was given.
            dotIndicator = new SecStatesBar((TextView) rootView.findViewById(R.id.text_info), pointViews, bannerWords);

            // 设置浏览事件监听接口
            pager.setAdapter(new BannerPagerAdapter());
            pager.setOnPageChangeListener(this);

            // 400 is a multiple of 4, so the pager opens on banner 0 with many positions left to
            // swipe back through.
            pager.setCurrentItem(400);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int pos, float per, int posPer) {
        }

        @Override
        public void onPageSelected(int pos) {
            // For example position 401 selects dot and banner 1, and 403 selects 3.
            dotIndicator.setSelected(pos % bannerCount);
            currentBannerIndex =  pos % bannerCount;

        }

        public class BannerPagerAdapter extends PagerAdapter {
            @Override
            public int getCount() {
                // A count this large makes the four pages seem endless; positions are mapped to
                // pages with % pageViews.length.
                return Integer.MAX_VALUE;
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // instantiateItem returns the page view itself, so an identity check is enough.
                return arg0 == arg1;
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ViewPager viewPager = (ViewPager) container;
                // Removes the view for the position's slot, for example position 398 maps to 398 %
                // 4 = 2.
                viewPager.removeView(pageViews[position % pageViews.length]);
            }

            @Override
            public Object instantiateItem(View container, int position) {

                ViewPager viewPager = (ViewPager) container;
                // A view can have only one parent, and a shared view may still sit in a parent
                // from an earlier position, so it is detached before being added at index 0.
                if (pageViews[position % pageViews.length].getParent() == null) {
                    viewPager.addView(pageViews[position % pageViews.length], 0);
                } else {
                    ViewGroup parent = (ViewGroup) pageViews[position
                            % pageViews.length].getParent();
                    parent.removeView(pageViews[position % pageViews.length]);
                    viewPager.addView(pageViews[position % pageViews.length], 0);

                }
                return pageViews[position % pageViews.length];
            }
        }
    }

}
