/*
 * Shows one Work passed in the launching Intent as the header of a pull-to-refresh comment list,
 * and lets the user post a comment on it. onCreate picks the day or night theme, then calls
 * initViews, which reads the "work" extra and wires the buttons and input listeners, and then
 * initData, which builds the header, the adapter and two loaders and starts the first loader.
 * loadComments fetches one page of comments for the work, and sendComment posts new text.
 * initViews must run before initData, because initHeader and loadComments both read work and
 * requestClient.
 */
package com.welbelio.lu.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrivio.adapter2.CommentListAdapter;
import com.selrivio.net.StringUtils;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.LuApplication;
import com.selrivio.config2.ApiConfig;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.model.Photo;
import com.selrivio.model.Work;
import com.selrivio.model.topic.Comment;
import com.selrivio.view.YlActivity;
import com.selrivio.view.scan.ScanImageActivity;
import com.selrivio.zero.pullview.PullListView;
import com.selrivio.R;
import com.selrivio.activity.InvitationDetail;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class VideoInfo extends YlActivity implements View.OnClickListener{
	
	public static final String TAG = "VideoInfo";
	PullListView commentList=null;
	private ArrayList<String> imageUrls=new ArrayList<String>();
	CommentListAdapter commentAdapter=null;
	Button sendButton;
	int lineColor;
	int textColor;
	EditText commentInput;
	private LuApplication  app;
	private boolean nightMode;
	private HttpClient2 requestClient = null;
	DataManager dataManager=null;
	Handler handler = new Handler();
	int pageNumber=1;
	int pageSize=10;
	/**
	 * The same list instance backs commentAdapter, and loadComments reads its last element to page
	 * forward.
	 */
	List<Comment> comments=null;
	List<Comment> pageComments=null;
	ListLoader firstCommentLoader;
	ListLoader secondCommentLoader;
	View bottomLine;
	private Work work;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is applied before setContentView, so the inflated layout picks up the night or
		// white styles.
		nightMode = ((LuApplication)getApplication()).getBoolean("FieldUser", "night_mode", false);
		if(nightMode){
			 setTheme(R.style.main_activity_night_mode);
		 }else{
			 setTheme(R.style.main_activity_white_mode);
		 }
		setContentView(R.layout.activity_video_info);
		initViews();
		initData();
	}

	public void initViews() {
		Bundle extras=getIntent().getExtras();
		// Throws if the Intent has no extras, and a null work fails later when initHeader reads
		// it.
		work=(Work)extras.getSerializable("work");
		
		dataManager=DataManager.getInstance();
		requestClient = HttpClient2.getInstance(this);
		findViewById(R.id.btn_return).setOnClickListener(this);
		sendButton=(Button)findViewById(R.id.btn_send_song);
		sendButton.setOnClickListener(this);
		
		lineColor=this.getResources().getColor(R.color.line_content_info);
		textColor=this.getResources().getColor(R.color.text_msg_num);
		commentInput = (EditText)findViewById(R.id.edit_pinglun);
		commentInput.setOnFocusChangeListener(new VideoCommentFocusListener(this));
		commentInput.addTextChangedListener(new VideoCommentTextWatcher(this));
		ImageButton collectBtn = (ImageButton)findViewById(R.id.btn_collect);
		new CollectButtonListener(this,collectBtn,new int[]{R.drawable.btn_collect,R.drawable.btn_collect_s},false);
	}

	public void initData() {
		for(int i=0;i<9;i++){
			imageUrls.add("http://img01.taobaocdn.com/bao/uploaded/i3/13215035600700175/T1C2mzXthaXXXXXXXX_!!0-item_pic.jpg_230x230.jpg");
		}
		commentList = (PullListView) findViewById(R.id.mListView);
		commentList.setPullRefreshEnable(true);
		commentList.setPullLoadEnable(true);
		initHeader();
		comments=new ArrayList<Comment>();
		commentAdapter = new CommentListAdapter(this,comments,R.layout.item_pxv,new int[]{R.id.img_header,R.id.text_time,
				R.id.text_name,R.id.text_content});
		commentList.setAdapter(commentAdapter);
		commentList.setOnItemClickListener(new CommentItemClickListener(this));
		
		// firstCommentLoader is executed here once. secondCommentLoader gets its own callback so
		// that its results can be handled apart from the initial load.
		firstCommentLoader=new ListLoader();
		firstCommentLoader.callback=new  FirstCommentLoadListener(this);
		secondCommentLoader=new ListLoader();
		secondCommentLoader.callback=new  SecondCommentLoadListener(this);
		commentList.setAbOnListViewListener(new PullRefreshListener(this));
		dataManager.execute(firstCommentLoader);
	}

	/**
	 * Builds a GET URL such as ".../star/work_comments?limit=10&work_id=<id>", because pageSize is
	 * 10. The response goes to CommentsResponseCallback, which is told whether this was the first
	 * page and which loader asked.
	 */
	public void loadComments(ListLoader pullHolder ,boolean isFirstPage) {
		RequestParams params = new  RequestParams();
		String requestUrl=ApiConfig.API_BASE_URL+"/star/work_comments"+"?limit="+pageSize+"&work_id="+work.getId();
		// When loading more, continue after the creation time of the last loaded comment
		if(!isFirstPage&&comments.size()>0){
			String lastSort=comments.get(comments.size()-1).getCreate_time();
			// URL-encoding keeps characters in the time string, such as spaces or colons, intact
			// as one query value.
			requestUrl=requestUrl+"&last_sort="+URLEncoder.encode(lastSort);
		}
		requestClient.get(requestUrl,params,new CommentsResponseCallback(
				this,isFirstPage,pullHolder)
		);
	}
	
	public void sendComment() {
		RequestParams params = new  RequestParams();
		
		// The text is read untrimmed here. onClick has already checked the trimmed length against
		// the 2 to 1000 limits.
		String content=((EditText)findViewById(R.id.edit_pinglun)).getText().toString();
		// Text shorter than 2 by StringUtils.getTextLength only shows a toast and sends no
		// request.
		if(StringUtils.getTextLength(content)<2){
			this.showToast("\u56de\u590d\u5185\u5bb9\u8981\u6c42\u81f3\u5c111\u5b57");
			return;
		}
		
		params.put("work_id", work.getId());
		params.put("content", content);
		requestClient.post(ApiConfig.API_BASE_URL+"/star/comment_work",params,new SendCommentCallback(this));
	}
	
	public void initHeader(){
		ImageDownloader iLoad=new ImageDownloader(this);
		Resources resources=getResources();
		// The picture fills the screen width minus a border on each side. For example, 1080 minus
		// 2 × 20 gives 1040.
		int picWidth = FieldSizeConfig.getInstance().width - resources.getDimensionPixelOffset(R.dimen.normal_dimen_border) * 2 ;
		iLoad.setLoadType(1);
		iLoad.setLoadingResId(R.drawable.image_loading);
		iLoad.setErrorResId(R.drawable.image_error);
		iLoad.setAnimationDuration(0);
		View view = LayoutInflater.from(VideoInfo.this).inflate(R.layout.item_pxv_first,null);
		bottomLine=view.findViewById(R.id.line_bottom);
		ImageView pictureImg = (ImageView) view.findViewById(R.id.img_pxv_large);
		TextView text_title=(TextView)findViewById(R.id.text_title);
		TextView text_pxv_code=(TextView)view.findViewById(R.id.text_pxv_code);
		TextView text_pxv_name=(TextView)view.findViewById(R.id.text_pxv_name);
		LinearLayout help_to_download=(LinearLayout)view.findViewById(R.id.help_to_download);
		help_to_download.setOnClickListener(this);
		// text_title is looked up in the activity layout, not in the inflated header, so it is the
		// screen title.
		text_title.setText(work.getIssue_no());
		text_pxv_code.setText(work.getIssue_no());
		text_pxv_name.setText(work.getTitle());
		commentList.addHeaderView(view);
		// A null cover or an empty URL falls through to the fixed "no video info" image.
		if(work.cover != null && !work.cover.url.equals("")){
			int picHeight = 0;
			// Scale the cover height to the available width using its pixel size
			if(work.getCover().pixel_size.size() > 1){
				int width = Integer.parseInt(work.getCover().pixel_size.get(0));
				picHeight = Integer.parseInt(work.getCover().pixel_size.get(1)) * picWidth / width;
			}
			
			String url=work.getCover().getUrl();
			if(picHeight > 0){
				// Setting the layout params to the computed size reserves the header space before
				// the image finishes downloading.
				ViewGroup.LayoutParams layoutParams = pictureImg.getLayoutParams();
				layoutParams.width = picWidth;
				layoutParams.height = picHeight;
				iLoad.displayWithPlaceholder(pictureImg, url, picWidth, picHeight, 2, 0, null);
			}else{
				iLoad.displayWithPlaceholder(pictureImg, url, picWidth, picHeight, 2, 0, null);
			}
		}else{
			pictureImg.setImageResource(R.drawable.image_no_vedio_info);
		}
		pictureImg.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_send_song:
			LuApplication.hideSoftInput(VideoInfo.this);
			// Trimmed text must be 2 to 1000 units long by getTextLength. Otherwise a toast is
			// shown and nothing is sent.
			String content = commentInput.getText().toString().trim();
			if (StringUtils.getTextLength(content) < 2) {
				showToast(this.getResources().getString(R.string.text_topic_reply_content_format_hint_1));
				this.removeProgressDialog();
				return;
			}
			if (StringUtils.getTextLength(content) > 1000) {
				showToast(this.getResources().getString(R.string.text_topic_reply_content_format_hint_2));
				this.removeProgressDialog();
				return;
			}
			sendComment();
			break;
		case R.id.img_pxv_large:
			// The cover is wrapped as a single Photo, so the viewer opens at index 0 with only
			// that image.
			ArrayList<Photo> photos=new ArrayList<Photo>();
			Photo photo=new Photo();
			photo.image=work.cover;
			photos.add(photo);
			Intent intent = new Intent(this,ScanImageActivity.class);
			Bundle extras = new Bundle();
			extras.putInt("index", 0);
			extras.putString("type", "photoInfo");
			extras.putSerializable("photos", photos);
			intent.putExtras(extras);
			startActivity(intent);
			break;
		case R.id.help_to_download:
			Intent intentWeb = new Intent(this, InvitationDetail.class);
			// Opens InvitationDetail for a fixed id rather than one taken from the work.
			intentWeb.putExtra("id", "53fd778984090039d2a82eaf");
			startActivity(intentWeb);
			break;
		}
	}
}
