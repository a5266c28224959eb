/*
 * Subclasses Gson's TypeToken so that getType yields Config for both of ConfigParser's parses.
 */
package com.selrivio.config;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.cfg.Config;

class ParserTypeToken extends TypeToken<Config> {
	final ConfigParser parser;

	ParserTypeToken(ConfigParser parser) {
		this.parser = parser;
	}
}
