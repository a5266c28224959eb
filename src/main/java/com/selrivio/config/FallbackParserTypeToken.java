/*
 * Subclasses Gson's TypeToken so that getType yields Config for both of FallbackConfigParser's
 * parses.
 */
package com.selrivio.config;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.cfg.Config;

class FallbackParserTypeToken extends TypeToken<Config> {
	final FallbackConfigParser parser;

	FallbackParserTypeToken(FallbackConfigParser parser) {
		this.parser = parser;
	}
}
