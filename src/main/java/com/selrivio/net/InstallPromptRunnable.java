/*
 * Runs on UpdateUtil's handler after a download finishes: shows a completion message with the app
 * name, shows the install notification, then starts installation.
 */
package com.selrivio.net;

import com.selrivio.R;

class InstallPromptRunnable implements Runnable {
	final ApkDownloadRunnable downloadRunnable;

	InstallPromptRunnable(ApkDownloadRunnable downloadRunnable) {
		this.downloadRunnable = downloadRunnable;
	}

	@Override
	public void run() {
		downloadRunnable.updateUtil.showMessage(downloadRunnable.updateUtil.context.getString(R.string.app_name) + "下载完成，即将安装");
		downloadRunnable.updateUtil.showInstallNotification();
		downloadRunnable.updateUtil.installApk();
	}
}
