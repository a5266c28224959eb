/*
 * Decides where cached files live: subclasses supply the directory and the mapping from url to
 * path, and construction asks FileUtils to create that directory and logs the result.
 */
package com.zaltetro.lib.image;

import android.content.Context;
import android.util.Log;

import com.zaltetro.lib.util.FileUtils;

import java.io.File;

public abstract class FileCache{
	private String directory = getDirectory();
	public FileCache(Context context){
        Log.e("", "FileHelper.createDirectory:"+directory+", ret = "+FileUtils.createDirectory(directory));
		
	}
    
    public File getFile(String url){  
        return new File(getFileName(url));  
    }
    
    public abstract String getDirectory();
    public abstract String getFileName(String url);
}
