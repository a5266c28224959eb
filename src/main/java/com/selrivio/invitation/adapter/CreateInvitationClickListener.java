/*
 * Handles a tap on the adapter's add-topic row by opening the InvitationCreate screen. It passes a
 * Group that carries only the group_id taken from the adapter's star, stored under the "group"
 * extra.
 */
package com.selrivio.invitation.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrivio.activity.InvitationCreate;
import com.selrivio.model.topic.Group;

class CreateInvitationClickListener implements View.OnClickListener {
	final InvitationAdapter2 adapter;

	CreateInvitationClickListener(InvitationAdapter2 adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, InvitationCreate.class);
		Bundle bundle = new Bundle();
		Group group = new Group();
		group.id = adapter.star.group_id;
		bundle.putSerializable("group", group);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}
}
