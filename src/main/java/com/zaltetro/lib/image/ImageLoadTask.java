/*
 * Runs on ImageLoader's thread pool to fetch one bitmap, store it in the memory cache and post it
 * to the UI thread. It checks before and after fetching whether the view now wants another url,
 * and drops the result if so.
 */
package com.zaltetro.lib.image;

import android.app.Activity;
import android.graphics.Bitmap;

class ImageLoadTask implements Runnable { 
    final ImageLoader loader;
    PhotoToLoad photoToLoad;

    ImageLoadTask(ImageLoader imageLoader, PhotoToLoad photoToLoad){ 
    	this.loader = imageLoader;
    	this.photoToLoad = photoToLoad;
    } 

    @Override 
    public void run(){
    	if(loader.imageViewReused(photoToLoad)){
            return;
    	}
    	Bitmap bitmap = loader.getBitmap(photoToLoad.url);
    	loader.memoryCache.put(photoToLoad.url, bitmap);
        if(loader.imageViewReused(photoToLoad))
            return;
        BitmapDisplayer bd = new BitmapDisplayer(loader, bitmap, photoToLoad);
        // The cast requires the view's context to be an Activity.
        Activity a = (Activity)photoToLoad.imageView.getContext();
        a.runOnUiThread(bd);
    } 
}
