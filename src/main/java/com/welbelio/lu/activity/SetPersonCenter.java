/*
 * Shows a user's profile page: the header with stats, level, avatar and background image, and
 * below it a pull-to-refresh list of that user's created topics. onCreate takes the user from the
 * intent and calls loadUserInfo, whose finish callback builds the photo dialog and then the list;
 * initListView fills the header and starts the first topic load. On the viewer's own profile the
 * avatar and background open a capture/pick dialog, and the crop mode set there decides which
 * request code the picker uses. onActivityResult uploads the chosen file and then saves the
 * returned path to the user record. On other users' profiles a follow button posts follow or
 * unfollow requests and updates the follower count shown.
 */
package com.welbelio.lu.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.view.adapter.TopicAdapter;
import com.core.http.HttpClient;
import com.core.http.JsonResponseHandler;
import com.core.http.RequestParams;
import com.core.image.IImageLoadHandler;
import com.core.image.ImageLoadRequest;
import com.core.task.DataManager;
import com.core.task.PullHolder;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.PhotoPicker;
import com.welbelio.lu.model.topic.Poster;
import com.welbelio.lu.model.topic.Topic;
import com.welbelio.lu.model.user.User;
import com.welbelio.lu.util.ApiConfig;
import com.welbelio.lu.util.ScreenInfo;
import com.welbelio.lu.view.YlActivity;
import com.welbelio.lu.view.listview.AbOnListViewListener;
import com.welbelio.lu.view.listview.ImgListView;
import com.welbelio.lu.view.scan.ScanImageSingleActivity;
import com.selrivio.R;

import org.apache.http.Header;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SetPersonCenter extends YlActivity implements View.OnClickListener {
    List<Topic> topicCache = null;
    ImgListView listView = null;
    DataManager dataManager = null;
    /**
     * Backing list of the adapter; a refresh clears it and each load appends to it, and its last
     * item's create_time is the cursor for loading more.
     */
    ArrayList<Topic> topics = new ArrayList();
    TopicAdapter topicAdapter = null;
    /**
     * Starts empty, is replaced by the User passed in the intent when one exists, and is replaced
     * again by the server's copy in loadUserInfo.
     */
    User user = new User();
    private String userId = "";
    int pageIndex = 0;
    int pageSize = 10;
    PullHolder refreshHelper;
    PullHolder loadMoreHelper;
    Handler handler = new Handler();
    private HttpClient httpClient = null;
    private View contentView;
    ImageLoadRequest imageLoader;
    /**
     * Placeholder size; setupHeader overwrites it with the img_round_small dimension before any
     * avatar is displayed.
     */
    int avatarSize = 150;
    /**
     * Result code that makes onActivityResult redisplay the avatar for AVATAR_REQUEST.
     */
    public final static int AVATAR_RESULT = 0x63;
    /**
     * Request code used for avatar capture or pick when the crop mode is 0.
     */
    public final static int AVATAR_REQUEST = 0x64;
    private Dialog bottomDialog;
    private Dialog followDialog;
    private final static String HEADER_TYPE = "type_header";
    private final static String BG_TYPE = "type_bg";
    public int headerRequestCode = 101;
    ImageView headerImage;
    View titleView;
    View headerView;
    /**
     * Button text for the not-followed state; toggleFollow compares the button text to this to
     * choose follow or unfollow.
     */
    String attentionText = "";// 关注
    /**
     * Button text for the followed state; a button showing it opens the follow management dialog
     * instead of posting directly.
     */
    String followedText = "";// 已关注
    boolean nightMode;
    private PhotoPicker photoPicker;
    /**
     * Request code used for background capture or pick when the crop mode is not 0.
     */
    public final static int BG_REQUEST = 0x67;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before setContentView so the layout is inflated with the night or day
        // style.
        super.onCreate(savedInstanceState);
        LuApplication app = (LuApplication) this.getApplication();
        nightMode = app.getBooleanPref("FieldUser", "night_mode", false);
        if (nightMode) {
            setTheme(R.style.main_activity_night_mode);
        } else {
            setTheme(R.style.main_activity_white_mode);
        }
        setContentView(R.layout.activity_set_person_center);
        showProgressDialog();


        dataManager = DataManager.getInstance();
        httpClient = HttpClient.getInstance(SetPersonCenter.this);
        imageLoader = new ImageLoadRequest(SetPersonCenter.this);
        imageLoader.setLoadMode(0);
        imageLoader.setLoadingImage(R.drawable.bg_user_no_150);
        imageLoader.setErrorImage(R.drawable.bg_user_no_150);
        imageLoader.setEmptyImage(R.drawable.bg_user_no_150);
        photoPicker = new PhotoPicker(this);
        attentionText = getString(R.string.text_attention);
        followedText = getString(R.string.text_followed);


        Button btnAttention = (Button) findViewById(R.id.btn_atten);
        Bundle bundle = getIntent().getExtras();
        String id = bundle.getString("id");
        Serializable userData = bundle.getSerializable("user");
        // Continues only when the extras hold either a User object or an id string; otherwise the
        // page shows an error toast and closes.
        if ((userData != null && userData instanceof User) || id != null) {
            // A User object wins when both are present; the id extra is used only when no User was
            // passed, for example id "42" with no user gives userId "42".
            if ((userData != null && userData instanceof User) || id == null) {
                this.user = (User) bundle.getSerializable("user"); // 对象已经存在，直接读取显示
                this.userId = user.id;
            } else {
                this.userId = id;
            }
            // On the viewer's own profile the follow button is hidden and never gets a click
            // listener.
            if (this.userId.equals(LuApplication.loginUser.id)) { // 自己的个人中心
                btnAttention.setVisibility(View.GONE);
            } else {
                btnAttention.setOnClickListener(this);
            }
            if (((LuApplication) getApplication()).getFlavor().equals("lite")) {
                findViewById(R.id.line3).setVisibility(View.GONE);
            }
            // Everything after this, including dismissing the progress dialog, happens in the
            // callbacks of this request.
            loadUserInfo(this.userId);
        } else {
            showToast(getResources().getString(R.string.text_toast_data_error));
            finish();
        }
    }

    /**
     * Width of the current level's points band, used as the progress bar maximum: points_range
     * [100, 300] gives 200. With fewer than two entries, or when grade or the range is missing and
     * throws, it returns 1 so the bar still has a positive maximum.
     */
    public int getLevelPointsRange() {
        int pointRange = 1;
        try {
            ArrayList<Integer> array = user.grade.points_range;
            if (array.size() >= 2) {
                pointRange = array.get(1) - array.get(0);
            }
            return pointRange;
        } catch (Exception e) {
            e.printStackTrace();
            return pointRange;
        }
    }

    /**
     * Fills the five counters from the user's stat block; the third counter is wanted plus watched
     * works, so 3 wanted and 4 watched shows 7. When the viewer already follows this user the
     * follow button is switched to the followed text and background. Any missing stat is caught
     * and leaves the remaining fields unchanged.
     */
    public void showUserStats(View view, User user) {
        try {
            TextView text_1 = (TextView) view.findViewById(R.id.text_1);
            text_1.setText(user.stat.joined_group_count + "");
            TextView text_2 = (TextView) view.findViewById(R.id.text_2);
            text_2.setText(user.stat.created_topic_count + "");
            TextView text_3 = (TextView) view.findViewById(R.id.text_3);
            text_3.setText((user.stat.wanted_work_count + this.user.stat.watched_work_count)
                    + "");
            TextView text_4 = (TextView) view.findViewById(R.id.text_4);
            text_4.setText(user.stat.following_count + "");
            TextView text_5 = (TextView) view.findViewById(R.id.text_5);
            text_5.setText(user.stat.follower_count + "");
            if (this.user.is_following) {
                Button btnAttention = (Button) findViewById(R.id.btn_atten);
                btnAttention.setText(followedText);
                if (nightMode) {
                    btnAttention.setBackgroundResource(R.drawable.followed_night);
                } else {
                    btnAttention.setBackgroundResource(R.drawable.followed);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the header from this.user; it calls listView.setNewImage, so initListView assigns
     * listView before calling it. Only on the viewer's own profile is the background image made
     * clickable, and there a locally stored file named after the login id is tried first. When
     * that file is absent or cannot be decoded, or on anyone else's profile, the background is
     * loaded from home_bg_image at screen width by 0.625 of it, so 1080 pixels wide gives 675
     * high.
     */
    public void setupHeader() {
        View view = this.findViewById(R.id.top_img);
        Bitmap bg = null;
        this.showUserStats(view, this.user);
        headerImage = (ImageView) view.findViewById(R.id.img_header);
        headerImage.setOnClickListener(this);
        if (LuApplication.loginUser.id.equals(this.user.id)) {
            ImageView backBtn = (ImageView) view.findViewById(R.id.imageView);
            backBtn.setOnClickListener(this);
            InputStream is;
            try {
                is = openFileInput(LuApplication.loginUser.id + ".jpg");
                bg = BitmapFactory.decodeStream(is);
                is.close();
                // A missing or unreadable file throws or decodes to null, leaving bg null so the
                // remote image is loaded below.
                if (bg != null) {
                    listView.setNewImage(bg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bg == null) {
                try {
                    String src = LuApplication.loginUser.home_bg_image.url;
                    int width = ScreenInfo.getInstance().width;
                    ImageLoadRequest loader = new ImageLoadRequest(this);
                    loader.loadBitmap(src, width,
                            (int) (width * 0.625), 2,
                            new IImageLoadHandler() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onFinish(Bitmap bitmap) {
                                    listView.setNewImage(bitmap);
                                }

                                @Override
                                public void onFailed() {
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (bg == null) {
                try {
                    String src = this.user.home_bg_image.url;
                    int width = ScreenInfo.getInstance().width;
                    ImageLoadRequest loader = new ImageLoadRequest(this);
                    loader.loadBitmap(src, width,
                            (int) (width * 0.625), 2,
                            new IImageLoadHandler() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onFinish(Bitmap bitmap) {
                                    listView.setNewImage(bitmap);
                                }

                                @Override
                                public void onFailed() {

                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        view.findViewById(R.id.line1).setOnClickListener(this);
        view.findViewById(R.id.line2).setOnClickListener(this);
        view.findViewById(R.id.line3).setOnClickListener(this);
        view.findViewById(R.id.line4).setOnClickListener(this);
        view.findViewById(R.id.line5).setOnClickListener(this);

        if (((LuApplication) getApplication()).getFlavor().equals("lite")) {
            view.findViewById(R.id.line3).setVisibility(View.GONE);
        }
        String nick = this.user.nick;
        // An empty nickname falls back to the username.
        if ("".equals(nick)) {
            nick = user.username;
        }
        TextView text_user_name = (TextView) view.findViewById(R.id.text_user_name);
        text_user_name.setText(nick);
        TextView text_level = (TextView) view.findViewById(R.id.text_level);
        String level_lv = getResources().getString(R.string.text_grade_lv);
        // Shows the grade label, then the level number directly followed by the grade name.
        text_level.setText(level_lv + " " + user.grade.level + user.grade.name);
        ProgressBar progressBar1 = (ProgressBar) view.findViewById(R.id.progressBar1);
        progressBar1.setMax(this.getLevelPointsRange());
        try {
            // Progress is points above the band start: 150 points in band [100, 300] shows 50 out
            // of 200; a missing range is caught and leaves the bar at its default.
            progressBar1.setProgress(user.points
                    - user.grade.points_range.get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView text_signature = (TextView) view
                .findViewById(R.id.text_signature);
        text_signature.setText(user.intro);
        avatarSize = this.getResources().getDimensionPixelOffset(
                R.dimen.img_round_small);
        // The placeholder is set first so the previous avatar is not shown while the new one
        // loads.
        headerImage.setImageResource(R.drawable.bg_user_no_150);
        imageLoader.display(headerImage, user.avatar.url, avatarSize,
                avatarSize, 2);
    }

    /**
     * Builds, but does not show, the bottom dialog with capture, pick and cancel buttons; onClick
     * shows it after adjustDialogWindow. It also looks up titleView, which initListView and its
     * scroll listener use, so this method has to run before initListView.
     */
    public void showPhotoDialog() {
        View bottomView = LayoutInflater.from(this).inflate(
                R.layout.alert_dialog_bottom_no_blank, null);
        bottomDialog = new Dialog(this, R.style.dialog);
        bottomDialog.setContentView(bottomView);
        bottomView.findViewById(R.id.btn_capture).setOnClickListener(this);
        bottomView.findViewById(R.id.btn_pick).setOnClickListener(this);
        bottomView.findViewById(R.id.btn_cancle).setOnClickListener(this);
        titleView = this.findViewById(R.id.text_title_gone);
    }

    /**
     * Sets up the list after the user data is known: header fields, a section header whose text
     * changes for other users, the topic adapter, a scroll listener for the title bar, and two
     * pull holders. Pull-to-load is turned off here while pull-to-refresh stays on. The last step
     * runs the refresh holder once to load the first page.
     */
    public void initListView() {
        listView = (ImgListView) findViewById(R.id.mListView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        // listView is assigned above because setupHeader calls setNewImage on it.
        this.setupHeader();
        headerView = LayoutInflater.from(this).inflate(R.layout.item_set_per_dyn, null);
        if (!this.user.id.equals(LuApplication.loginUser.id)) {
            String title = this.getResources().getString(R.string.text_his_actions);
            ((TextView) headerView).setText(title);
            ((TextView) titleView).setText(title);
        }
        listView.addHeaderView(headerView);
        topicAdapter = new TopicAdapter(SetPersonCenter.this, topics,
                R.layout.item_invitation_user_timeline);
        listView.setAdapter(topicAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // No child means the list has not been laid out or is empty, so the title
                // visibility is left as it is.
                View child = view.getChildAt(0);
                if (child == null) {
                    return;
                }
                // The floating title is hidden while the first row is at the top and shown once
                // the list scrolls past it.
                if (firstVisibleItem == 0) {
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setVisibility(View.VISIBLE);
                }
            }
        });
        refreshHelper = new PullHolder();
        // The refresh holder reloads from the first page and replaces the list; the load-more
        // holder below appends the next page.
        refreshHelper.listener = (new PullHolder.OnPullAction() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onLoad() {
                loadTopics(refreshHelper, true);
            }
        });
        loadMoreHelper = new PullHolder();
        loadMoreHelper.listener = (new PullHolder.OnPullAction() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onLoad() {
                loadTopics(loadMoreHelper, false);
            }
        });
        listView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                dataManager.execute(refreshHelper);
            }

            @Override
            public void onLoadMore() {
                dataManager.execute(loadMoreHelper);
            }
        });

        dataManager.execute(refreshHelper);
    }

    /**
     * Requests one page of created topics sorted newest first, pageSize items at a time. The
     * viewer's own profile sends no user_id; for anyone else user_id is added. When loading more,
     * the create_time of the last topic already shown is URL-encoded and sent as last_sort, so the
     * server continues after it. Each response ends the holder's pull state and dismisses the
     * first-load progress dialog, whether it succeeds or fails.
     */
    public void loadTopics(final PullHolder helper, final boolean isRefresh) {
        String idFrom = "";
        RequestParams params = new RequestParams();
        String url = ApiConfig.baseUrl + "/topic/created" + "?limit=" + pageSize + "&sort=" + "create_time_desc";
        if (!this.user.id.equals(LuApplication.loginUser.id)) {
            url += "&user_id=" + this.user.id;
        }
        if (!isRefresh && topics.size() > 0) {
            if (topics.size() == 0) {
                helper.listener.onComplete();
                return;
            }
            idFrom = topics.get(topics.size() - 1).create_time;
            url += "&last_sort=" + URLEncoder.encode(idFrom);
        }

        httpClient.get(url, params, new JsonResponseHandler() {
            @Override
            public void success(int statudCode, JSONObject response) {
                dismissProgressDialog();
                helper.listener.onComplete();
                if (null == response) {
                    showToast("response为空");
                    return;
                }
                try {
                    // A refresh drops the old items before adding the response, so pulling down
                    // twice does not duplicate topics.
                    if (isRefresh) {
                        topics.clear();
                        pageIndex = 0;
                    }
                    // Parses the response into Topic objects and appends them to topics, then
                    // tells the adapter to redraw.
                    addEntityToList(response, topics, Topic.class);
                    topicAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(int statudCode, Header[] headers, String
                    errorString, Throwable tr) {
                super.failure(statudCode, headers, errorString, tr);
                helper.listener.onComplete();
                dismissProgressDialog();
            }

            @Override
            public void failure(int statudCode, Header[] headers, Throwable
                    tr, JSONObject errorResponse) {
                super.failure(statudCode, headers, tr, errorResponse);
                helper.listener.onComplete();
                dismissProgressDialog();
            }
        });
    }


    /**
     * Handles results from the topic detail page, the photo picker, and the two upload flows. The
     * whole body is wrapped in a catch for Throwable so super.onActivityResult is still reached
     * when a bundle, file or dialog is missing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {

            // 301 is the request code used when opening InvitationDetail from a topic row; 302
            // comes back with the updated topic, and only its like state and like count are copied
            // into the matching list item.
            if (requestCode == 301 && resultCode == 302) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    Topic blessRequestTopic = (Topic) bundle
                            .getSerializable("topic");
                    int size = topics.size();
                    for (int i = 0; i < size; i++) {
                        Topic topic = topics.get(i);
                        if (topic.id.equals(blessRequestTopic.id)) {
                            topic.is_liked = blessRequestTopic.is_liked;
                            topic.stat.like_count = blessRequestTopic.stat.like_count;
                            topicAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
            if (requestCode == AVATAR_REQUEST && resultCode == AVATAR_RESULT) {
                resultCode = AVATAR_RESULT;
                imageLoader.display(headerImage, user.avatar.getUrl(), avatarSize, avatarSize, 2);
            }
            // Every result is passed to the picker, whatever the request code, before the upload
            // branches below run.
            photoPicker.handleResult(requestCode, resultCode, data);
            // For a background result the stored file named after the login id is decoded and
            // shown at once, then uploaded; uploadImage receives the form field name
            // home_bg_image_id for the later profile edit.
            if (requestCode == BG_REQUEST && resultCode == 0x68) {
                Bitmap bg = null;
                try {
                    InputStream is = openFileInput(LuApplication.loginUser.id + ".jpg");

                    bg = BitmapFactory.decodeStream(is);
                    is.close();

                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                // If decoding failed, bg is still null here and is passed on as is.
                listView.setNewImage(bg);
                RequestParams params = new RequestParams();
                String filePath = getFilesDir() + "/" + LuApplication.loginUser.id + ".jpg";
                File file = new File(filePath);
                params.put(file.getName(), file, "image/jpeg");
                uploadImage(params, "home_bg_image_id", BG_TYPE);
            }
            // For an avatar result the selected file is uploaded only if it exists, but the
            // avatarChanged flag is set and the dialog cancelled in both cases.
            if (requestCode == AVATAR_REQUEST && resultCode == 0x68) {
                String selectedPath = data.getStringExtra("filePath");
                File file = new File(selectedPath);
                if (file.exists()) {
                    RequestParams params = new RequestParams();

                    params.put(file.getName(), file,
                            "image/jpeg");
                    uploadImage(params, "avatar_id", HEADER_TYPE);
                }
                LuApplication.avatarChanged = true;
                bottomDialog.cancel();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Routes clicks from the header, the photo dialog, the follow button and the follow management
     * dialog. The line3 case falls through to line_parent, which opens a topic detail only when
     * the view's tag is a Topic; line_parent opens InvitationDetail with request code 301 so like
     * changes come back through onActivityResult.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle bundle;
        switch (v.getId()) {
            case R.id.btn_cancle:
                bottomDialog.cancel();
                break;
            case R.id.img_header: {
                // On the viewer's own avatar the photo dialog opens with crop mode 0, aspect 1.0
                // and a size of 20% of screen width, for example 216 pixels on a 1080 pixel
                // screen. On anyone else's profile the avatar is wrapped in a single Poster and
                // opened in ScanImageSingleActivity.
                if (LuApplication.loginUser.id.equals(this.user.id)) {
                    adjustDialogWindow();
                    bottomDialog.show();
                    photoPicker.setCropMode(0, 1.0f, (int) (ScreenInfo
                            .getInstance().width * 0.2f));
                } else {
                    intent = new Intent(SetPersonCenter.this, ScanImageSingleActivity.class);
                    bundle = new Bundle();
                    bundle.putString("type", "post");
                    ArrayList<Poster> postPhotoList = new ArrayList<Poster>();
                    Poster poster = new Poster();
                    poster.images = new ArrayList<>();
                    poster.images.add(this.user.avatar);
                    postPhotoList.add(poster);
                    bundle.putSerializable("photos", postPhotoList);
                    bundle.putInt("index", 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            }


            // The background opens the same dialog with crop mode 1 and aspect 0.625, matching the
            // width by 0.625 height used when the background is loaded.
            case R.id.imageView: {
                adjustDialogWindow();
                bottomDialog.show();
                photoPicker.setCropMode(1, 0.625f,
                        50);
                break;
            }


            case R.id.btn_pick:
                bottomDialog.cancel();
                // The crop mode set when the dialog opened decides the request code: 0 sends
                // AVATAR_REQUEST, any other value sends BG_REQUEST.
                if (photoPicker.getCropMode() == 0)
                    photoPicker.pick(AVATAR_REQUEST);
                else
                    photoPicker.pick(BG_REQUEST);
                break;

            case R.id.line1:
                intent = new Intent(SetPersonCenter.this, MyGroup.class);
                bundle = new Bundle();
                bundle.putString("id", this.user.id);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.line2:
                intent = new Intent(SetPersonCenter.this, MyTopic.class);
                bundle = new Bundle();
                bundle.putSerializable("user", this.user);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.line3:
                intent = new Intent(SetPersonCenter.this, MyWorkViewPager.class);
                intent.putExtra("userId", this.user.id);
                startActivity(intent);
                // falls through to line_parent
            case R.id.line_parent: {
                Object parent = v.getTag();
                if (parent == null || !(parent instanceof Topic))
                    break;
                Topic topic = (Topic) parent;
                intent = new Intent(SetPersonCenter.this, InvitationDetail.class);
                bundle = new Bundle();
                bundle.putSerializable("topic", topic);
                intent.putExtras(bundle);
                startActivityForResult(intent, 301);
                break;
            }
            case R.id.line4:
                intent = new Intent(SetPersonCenter.this, PersonalAttention.class);
                intent.putExtra("user", this.user);
                startActivity(intent);
                break;
            case R.id.line5:
                intent = new Intent(SetPersonCenter.this, PersonalFans.class);
                intent.putExtra("user", this.user);
                startActivity(intent);
                break;
            case R.id.btn_capture:
                bottomDialog.cancel();
                if (photoPicker.getCropMode() == 0)
                    photoPicker.capture(AVATAR_REQUEST);
                else
                    photoPicker.capture(BG_REQUEST);
                break;
            case R.id.btn_set_post_2:
                // Called from the management dialog with followedText, which does not equal
                // attentionText, so toggleFollow unfollows; the case then falls through to close
                // the dialog.
                toggleFollow(followedText);
            case R.id.btn_cancel:
                followDialog.cancel();
                followDialog = null;
                break;
            case R.id.btn_atten:
                Button btnFollow = (Button) v;
                String followStatus = btnFollow.getText().toString();
                // A button already showing the followed text asks for confirmation in a dialog
                // sized to the full screen minus the status bar; otherwise the button's current
                // text is passed straight to toggleFollow.
                if (followStatus.equals(followedText)) {
                    View followDialogView = LayoutInflater.from(this).inflate(
                            R.layout.dialog_follow_manage, null);
                    followDialog = new Dialog(SetPersonCenter.this, R.style.dialog_77000000);
                    followDialog.setContentView(followDialogView);
                    Window window = followDialog.getWindow();
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.width = ScreenInfo.getInstance().width;
                    params.height = ScreenInfo.getInstance().height
                            - ScreenInfo.getInstance().statusBarHeight;
                    window.setAttributes(params);
                    int[] ids = new int[]{
                            R.id.btn_set_post_2, R.id.btn_cancel
                    };
                    for (int i = 0; i < ids.length; i++) {
                        followDialogView.findViewById(ids[i]).setOnClickListener(this);
                    }
                    followDialog.show();
                } else {
                    toggleFollow(btnFollow.getText().toString());
                }
                break;

            default:
                break;
        }
    }

    /**
     * Posts to the follow endpoint when isFollowed equals attentionText and to the unfollow
     * endpoint for any other text, sending the viewed user's id. On success the button text,
     * background and the follower counter are updated locally without reloading the profile.
     */
    private void toggleFollow(String isFollowed) {
        if (this.user != null) {
            RequestParams params = new RequestParams();
            boolean isClickFollow = isFollowed.equals(attentionText);
            String url = ApiConfig.baseUrl
                    + (isClickFollow ? "/user/follow" : "/user/unfollow");
            params.put("following_user_id", this.user.id);
            httpClient.post(url, params, new JsonResponseHandler() {
                @Override
                public void success(int statudCode, JSONObject response) {
                    try {
                        Button btnAttention = (Button) findViewById(R.id.btn_atten);
                        TextView text_5 = (TextView) findViewById(R.id.text_5);
                        if (isClickFollow) {
                            btnAttention.setText(followedText);
                            if (nightMode) {
                                btnAttention
                                        .setBackgroundResource(R.drawable.followed_night);
                            } else {
                                btnAttention
                                        .setBackgroundResource(R.drawable.followed);
                            }
                            user.is_following = true;
                            // Only the viewed user's follower count changes, and text_5 is refreshed.
                            user.stat.follower_count = user.stat.follower_count + 1;
                            text_5.setText(user.stat.follower_count + "");
                        } else {
                            btnAttention.setText(attentionText);
                            if (nightMode) {
                                btnAttention
                                        .setBackgroundResource(R.drawable.btn_attention_night);
                            } else {
                                btnAttention
                                        .setBackgroundResource(R.drawable.btn_attention);
                            }
                            user.is_following = false;
                            // Unfollowing lowers the shown follower count by one, for example from
                            // 8 to 7.
                            user.stat.follower_count = user.stat.follower_count - 1;
                            text_5.setText(user.stat.follower_count + "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Pins the bottom dialog to the bottom-left corner and stretches it to the full display width;
     * it runs each time before the dialog is shown.
     */
    private void adjustDialogWindow() {
        Window window = bottomDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        wlp.width = getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(wlp);
    }

    /**
     * First step of the image upload: posts the file to the storage service, reads fullPath from
     * the response, and passes it to editUserField under dateName, which is avatar_id or
     * home_bg_image_id. A response without fullPath throws inside the try, so the profile is not
     * edited.
     */
    public void uploadImage(RequestParams params, final String
            dateName, final String imgType) {
        String url = ApiConfig.uploadUrl + "/storage/upload";
        httpClient.post(url, params, new JsonResponseHandler() {
            @Override
            public void success(int statudCode, JSONObject response) {
                try {
                    String fullPath = response.getString("fullPath");
                    RequestParams editParams = new RequestParams();
                    editParams.put(dateName, fullPath);
                    editUserField(editParams, fullPath, imgType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Second step of the upload: saves the field to the user profile. Only the avatar is
     * redisplayed on success, from the uploaded path; the background was already shown from the
     * local file.
     */
    public void editUserField(RequestParams params, final String idStr, final String type) {
        String url = ApiConfig.baseUrl + "/user/edit";
        httpClient.post(url, params, new JsonResponseHandler() {
            @Override
            public void success(int statudCode, JSONObject response) {
                if (type.equals(HEADER_TYPE)) {
                    imageLoader.display(headerImage, idStr, avatarSize,
                            avatarSize, 2);
                }
            }
        });
    }

    /**
     * Fetches the user's profile by id and replaces this.user with the parsed result; a null
     * response or parse error keeps the user from the intent. The progress dialog is dismissed
     * here only on failure, otherwise by the first topic load.
     */
    public void loadUserInfo(String userId) {
        RequestParams params = new RequestParams();
        String url = ApiConfig.baseUrl + "/user/info" + "?id=" + userId;
        Log.e("url", url);
        httpClient.get(url, params, new JsonResponseHandler() {
            @Override
            public void success(int statudCode, JSONObject response) {
                if (null != response) {
                    try {
                        user = User
                                .loadFromJson(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void failure(int statudCode, Header[] headers, Throwable
                    tr, JSONObject errorResponse) {
                super.failure(statudCode, headers, tr, errorResponse);
                dismissProgressDialog();
            }

            @Override
            public void failure(int statudCode, Header[] headers, String response,
                                Throwable tr) {
                super.failure(statudCode, headers, response, tr);
                dismissProgressDialog();
            }

            @Override
            public void finish() {
                // showPhotoDialog runs first because it assigns titleView, which initListView
                // uses.
                showPhotoDialog();
                initListView();
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared flag is cleared before finishing so it closes this page only once.
        if (LuApplication.needFinish) {
            LuApplication.needFinish = false;
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
