/*
 * First step of creating a group: checks the name the user typed and asks the server whether that
 * title can be used. onClick routes the next button to checkTitle, which rejects names shorter
 * than three characters with a toast and otherwise sends a GET to the check_title endpoint,
 * handled by CheckTitleHandler. The activity publishes itself in LuApplication.groupCreateNew
 * while alive and clears that reference in onDestroy only if it still points to this instance.
 */
package com.welbelio.lu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import com.selrivio.net.StringUtils;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.LuApplication;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.star.Star;
import com.selrivio.model.topic.Group;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;
import com.selrivio.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupCreateNew extends YlActivity implements View.OnClickListener {
	private boolean nightMode;
	private static String TAG = "GroupViewPager";
	private List<Group> groups;
	private ArrayList<Map<String, Object>> items = null;
	private PullListView gridView = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		nightMode = ((LuApplication) getApplication()).getBoolean(
				"FieldUser", "night_mode", false);
		if (nightMode) {
			setTheme(R.style.main_activity_night_mode);
		} else {
			setTheme(R.style.main_activity_white_mode);
		}
		setContentView(R.layout.activity_group_create);
		initViews();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_next:
			checkTitle();
			break;
		default:break;
		}
	}
	ScrollView scrollView;
	Star star;
	public void initViews(){
		LuApplication.groupCreateNew = this;
		findViewById(R.id.btn_next).setOnClickListener(this);
		findViewById(R.id.btn_return).setOnClickListener(this);
		requestClient = HttpClient2.getInstance(GroupCreateNew.this);
		scrollView = (ScrollView) findViewById(R.id.scroll);
		
		try {
			// A missing extras bundle or a non-Star value is caught here and leaves star null, so
			// the screen still opens.
			star = (Star) this.getIntent().getExtras().getSerializable("star");
		} catch (Exception e) {
			e.printStackTrace();
		}
		View rootView = findViewById(R.id.rootView);
		// GroupCreateLayoutListener is called whenever the layout of the view tree containing
		// rootView changes.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new GroupCreateLayoutListener(this, rootView));
	}
	public void checkTitle(){
		RequestParams params = new RequestParams();
		String title = ((EditText)findViewById(R.id.edit_group_name)).getText().toString();
		// Length comes from StringUtils.getTextLength; a name that falls short sends no request.
		if (StringUtils.getTextLength(title) < 3) {
			showToast(getResources().getString(R.string.text_group_title_format_hint));
		} else {// 小组名称字数够，向服务器检查名称
			 String url = ApiConfig.API_BASE_URL + "/group/check_title" + "?title="+ URLEncoder.encode(title);
			requestClient.get(url, params,
					new CheckTitleHandler(this));
		}
	}
	private HttpClient2 requestClient = null;
	private boolean pendingCheck = false;

	@Override
	protected void onDestroy() {
		if (LuApplication.groupCreateNew == this) {
			LuApplication.groupCreateNew = null;
		}
		super.onDestroy();
	}
}
