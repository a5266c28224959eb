/*
 * Applies download progress and result messages to UpdateUtil's notification and context on the
 * looper it was created with. The message codes 0 to 3 match the values of UpdateUtil's
 * MSG_PROGRESS_INIT, MSG_PROGRESS, MSG_DONE and MSG_ERROR.
 */
package com.selrivio.net;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.selrivio.R;

class UpdateMessageHandler extends Handler {
		
		final UpdateUtil updateUtil;

		UpdateMessageHandler(UpdateUtil updateUtil) {
			this.updateUtil = updateUtil;
		}

		@Override
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				// Redraws progressBar1 in the custom notification view and re-notifies under id 0,
				// which replaces the same notification. The notification fields are assigned in
				// UpdateUtil.showDownloadNotification, so that must run first.
				case 0:
					updateUtil.notification.contentView.setProgressBar(R.id.progressBar1, updateUtil.progress, 0,
							false);
					updateUtil.notificationManager.notify(0, updateUtil.notification);
					updateUtil.notification.contentView.setProgressBar(R.id.progressBar1, updateUtil.progress,
							updateUtil.maxProgress, false);
					updateUtil.notificationManager.notify(0, updateUtil.notification);

					break;
				case 1:
					updateUtil.notification.contentView.setProgressBar(R.id.progressBar1, updateUtil.maxProgress,
							updateUtil.progress, false);
					updateUtil.notificationManager.notify(0, updateUtil.notification);
					break;
				case 2:
					Toast.makeText(updateUtil.context, "下载完成！", Toast.LENGTH_SHORT).show();
					break;
				case 3:
					Toast.makeText(updateUtil.context, "下载出错！", Toast.LENGTH_SHORT).show();
					break;
				}
			}
			super.handleMessage(msg);
		}
	}
