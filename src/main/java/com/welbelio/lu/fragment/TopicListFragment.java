package com.welbelio.lu.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.adapter.topic.list.TopicAdapter;
import com.selrivio.R;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.topic.Group;
import com.selrivio.model.topic.Topic;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.zero.listener.ActionListener;
import com.selrivio.zero.pullview.PullListView;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the home pager: the topics of the group in the "group" argument, a page at a time,
 * in the order the chosen filter (select type) asks for. Rows go to the hosting activity's
 * View.OnClickListener.
 */
public class TopicListFragment extends Fragment implements ActionListener {

	private Group group;
	private String selectType = "";
	/** The filter chosen in the popup: 1 default, 2 comments, 3 like, 4 reward, 5 past. */
	private int selectIndex = 1;
	private int pageSize = 10;
	List<Topic> topics = new ArrayList<Topic>();
	TopicAdapter adapter;
	PullListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		group = (Group) getArguments().getSerializable("group");
		adapter = new TopicAdapter(getActivity(), topics, R.layout.item_invitation_hot,
				new int[] { R.id.text_bar_name, R.id.text_title, R.id.text_content, R.id.text_user_name, R.id.text_time,
						R.id.text_msg_num, R.id.image1, R.id.image2, R.id.image3, R.id.image4, R.id.image5, R.id.image6 },
				true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_homepager_left, container, false);
		listView = (PullListView) view.findViewById(R.id.mListView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setAdapter(adapter);
		listView.setAbOnListViewListener(this);
		reload();
		return view;
	}

	public void setSelectType(String selectType) {
		this.selectType = selectType;
	}

	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
	}

	/** Asks for the first page again; it replaces the topics shown. */
	public void reload() {
		load(0);
	}

	/** Puts a topic changed elsewhere (its detail screen) in place of the one with its id. */
	public void updateTopic(Topic topic) {
		for (int i = 0; i < topics.size(); i++) {
			if (topics.get(i).id.equals(topic.id)) {
				topics.set(i, topic);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {
		reload();
	}

	@Override
	public void onLoadMore() {
		load(topics.size());
	}

	private void load(int skip) {
		String url = ApiConfig.API_BASE_URL + "/group/topics?group_id=" + group.id + "&skip=" + skip
				+ "&limit=" + pageSize + selectType;
		HttpClient2.getInstance(getActivity()).get(url, new RequestParams(),
				new TopicPageResponse(this, skip == 0));
	}

	/** A page arrived: the first replaces the list, a later one is added; a full page may have more. */
	void show(List<Topic> page, boolean first) {
		if (first) {
			topics.clear();
		}
		topics.addAll(page);
		adapter.notifyDataSetChanged();
		if (listView != null) {
			listView.setPullLoadEnable(page.size() >= pageSize);
		}
	}
}
