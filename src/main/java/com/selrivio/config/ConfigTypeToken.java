/*
 * Subclasses Gson's TypeToken so that getType yields Config for ConfigManager's saved-config
 * parse.
 */
package com.selrivio.config;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.cfg.Config;

class ConfigTypeToken extends TypeToken<Config> {
	final ConfigManager manager;

	ConfigTypeToken(ConfigManager manager) {
		this.manager = manager;
	}
}
