/*
 * Opens the FAQ detail activity for one question when its row is clicked. It passes the question's
 * id and content as extras named "id" and "content". The activity is started through the owning
 * adapter's context.
 */
package com.zaltetro.lib.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.zaltetro.lib.ui.activity.KFFAQDetailActivity;
import com.zaltetro.lib.ui.entity.FaqQuestion;

class FaqItemClickListener implements View.OnClickListener {
	
	private final FaqQuestion item;
	final FaqQuestionAdapter adapter;
	
	/**
	 * Each instance is bound to one question. The adapter creates a new instance every time it
	 * binds a row.
	 */
	FaqItemClickListener(FaqQuestionAdapter adapter, FaqQuestion item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.context, KFFAQDetailActivity.class);
        intent.putExtra(
        		"id", 
        		item.getId());
        intent.putExtra(
        		"content", 
        		item.getContent());
        
        adapter.context.startActivity(intent);
	}
}
