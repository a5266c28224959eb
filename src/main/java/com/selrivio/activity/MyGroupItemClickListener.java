/*
 * Handles taps on the joined-group list: when no delete button is showing, it opens GroupDetail
 * for the tapped group marked as joined; otherwise the tap only hides and forgets the delete
 * button.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selrivio.model.topic.Group;

/**
 * 集团项目点击事件
 *
 */
class MyGroupItemClickListener implements AdapterView.OnItemClickListener {
	
	final MyGroup group;
	
	MyGroupItemClickListener(MyGroup group) {
		this.group = group;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try{
			if(group.actionButton==null){
				Intent intent = new Intent(group,GroupDetail.class);
				// position - 1 offsets for one leading row in the list, so position 1 maps to
				// joinedGroups index 0.
				Group selectedGroup = group.joinedGroups.get(position-1).getGroup();
				Bundle bundle = new Bundle();
				bundle.putSerializable("group", selectedGroup);
				selectedGroup.is_joined = "true";
				intent.putExtras(bundle);
				group.startActivity(intent);
			}
			else{
				group.actionButton.setVisibility(View.GONE);
				group.actionButton=null;
			}
		}catch(Exception err){
			err.printStackTrace();
		}
	}
}
