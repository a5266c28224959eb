package com.selrivio.activity;

import com.umeng.message.PushAgent;
import com.selrivio.LuApplication;

/**
 * 推送设置任务
 *
 */
class  PushAliasTask implements Runnable{
	
	final MainActivity activity;
	
	PushAliasTask(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	/**
	 * Needs currentUser to be set; any failure, including a null user, is only logged. The alias
	 * type is "WELBELIO_ID".
	 */
	@Override
	public void run() {
		try{
			PushAgent mPushAgent = PushAgent.getInstance(activity);
			mPushAgent.enable();
			mPushAgent.addAlias(LuApplication.currentUser.id,"WELBELIO_ID");
		}catch(Exception err){
			err.printStackTrace();
		}
	
	}
}
