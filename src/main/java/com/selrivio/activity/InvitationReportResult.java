/*
 * Result handler for a report request that only shows the report confirmation string as a toast;
 * any failure while showing it is logged.
 */
package com.selrivio.activity;

import com.selrivio.R;
import com.selrivio.callback.ResponseHandler;

/**
 * 结果解析类
 *
 */
class InvitationReportResult extends ResponseHandler {

	final InvitationReportRequest parent;

	InvitationReportResult(InvitationReportRequest invitationReportRequest) {
		this.parent = invitationReportRequest;
	}

	@Override
	public void deal(String result) {
		try {
			parent.detail.showToast(parent.detail.getString(R.string.rext_report));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
