package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.Cloud;

/**
 * Subclassing TypeToken captures Cloud as Gson's target type for both the cloud and last_cloud
 * members.
 */
class CloudTypeToken2 extends TypeToken<Cloud> {

	final CloudDetailUpdater updater;
	
	CloudTypeToken2(final CloudDetailUpdater updater) {
		super();
		this.updater = updater;
	}

}
