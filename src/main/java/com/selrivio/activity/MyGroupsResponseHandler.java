/*
 * Passes a successfully dispatched groups reply, together with its list loader and refresh flag,
 * to MyGroups.onJoinsLoaded, which does the parsing; this class has no other logic.
 */
package com.selrivio.activity;

import com.selrivio.callback.ResponseHandler;
import com.selrivio.net.loader.ListLoader;

class MyGroupsResponseHandler extends ResponseHandler {

	MyGroupsResponseHandler(MyGroupsRequestHandler mygroupsrequesthandler, ListLoader listloader, boolean flag) {
		super();
		requestHandler = mygroupsrequesthandler;
		callback = listloader;
		refresh = flag;
	}

	@Override
	public void deal(String s) {
		requestHandler.groups.onJoinsLoaded(s, callback, refresh);
	}

	final MyGroupsRequestHandler requestHandler;
	private final ListLoader callback;
	private final boolean refresh;
}
