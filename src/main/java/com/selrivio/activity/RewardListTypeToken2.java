/*
 * Gives Gson the full generic type ArrayList<Poster.PostReward> through its superclass, so
 * RewardLoadResultHandler can parse the rewards array.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.topic.Poster;

import java.util.ArrayList;

class RewardListTypeToken2 extends TypeToken<ArrayList<Poster.PostReward>> {

	final RewardLoadResultHandler resultHandler;
	
	RewardListTypeToken2(RewardLoadResultHandler resultHandler) {
		this.resultHandler = resultHandler;
	}

}
