/*
 * Drives the countdown text in the fragment's second list. On message 0 it walks secondClouds and,
 * for each item with status 2, formats the time left until its startDate into the visible row. An
 * item whose time has run out triggers one reload of the reward list. Each tick then posts
 * countdownTask again after 10 ms, and that task calls back into this handler.
 */
package com.selrivio.activity;

import android.os.Handler;
import android.os.Message;

import com.selrivio.model.Cloud;

import java.util.Date;

class CountdownHandler2 extends Handler {
	final ShoppingYunGouFragment fragment;

	CountdownHandler2(ShoppingYunGouFragment shoppingyungoufragment) {
		super();
		fragment = shoppingyungoufragment;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
		{
			for (int i = 0; i < fragment.secondClouds.size(); i++) {
				if (fragment.secondClouds.get(i).status == 2) {
					Date endDate = fragment.secondClouds.get(i).startDate;
					
					long curtime = System.currentTimeMillis();
					Date startDate = new Date(curtime);
					
					// diff is in milliseconds. For example, 3,725,430 ms gives times 1 hour,
					// times1 2 minutes, times2 5 seconds and times3 43 hundredths.
					long diff = (endDate.getTime() - startDate.getTime());
		            if(diff>0){
		            	long times=diff/(1000*60*60);
		            	long times1=diff/(1000*60)-times*60;
		            	long times2=diff/1000-times*60*60-times1*60;
		            	long times3=diff/10-times*60*60*100-times1*60*100-times2*100;
		            	
		            	String timer="";
		            	String times_s=String.valueOf(fragment.timeFormat.format(times1));
		            	String times1_s=String.valueOf(fragment.timeFormat.format(times2));
		            	String times2_s=String.valueOf(fragment.timeFormat.format(times3));
		            	
		            	// Only minutes, seconds and hundredths appear, each padded to two digits,
		            	// so the example above shows as 02:05:43 without its hour.
		            	timer=times_s+":"+times1_s+":"+times2_s;
		            	
		            	// i + 1 is passed as the list position, and showCountdown writes the text
		            	// only if that position is on screen.
		            	fragment.showCountdown(timer, i+1);
		            	fragment.secondClouds.get(i).isRefresh = true;
		            	
		            }else{
		            	// isRefresh was set by an earlier positive tick, so the list reloads once
		            	// when an item expires rather than on every tick after that.
		            	if(fragment.secondClouds.get(i).isRefresh ){
		            		fragment.loadRewardList(0, true);
		            		fragment.secondClouds.get(i).isRefresh = false;
		            	}
		            }
				}
					
					
			}
			postDelayed(fragment.countdownTask, 10L);
			break;
		}
		default:
			break;
		}
	}

	
}
