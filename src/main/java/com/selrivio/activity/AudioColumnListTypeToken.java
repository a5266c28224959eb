/*
 * Gson type token for ArrayList<AudioColumn>, so AudioColumnParser can read the audio_columns
 * array with its element type kept.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.AudioColumn;

import java.util.ArrayList;

class AudioColumnListTypeToken extends TypeToken<ArrayList<AudioColumn>> {

	final AudioColumnParser owner;

	AudioColumnListTypeToken(AudioColumnParser owner) {
		this.owner = owner;
	}

}
