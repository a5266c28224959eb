/*
 * Lets the user rotate and crop the image named by the "filePath" extra, then saves the crop as a
 * JPEG and passes its path on to SearchResult. onCreate reads the intent options, decodes the
 * image at the size of the crop area, and gives ClipImageView and ClipView the same scale and
 * border. onClick keeps the rotation field in step with the view. On the next step it clips at
 * that rotation, saves the file and calls returnToSearch.
 */
package com.selrivio.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.net.BitmapUtils;
import com.selrivio.view.ClipImageView;
import com.selrivio.view.ClipView;
import com.selrivio.view.YlActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片剪辑页面
 */
public class PicSearchPerview extends YlActivity implements View.OnClickListener{

	/**
	 * 路径
	 */
	private String filePath = null;
	/**
	 * 类型
	 */
	private String type = null;
	/**
	 * 是否直接返回结果页
	 */
	private boolean returnDirectly = false;
	/**图片剪辑器*/
	private ClipImageView clipImage;
	/**
	 * 是否保存到私人裤
	 */
	private boolean saveToPrivate = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pic_search_preview);
		//初始化缩放组件
		clipImage = (ClipImageView)findViewById(R.id.src_pic);
		// 类型
		type = getIntent().getStringExtra("type");
		// 文件路径
		filePath = getIntent().getStringExtra("filePath");
		//根据缩放比例 去补全图片
		float scale = getIntent().getFloatExtra("scale", 1);
		//获取边框的宽
		int border = getIntent().getIntExtra("border", 50);
		//是否直接返回
		returnDirectly = getIntent().getBooleanExtra("noIntent", false);
		//保存到私人裤
		saveToPrivate = getIntent().getBooleanExtra("isSaveToPrivate",false);
		
		//按剪辑区域大小解码图片
		Bitmap bm = null;
		try {
		// The crop width is the screen width minus a border on each side, and the height follows
		// the scale. For example, width 720, border 50 and scale 1.5 decode at 620 by 930.
		int clipImgScreenWidth= FieldSizeConfig.getInstance().width-2*border;
		bm = BitmapUtils.decodeFile(filePath, clipImgScreenWidth, (int) (clipImgScreenWidth*scale), Bitmap.Config.RGB_565);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		//适应
		clipImage.setImageBitmap(bm);
		clipImage.setScale(scale, border);		
		//返回
		findViewById(R.id.btn_return).setOnClickListener(this);
		//下一步
		findViewById(R.id.btn_next_step).setOnClickListener(this);
		//向右转
		findViewById(R.id.btn_toRight).setOnClickListener(this);
		//向左转
		findViewById(R.id.btn_toLeft).setOnClickListener(this);
		//剪辑
		ClipView clipview = (ClipView) findViewById(R.id.clipview);
		clipview.setScale(scale,border);
	}
	
	//旋转角度
	private float rotation;

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return://退出
			finish();
			break;
		case R.id.btn_next_step://下一步
			//去剪辑一下
			Bitmap clipBitmap = clipImage.clip_toturn(rotation);
			FileOutputStream out=null;
			try {
				// A private save writes to app-private storage under the current user's id with
				// mode 0, replacing any earlier file. filePath is not changed here, so the result
				// still carries the original path.
				if(saveToPrivate){
					//保存到私人裤 覆盖原有的
					out = openFileOutput(""+LuApplication.currentUser.id+ ".jpg", 0);
				}else{
					//重新拿一个路径
					filePath = getCachePath(this)+System.currentTimeMillis();
					//创建这个文件
					File file = new File(filePath);
					if (!file.exists()) {
						file.createNewFile();
					}
					out = new FileOutputStream(filePath);
				}
				//以JPEG格式压缩保存 质量70
				clipBitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
				out.flush();//清空输出流
				out.close();//关闭输出流
			} catch (Exception e) {
				e.printStackTrace();
				// On any write failure this break skips returnToSearch, so the user stays on this
				// page.
				break;
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			//返回搜索结果
			returnToSearch();
			break;
		case R.id.btn_toRight://向右
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// Rotation moves in 90-degree steps and wraps to 0 at a full turn: three right
				// taps give 270 and a fourth gives 0. It changes only on HONEYCOMB or later.
				rotation += 90f;
				if (rotation == 360f) {
					rotation = 0f;
				}
				try {
					clipImage.setRotation(rotation);
				} catch (NoSuchMethodError e) {
					e.printStackTrace();
				}
			}
			break;

		case R.id.btn_toLeft:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// Mirrors the right turn, so the value always stays between -270 and 270.
				rotation -= 90f;
				if (rotation == -360f) {
					rotation = 0f;
				}
				try {
					clipImage.setRotation(rotation);
				} catch (NoSuchMethodError e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}
	
	public void returnToSearch(){
		Intent i = new Intent(this, SearchResult.class);
		i.putExtra("filePath", filePath);
		i.putExtra("type", type);
		// Result code 104, with the path and type, is set in both branches. With returnDirectly,
		// finishing delivers it to the caller; otherwise SearchResult is started with the same
		// intent.
		setResult(104,i);
		//是否直接返回
		if(returnDirectly){
			//结束当前页面
			finish();
		}else{
			//打开搜索结果页
			startActivity(i);
		    finish();
		}
	}
}
