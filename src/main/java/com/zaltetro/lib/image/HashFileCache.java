/*
 * Maps each url to a file in FileUtils' cache directory named by the url's String.hashCode, so two
 * urls with equal hash codes share one file.
 */
package com.zaltetro.lib.image;

import android.content.Context;

import com.zaltetro.lib.util.FileUtils;

public class HashFileCache extends FileCache{

    public HashFileCache(Context context){
    	super(context);
    }
	@Override
	public String getDirectory() {
		return FileUtils.getCacheDirectory();
	}

	@Override
	public String getFileName(String url) {
		String filename = String.valueOf(url.hashCode());  
        return getDirectory()+filename;
	}

}
