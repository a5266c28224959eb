/*
 * Runs the launch screen that decides between a first-run guide, a gesture unlock and a background
 * login. onCreate first calls checkFirstRun, which sets guideShown and appAlreadyRun; only when
 * the guide has not yet been shown does it bind the three-page JazzyViewPager, its page dots and
 * the Facebook, Twitter, login and register entries. If gesture lock is on and the stored user is
 * not logged out, it starts the unlock activity and waits for the result in onActivityResult;
 * otherwise it calls startLoginFlow directly. startLoginFlow either slides the guide in or calls
 * loadUserAndPreview, which sends the stored credentials to the logged-in-user endpoint and may
 * prefetch hot topics. Social sign-in goes through ShareSDK, whose callbacks land on this activity
 * and post a PlatformLoginTask through the handler.
 */
package com.welbelio.lu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.core.BitmapUtils;
import com.core.http.HttpClient;
import com.core.http.RequestParams;
import com.welbelio.lu.activity.RegisterActivity;
import com.welbelio.lu.activity.UnlockGesturePasswordActivity;
import com.welbelio.lu.config.ConfigLoader;
import com.welbelio.lu.util.ApiConfig;
import com.welbelio.lu.util.ScreenInfo;
import com.welbelio.lu.model.user.User;
import com.welbelio.lu.view.JazzyViewPager;
import com.welbelio.lu.view.OutlineContainer;
import com.welbelio.lu.view.YlActivity;
import com.umeng.message.UmengRegistrar;
import com.selrivio.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class LogoActivity extends YlActivity implements View.OnClickListener, View.OnTouchListener, PlatformActionListener {
    private static final String tag = "LogoActivity";
    JazzyViewPager guidePager;
    LinearLayout loadingFrame;
    RelativeLayout guideFrame;
    private TranslateAnimation slideOutAnimation;
    private TranslateAnimation slideInAnimation;
    private Button facebookButton, twitterButton;
    private TextView loginText, registerText;
    private HttpClient httpClient = null;
    /**
     * These are the three page dots under the guide pager; selectPoint keeps one of them selected.
     */
    private ImageView[] pointIndicators;
    String lastInput = "";
    boolean ready = false;
    boolean pending = false;
    boolean enabled = true;
    /**
     * This is the limit query value for the hot-topic prefetch in loadUserAndPreview.
     */
    private int pageLimit = 20;
    /**
     * This chooses which image set GuideAdapter shows.
     */
    private boolean appAlreadyRun = false;
    /**
     * This is true once the guide has been shown for the current version name; onCreate and
     * startLoginFlow branch on it.
     */
    boolean guideShown = false;
    Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);

        LuApplication app = (LuApplication) getApplication();
        // This must run before the guideShown check below; it reads the flags first and then
        // stores true, so this launch still sees the values from before it ran.
        checkFirstRun();
        ConfigLoader loader = new ConfigLoader(this);
        loader.load();
        loadingFrame = (LinearLayout) findViewById(R.id.loading_frame);
        // When the guide was already shown, guideFrame, the buttons, the pager and pointIndicators
        // stay null; playIntroAnimation and onTouch use them, and they are only reached on the
        // guide path.
        if (!guideShown) {
            guideFrame = (RelativeLayout) findViewById(R.id.guide_frame);
            facebookButton = (Button) this.findViewById(R.id.btn_login_fb);
            twitterButton = (Button) this.findViewById(R.id.btn_login_tw);
            loginText = (TextView) this.findViewById(R.id.tv_pt_login);
            registerText = (TextView) this.findViewById(R.id.tv_register);

            facebookButton.setOnClickListener(this);
            twitterButton.setOnClickListener(this);
            loginText.setOnClickListener(this);
            loginText.setOnTouchListener(this);
            registerText.setOnClickListener(this);
            registerText.setOnTouchListener(this);
            setupGuidePager(JazzyViewPager.TransitionEffect.Standard);
            guidePager.setOnPageChangeListener(new GuidePageChangeListener(this));

            ImageView imgPointer1 = (ImageView) findViewById(R.id.img_point1);
            ImageView imgPointer2 = (ImageView) findViewById(R.id.img_point2);
            ImageView imgPointer3 = (ImageView) findViewById(R.id.img_point3);
            LuApplication application = (LuApplication) this.getApplication();

            this.pointIndicators = new ImageView[]{imgPointer1, imgPointer2, imgPointer3};
            selectPoint(0);
        }

        LuApplication.app = (LuApplication) getApplication();
        checkNetwork();
        Log.i("token", UmengRegistrar.getRegistrationId(this) + ", ");
        // The animations are created before startLoginFlow can run, because playIntroAnimation
        // starts them.
        initAnimations();

        ShareSDK.initSDK(this);
        User user = app.loadUser();
        // A missing stored user is replaced by a default User, so isLoginOut below is read from
        // that default object.
        if (user == null)
            user = new User();

        if (LuApplication.getInstance().getAppComponent().isGestureLockEnabled() && !user.isLoginOut) {
            // The unlock result comes back to onActivityResult under request code 0x19e.
            startActivityForResult(new Intent(this, UnlockGesturePasswordActivity.class), 0x19e);  // unlock
        } else {
            startLoginFlow();
        }
    }

    private void checkNetwork() {
        ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // A toast is shown both when there is no active network and when the active network
        // reports it is unavailable.
        if (cwjManager.getActiveNetworkInfo() != null) {
            if (!cwjManager.getActiveNetworkInfo().isAvailable()) {
                Toast.makeText(this, getString(R.string.text_info_newwork), Toast.LENGTH_LONG).show();
            } else {
                Log.e("Logo", "isAvailable is ok");
            }
        } else {
            Toast.makeText(this, getString(R.string.text_info_newwork), Toast.LENGTH_LONG).show();
            Log.e("Logo", "getActiveNewworkInfo is null");
        }
    }

    private void checkFirstRun() {
        LuApplication application = ((LuApplication) getApplication());
        String versionName = application.getVersionName();
        // Because the guide flag is keyed by version name, the guide appears once per version. On
        // first install both flags are false and guide_01 to guide_03 are shown; after an upgrade
        // only the version flag is false, so guide_04 to guide_06 are shown.
        guideShown = application.getBooleanPref("FieldUser", versionName, false);
        appAlreadyRun = application.getBooleanPref("FieldUser", "AppRuned", false);

        if (!guideShown) application.putBooleanPref("FieldUser", versionName, true);
        if (!appAlreadyRun) application.putBooleanPref("FieldUser", "AppRuned", true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Integer optionShowIndex;
        Bundle bundle;
        // Only result code 0x19d from the unlock request continues the login flow; any other
        // outcome, such as backing out of the unlock screen, opens RegisterActivity with
        // optionShowIndex 1 and closes this screen.
        if (requestCode == 0x19e && resultCode == 0x19d) startLoginFlow();
        else {
            optionShowIndex = new Integer(1);
            bundle = new Bundle();
            Intent intentByName = new Intent(this, RegisterActivity.class);
            bundle.putSerializable("optionShowIndex", optionShowIndex);
            intentByName.putExtras(bundle);
            startActivity(intentByName);
            this.finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void dumpSignatures() {
        try {
            // Each signing certificate is hashed with MessageDigest "SHA", Base64-encoded and
            // written through BitmapUtils.writeFile to zz.txt in external storage; lookup and
            // algorithm failures are only printed.
            PackageInfo info = getPackageManager().getPackageInfo("com.welbelio.lu", PackageManager.GET_SIGNATURES);
            for (android.content.pm.Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashKey = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                BitmapUtils.writeFile(Environment.getExternalStorageDirectory() + "/zz.txt",
                        hashKey.getBytes(), true);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * This returns a JSON string with "mac" and "device_id". The device id is the telephony id
     * when that is non-empty, otherwise the Wi-Fi MAC, otherwise ANDROID_ID; any exception makes
     * the method return null.
     */
    public static String getDeviceInfo(Context context) {
        try {
            org.json.JSONObject deviceInfo = new org.json.JSONObject();
            String deviceId = "";
            String deviceMac = "";
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            deviceMac = wifi.getConnectionInfo().getMacAddress();
            deviceInfo.put("mac", deviceMac);
            if (!TextUtils.isEmpty(deviceId)) {
                deviceInfo.put("device_id", deviceId);
            } else {
                deviceInfo.put("device_id", TextUtils.isEmpty(deviceMac) ? Settings.Secure.getString(context
                        .getContentResolver(), Settings.Secure.ANDROID_ID)
                        : deviceMac);
            }
            Log.e("device", deviceInfo.toString());
            return deviceInfo.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void startLoginFlow() {
        // httpClient is first assigned here, so loadUserAndPreview and bindUser depend on
        // startLoginFlow having run.
        this.httpClient = HttpClient.getInstance(this);

        if (!guideShown) {
            playIntroAnimation();
        } else loadUserAndPreview();
    }

    public void loadUserAndPreview() {
        RequestParams param = new RequestParams();
        LuApplication app = (LuApplication) this.getApplication();
        String user = app.getStringPref("FieldUser", "KeyUserName");
        String pwd = app.getStringPref("FieldUser", "KeyUserPwd");
        String url = ApiConfig.baseUrl + "/user/logined_user";
        // The logged-in-user request is sent even when no user name is stored; LoginResponse
        // receives the stored name and password.
        httpClient.get(url, param, new LoginResponse(this, user, pwd));

        boolean donotpreivew = this.getIntent().getBooleanExtra("donotpreview", false);
        // The hot-topic prefetch is skipped when no user name is stored or the intent sets
        // donotpreview; otherwise it requests /topic/hot?skip=0&limit=20.
        if (user == null || user.length() == 0 || donotpreivew) {
            Log.d("LogoActivity", "donotpreview");
        } else {
            Log.d("logo", "start preview---" + this.getIntent().toString());
            String apiUrl = ApiConfig.baseUrl + "/topic/hot" + "?skip=" + "0"
                    + "&limit=" + pageLimit;
            this.httpClient.get(apiUrl, new HotTopicResponse(this));
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    final void playIntroAnimation() {
        loadingFrame.startAnimation(slideOutAnimation);
        guideFrame.startAnimation(slideInAnimation);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touch-down turns the touched text orange, and touch-up turns both texts white; returning
        // false lets the click listener still fire.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                this.loginText.setTextColor(getResources().getColor(R.color.white));
                this.registerText.setTextColor(getResources().getColor(R.color.white));
                break;
            case MotionEvent.ACTION_DOWN:
                TextView t = (TextView) v;
                t.setTextColor(getResources().getColor(R.color.entry_related_orange));
                break;
        }
        return false;
    }

    final void openLoginPage() {
        Integer optionShowIndex = new Integer(1);
        Bundle bundle = new Bundle();
        Intent intentByName = new Intent(this, RegisterActivity.class);
        // RegisterActivity receives optionShowIndex 1 for login, while openRegisterPage sends 2
        // for registration.
        bundle.putSerializable("optionShowIndex", 1);
        intentByName.putExtras(bundle);
        startActivity(intentByName);
        this.finish();
    }

    private void openRegisterPage() {
        Integer optionShowIndex = new Integer(1);
        Bundle bundle = new Bundle();
        Intent intentByName = new Intent(this, RegisterActivity.class);
        bundle.putSerializable("optionShowIndex", 2);
        intentByName.putExtras(bundle);
        startActivity(intentByName);
        this.finish();
    }

    @Override
    public void onClick(View v) {
        Integer optionShowIndex = new Integer(1);
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.btn_login_fb:
                showProgressDialog();
                this.loginWithFacebook();
                break;
            case R.id.btn_login_tw:
                showProgressDialog();
                this.loginWithTwitter();
                break;
            case R.id.tv_pt_login:
                this.openLoginPage();
                break;
            case R.id.tv_register:
                this.openRegisterPage();
                break;
        }
    }

    public void loginWithFacebook() {
        // The platform is chosen by its position in ShareSDK's list, index 0 here and 1 for the
        // Twitter button; with this activity as listener, showUser reports back through
        // onComplete, onError or onCancel.
        Platform facebook = ShareSDK.getPlatformList()[0];
        facebook.setPlatformActionListener(this);
        facebook.showUser(null);
    }

    public void loginWithTwitter() {
        Platform facebook = ShareSDK.getPlatformList()[1];
        facebook.setPlatformActionListener(this);
        facebook.showUser(null);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Cancel and error both remove the platform account, so the next attempt authorizes again,
        // and they dismiss the dialog opened in onClick.
        platform.removeAccount();
        removeProgressDialog();
        Log.e("oncancel", platform.toString() + ", " + action);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        Log.e("arg", platform.getName().toString());
        // The handler was created with the activity, so PlatformLoginTask runs on that thread's
        // looper rather than on the thread that called this callback.
        Runnable runnable = new PlatformLoginTask(this, platform);
        handler.post(runnable);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        platform.removeAccount();
        removeProgressDialog();
        showToast(getResources().getString(R.string.text_facebook_error));
        Log.d("onError", platform.toString() + ", " + action + ", " + throwable);
        Log.d("onError", platform.getName());
    }

    public void bindUser(RequestParams params) {
        String url = ApiConfig.baseUrl + "/user/bind";
        // The bind reply goes to BindUserResponse; httpClient must already be set by
        // startLoginFlow.
        httpClient.post(url, params, new BindUserResponse(this));
    }

    /*ViewPager*/

    private class GuideAdapter extends PagerAdapter {
        int[] guideImages;

        public GuideAdapter() {
            if (appAlreadyRun)
                guideImages = new int[]{R.drawable.guide_04, R.drawable.guide_05, R.drawable.guide_06};
            else
                guideImages = new int[]{R.drawable.guide_01, R.drawable.guide_02, R.drawable.guide_03};
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Log.d("instantiateItem", "and position is : " + position);
            ImageView iv = new ImageView(LogoActivity.this);
            // Each page is a new ImageView whose background is the guide image at that position.
            iv.setBackgroundResource(guideImages[position]);
            container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The view is registered with the pager by position, and destroyItem looks it up that
            // way instead of using the object passed in.
            guidePager.setObjectForPosition(iv, position);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) guidePager.findViewFromObject(position);
            container.removeView(view);
        }

        @Override
        public int getCount() {
            return guideImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The pager may wrap pages in an OutlineContainer, so the page is matched against the
            // container's first child.
            if (view instanceof OutlineContainer) {
                return ((OutlineContainer) view).getChildAt(0) == object;
            } else {
                return view == object;
            }
        }
    }

    private void setupGuidePager(JazzyViewPager.TransitionEffect effect) {
        guidePager = (JazzyViewPager) findViewById(R.id.viewPager);
        guidePager.setTransitionEffect(effect);
        guidePager.setAdapter(new GuideAdapter());
        guidePager.setOnTouchListener(new GuideTouchListener(this));
    }

    private void initAnimations() {
        // Both animations move one screen width over 1000 ms: the loading frame slides out to the
        // left while the guide frame slides in from the right, with their listeners attached for
        // the end of each slide.
        this.slideOutAnimation = new TranslateAnimation(0, -ScreenInfo.getInstance().screenWidth, 0, 0);
        this.slideOutAnimation.setDuration(1000);
        this.slideOutAnimation.setAnimationListener(new SlideOutListener(this));

        this.slideInAnimation = new TranslateAnimation(ScreenInfo.getInstance().screenWidth, 0, 0, 0);
        this.slideInAnimation.setDuration(1000);
        this.slideInAnimation.setAnimationListener(new SlideInListener(this));
    }


    private void selectPoint(int index) {
        // An index outside the indicator array is ignored; otherwise exactly one dot is selected,
        // so index 3 with three dots changes nothing.
        if (index > this.pointIndicators.length - 1 || index < 0) return;
        for (ImageView v : this.pointIndicators) v.setSelected(false);
        this.pointIndicators[index].setSelected(true);
    }
}
