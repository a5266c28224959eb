/*
 * Runs the app's main screen: five fragment tabs in a FragmentTabHost, with a badge on the fifth
 * tab and a two-press back-key exit. onCreate builds the tabs, shows a once-a-day login hint,
 * stores this instance in LuApplication.mainActivity, enables push and fetches remote config.
 * State is shared through LuApplication: currentTab picks which tab to open, while stateFlag and
 * moreActivity let onResume and onActivityResult reach the fifth tab's screen. Picked photos are
 * turned into a file path and opened in PicSearchPerview. Leaving for good calls System.exit(0).
 */
package com.selrivio.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.adapter.banner.ListStateCallback;
import com.selrivio.config.ConfigManager;
import com.selrivio.service.PlayService;
import com.selrivio.view.YlActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends YlActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    public static final int TAB_INDEX_HOME = 0;
    public static final int TAB_INDEX_SECOND = 1;
    public static final int REQUEST_CODE_LOGIN = 100;
    public static final int REQUEST_CODE_EDIT = 99;
    public static final int REQUEST_CODE_CAMERA = 103;
    public static final int REQUEST_PICK_PHOTO = 2;
    public static final String LOGIN_DAY_KEY = "keyLoginDay";
    public static final String MIME_TYPE_IMAGE = "image/*";
    /**
     * Static, so these two flags are shared by every instance; nothing in this class sets them
     * back to false.
     */
    static Boolean exitPending = false;
    /**
     * Set once the 2-second exit timer has been scheduled, so repeated back presses do not
     * schedule it again.
     */
    static Boolean exitTimerScheduled = false;
    /**
     * When non-null and not ready, a back press calls its reset() instead of starting the exit
     * sequence.
     */
    public ListStateCallback mePageHandler;
    Timer exitTimer = new Timer();
    /**
     * A TimerTask can be scheduled only once, so onKeyDown cancels this initial task and schedules
     * a new one instead.
     */
    TimerTask exitTask = new MainStateResetTask(this);
    public FragmentTabHost tabHost;
    ImageView iconView = null;
    private String currentTabTag;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupTabs();
        checkDailyLogin();
        LuApplication.mainActivity = this;
        initPushService();
        new Thread(new PushAliasTask(this)).start();
        ConfigManager configManager = new ConfigManager(this);
        configManager.fetchConfig();
    }

    // Shows a login hint once per calendar day
    public void checkDailyLogin() {
        // The last day the hint was shown is stored as a yyyy-MM-dd string under "FieldUser", so
        // any difference from today's string shows the hint again and saves today.
        LuApplication application = (LuApplication) getApplication();
        String lastDay = application.getString("FieldUser",
                MainActivity.LOGIN_DAY_KEY);
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today = sdf.format(c.getTime());
        Log.e("str", today);
        boolean shouldLogin = !lastDay.equals(today);
        if (shouldLogin) {
            showToast(R.string.text_info_login);
            application.putString("FieldUser", LOGIN_DAY_KEY, today);
        }
    }

    /**
     * Tags "tab1" to "tab5" map to indexes 0 to 4; setTabBadgeVisible and onResume use index 4 for
     * "tab5".
     */
    public void setupTabs() {
        View tab_home_1 = LayoutInflater.from(this)
                .inflate(R.layout.tabhome_1, null);
        View tab_home_2 = LayoutInflater.from(this)
                .inflate(R.layout.tabhome_2, null);
        View tab_home_3 = LayoutInflater.from(this)
                .inflate(R.layout.tabhome_3, null);
        View tab_home_4 = LayoutInflater.from(this)
                .inflate(R.layout.tabhome_4, null);
        View tab_home_5 = LayoutInflater.from(this)
                .inflate(R.layout.tabhome_5, null);
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(),
                R.id.realtabcontent);
        tabHost.addTab(tabHost.newTabSpec("tab1")
                .setIndicator(tab_home_1), ShoppingMallViewPager.class, null);
        tabHost.addTab(tabHost.newTabSpec("tab2")
                .setIndicator(tab_home_2), ShoppingYunGouFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("tab3")
                .setIndicator(tab_home_3), HomeFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("tab4")
                .setIndicator(tab_home_4), ShoppingCartFragment.class, null);
        tabHost.addTab(
                tabHost.newTabSpec("tab5").setIndicator(tab_home_5),
                More.class,
                null);
        LuApplication application = (LuApplication) getApplication();
        tabHost.setOnTabChangedListener(new MainTabChangeListener(this));
        // Each flag counts only if its stored value is exactly "true"; a missing key falls back to
        // "false".
        boolean notifyLetter = application
                .getStringOrDefault("FieldUser",
                        "keyPointLetter", "false")
                .equals("true");
        boolean notifyNotice = application
                .getStringOrDefault("FieldUser",
                        "keyPointNotice", "false")
                .equals("true");
        boolean notifyMsg = application
                .getStringOrDefault("FieldUser", "keyPointMsg", "false")
                .equals("true");
        boolean notifyFavorite = application
                .getStringOrDefault("FieldUser", "keyPointFavorite", "false")
                .equals("true");
        boolean tabDot = notifyNotice || notifyMsg || notifyFavorite
                || notifyLetter;
        // The badge shows if any of the four flags is set, for example a single pending notice
        // with the other three "false".
        setTabBadgeVisible(tabDot);
        // The tab requested in application.currentTab applies only to this creation; resetting it
        // to "tab1" makes the next creation open the first tab unless something sets it again.
        tabHost.setCurrentTabByTag(application.currentTab);
        application.currentTab = "tab1";
        if (LuApplication.currentUser != null) {
            // The key joins the user id with "keyPushTopic", so each user keeps their own copy of
            // the notify_new_topic setting, stored as its string form.
            application.putString("FieldUser",
                    LuApplication.currentUser.id + "keyPushTopic",
                    LuApplication.currentUser.settings.notify_new_topic
                            + "");
        }
    }

    /**
     * Returns false for every key and never calls super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mePageHandler != null && !mePageHandler.isReady()) {
                mePageHandler.reset();
            } else {
                if (exitPending == false) {
                    exitPending = true;
                    Toast.makeText(
                            this,
                            MainActivity.this.getResources().getString(
                                    R.string.text_click_return_desktop),
                            Toast.LENGTH_LONG).show();

                    // First press: shows the hint toast and schedules the task to run after 2000
                    // ms.
                    if (exitTimerScheduled == false) {
                        exitTimerScheduled = true;
                        if (exitTask != null) {
                            exitTask.cancel();
                            exitTask = new MainStateClearTask(this);
                        }
                        exitTimer.schedule(exitTask, 2000);
                    }
                } else {
                    // Second press while exitPending is still true: stops PlayService, then
                    // finishes, which leads to System.exit in onDestroy.
                    Intent intent2 = new Intent(MainActivity.this,
                            com.selrivio.service.PlayService.class);
                    getApplicationContext().stopService(intent2);
                    finish();
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // While "tab5" is showing, every result is forwarded to moreActivity whatever its request
        // code, so a photo pick can reach both that handler and the code below.
        if (tabHost.getCurrentTabTag().equals("tab5")) {
            if (LuApplication.moreActivity != null) {
                LuApplication.moreActivity.onPhotoResult(requestCode,
                        resultCode,
                        data);
            }
        }

        // resultCode is not checked. If the picker is cancelled and data is null, the exception is
        // caught and only printed, and no preview opens.
        if (REQUEST_PICK_PHOTO == requestCode) {
            Cursor actualimagecursor = null;
            try {
                String[] proj = {
                        MediaStore.Images.Media.DATA
                };
                // Reads the DATA column of the returned URI's first row to get the image's file
                // path for PicSearchPerview.
                actualimagecursor = getContentResolver().query(
                        data.getData(), proj, null, null, null);
                int actual_image_column_index = actualimagecursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                actualimagecursor.moveToFirst();
                String item_path = actualimagecursor
                        .getString(actual_image_column_index);
                Intent intent = new Intent(MainActivity.this,
                        PicSearchPerview.class);
                intent.putExtra("filePath", item_path);
                intent.putExtra("type", "photo");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed even when the query or a column lookup throws.
                if (actualimagecursor != null)
                    actualimagecursor.close();
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Needs tabHost already set up, so setupTabs must run first. The red-point view in the fifth
     * tab is looked up on the first call and then reused.
     */
    public void setTabBadgeVisible(final boolean visible) {
        if (iconView == null) {
            iconView = (ImageView) tabHost.getTabWidget().getChildTabViewAt(4).findViewById(R.id.img_red_point);
        }
        // INVISIBLE keeps the space the dot takes in the tab layout.
        iconView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If moreActivity is null, stateFlag stays true, so the refresh is tried again on a later
        // resume.
        if (tabHost.getCurrentTab() == 4 && LuApplication.stateFlag == true) {
            if (LuApplication.moreActivity != null) {
                LuApplication.moreActivity.initViews();
                LuApplication.stateFlag = false;
            }
        }
        LuApplication application = (LuApplication) getApplication();
        // The tab is switched only once: currentTab is cleared to "" right after.
        if (application.currentTab.equals("tab5")) {
            tabHost.setCurrentTabByTag("tab5");
            application.currentTab = "";
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving ends the whole process, which also discards static state such as exitPending; a
        // rotation only recreates the screen.
        if (!isChangingConfigurations()) {
            // Because the process ends, static state such as exitPending is gone on the next
            // launch.
            System.exit(0);
        }
    }

    /**
     * Sends a "HOME_TABS" event with a label chosen from the tab tag. Any other tag sends an empty
     * map; a null tag throws.
     */
    public void reportTabSwitch(String btn) {
        Log.e("tab", btn);
        Map<String, String> map = new HashMap<String, String>();
        if (btn.equals("tab1")) {
            map.put("TAB", "集市");
        } else if (btn.equals("tab2")) {
            map.put("TAB", "云购");
        } else if (btn.equals("tab3")) {
            map.put("TAB", "部落");
        } else if (btn.equals("tab4")) {
            map.put("TAB", "购物车");
        } else if (btn.equals("tab5")) {
            map.put("TAB", "我");
        }
        MobclickAgent.onEventValue(this.getApplicationContext(), "HOME_TABS",
                map, 0);
    }

    /**
     * Enables the push agent, reports the app start to it, and refreshes the online analytics
     * settings.
     */
    public void initPushService() {
        PushAgent.getInstance(this).enable();
        PushAgent.getInstance(this).onAppStart();
        MobclickAgent.updateOnlineConfig(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

}
