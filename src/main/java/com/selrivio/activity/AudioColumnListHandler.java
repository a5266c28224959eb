/*
 * Parses a page of audio columns and merges it into the owning activity's lists. Gson decodes the
 * string under audio_columns into moreColumns, which serves as a staging list, and a page shorter
 * than pageSize turns pull-to-load off. With refresh set, the page replaces columns, the column
 * whose audio url matches audioUrl is marked, and the play service is started. Otherwise the page
 * is appended and load-more is stopped. An empty response string changes nothing.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selrivio.callback.ResponseHandler;

import java.lang.reflect.Type;

import org.json.JSONObject;

class AudioColumnListHandler extends ResponseHandler{
	/**
	 * True for a pull-to-refresh that replaces the list, false for a load-more that appends to it.
	 */
	private final boolean refresh;

	AudioColumnListHandler(AudioHomeCallback audioHomeCallback, boolean refresh) {
		owner = audioHomeCallback;
		this.refresh = refresh;
	}

	final AudioHomeCallback owner;

	@SuppressWarnings("unchecked")
    @Override
    public void deal(String responseString)
    {
        try
        {
            if (!responseString.equals(""))
            {
            	owner.activity.moreColumns.clear();
                Gson g = new Gson();
                Type type = new AudioColumnListType(this).getType();
                JSONObject result;
                result = new JSONObject(responseString);
                String a = result.getString("audio_columns");

                // Gson builds a new list here, so moreColumns refers to a fresh list for each
                // page.
                owner.activity.moreColumns = g.fromJson(a, type);
                
                // With a pageSize of 10, a page of 7 columns disables pull-to-load and a page of
                // 10 keeps it on, because another page may follow.
                if (owner.activity.moreColumns.size() < owner.activity.pageSize)
                {
                	owner.activity.listView.setPullLoadEnable(false);
                }
                else
                {
                	owner.activity.listView.setPullLoadEnable(true);
                }

                if (refresh == true)
                {
                	owner.activity.columns.clear();

                    if (owner.activity.moreColumns != null && owner.activity.moreColumns.size() > 0)
                    {
                    	owner.activity.columns.addAll(owner.activity.moreColumns);
                    	owner.activity.moreColumns.clear();
                    }
                    
                 // 播放器可能在，要和播放器同步下
                    if (!TextUtils.isEmpty(owner.activity.audioUrl))
                    {
                        // Only the first column with a matching url is marked. isPlaying is set
                        // only while playing, and idle is cleared in both cases.
                        for (int i = 0; i < owner.activity.columns.size(); i++)
                        {
                            // 当前播放的专辑
                            if (owner.activity.audioUrl.equals(owner.activity.columns.get(i).audio.url))
                            {
                                // 播放中
                                if (owner.activity.playing)
                                {
                                	owner.activity.columns.get(i).isSelected = true;
                                	owner.activity.columns.get(i).isPlaying = true;
                                	owner.activity.adapter.notifyDataSetChanged();
                                	owner.activity.idle = false;
                                }
                                else
                                {
                                	owner.activity.columns.get(i).isSelected = true;
                                	owner.activity.adapter.notifyDataSetChanged();
                                	owner.activity.idle = false;
                                }
                                break;
                            }
                        }
                        
                        //通知服务
                        // start a service 
                        Intent intent = new Intent();
                        //启动音乐播放的服务  
                        intent.setAction("com.selrivio.media.MUSIC_SERVICE");
                        // The intent with MSG 9 is sent whenever audioUrl is non-empty on a
                        // refresh, whether or not a matching column was found.
                        intent.setClass(owner.activity, com.selrivio.service.PlayService.class);
                        intent.putExtra("MSG", 9);
                        owner.activity.startService(intent);
                    }

                    owner.activity.adapter.notifyDataSetChanged();
                    owner.activity.listView.stopRefresh();
                }
                else
                {
                    if (owner.activity.moreColumns != null && owner.activity.moreColumns.size() > 0)
                    {
                    	owner.activity.columns.addAll(owner.activity.moreColumns);
                        owner.activity.adapter.notifyDataSetChanged();
                        owner.activity.moreColumns.clear();
                    }
                    owner.activity.listView.stopLoadMore();
                }

            }
        }
        catch (Exception e)
        {
            // Bad JSON or a missing audio_columns key is logged. The lists keep any changes
            // already made, and the refresh or load-more indicator is left running.
            e.printStackTrace();
        }
    }
}
