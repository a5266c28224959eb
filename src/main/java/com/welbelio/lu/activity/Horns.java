/*
 * Shows the horn message list for the configured domain, loading the newest page at start, older
 * pages on demand, and newer horns on request. It also lets the user post a horn. initList wires
 * two PullHolders whose listeners are driven by DataManager and the list view's listener.
 * loadOlderHorns and loadNewerHorns page through the list using the create_time of the last or
 * first horn as last_sort. handleHornResponse parses a batch into newHorns and then calls the
 * holder's listener update. Sending checks a first-use flag and the content length before posting.
 */
package com.welbelio.lu.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.adapter.GroupGridAdapter;
import com.adapter.HornAdapter;
import com.common.http.HttpClient;
import com.common.http.RequestParams;
import com.common.task.DataManager;
import com.common.task.PullHolder;
import com.common.StringUtils;
import com.google.gson.Gson;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.model.Horn;
import com.welbelio.lu.model.user.User;
import com.welbelio.lu.view.YlActivity;
import com.welbelio.lu.zero.pullviewup.YlPullListViewUp;
import com.selrivio.R;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Horns extends YlActivity implements View.OnClickListener {
	public static final String ACTIVITY_TAG = "ActivityQA";
	EditText commentInput;
	GroupGridAdapter groupGridAdapter;
	GroupGridAdapter extraGroupAdapter;
	HornAdapter hornAdapter;

	DataManager poller;
	PullHolder newestCallback;
	PullHolder oldestCallback;

	List<Horn> newHorns = new ArrayList<Horn>();
	List<Horn> horns = new ArrayList<Horn>();
	private boolean nightMode;

	HttpClient apiClient = null;
	YlPullListViewUp hornList = null;
	/**
	 * The number of horns requested per horn_list call.
	 */
	private int pageSize = 8;

	/**
	 * Defaults to 10000 ms and is replaced by horn_list_seconds * 1000 when that config value
	 * parses. Being static, it persists across instances.
	 */
	static int hornListInterval = 10 * 1000;
	String domain = "";

	boolean refreshEnabled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LuApplication application = (LuApplication) this.getApplication();
		nightMode = application.getBooleanPref("FieldUser",
				"night_mode", false);

		try {
			hornListInterval = Integer.valueOf(application.getStringPref(
					"FieldConfig", "horn_list_seconds")) * 1000;
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		try{
			domain = application.getStringPref(
					"FieldConfig", "domainim");
		}catch(Exception e){
			e.printStackTrace();
		}
	
		if(nightMode){
			setTheme(R.style.main_activity_night_mode);
		}else{
			setTheme(R.style.main_activity_white_mode);
		}
		setContentView(R.layout.activity_horns);

		commentInput = (EditText) findViewById(R.id.edit_pinglun);
		findViewById(R.id.btn_send_song).setOnClickListener(this);
		findViewById(R.id.btn_return).setOnClickListener(this);

		apiClient = HttpClient.getInstance(this);
		poller = DataManager.getInstance();
		showProgressDialog();

		initList();
	}

	/**
	 * The adapter is built over horns, so changes to that list show after notifyDataSetChanged.
	 * Executing newestCallback starts the first load.
	 */
	public void initList() {
		hornList = (YlPullListViewUp) findViewById(R.id.mListView);
		hornAdapter = new HornAdapter(this, horns);
		hornList.setAdapter(hornAdapter);

		newestCallback = new PullHolder();
		newestCallback.listener = new NewestHornCallback(this);

		oldestCallback = new PullHolder();
		oldestCallback.listener = new OldestHornCallback(this);

		hornList.setAbOnListViewListener(new ListViewUpListener(this));
		poller.execute(newestCallback);

	}

	/**
	 * Uses the first horn's create_time as last_sort, so horns must be non-empty. The
	 * single-argument URLEncoder.encode uses the platform default charset.
	 */
	public void loadNewerHorns() {
		if(domain.equals(""))
			return;
		
		RequestParams params = new RequestParams();
		String s = "http://"+domain+"/horn/horn_recent_receive";
		s += "?last_sort=" +  URLEncoder.encode(horns.get(0).create_time);
		Log.d("tests", s);
		apiClient.get(s, params,
				new RecentReceiveCallback(this));
	}

	/**
	 * Each parsed horn is inserted at index 0, so a batch a, b, c ends up as c, b, a ahead of the
	 * old entries. The list scrolls to its last row only when at least one horn arrived, and an
	 * empty response changes nothing.
	 */
	public void handleNewerHorns(String response) {
		try {
			if (response.equals(""))
				return;

			Gson gson = new Gson();
			Type type = new HornRecentTypeToken(this).getType();
			
			Log.d("tests", response);
			
			JSONObject jsonObject = new JSONObject(response);
			JSONArray jsonArray = jsonObject.getJSONArray("horns");
			for (int i = 0; i < jsonArray.length(); i++) {
				Horn horn = gson.fromJson(jsonArray.getString(i), type);
				horns.add(0, horn);
			}
			if (jsonArray.length() != 0) {
				hornAdapter.notifyDataSetChanged();
				hornList.setSelection(hornList.getCount() - 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void loadOlderHorns(int page, final PullHolder callback, boolean up) {
		if(domain.equals(""))
			return;
		
		RequestParams params = new RequestParams();
		// Page 0 sends only the limit. Later pages add last_sort from the last, oldest horn, which
		// again requires horns to be non-empty.
		String s = "http://"+domain+"/horn/horn_list?limit="+pageSize;
		
		if (page != 0) {
			s += "&last_sort=" +  URLEncoder.encode(horns.get(horns.size() - 1).create_time);
		}
		
		Log.d("test", s);
		apiClient.get(s, params,
				new HornListCallback(this, callback, up));
	}

	public void handleHornResponse(String response, PullHolder callback,
			boolean up) {
		try {
			// Cleared before the empty-response check, so a stale batch is never handed to the
			// listener again.
			newHorns.clear();
			if (response.equals(""))
				return;
			Gson gson = new Gson();
			Type type = new HornListTypeToken(this).getType();

			JSONObject jsonObject = new JSONObject(response);
			JSONArray jsonArray = jsonObject.getJSONArray("horns");

			for (int i = 0; i < jsonArray.length(); i++) {
				Horn horn = gson.fromJson(jsonArray.getString(i), type);
				newHorns.add(horn);
			}

			// On a pull-to-refresh (up) the list is replaced, not extended. This happens only
			// after the JSON and every horn in it have parsed.
			if (up) {
				horns.clear();
			}
			callback.listener.update();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	Message pendingMessage = new Message();

	/**
	 * hornPollTask and handler are built with this activity at construction time.
	 */
	Runnable hornPollTask = new PollRunnable(this);

	Handler handler = new HornHandler(this);

	@Override
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.chatlist_image_other:
			User user = (User) v.getTag();
			Intent intent = new Intent(this, SetPersonCenter.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("user", user);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.btn_send_song:
			LuApplication.hideInputMethod(this);
			LuApplication application = (LuApplication) getApplication();
			// On first use a notice dialog is shown and the method returns without sending. The
			// dialog's listeners decide what happens next.
			boolean hasUsed = application.getBooleanPref("FieldConfig",
					"hasUsed", false);
			if (!hasUsed) {
				AlertDialog noticeDialog = new AlertDialog.Builder(this)
						.setTitle("温馨提示")
						.setMessage("向部落大厅发言每次扣除1根香蕉")
						.setPositiveButton(getResources().getString(R.string.text_queding),
								new PositiveListener(this))
						.setNegativeButton(getResources().getString(R.string.text_cancel),
								new NegativeListener(this)).create();
				noticeDialog.setCanceledOnTouchOutside(false);
				noticeDialog.show();
				return;
			}
			String content = commentInput.getText().toString().trim();
			// The length is measured with StringUtils.getCharCount on the trimmed text. Zero or
			// more than 100 is rejected before any request is made.
			if (StringUtils.getCharCount(content) == 0) {
				showToast("内容不能为空");
				removeProgressDialog();
				return;
			}
			if (StringUtils.getCharCount(content) > 100) {
				showToast("内容不能大于50个字");
				removeProgressDialog();
				return;
			}
			// The progress dialog is shown only after the checks pass. SendHornCallback receives
			// the response to horn_create.
			showProgressDialog();
			RequestParams params = new RequestParams();
			String s = "http://"+domain+"/horn/horn_create";
			params.put("msg", content);
			apiClient.post(s, params,
					new SendHornCallback(this));
			break;
		default:
			break;
		}

	}

}
