/*
 * Presents one web page as the single row of a list. buildView inflates layout_web once and sets
 * the view_trans spacer's layout params to the FieldSizeConfig height minus barHeight. It then
 * enables JavaScript, installs a WebPageClient and loads the URL. The view is cached, so later
 * getView calls return the same instance and the page is not reloaded.
 */
package com.selrivio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;

import com.selrivio.R;
import com.selrivio.config2.FieldSizeConfig;

/**
 * 网页显示适配器
 *
 */
public class WebPageAdapter extends BaseAdapter{
	private String url;
	private Context context;
	/**
	 * Built on first use and reused for every position and every getView call; convertView is
	 * ignored.
	 */
	private View view;
	
	public WebPageAdapter(String url, Context context) {
		super();
		this.url = url;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return 1;
	}
	
	@Override
	public Object getItem(int arg0) {
		return url;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	public View buildView(){
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.layout_web, null);
			WebView webView = (WebView) view.findViewById(R.id.web);
			View viewTrans = view.findViewById(R.id.view_trans);
			ViewGroup.LayoutParams lp = viewTrans.getLayoutParams();
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = FieldSizeConfig.getInstance().height - FieldSizeConfig.getInstance().barHeight;
			
			// 设置支持Javascript 
			webView.getSettings().setJavaScriptEnabled(true);
			// 设置web视图客户端 
			webView.setWebViewClient(new WebPageClient(this));
			// 设置webview获取焦点 
			webView.requestFocus();
			// 加载url
			webView.loadUrl(url);
		}
		
		return view;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		return buildView();
	}

}
