/*
 * Shows a pull-to-refresh feed of short horn messages from the configured domain and lets the user
 * post a new one. onCreate reads the refresh interval and domain from LuApplication config, then
 * initView binds the horns list to HornAdapter and runs topTaskLoader through DataManager.
 * loadHorns fetches a page whose response goes to parseHorns, which fills newHorns and calls the
 * loader's callback. loadRecentHorns fetches items newer than the head of horns, and
 * parseRecentHorns prepends them. The horns list is shared by the adapter and every request, and
 * its first and last items supply the last_sort cursors.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.adapter.HornAdapter;
import com.selrivio.adapter3.GroupGridAdapter;
import com.selrivio.model.Horn;
import com.selrivio.model.user.User;
import com.selrivio.net.StringUtils;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Horns extends YlActivity implements View.OnClickListener {

    GroupGridAdapter hornsRecentLoader;
    GroupGridAdapter hornsOlderLoader;
    /**
     * Both loaders share one request path and differ only by callback: topTaskLoader gets
     * HornRefreshCallback and is executed once in initView, while bottomTaskLoader gets
     * HornLoadMoreCallback.
     */
    ListLoader topTaskLoader;

    ListLoader bottomTaskLoader;


    HornAdapter hornAdapter;

    EditText commentInput;

    /**
     * Holds only the latest parsed page, because parseHorns clears it before parsing each
     * response.
     */
    List<Horn> newHorns = new ArrayList<Horn>();

    /**
     * Backing list of HornAdapter. Index 0 gives the cursor for loadRecentHorns, and the last
     * index gives the cursor for the next older page in loadHorns.
     */
    List<Horn> horns = new ArrayList<Horn>();

    private HttpClient2 requestManager = null;



    PullListView hornListView = null;


    /**
     * Page size sent as the limit parameter of horn_list requests.
     */
    private int pageSize = 8;
    /**
     * Stays empty when the config lookup fails, and then loadHorns and loadRecentHorns send no
     * request at all.
     */
    private String domain = "";

    public static final String TAG = "ActivityQA";


    DataManager taskManager;


    /**
     * Static, so a value read from config in onCreate also holds for later instances. The default
     * is 10 * 1000 = 10000 ms.
     */
    static  int refreshIntervalMs = 10 * 1000;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        LuApplication application = (LuApplication) getApplication();
        try {
            // Config holds seconds, so "15" gives 15000 ms. A missing or non-numeric value throws,
            // the exception is printed, and the previous interval is kept.
            refreshIntervalMs = Integer.valueOf(application.getString("FieldConfig","horn_list_seconds")) * 1000;
        }catch(Exception e) {
            e.printStackTrace();
        }

        try {
            domain = application.getString("FieldConfig","domainim");
        }catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_horns);

        commentInput = (EditText)findViewById(R.id.edit_pinglun);
        findViewById(R.id.btn_send_song).setOnClickListener(this);
        findViewById(R.id.btn_return).setOnClickListener(this);
        requestManager = HttpClient2.getInstance(this);
        taskManager = DataManager.getInstance();

        // The progress dialog is shown before the first load is started in initView.
        showProgressDialog();
        initView();
    }




    /**
     * 初始化View
     */
    public void initView() {
        hornListView = (PullListView)findViewById(R.id.mListView);
        hornAdapter = new HornAdapter(this, horns);
        hornListView.setAdapter(hornAdapter);

        topTaskLoader = new ListLoader();
        topTaskLoader.callback = new HornRefreshCallback(this);

        bottomTaskLoader = new ListLoader();
        bottomTaskLoader.callback = new HornLoadMoreCallback(this);

        hornListView.setAbOnListViewListener(new HornPullListener(this));

        // Runs topTaskLoader only after the adapter and pull listener are wired, so its callback
        // finds the list view ready.
        taskManager.execute(topTaskLoader);
    }




    /**
     * 解析最新的热点消息
     * @param string
     */
    public void parseRecentHorns(String string ) {
        try {
            // An empty response does nothing. A parse error is printed and ends the loop, which
            // keeps any items already inserted but skips the adapter refresh.
            if (!string.equals("")) {
                Gson gson = new Gson();

                Type itemtype = new HornListTypeToken(this).getType();
                JSONObject response =new JSONObject(string);
                JSONArray topicList = response.getJSONArray("horns");

                for (int i = 0;i < topicList.length();i++) {
                    Horn h = gson.fromJson(topicList.getString(i), itemtype);

                    // Each item goes to the front, so the check compares only against the item
                    // inserted just before it.
                    if (horns.isEmpty() || !h.id.equals(horns.get(0).id)) {
                        horns.add(0, h);
                    }
                }

                // Refreshes the list and jumps to the last row whenever the response carried
                // items, even if every item was skipped as a duplicate.
                if (topicList.length() != 0) {
                    hornAdapter.notifyDataSetChanged();
                    hornListView.setSelection(hornListView.getCount() - 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载最新的热点碎片
     */
    public void loadRecentHorns() {

        if(!domain.equals("")) {
            RequestParams params = new RequestParams();

            String url = "http://"+domain+"/horn/horn_recent_receive";
            StringBuilder sb = new StringBuilder();
            sb.append(url);
            // last_sort is the create_time of the first horn; an empty list asks for all.
            sb.append("?last_sort=").append(horns.isEmpty() ? "" : URLEncoder.encode(horns.get(0).create_time));

            url = sb.toString();

            // HornFetchHandler receives the response for this request.
            requestManager.get(  url, params, new HornFetchHandler(this));
        }
    }


    public void loadHorns(int action, ListLoader loader,boolean b) {
        if(!domain.equals("")) {
            RequestParams params = new RequestParams();

            String url = "http://"+domain+"/horn/horn_list?limit="+pageSize;
            StringBuilder sb = new StringBuilder();
            sb.append(url);
            if(action!=0) {
                int count = horns.size();
                Horn h = horns.get(count-1);
                sb.append("&last_sort=").append(URLEncoder.encode(h.create_time));
            }
            url = sb.toString();

            // The loader and b travel with the request so that parseHorns can pass them on.
            requestManager.get(  url, params, new HornPageHandler(this,loader,b));
        }
    }

    /**
     * 解析碎片信息
     * @param string
     * @param loader
     * @param b
     */
    public void parseHorns(String string, ListLoader loader,boolean b ) {
        try {
            newHorns.clear();
            if (!string.equals("")) {
                Gson gson = new Gson();

                Type itemtype = new HornTypeToken2(this).getType();
                JSONObject response =new JSONObject(string);
                JSONArray topicList = response.getJSONArray("horns");
                for (int i = 0;i < topicList.length();i++) {
                    Horn h = gson.fromJson(topicList.getString(i), itemtype);
                    newHorns.add(h);
                }

                // When b is true the new page replaces the list: horns is emptied only after the
                // whole page parsed, and before the callback runs.
                if(b) {
                     horns.clear();
                }

                // The loader's callback decides how newHorns reaches horns. It runs only for a
                // non-empty, fully parsed response.
                loader.callback.update();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    //刷新数据
    Message refreshMessage = new Message();

    /**
     * The refresh timer pieces are built at construction time, each with a reference to this
     * activity.
     */
    Runnable refreshRunnable = new HornTickTask(this);
    Handler refreshHandler = new HornTickHandler(this);

    boolean autoRefresh = true;

    /**
     * 发表新的碎片
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rv_img:
                // The clicked view must carry a User as its tag. That user is passed to
                // SetPersonCenter under the key "user".
                User u = (User)v.getTag();
                Intent i  = new Intent(this,SetPersonCenter.class);
                Bundle b = new Bundle();
                b.putSerializable("user",u);
                i.putExtras(b);
                startActivity(i);
                break;
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_send_song:
                LuApplication.hideKeyboard(this);
                String msgStr = commentInput.getText().toString().trim();
                // Length is measured with StringUtils.getTextLength on the trimmed text. A length
                // of 0 or anything above 100 is rejected before any request is made.
                int iii = StringUtils.getTextLength(msgStr);
                if(iii == 0) {
                    showToast("内容不能为空");
                    removeProgressDialog();
                    return;
                }else if( StringUtils.getTextLength(msgStr) > 100) {
                    showToast("内容不能大于50个字");
                    removeProgressDialog();
                    return;
                }
                // The dialog is shown only once the text passes both checks, and HornSendHandler
                // handles the reply.
                showProgressDialog();
                RequestParams params = new RequestParams();
                StringBuilder sb = new StringBuilder();
                sb.append("http://");
                sb.append(domain);
                sb.append("/horn/horn_create");
                String url = sb.toString();

                // The trimmed text is sent as the msg form field.
                params.put("msg", msgStr);
                requestManager.post(url, params, new HornSendHandler(this));
                break;
            default:
                break;
        }
    }
}
