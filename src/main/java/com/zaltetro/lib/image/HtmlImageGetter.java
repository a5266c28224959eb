/*
 * Supplies drawables for img tags when Html turns markup into spans for a TextView. Each source
 * maps to a file named by the MD5 hex of the source plus its last extension, in a package-named
 * folder on external storage. A file that exists is decoded and bounded to 200 by 200. Otherwise a
 * DrawableHolder wrapping an emoji placeholder is returned at once, and an ImageDownloadTask is
 * started with the target path and the source.
 */
package com.zaltetro.lib.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.Html;
import android.widget.TextView;

import com.zaltetro.lib.ui.widgets.EmojiRegistry;
import com.zaltetro.lib.util.ChatUtils;

import java.io.File;

public class HtmlImageGetter implements Html.ImageGetter{  	

	TextView textView; 
	private Context context;
    public HtmlImageGetter(Context context, TextView t){ 
		this.context = context;
		textView = t; 
	}  
  
    @Override
	public Drawable getDrawable(String source) {
    	// 文件名
    	String filename = ChatUtils.md5Hex(source);
		
    	// 包名
    	String packageName = context.getPackageName();

        File SDFile = Environment.getExternalStorageDirectory();
        String filenamestr = SDFile.toString()+"/"+packageName+"/"+filename+"."+source.split("\\.")[source.split("\\.").length-1];
    	
    	Drawable drawable = null;
    	File sourceFile = new File(filenamestr);
    	
    	if(sourceFile.exists()){
    		drawable = Drawable.createFromPath(filenamestr);
    		 
    		// createFromPath returns null when the file cannot be decoded, and that null is handed
    		// back to Html unchanged.
    		if(drawable != null){
    			drawable.setBounds(0, 0, 200, 200);
    		}
    	}else {
    		// show a placeholder while the image is downloaded
    		Resources res = context.getResources();
    		DrawableHolder drawableHolder = new DrawableHolder(this, res.getDrawable(EmojiRegistry.getInstance(context).getDrawableId("zaltetro_favoritespic_pic")));
    		drawable = drawableHolder;
    		new ImageDownloadTask(this , drawableHolder).execute(new String[]{filenamestr, source});
    	}
    	
		return drawable;
	}


}
