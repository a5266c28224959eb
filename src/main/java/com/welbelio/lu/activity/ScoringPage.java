/*
 * Lets the user rate a work with one to five stars, write comment text and pick up to three tags,
 * then posts the comment either as a new one or as an edit. onCreate reads the intent extras,
 * builds the stars, description texts and text watcher in initViews, and builds the tag buttons in
 * initTags. onClick routes star taps to setScore, tag taps to selectTag or deselectTag, and the
 * submit button to submitComment. Star state lives in score, and tag state in selectedTags with
 * selectedCount mirroring its size. submitComment reads both when building the request.
 */
package com.welbelio.lu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.config2.ApiConfig;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.view.YlActivity;
import com.selrivio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 评分界面
 *
 */
public class ScoringPage extends YlActivity implements View.OnClickListener {
	private String[] starDescriptions;
	private String tagLimitTip;
	private static final String logTag = "ScoringPage";
	private static int starFullRes = R.drawable.star_big_full;
	private static int starEmptyRes = R.drawable.star_big_empty;

	/**
	 * 星星按钮
	 */
	private ImageView starImage1;
	private ImageView starImage2;
	private ImageView starImage3;
	private ImageView starImage4;
	private ImageView starImage5;

	/**
	 * 分数描述文本
	 */
	private TextView scoreDesc;
	

	private String workId;

	/**
	 * "0" means a new comment on workId and "1" an edit of commentId. submitComment treats every
	 * value other than "0" as an edit.
	 */
	private String editMode;
	private String commentId;

	/**
	 * Zero means no star has been chosen yet, which submitComment refuses; otherwise the value is
	 * 1 to 5.
	 */
	private int score = 0;

	private com.selrivio.net.http.HttpClient2 httpClient = null;
	private Button submitButton;

	private String[] workTags;

	TextView charCountdown;
	// 输入框开始状态的边框颜色
    int lineColor;
    // 在输入框字符够的时候字符计数器的颜色
    int countColor;
	// 在界面上有标签的位置的按钮id。因为目前只能支持最多XXX个标签，为了方便操作，将XXX个按钮的id放到一个数组里面（有序）
	private static int[] tagIds = { R.id.tag_1, R.id.tag_2, R.id.tag_3,
			R.id.tag_4, R.id.tag_5, R.id.tag_6, R.id.tag_7, R.id.tag_8,
			R.id.tag_9, R.id.tag_10, R.id.tag_11, R.id.tag_12, R.id.tag_13,
			R.id.tag_14, R.id.tag_15, R.id.tag_16 };

	/**
	 * 所有的标签按钮
	 */
	private Button[] tagButtons;

	/**
	 * 选中的标签按钮
	 */
	private Button[] selectedTagButtons;

	private TextView tagTipsView;

	/**
	 * 已选择标签名列表
	 */
	private List<String> selectedTags;

	/**
	 * 已经被选择的标签数量
	 */
	private int selectedCount = 0;

	/**
	 * 标签数量上限
	 */
	private static final int TAGLIMIT = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_scoring_page);

		// 获取传进来的数据
		Intent intent = getIntent();
		workId = intent.getStringExtra("workid");
		editMode = intent.getStringExtra("edit");
		commentId = intent.getStringExtra("id");

		// 如果数据是空的，就直接关掉页面
		if (editMode == null || 
				("0".equals(editMode) && workId == null) ||
				("1".equals(editMode) && commentId == null)) {
			// The extras needed depend on the mode: mode "0" requires workid, mode "1" requires
			// id, and a missing edit extra fails in any case.
			showToast(getResources().getString(R.string.text_toast_data_error));
			finish();
		}
		initViews();
		initTags();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.img_star_1:
			setScore(1);
			break;
		case R.id.img_star_2:
			setScore(2);
			break;
		case R.id.img_star_3:
			setScore(3);
			break;
		case R.id.img_star_4:
			setScore(4);
			break;
		case R.id.img_star_5:
			setScore(5);
			break;
		case R.id.tag_1:
		case R.id.tag_2:
		case R.id.tag_3:
		case R.id.tag_4:
		case R.id.tag_5:
		case R.id.tag_6:
		case R.id.tag_7:
		case R.id.tag_8:
		case R.id.tag_9:
		case R.id.tag_10:
		case R.id.tag_11:
		case R.id.tag_12:
		case R.id.tag_13:
		case R.id.tag_14:
		case R.id.tag_15:
		case R.id.tag_16:
			// selectedCount is checked against TAGLIMIT before adding, so a fourth tag is refused
			// with a toast. The view tag holds the Integer index set in initTags, which is read
			// back as text and parsed.
			if (selectedCount < TAGLIMIT) {
				selectTag(view.getTag().toString());
			} else {
				// 超过标签数量限制时，提示。
				showToast(tagLimitTip);
			}
			break;
		case R.id.selected_tag_1:
		case R.id.selected_tag_2:
		case R.id.selected_tag_3:
			// Selected-tag buttons are identified by their text, which deselectTag maps back to an
			// index.
			deselectTag((Button) view);
			break;
		case R.id.btn_submit:
			submitComment();
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化所有界面元素
	 */
	private void initViews() {
		starImage1 = (ImageView) findViewById(R.id.img_star_1);
		starImage2 = (ImageView) findViewById(R.id.img_star_2);
		starImage3 = (ImageView) findViewById(R.id.img_star_3);
		starImage4 = (ImageView) findViewById(R.id.img_star_4);
		starImage5 = (ImageView) findViewById(R.id.img_star_5);
		scoreDesc = (TextView) findViewById(R.id.text_score_desc);
		charCountdown = (TextView) findViewById(R.id.tv_char_countdown);
		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);

		// 初始化分数描述文本
		starDescriptions = new String[5];
		starDescriptions[0] = getResources()
				.getString(R.string.text_star_1);
		starDescriptions[1] = getResources().getString(
				R.string.text_star_2);
		starDescriptions[2] = getResources()
				.getString(R.string.text_star_3);
		starDescriptions[3] = getResources().getString(
				R.string.text_star_4);
		starDescriptions[4] = getResources().getString(
				R.string.text_star_5);

		adjustStarSize();
		lineColor = getResources().getColor(R.color.line_content_info);
        countColor = getResources().getColor(R.color.text_msg_num);
		contentEditor = (EditText) findViewById(R.id.editor_content);
        contentEditor.addTextChangedListener(new CommentLengthWatcher(this));
	}

	/**
	 * 根据屏幕尺寸调整星星大小
	 */
	private void adjustStarSize() {
		// Each star is a ninth of the width from FieldSizeConfig, with a 15:13 width-to-height
		// ratio. For a width of 1080 that gives 120 by 104 (120*13/15). One LayoutParams object is
		// shared by all five stars.
		int width = FieldSizeConfig.getInstance().width / 9;
		int height = width * 13 / 15;
		ViewGroup.LayoutParams lp;
		lp = starImage1.getLayoutParams();
		lp.width = width;
		lp.height = height;
		starImage1.setLayoutParams(lp);
		starImage2.setLayoutParams(lp);
		starImage3.setLayoutParams(lp);
		starImage4.setLayoutParams(lp);
		starImage5.setLayoutParams(lp);
	}

	private void setScore(int s) {
		// Stars up to s are drawn full and the rest empty. For example, s = 3 fills stars 1 to 3,
		// empties 4 and 5, and shows starDescriptions[2].
		starImage1.setImageResource(s >= 1 ? (starFullRes) : (starEmptyRes));
		starImage2.setImageResource(s >= 2 ? (starFullRes) : (starEmptyRes));
		starImage3.setImageResource(s >= 3 ? (starFullRes) : (starEmptyRes));
		starImage4.setImageResource(s >= 4 ? (starFullRes) : (starEmptyRes));
		starImage5.setImageResource(s >= 5 ? (starFullRes) : (starEmptyRes));
		score = s;
		// The range check keeps the description lookup inside the five-entry array.
		if (s >= 1 && s <= 5) {
			scoreDesc.setText(starDescriptions[s - 1]);
		}
	}
	
	/** 编辑框 */
    private EditText contentEditor;

	private void submitComment() {
		if (httpClient == null) {
			httpClient = com.selrivio.net.http.HttpClient2.getInstance(this);
		}
		com.selrivio.net.http.RequestParams params = new com.selrivio.net.http.RequestParams();
		String api;
		String content = contentEditor.getText().toString();
		if (score == 0) {
			showToast(getResources().getString(R.string.text_no_score_tip));
			return;
		}
		
		// An empty comment is replaced by a fixed default text, so only the score is required.
		if("".equals(content))content="已評！";
		
		// New comments post work_id with type "3" to comment_work. Edits post the comment id to
		// edit_work_comment.
		if ("0".equals(editMode)) {
			api = "/star/comment_work";
			params.put("work_id", workId);
			params.put("type", "3");
		} else {
			api = "/star/edit_work_comment";
			params.put("id", commentId);
		}
		// 数据不检查了
		params.put("content", content);
		params.put("score", String.valueOf(score));
		String tagsString = joinSelectedTags();
		// tags is sent only when at least one tag is chosen, because joinSelectedTags returns null
		// for none.
		if (tagsString != null) {
			params.put("tags", tagsString);
		}
		httpClient.post(
			ApiConfig.API_BASE_URL + api, 
			params,
			new CommentSubmitHandler(this));
	}

	/**
	 * 初始化标签相关界面元素及对象
	 */
	private void initTags() {
		tagTipsView = (TextView) findViewById(R.id.tv_tag_tips);
		tagLimitTip = getResources().getString(R.string.text_tag_tips_three_max);
		// 初始化已选标签按钮
		selectedTagButtons = new Button[3];
		selectedTagButtons[0] = (Button) findViewById(R.id.selected_tag_1);
		selectedTagButtons[1] = (Button) findViewById(R.id.selected_tag_2);
		selectedTagButtons[2] = (Button) findViewById(R.id.selected_tag_3);
		workTags = getResources().getStringArray(R.array.work_tags);
		selectedTags = new ArrayList<String>();
		if (workTags != null && workTags.length > 0) {

			// 如果查到了所有的标签
			int len = workTags.length;

			// 所有的标签按钮。
			tagButtons = new Button[len];

			// Button i shows workTags[i] and keeps i as its tag, so a click maps straight back to
			// the name. work_tags may hold at most 16 entries, the length of tagIds. Slots beyond
			// the array's length stay as the layout defines them.
			for (int i = 0; i < len; i++) {
				// 根据id填入标签
				Button tagButton = (Button) findViewById(tagIds[i]);
				tagButton.setText(workTags[i]);
				tagButton.setTag(i);
				tagButton.setVisibility(View.VISIBLE);
				// 放入所有标签按钮数组
				tagButtons[i] = tagButton;
			}
		}
	}

	/**
	 * 根据传入的标签下标将标签选中，标签列表按钮设为选中且不可点击
	 */
	private void selectTag(String tagIndex) {
		int tag = Integer.parseInt(tagIndex);
		// 标签按钮
		// 设置成选中状态
		tagButtons[tag].setSelected(true);
		// Making the chosen button unclickable keeps the same tag from being added twice.
		tagButtons[tag].setClickable(false);
		// 添加到列表中
		selectedTags.add(workTags[tag]);
		refreshSelectedTags();
	}

	/**
	 * 根据传进来的标签名字找出他在标签名数组内的第一个下标。找到返回标签下标，没找到返回-1
	 */
	private int indexOfTag(String selectedTag) {
		if (selectedTag == null)
			return -1;
		int len = workTags.length;
		// Returns the first match, so if two tags shared a name, the first button would be the one
		// reset.
		for (int i = 0;i < len;i++) {
			if (selectedTag.equals(workTags[i])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 刷新已选标签列表
	 */
	private void refreshSelectedTags() {
		// All three slots are cleared and hidden first, then refilled in list order, so removing a
		// middle tag shifts later ones up. With no tags the tip text shows instead.
		for (Button sTag : selectedTagButtons) {
			sTag.setText("");
			sTag.setVisibility(View.GONE);
		}
		if (selectedTags.size() == 0) {
			selectedCount = 0;
			tagTipsView.setVisibility(View.VISIBLE);
		} else {
			tagTipsView.setVisibility(View.GONE);
			int len = selectedTags.size();
			// selectedCount follows the list size but is capped at the three available slots.
			selectedCount = Math.min(len, 3);
			for (int i = 0;i < len && i < 3;i++) {
				String tagName = selectedTags.get(i);
				selectedTagButtons[i].setText(tagName);
				selectedTagButtons[i].setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 将被选中的按钮与标签重置
	 */
	private void deselectTag(Button button) {
		String selectedTag = button.getText().toString();
		int index = indexOfTag(selectedTag);
		if (index != -1) {
			// 找到了
			tagButtons[index].setSelected(false);
			tagButtons[index].setClickable(true);
			// remove(Object) drops the first entry equal to the name, matching the index
			// indexOfTag found.
			selectedTags.remove(selectedTag);
			refreshSelectedTags();
		}
	}

	/**
	 * 获得所有选中的标签字符串，分隔符是逗号，没有选中时返回null
	 */
	private String joinSelectedTags() {
		String tagStr = null;
		if (selectedTags.size() != 0) {
			// 选中了才把所有标签的名字用逗号分隔起来
			tagStr = "";
			// For [a, b, c] this builds "a,b,c": a comma goes before every name but the first.
			for (int i = 0;i < selectedTags.size();i++) {
				if (i != 0) {
					tagStr += ",";
				}
				tagStr += selectedTags.get(i);
			}
		}
		return tagStr;
	}
}
