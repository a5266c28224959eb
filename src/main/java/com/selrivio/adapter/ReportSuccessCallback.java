/*
 * When deal is called for a successful report, toasts the success string and closes the adapter's
 * current review dialog, ignoring the data passed in; any exception is only printed.
 */
package com.selrivio.adapter;

import android.widget.Toast;

import com.selrivio.R;
import com.selrivio.callback.ResponseHandler;

class ReportSuccessCallback extends ResponseHandler{

	final ReportCallback callback;
	
	ReportSuccessCallback(ReportCallback callback){
		this.callback = callback;
	}

	@Override
	public void deal(String data) {
		try {
			Toast.makeText(callback.adapter.context, callback.adapter.context.getString(R.string.info_report_success), Toast.LENGTH_SHORT).show();
			callback.adapter.dismissDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
