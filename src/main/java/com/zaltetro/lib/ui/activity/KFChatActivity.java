/*
 * Runs the chat screen of one workgroup. onCreate reads the workgroup, robot flag, avatars and
 * optional product text from the intent, builds the views and adapter, registers a
 * ChatEventReceiver and loads the stored rows. Every change reaches the screen the same way: the
 * row is written to the message store first, then reload refills the shared messages list. This
 * holds for a send, an echo and a robot answer. The adapter must exist before the first reload,
 * and the receiver lives from onCreate to onDestroy.
 */
package com.zaltetro.lib.ui.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltetro.lib.c.KefuApi;
import com.zaltetro.lib.db.MessageManager;
import com.zaltetro.lib.ui.adapter.ChatMessageAdapter;
import com.zaltetro.lib.ui.widgets.EmojiRegistry;
import com.zaltetro.lib.util.AppConstants;
import com.zaltetro.lib.util.AppSettings;
import com.zaltetro.lib.util.ChatUtils;
import com.zaltetro.lib.xmpp.iq.QuestionItem;
import org.jivesoftware.smack.packet.Packet;

import java.util.ArrayList;

/**
 * The chat screen of one workgroup (extras from KefuApi.openChatActivity). It lists the stored
 * conversation, sends what the user types, and with "robot" set asks the robot to answer each
 * message; robot answers are stored as incoming rows ("robot_message:" text plus one
 * "id:question" link per offered question).
 */
public class KFChatActivity extends Activity implements View.OnClickListener {

	public View micPanel;
	public View expressionPanel;
	public View extraPanel;
	public View menuPanel;

	/**
	 * Package-private so ChatEventReceiver can compare robot answers with it; it is null without a
	 * "workgroup" extra, and then no workgroup-tagged answer matches.
	 */
	String workgroupName;
	private boolean robot;
	private ListView listView;
	private EditText input;
	/**
	 * The same list instance is handed to the adapter, so reload only changes it in place and must
	 * not replace it.
	 */
	private final ArrayList messages = new ArrayList();
	private ChatMessageAdapter adapter;
	private ChatEventReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EmojiRegistry registry = EmojiRegistry.getInstance(this);
		workgroupName = getIntent().getStringExtra("workgroup");
		robot = getIntent().getBooleanExtra("robot", false);
		Bitmap kefuAvatar = null;
		Bitmap userAvatar = null;
		// The bundle is optional; without it both avatars stay null and reach the adapter as null.
		Bundle bitmaps = getIntent().getBundleExtra("bitmapbundle");
		if (bitmaps != null) {
			kefuAvatar = (Bitmap) bitmaps.getParcelable("kefuavatarbitmap");
			userAvatar = (Bitmap) bitmaps.getParcelable("useravatarbitmap");
		}

		setContentView(registry.getLayoutId("zaltetro_activity_chat"));
		((TextView) findViewById(registry.getViewId("zaltetro_chat_title"))).setText(getIntent().getStringExtra("title"));
		micPanel = findViewById(registry.getViewId("zaltetro_chat_mic_panel"));
		expressionPanel = findViewById(registry.getViewId("zaltetro_chat_expression_panel"));
		extraPanel = findViewById(registry.getViewId("zaltetro_chat_extra_panel"));
		menuPanel = findViewById(registry.getViewId("zaltetro_chat_menu_panel"));
		listView = (ListView) findViewById(registry.getViewId("zaltetro_chat_listview"));
		input = (EditText) findViewById(registry.getViewId("zaltetro_chat_input"));
		findViewById(registry.getViewId("zaltetro_chat_send")).setOnClickListener(this);

		// the product the chat is about is offered as the first message
		String product = getIntent().getStringExtra("product");
		// Only prefills the input; nothing is stored or sent until the user taps send.
		if (product != null) {
			input.setText(product);
		}

		// Created before the receiver and the first reload, because reload calls
		// adapter.notifyDataSetChanged.
		adapter = new ChatMessageAdapter(this, workgroupName, messages, kefuAvatar, userAvatar);
		listView.setAdapter(adapter);

		// Registered before joinRobotChat is called, so the receiver is already in place when the
		// robot's welcome answer comes back.
		receiver = new ChatEventReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zaltetro.lib.action.XMPP.MESSAGE_RECEIVED");
		filter.addAction("com.zaltetro.lib.action.XMPP.MESSAGE_SENT");
		filter.addAction("com.zaltetro.lib.action.KEFU_ROBOT_JOIN_CHAT_RESPONSE");
		filter.addAction("com.zaltetro.lib.action.KEFU_ROBOT_QUERY_ANSWER_RESPONSE");
		filter.addAction("com.zaltetro.lib.action.KEFU_ROBOT_QUERY_ANSWER_BYMSG_RESPONSE");
		registerReceiver(receiver, filter);

		reload();
		if (robot) {
			KefuApi.joinRobotChat(workgroupName, this);
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		// Releases the adapter's voice player along with the screen.
		adapter.mediaPlayer.release();
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		String text = input.getText().toString();
		if (ChatUtils.isBlank(text)) {
			return;
		}
		// The input is cleared before sending, so the same text is not sent twice.
		input.setText("");
		// One id goes both to the stored row and to the sent stanza, so the row's send status can
		// later be found by packet id, as appendMessage does with updateSendStatus.
		String packetId = Packet.nextID();
		// 1 marks the row as sent by this user.
		MessageManager.getInstance(this).saveMessage(workgroupName, text, 1, packetId);
		AppConstants.sendWorkgroupMessage(workgroupName, text, AppSettings.getInstance(this).getAgentName(workgroupName), packetId, this);
		if (robot) {
			KefuApi.queryRobotAnswerByMsg(workgroupName, text, this);
		}
		// Shows the user's own row at once, before any server reply.
		reload();
	}

	/**
	 * Stores a row that was not sent as a message (an echo of the user's choice, or a robot answer)
	 * and shows it.
	 */
	public void appendMessage(String msg, boolean sendFromMe) {
		String packetId = Packet.nextID();
		MessageManager.getInstance(this).saveMessage(workgroupName, msg, sendFromMe ? 1 : 0, packetId);
		// Marked sent (2) at once, because no stanza goes out for this row to confirm it.
		MessageManager.getInstance(this).updateSendStatus(packetId, 2);
		reload();
	}

	/**
	 * Builds the stored text, e.g. text "Hi" with one question {id 7, "Price?"} gives
	 * "robot_message:Hi\n7:Price?". Null text gives just "robot_message:". questions must not be
	 * null; an empty list leaves only the first line.
	 */
	void appendRobotAnswer(String text, ArrayList<QuestionItem> questions) {
		StringBuilder content = new StringBuilder("robot_message:").append(text == null ? "" : text);
		for (QuestionItem question : questions) {
			content.append('\n').append(question.getId()).append(':').append(question.getQuestion());
		}
		appendMessage(content.toString(), false);
	}

	/**
	 * Shows the newest stored rows of this workgroup.
	 */
	void reload() {
		// Fetches rows 0 to 50 of this workgroup from the store.
		messages.clear();
		messages.addAll(MessageManager.getInstance(this).getMessages(workgroupName, 0, 50));
		adapter.notifyDataSetChanged();
		// Scrolls to the last row; with no rows the position passed is -1.
		listView.setSelection(messages.size() - 1);
	}
}
