/*
 * Shows one FAQ question with its answer. onCreate titles the screen with the "content" extra,
 * binds an empty sections list to an expandable list, registers a FaqAnswerReceiver and asks the
 * robot about the "id" extra. When the receiver matches an answer, showAnswer fills the list.
 */
package com.zaltetro.lib.ui.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zaltetro.lib.c.KefuApi;
import com.zaltetro.lib.ui.adapter.FaqExpandableAdapter;
import com.zaltetro.lib.ui.entity.FaqSection;
import com.zaltetro.lib.ui.widgets.EmojiRegistry;
import com.zaltetro.lib.xmpp.iq.RobotQueryAnswer;

import java.util.ArrayList;

/**
 * Shows one FAQ question (extras "id" and "content") with its answer, which it asks the robot
 * for by question id.
 */
public class KFFAQDetailActivity extends Activity {
	/**
	 * Package-private so FaqAnswerReceiver can compare each answer's question id with it.
	 */
	String questionId;
	private String content;
	private final ArrayList sections = new ArrayList();
	private FaqExpandableAdapter adapter;
	private ExpandableListView listView;
	private FaqAnswerReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EmojiRegistry registry = EmojiRegistry.getInstance(this);
		questionId = getIntent().getStringExtra("id");
		content = getIntent().getStringExtra("content");
		setContentView(registry.getLayoutId("zaltetro_activity_faq_detail"));
		((TextView) findViewById(registry.getViewId("zaltetro_faq_title"))).setText(content);
		listView = (ExpandableListView) findViewById(registry.getViewId("zaltetro_faq_listview"));
		adapter = new FaqExpandableAdapter(this, sections);
		listView.setAdapter(adapter);

		receiver = new FaqAnswerReceiver(this);
		// Registered before the query is sent, so the answer's broadcast finds the receiver in
		// place.
		registerReceiver(receiver, new IntentFilter("com.zaltetro.lib.action.KEFU_ROBOT_QUERY_ANSWER_RESPONSE"));
		KefuApi.queryRobotAnswer(null, questionId, this);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	void showAnswer(RobotQueryAnswer answer) {
		// Each answer replaces the list rather than adding to it, so there is always exactly one
		// section.
		sections.clear();
		sections.add(new FaqSection(content, answer.getAnswerText()));
		adapter.notifyDataSetChanged();
		// Group 0 is that single section; expanding it shows the answer without a tap.
		listView.expandGroup(0);
	}
}
