/*
 * Captures the generic type ArrayList<Cloud> for Gson, because a class literal cannot carry the
 * element type.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.Cloud;

import java.util.ArrayList;

class RewardListTypeToken extends TypeToken<ArrayList<Cloud>> {
	final RewardListDealHandler handler;

	RewardListTypeToken(RewardListDealHandler rewardlistdealhandler) {
		super();
		handler = rewardlistdealhandler;
	}
}
