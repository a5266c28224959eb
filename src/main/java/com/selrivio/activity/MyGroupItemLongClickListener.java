/*
 * A long press on a group row shows that row's delete button, but only when the list's userId
 * matches the logged-in user; any button already showing on another row is hidden first, so at
 * most one is visible.
 */
package com.selrivio.activity;

import android.view.View;
import android.widget.AdapterView;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.view.MyButton;

/**
 * 长按监听
 *
 */
class MyGroupItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final MyGroup group;
	
	MyGroupItemLongClickListener(MyGroup group) {
		this.group = group;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if(group.userId.equals(LuApplication.currentUser.getId())){
			if(group.actionButton==null){
				group.actionButton = (MyButton)view.findViewById(R.id.btn_del_long);
				// The row position travels with the button, and MyGroup itself is set as the
				// button's click listener.
				group.actionButton.position = position;
				group.actionButton.setVisibility(View.VISIBLE);//显示
				group.actionButton.setOnClickListener(group);
			}
			else{
				group.actionButton.setVisibility(View.GONE);
				group.actionButton = (MyButton)view.findViewById(R.id.btn_del_long);
				group.actionButton.position = position;
				group.actionButton.setVisibility(View.VISIBLE);//显示
				group.actionButton.setOnClickListener(group);
			}
			return true;
		}
		// For other users the long press is not reported as consumed.
		return false;
	}
}
