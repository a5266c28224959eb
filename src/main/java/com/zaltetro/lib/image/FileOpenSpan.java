/*
 * Makes a span of text clickable so that tapping it opens a locally stored image through an
 * ACTION_VIEW intent. The file it looks for is named by the MD5 hex of the given path plus the
 * path's last dot-separated extension, inside a package-named folder on external storage. When
 * that file does not exist, the click does nothing.
 */
package com.zaltetro.lib.image;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zaltetro.lib.image.html.HtmlTagHandler;
import com.zaltetro.lib.util.ChatUtils;

import java.io.File;

public class FileOpenSpan extends ClickableSpan{

    final HtmlTagHandler owner;
	private Context context;
	private String fileName;
	
	public FileOpenSpan(HtmlTagHandler owner, Context context, String filePath) {
		this.owner = owner;
		this.context = context;
		fileName = filePath;
	}
	

	@Override
	public void onClick(View widget) {
		// 文件名
		String filename = ChatUtils.md5Hex(fileName);
			
		// 包名
		String packageName = context.getPackageName();
		final Intent intent;
		
		File SDFile = Environment.getExternalStorageDirectory();
		// With no dot in the path, the whole path is used as the extension.
		String filenamestr = SDFile.toString()+"/"+packageName+"/"+filename+"."+fileName.split("\\.")[fileName.split("\\.").length-1];
		
		File sourceFile = new File(filenamestr);
		if (sourceFile.exists()) {
			intent = new Intent();   
	        intent.setAction(Intent.ACTION_VIEW);
	        intent.setDataAndType(Uri.fromFile(sourceFile), "image/*");	     
	        context.startActivity(intent); 
		}
		
		
	}
	
}
