package com.welbelio.lu.activity;

import android.app.Activity;

/**
 * Result codes GroupCreateNew3 returns with: C_STAR with the star picked, C_GROUP with the group
 * created. Both lie above Activity.RESULT_FIRST_USER, apart from RESULT_OK and RESULT_CANCELED.
 */
class ResultConfig {

	static final int C_STAR = Activity.RESULT_FIRST_USER;
	static final int C_GROUP = Activity.RESULT_FIRST_USER + 1;
}
