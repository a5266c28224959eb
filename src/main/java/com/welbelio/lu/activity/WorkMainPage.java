/*
 * Shows one work's detail screen: a header with the cover, average score, linked stars and
 * want/watched controls, above a pull-to-refresh list of comments that can be posted, replied to,
 * deleted and copied. onCreate applies the night or day theme, reads the Work passed in the intent
 * extras, builds a reusable copy dialog and requests the full work info with loadWork(false).
 * initViews, initHeader and initList must run in that order: initHeader adds its header to the
 * listView that initViews finds, and initList then sets the adapter and starts the first comment
 * load. Network calls go through the shared HttpClient2, with response handler objects that
 * receive this activity. Comment paging runs two ListLoaders through DataManager, and results from
 * the scoring screen come back through onActivityResult, which reloads the work.
 */
package com.welbelio.lu.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrivio.net.StringUtils;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.adapter2.WorkCommentAdapter;
import com.selrivio.LuApplication;
import com.selrivio.config2.ApiConfig;
import com.selrivio.config2.DateUtil;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.model.Photo;
import com.selrivio.model.Work;
import com.selrivio.model.star.Star;
import com.selrivio.model.user.User;
import com.selrivio.view.YlActivity;
import com.selrivio.view.scan.ScanImageActivity;
import com.selrivio.zero.pullview.PullListView;
import com.selrivio.R;
import com.selrivio.activity.BeautyInfo;
import com.selrivio.activity.InvitationDetail;
import com.selrivio.activity.SetPersonCenter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class WorkMainPage extends YlActivity implements OnClickListener,OnLongClickListener {
	public static final String TAG = "WorkMainPage";
	/**
	 * Values sent as the type parameter: TYPE_COMMENT and TYPE_WANT by postComment, and
	 * TYPE_WATCHED as a filter by loadComments.
	 */
	public static final String TYPE_COMMENT = "1";
	public static final String TYPE_WANT = "2";
	public static final String TYPE_WATCHED = "3";
	
	/**
	 * When true, loadComments adds the TYPE_WATCHED filter to the request; tapping
	 * commentRangeView toggles it.
	 */
	boolean onlyWatchedComments = false;
	
	private boolean nightMode;
	int titleColor;
	int numColor;
	private TextView titleView;
	EditText commentInput;
	Button sendButton;
	
	Handler handler = new Handler();
	
	Work work;
	PullListView listView;
	private View headerView;
	private ImageView coverView;
	private ImageView averageScoreView;
	private TextView scoreCountView;
    private TextView noRateView;
	private Button starButton;
	String[] starNames;
	List<Star> stars;
	private TextView issueNoView;
	private LinearLayout downloadLayout;
	private TextView workNameView;
	Button wannaButton;
	private Button watchedButton;
	private RelativeLayout finishedWatchLayout;
    private TextView finishedDescView;
	
    TextView commentCountView;
    TextView commentRangeView;
	
	private HttpClient2 httpClient = null;
	DataManager dataManager = null;
	
	WorkCommentAdapter commentAdapter;
	List<Work.WorkComment> comments;
	List<Work.WorkComment> commentsCache;
	/**
	 * Both loaders are run through dataManager; initList gives each its own callback, one for
	 * reloading from the top and one for appending more comments.
	 */
	ListLoader latestLoader;
	ListLoader moreLoader;
	
	int page = 1;
	/**
	 * Sent as the limit of every comment request.
	 */
	int pageSize = 10; 
	String sortKey = "0";
	
	/**
	 * The copy button carries the text to copy in its tag, which onLongClick sets before the
	 * dialog is shown.
	 */
	private Button copyButton;
	private Dialog copyDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final LuApplication myApplication = (LuApplication) getApplication();
        nightMode = myApplication.getBoolean("FieldUser", "night_mode", false);
        // setTheme is called before setContentView so the chosen style applies to the inflated
        // layout.
        if (nightMode) {
            this.setTheme(R.style.main_activity_night_mode);
        } else {
            this.setTheme(R.style.main_activity_white_mode);
        }
		setContentView(R.layout.activity_work_main);
		Bundle extras = getIntent().getExtras();
	    // The caller must pass a serializable Work under "work"; its id is used in every request
	    // this screen sends.
	    work = (Work)extras.getSerializable("work");
	    dataManager = DataManager.getInstance();
	    httpClient = HttpClient2.getInstance(this);
	    stars = new ArrayList<Star>();
	    
	    // The copy dialog is built once here and reused for each long press.
	    View view = LayoutInflater.from(this).inflate(R.layout.view_alert_copy, null);
        copyButton = (Button) view.findViewById(R.id.btn_copy);
        copyButton.setOnClickListener(this);
        copyDialog = new Dialog(this, R.style.dialog);
        copyDialog.setContentView(view);
	    
	    // onActivityResult passes true instead of false, after a scoring screen returns OK.
	    loadWork(false);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onClick(View it) {
		switch (it.getId()) {
		case R.id.btn_return:
			finish();
			break;
		// The trimmed comment must have a length between 2 and 1000 as counted by
		// StringUtils.getTextLength; outside that range a hint is shown and nothing is sent.
		case R.id.btn_send_song:
			LuApplication.hideKeyboard(this);
			String content = commentInput.getText().toString()
					.trim();
			if (StringUtils.getTextLength(content) < 2) {
				showToast(getResources().getString(
						R.string.text_topic_reply_content_format_hint_1));
				removeProgressDialog();
				return;
			}
	
			if (StringUtils.getTextLength(content) > 1000) {
				showToast(getResources().getString(
						R.string.text_topic_reply_content_format_hint_2));
				removeProgressDialog();
				return;
			}
			postComment(TYPE_COMMENT);
			break;
		// The reply button's tag holds the comment; the input is prefilled with "@nick " and the
		// cursor placed after it, so the reply is posted as an ordinary comment.
		case R.id.btn_msg_reply:
			Work.WorkComment vc = (Work.WorkComment)it.getTag();
			commentInput.setText(("@" + vc.publisher.nick + " "));
			commentInput.setSelection(commentInput.getText().toString().length());
			commentInput.requestFocus();
			LuApplication.showKeyboard(this);
			break;
		// The header view's tag holds the commenter's User, which is handed to the person center
		// screen.
		case R.id.rela_header:
			Intent intent = new Intent(WorkMainPage.this, SetPersonCenter.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("user", (User)it.getTag());
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		// Reached only when the work has exactly one star, since updateStarButton sets this
		// activity as the listener only in that case; several stars use StarListClickListener
		// instead.
		case R.id.btn_tag:
			Star star = work.stars.get(0);
			Intent sintent = new Intent(WorkMainPage.this, BeautyInfo.class);
			Bundle sBundle = new Bundle();
			sBundle.putSerializable("star", star);
			sintent.putExtras(sBundle);
			startActivity(sintent);
			break;
		// Opens a fixed invitation detail by its id.
		case R.id.help_to_download:
			Intent iIntent = new Intent(WorkMainPage.this,InvitationDetail.class);
			iIntent.putExtra("id", "53fd778984090039d2a82eaf");
			startActivity(iIntent);
			break;
		case R.id.btn_trash:
			deleteComment((Work.WorkComment)it.getTag());
			break;
		// Here it is the copy button, whose tag onLongClick set to the text to copy.
		case R.id.btn_copy:
			copyDialog.cancel();
			copyStr(it);
			break;
		// Wraps the single cover in a one-item photo list so the shared image viewer can show it
		// at index 0.
		case R.id.cover_image:
			List<Photo>pList = new ArrayList<Photo>();
			Photo photo = new Photo();
			photo.image = work.cover;
			pList.add(photo);
			Intent photoIntent = new Intent(WorkMainPage.this, ScanImageActivity.class);
			Bundle photoBundle = new Bundle();
			photoBundle.putInt("index", 0);
			photoBundle.putString("type", "photoInfo");
			photoBundle.putSerializable("photos", (ArrayList<Photo>) pList);
			photoIntent.putExtras(photoBundle);
			startActivity(photoIntent);
			break;
		case R.id.btn_wanna:
			postComment(TYPE_WANT);
			break;
		// Both scoring launches use request code 0, and onActivityResult reloads the work on any
		// RESULT_OK. Edit "0" sends the work id to add a new score; edit "1" sends the existing
		// watched record's id to change it.
		case R.id.btn_watched:
			Intent scoreIntent = new Intent(WorkMainPage.this, ScoringPage.class);
			scoreIntent.putExtra("workid", work.id);
			scoreIntent.putExtra("edit", "0");
			startActivityForResult(scoreIntent, 0);
			break;
		case R.id.btn_finished_watch:
			Intent finishedScoreIntent = new Intent(WorkMainPage.this, ScoringPage.class);
			finishedScoreIntent.putExtra("id", work.watched.id);
			finishedScoreIntent.putExtra("edit", "1");
			startActivityForResult(finishedScoreIntent, 0);
			break;
		// The label names the range a tap switches to: when it reads watched, the flag turns on
		// and the label turns to all, and the reverse. Either way latestLoader runs again, and
		// loadComments reads the new flag when it builds its request.
		case R.id.comment_range:
			String only_watched_comments = getResources().getString(R.string.text_comment_watched);
			String all_comments = getResources().getString(R.string.text_comment_all);
			if (only_watched_comments.equals(commentRangeView.getText())) {
				commentRangeView.setText(all_comments);
				onlyWatchedComments = true;				
				this.dataManager.execute(this.latestLoader);
			} else {
				commentRangeView.setText(only_watched_comments);
				onlyWatchedComments = false;
				this.dataManager.execute(this.latestLoader);
			}
			default:
				break;
		}
	}
	
	/**
	 * Requires setContentView to have run; sets listView, which initHeader and initList then use.
	 */
	final void initViews() {
		titleView = (TextView) findViewById(R.id.text_title);
		titleView.setText(work.issue_no);
	    listView = (PullListView) findViewById(R.id.mListView);
	    findViewById(R.id.btn_return).setOnClickListener(this);
	    sendButton = (Button) findViewById(R.id.btn_send_song);
	    sendButton.setOnClickListener(this);
	    titleColor = getResources().getColor(R.color.line_content_info);
	    numColor = getResources().getColor(R.color.text_msg_num);
		
	    commentInput = (EditText)findViewById(R.id.edit_pinglun);
	    commentInput.setOnFocusChangeListener(new CommentFocusListener(this));
	    commentInput.addTextChangedListener(new CommentTextWatcher(this));	    
	}
	
	final void initHeader() {
		headerView = getLayoutInflater().inflate(R.layout.view_work_main_header, null);
		listView.addHeaderView(headerView);
		int dp10 = dpToPx(10);
		int screenWidth = FieldSizeConfig.getInstance().width;
		int coverWidth = screenWidth - 2 * dp10;
		// Cover height is 5/12 of the width left after a 10dp margin on each side. For example, a
		// 1080px screen at 480dpi gives 10dp = 30px, a width of 1020 and a height of 5100/12 =
		// 425. The right-hand area is given the same height.
		int coverHeight = coverWidth*5/12;
		coverView = (ImageView) headerView.findViewById(R.id.cover_image);
        ViewGroup.LayoutParams cp = coverView.getLayoutParams();
        cp.height = coverHeight;
        coverView.setLayoutParams(cp);
		
        LinearLayout rightArea = (LinearLayout)headerView.findViewById(R.id.right_area);
        ViewGroup.LayoutParams rp = rightArea.getLayoutParams();
        rp.height = coverHeight;
        rightArea.setLayoutParams(rp);
        ImageDownloader coverLoader = new ImageDownloader(this);
        coverLoader.setLoadingResId(R.drawable.image_loading);
        coverLoader.setErrorResId(R.drawable.image_error);
        
       // A missing cover or an empty url shows the no-video image instead of downloading.
       if (work.cover != null && work.cover.url != null && !work.cover.url.equals("")) {
        	coverLoader.displayWithPlaceholder(coverView, work.cover.url, 0, 0, 2, 0, null);
        } else {
        	coverView.setImageResource(R.drawable.image_no_vedio_info);
        }
       coverView.setOnClickListener(this);
        
        averageScoreView = (ImageView) headerView.findViewById(R.id.average_score);
        scoreCountView = (TextView)headerView.findViewById(R.id.tv_score_count);
        noRateView = (TextView)headerView.findViewById(R.id.tv_no_rate);
        // avg_score and score_count arrive as strings and are parsed in updateScore.
        updateScore(work.stat.avg_score, work.stat.score_count, averageScoreView, scoreCountView, noRateView);
        
        starButton = (Button)headerView.findViewById(R.id.btn_tag);
        stars = work.stars;
        updateStarButton();
        issueNoView = (TextView)headerView.findViewById(R.id.text_pxv_code);
        issueNoView.setText(work.issue_no);
        // The issue number and title carry their own text as tags, so a long press can copy it.
        issueNoView.setOnLongClickListener(this);
        issueNoView.setTag(work.issue_no);
        downloadLayout = (LinearLayout)headerView.findViewById(R.id.help_to_download);
        downloadLayout.setOnClickListener(this);
        workNameView = (TextView)headerView.findViewById(R.id.tv_work_name);
        workNameView.setText(work.title);
        workNameView.setTag(work.title);
        
        workNameView.setOnLongClickListener(this);
        
        wannaButton = (Button)headerView.findViewById(R.id.btn_wanna);
        
        watchedButton = (Button)headerView.findViewById(R.id.btn_watched);
        finishedWatchLayout = (RelativeLayout)headerView.findViewById(R.id.btn_finished_watch);
        finishedDescView = (TextView)headerView.findViewById(R.id.tv_finished_desc);
        // Chooses which of the want, watched and finished controls show, from the work's flags.
        updateWatchState();
        
        commentCountView = (TextView)headerView.findViewById(R.id.comment_count);
        commentRangeView = (TextView)headerView.findViewById(R.id.comment_range);
        commentRangeView.setOnClickListener(this);
	}
	
	/**
	 * Scales by dpi / 160 when a positive dpi is known, otherwise by the stored density, then adds
	 * 0.5 and truncates to round to the nearest pixel. For example, 10dp at 480dpi is 30.5, giving
	 * 30.
	 */
	public static int dpToPx(float dp) {
	    return (int) ((dp * (FieldSizeConfig.getInstance().dpi > 0 ? FieldSizeConfig.getInstance().dpi / DisplayMetrics.DENSITY_DEFAULT : FieldSizeConfig.getInstance().density)) + 0.5f);
	}
	
	/**
	 * Parses both strings, so a non-numeric value throws NumberFormatException. The count text is
	 * set before the branches, even when it ends up hidden.
	 */
	public void updateScore(String averageScore, String scoreCount, ImageView avgScoreView, TextView scoreCountView, TextView noRateView) {
		float avg = Float.parseFloat(averageScore);
		int count = Integer.parseInt(scoreCount);
		scoreCountView.setText(String.format(getResources().getString(R.string.text_score_count), scoreCount));
		// Zero or negative averages or counts, and averages above 5, show the no-rating text
		// instead. Other averages round up to the next half star: 3.2 falls in the avg <= 3.5
		// branch and shows small3_5.
		if (avg <= 0 || count <= 0) {
			avgScoreView.setVisibility(View.GONE);
            scoreCountView.setVisibility(View.GONE);
            noRateView.setVisibility(View.VISIBLE);
		} else if (avg <= 0.5) {
			avgScoreView.setImageResource(R.drawable.small0_5);
			avgScoreView.setVisibility(View.VISIBLE);
            scoreCountView.setVisibility(View.VISIBLE);
            noRateView.setVisibility(View.GONE);
		} else if (avg <= 1) {
			avgScoreView.setImageResource(R.drawable.small1_0);
			avgScoreView.setVisibility(View.VISIBLE);
            scoreCountView.setVisibility(View.VISIBLE);
            noRateView.setVisibility(View.GONE);
		} else if (avg <= 1.5) {
			avgScoreView.setImageResource(R.drawable.small1_5);
			avgScoreView.setVisibility(View.VISIBLE);
            scoreCountView.setVisibility(View.VISIBLE);
            noRateView.setVisibility(View.GONE);
		} else if (avg <= 2) {
			avgScoreView.setImageResource(R.drawable.small2_0);
			avgScoreView.setVisibility(View.VISIBLE);
            scoreCountView.setVisibility(View.VISIBLE);
            noRateView.setVisibility(View.GONE);
		} else if (avg <= 2.5) {
			avgScoreView.setImageResource(R.drawable.small2_5);
			avgScoreView.setVisibility(View.VISIBLE);
            scoreCountView.setVisibility(View.VISIBLE);
            noRateView.setVisibility(View.GONE);
		} else if (avg <= 3) {
			avgScoreView.setImageResource(R.drawable.small3_0);
			avgScoreView.setVisibility(View.VISIBLE);
            scoreCountView.setVisibility(View.VISIBLE);
            noRateView.setVisibility(View.GONE);
		} else if (avg <= 3.5) {
			avgScoreView.setImageResource(R.drawable.small3_5);
			avgScoreView.setVisibility(View.VISIBLE);
            scoreCountView.setVisibility(View.VISIBLE);
            noRateView.setVisibility(View.GONE);
		} else if (avg <= 4) {
			avgScoreView.setImageResource(R.drawable.small4_0);
			avgScoreView.setVisibility(View.VISIBLE);
            scoreCountView.setVisibility(View.VISIBLE);
            noRateView.setVisibility(View.GONE);
		} else if (avg <= 4.5) {
			avgScoreView.setImageResource(R.drawable.small4_5);
			avgScoreView.setVisibility(View.VISIBLE);
            scoreCountView.setVisibility(View.VISIBLE);
            noRateView.setVisibility(View.GONE);
		} else if (avg <= 5) {
			avgScoreView.setImageResource(R.drawable.small5_0);
			avgScoreView.setVisibility(View.VISIBLE);
            scoreCountView.setVisibility(View.VISIBLE);
            noRateView.setVisibility(View.GONE);
		} else {
			avgScoreView.setVisibility(View.GONE);
            scoreCountView.setVisibility(View.GONE);
            noRateView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * A watched work hides both buttons and shows the finished layout with the time since the
	 * watched record was created. A wanted work hides only the want button. Click listeners are
	 * attached only to the controls left visible in each branch, and work.watched must be present
	 * whenever is_watched is true.
	 */
	private void updateWatchState() {
		if (work.is_watched) {
			wannaButton.setVisibility(View.GONE);
			watchedButton.setVisibility(View.GONE);
			finishedWatchLayout.setVisibility(View.VISIBLE);
			finishedWatchLayout.setOnClickListener(this);
			String dateStr = DateUtil.timeAgo(work.watched.create_time);
			String descStr = getResources().getString(R.string.text_have_watched) + " " + dateStr;
			finishedDescView.setText(descStr);
		} else if (work.is_wanted) {
			wannaButton.setVisibility(View.GONE);
			watchedButton.setOnClickListener(this);
		} else {
			wannaButton.setOnClickListener(this);
			watchedButton.setOnClickListener(this);
		}
	}
	
	/**
	 * The adapter is built on the comments list itself, so the list that loadComments reads for
	 * its paging cursor is the same one the screen shows.
	 */
	final void initList() {
		comments = new ArrayList<Work.WorkComment>();
		commentsCache = new ArrayList<Work.WorkComment>();
		commentAdapter = new WorkCommentAdapter(
				WorkMainPage.this, comments, R.layout.item_work_main_page);
		
		listView.setAdapter(commentAdapter);
		
		latestLoader = new ListLoader();
		latestLoader.callback = new LatestCommentsListener(this);
		moreLoader = new ListLoader();
		moreLoader.callback = new MoreCommentsListener(this);
		listView.setAbOnListViewListener(new CommentListViewListener(this));
		
		dataManager.execute(latestLoader);
	}

	/**
	 * Builds a cursor-paged request with limit=10, the work id and the optional watched filter.
	 * When loading more, last_sort is set to the URL-encoded create_time of the last comment in
	 * the list. Loads from the top, or with an empty list, omit last_sort so the first page is
	 * requested.
	 */
	public void loadComments(ListLoader sender, boolean isFromTop) {
		RequestParams params = new RequestParams();
		String tempUrl = ApiConfig.API_BASE_URL + "/star/work_comments";
		tempUrl += "?limit=" + pageSize;
		tempUrl += "&work_id=" + (work.getId());
		if (this.onlyWatchedComments) {
			tempUrl += "&type=" + TYPE_WATCHED;
		}
		if (!isFromTop && comments.size() > 0) {
			tempUrl += "&last_sort=" + URLEncoder.encode(comments.get(comments.size()-1).create_time);
		}
		// params stays empty because everything is in the query string; the handler gets isFromTop
		// and the loader that asked for the load.
		httpClient.get(tempUrl, params, new CommentsResponseHandler(this, isFromTop, sender));
	}
	
	/**
	 * Reads the input field directly. Want posts skip the length check and send no content; every
	 * other type needs a length of at least 2.
	 */
	public void postComment(String type) {
    	RequestParams params = new RequestParams();
    	String content = ((EditText)findViewById(R.id.edit_pinglun)).getText().toString();
    	if (!TYPE_WANT.equals(type) && StringUtils.getTextLength(content) < 2) {
			showToast(getResources().getString(R.string.text_at_least_one_word));
    	} else {
    		params.put("work_id", work.getId());
        	params.put("type", type);
        	if (!TYPE_WANT.equals(type)) {
        		params.put("content", content);
        	}
        	
        	httpClient.post(ApiConfig.API_BASE_URL + "/star/comment_work", params, new PostCommentResponseHandler(this, type));
    	}
    }
	
	/**
	 * The update flag is only forwarded to the response handler: false from onCreate, true after a
	 * scoring screen returns OK.
	 */
	public void loadWork(boolean update) {
		RequestParams params = new RequestParams();
		String tempUrl = ApiConfig.API_BASE_URL + "/star/work_info" + "?id=" + (work.getId());
		Log.d(TAG, "WORK URL:" + tempUrl);
		httpClient.get(tempUrl, params, new WorkInfoResponseHandler(this, update));
	}
	
	/**
	 * Sends only the comment id as a POST field; the comment object itself goes to the response
	 * handler.
	 */
	public void deleteComment(Work.WorkComment comment) {
    	RequestParams params = new RequestParams();
    	String tempUrl = ApiConfig.API_BASE_URL + "/star/delete_work_comment";
    	params.put("id", comment.id);
    	httpClient.post(tempUrl, params, new DeleteCommentResponseHandler(this, comment));
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			loadWork(true);
		}
	}
	
	/**
	 * Reapplies the score and watch state from the current work and reloads comments. It needs
	 * initHeader and initList to have run, since it uses their views and latestLoader.
	 */
	final void refreshStats() {
		updateScore(work.stat.avg_score, work.stat.score_count, averageScoreView, scoreCountView, noRateView);
		updateWatchState();
		this.dataManager.execute(this.latestLoader);
	}
	
	private void updateStarButton() {
		// No stars, or a single star whose joined names are empty, leave the button invisible but
		// still taking up layout space.
		if (stars.size() == 0) {
            starButton.setVisibility(View.INVISIBLE);
        } else if (stars.size() == 1) {
            String starNam = StringUtils.join(stars.get(0).getNames());
            if (starNam == null || starNam.equals("")) {
                starButton.setVisibility(View.INVISIBLE);
                return ;
            }
            starButton.setText(starNam);
            starButton.setOnClickListener(this);
        } else {
			// With several stars, starNames is filled in list order and the button text shows only
			// the count.
			int size = stars.size();
            starNames = new String[size];
            for (int i = 0; i < size; i++) {
                String starName = StringUtils.join(stars.get(i).getNames());
                starNames[i] = starName;
            }
            starButton.setText(String.format(getResources().getString(R.string.text_multi_stars), size));
            starButton.setOnClickListener(new StarListClickListener(this));
        }
    }
	@SuppressLint("NewApi")
	public void copyStr(View v){
		try {
			// The clipboard is written only on API 11 and above; below that the copy does nothing.
			// The text comes from the tag of the view passed in.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
	            clip.setText((String)v.getTag());// 复制
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Long presses on comment text, the issue number or the title store that view's tag on the
	 * copy button and open the copy dialog. Returns false, so the long press is reported as not
	 * consumed.
	 */
	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.text_content:
		case R.id.text_pxv_code:
		case R.id.tv_work_name:
			String str = (String) v.getTag();
			copyButton.setTag(str);
			copyDialog.show();
		default:
			break;
		}
		return false;
		
	}
}
