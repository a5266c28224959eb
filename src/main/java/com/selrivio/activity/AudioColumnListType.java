/*
 * Gson type token for an ArrayList of AudioColumn, so that fromJson returns typed column elements.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.AudioColumn;

import java.util.ArrayList;

class AudioColumnListType extends TypeToken<ArrayList<AudioColumn>>{
	AudioColumnListType(AudioColumnListHandler audioColumnListHandler) {
		owner = audioColumnListHandler;
	}
	final AudioColumnListHandler owner;
}
