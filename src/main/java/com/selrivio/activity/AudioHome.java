/*
 * Lists audio columns fetched page by page from the server, lets the user tap one to play it
 * through a background service, and tracks playback through broadcasts. onCreate reads the
 * optional "audio_url" and "is_playing" extras, binds the adapter to the list and requests the
 * first page, with the response handled by AudioHomeCallback. A tap marks the matching column as
 * selected and playing, sends its URL to PlayService and posts a play-count metric. Further
 * switches stay locked by canSwitch until the receiver sees an update or a nonzero playback time.
 * The receiver is registered in onResume and dropped in onStop.
 */
package com.selrivio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.selrivio.R;
import com.selrivio.adapter.AudioColumnAdapter;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.AudioColumn;
import com.selrivio.net.http.RequestParams;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;

import java.util.ArrayList;
import java.util.List;

public class AudioHome extends YlActivity implements View.OnClickListener {

  /**
   * Same list instance the adapter is built on, so changing entries here and calling
   * notifyDataSetChanged redraws the rows.
   */
  List<AudioColumn> columns = new ArrayList<AudioColumn>();

  List<AudioColumn> moreColumns = new ArrayList<AudioColumn>();

  AudioColumnAdapter adapter;

  PullListView listView;

  /**
   * Sent as the limit query parameter.
   */
  int pageSize = 20;
  private String playingUrl = "";

  /**
   * URL of the track last started, or passed in the "audio_url" extra; tapping a row with this
   * same URL does nothing.
   */
  String audioUrl = "";

  boolean playing = false;

  boolean idle = true;

  private int currentPosition;
  private PlaybackReceiver receiver;

  /**
   * Cleared when a play request is sent and when the service reports time 0; set again on a
   * nonzero time or an update broadcast.
   */
  public boolean canSwitch = true;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_audio_list);
    adapter = new AudioColumnAdapter(columns, this);
    listView = findViewById(R.id.mListView);
    findViewById(R.id.btn_return).setOnClickListener(this);
    if (getIntent().getExtras() != null) {
      if (getIntent().getExtras().containsKey("audio_url")) {
        this.audioUrl = getIntent().getExtras().getString("audio_url");
      }
    }
    if (getIntent().getExtras() != null) {
      if (getIntent().getExtras().containsKey("is_playing")) {
        this.playing = getIntent().getExtras().getBoolean("is_playing");
      }
    }
    listView.setAdapter(adapter);

    listView.setAbOnListViewListener(new AudioHomeTabListener(this));
    listView.setPullRefreshEnable(true);
    // First request uses skip 0 and pulldown true.
    loadColumns(0, true);
  }

  @Override
  public void onResume() {
    super.onResume();
    //注册广播
    registerPlaybackReceiver();
  }

  @Override
  public void onStop() {
    super.onStop();
    try {
      // unregisterReceiver throws if the receiver is not registered, so the call is wrapped;
      // nulling the field lets the next onResume register a fresh one.
      unregisterReceiver(receiver);
    } catch (Exception e) {
      e.printStackTrace();
    }
    receiver = null;
  }

  /**
   * 注册广播接收器，接收播放服务发来的播放状态
   */
  private void registerPlaybackReceiver() {
    // Keeps a repeated onResume without an onStop between them from registering a second receiver.
    if (receiver != null) {
      return;
    }
    receiver = new PlaybackReceiver();
    // 创建IntentFilter
    IntentFilter filter = new IntentFilter();
    // 注册广播接收的Action
    filter.addAction("com.selrivio.action.UPDATE_ACTION");
    filter.addAction("com.selrivio.action.MUSIC_DURATION");
    filter.addAction("com.selrivio.action.MUSIC_CURRENT");
    filter.addAction("com.selrivio.action.START_ACTION");

    // 为BroadcastReceiver注册IntentFilter
    AudioHome.this.registerReceiver(receiver, filter);
  }

  public class PlaybackReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      // 获取Intent中的Action
      String action = intent.getAction();

      // 音乐更新
      if (action.equals("com.selrivio.action.UPDATE_ACTION")) {
        // An update resets every row's playing flag and reopens switching.
        playing = false;
        idle = true;
        for (int i = 0; i < columns.size(); i++)
          columns.get(i).isPlaying = false;
        canSwitch = true;
        adapter.notifyDataSetChanged();
  
      }
      // 获取歌曲持续时间
      else if (action.equals("com.selrivio.action.MUSIC_DURATION")) {
        int duration = intent.getIntExtra("duration", -1);
      }
      // 获取歌曲当前播放时间
      else if (action.equals("com.selrivio.action.MUSIC_CURRENT")) {
        currentPosition = intent.getIntExtra("currentTime", -1);
        // Time 0 means the track has just started, so switching stays locked; any other value,
        // including -1 when the extra is absent, unlocks it.
        if (currentPosition == 0)
          canSwitch = false;
        else
          canSwitch = true;
      }
      // 开始播放动作
      else if (action.equals("com.selrivio.action.START_ACTION")) {

      }
    }
  }


  public void loadColumns(int page, final boolean pulldown) {
    RequestParams params = new RequestParams();
    // The page argument goes in unchanged as skip, so loadColumns(0, …) requests
    // "/audio/columns?limit=20&skip=0".
    StringBuilder urlsb = new StringBuilder(String.valueOf(ApiConfig.API_BASE_URL)).append("/audio/columns").append("?limit=").append(pageSize).append("&skip=")
        .append(page);

    String url = urlsb.toString();
    // The query lives in the URL, so params stays empty; pulldown is passed on to the callback.
    mAbHttpUtil.get(url, params, new AudioHomeCallback(this, pulldown));

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_return: {
        finish();
        break;
      }
      case R.id.rl_parent: {
        Object obj = v.getTag();
        if (obj != null && obj instanceof AudioColumn) {
          AudioColumn column = (AudioColumn) obj;
          // Ignored when the tapped track is already current or a previous start is still locked.
          if (!audioUrl.equals(column.audio.url) && canSwitch) {
            audioUrl = column.audio.url;
            this.playingUrl = column.audio.url;
            // Rows are matched by URL, so every column sharing the tapped URL is marked playing.
            for (int i = 0; i < columns.size(); i++) {
              if (column.audio.url.equals(columns.get(i).audio.url)) {
                columns.get(i).isSelected = true;
                columns.get(i).isPlaying = true;
              } else {
                columns.get(i).isSelected = false;
                columns.get(i).isPlaying = false;
              }
            }
            adapter.notifyDataSetChanged();

            this.playing = true;
            Intent intent = new Intent();
            intent.setAction("com.selrivio.media.MUSIC_SERVICE");
            // Service intents must name their class (Android 5 and later).
            intent.setClass(this, com.selrivio.service.PlayService.class);
            intent.putExtra("url", column.audio.url);
            intent.putExtra("MSG", 1);
            startService(intent);
            // Locked until the service reports progress or an update.
            canSwitch = false;
            idle = false;
            reportPlayCount(column.audio_id);
          }
        }
        break;
      }

      default:
        break;
    }
  }

  /**
   * Posts name set to the audio id, items "play_count" and values "1" as form fields to the
   * metric_stat endpoint.
   */
  public void reportPlayCount(String audioId) {
    RequestParams params = new RequestParams();
    StringBuilder sb = new StringBuilder(String.valueOf(ApiConfig.API_BASE_URL)).append("/datamining/metric_stat");
    String url = sb.toString();
    params.put("name", audioId);
    params.put("items", "play_count");
    params.put("values", "1");

    mAbHttpUtil.post(url, params, new AudioHomeCallback2(this));
  }


}
