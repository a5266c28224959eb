/*
 * Downloads an update package in the background for UpdateUtil. It builds a local file name from
 * the URL, streams the response into app-private storage, reports progress through
 * progressHandler, and posts InstallPromptRunnable to handler when done. A file whose length
 * already equals the server's content length is installed directly, without downloading.
 * UpdateUtil.updating is set at the start and reset on completion or on any exception.
 */
package com.selrivio.net;

import android.content.Context;
import android.os.Message;

import com.selrivio.LuApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class ApkDownloadRunnable implements Runnable {
	final UpdateUtil updateUtil;

	ApkDownloadRunnable(UpdateUtil updateUtil) {
		this.updateUtil = updateUtil;
	}

	@Override
	public void run() {
		try {
			UpdateUtil.updating = true;
			// 创建存放下载文件目录
			String downloadUrl = updateUtil.latestVersion;
			// 找到最后一个"/"的位置
			int position = downloadUrl.lastIndexOf("/");
			String fileNameString = downloadUrl.substring(position + 1);
			// The name is updateContent followed by the URL's last path segment, e.g.
			// ".../app-2.apk" gives updateContent + "app-2.apk".
			String apkName = updateUtil.updateContent + fileNameString;
			// 定义输出文件存储目录 以及目录中的文件存储格式
			updateUtil.apkPath = LuApplication.getFilesPath(updateUtil.context) + "/" + apkName;
			LuApplication.sharedText = updateUtil.apkPath;
			File dir = new File(LuApplication.getFilesPath(updateUtil.context));
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(updateUtil.apkPath);
			if (!file.exists()) {
				file.createNewFile();
			}
			// 创建存放下载文件及目录结束
			URL url = new URL(downloadUrl);
			URLConnection urlConnection = url.openConnection();
			urlConnection.connect();
			InputStream in = urlConnection.getInputStream();
			// 计算URL连接的文件总大小
			updateUtil.maxProgress = urlConnection.getContentLength();
			if (updateUtil.maxProgress <= 0) {
				updateUtil.showMessage("无法获知文件大小 ");
			}
			if (in == null) {
				updateUtil.showMessage("无法获取文件");
			}
			// createNewFile leaves a new file at length 0, so only an earlier full download skips
			// this branch; an unknown length of -1 never matches, so the file is always
			// downloaded.
			if (file.length() != updateUtil.maxProgress) {
				// 上次刷新进度时的已下载大小
				float updateProgress = 0.0F;
				float total = updateUtil.maxProgress;

				FileOutputStream fileOutputStream = updateUtil.context.openFileOutput(
						apkName, Context.MODE_WORLD_READABLE);
				updateUtil.showMessage("正在下载最新版本...");
				int downloadCount = 0;
				byte[] buffer = new byte[1024];
				try {
					while ((downloadCount = in.read(buffer)) != -1) {
						fileOutputStream.write(buffer, 0, downloadCount);
						// 更新进度条
						updateUtil.progress += downloadCount;
						// A message goes out once more than 1% has arrived since the last one; for
						// 2,000,000 bytes that is after about 20 KB. A negative total makes the
						// ratio negative, so no messages are sent.
						if ((updateUtil.progress - updateProgress) / total > 0.01F) {
							updateProgress = updateUtil.progress;
							Message message = new Message();
							message.what = 1;
							updateUtil.progressHandler.sendMessage(message);
						}
					}
				} catch (Exception e) {
					fileOutputStream.close();
					in.close();
					throw e;
				}
				try {
					fileOutputStream.flush();
					fileOutputStream.close();
					in.close();
					// 跳转安装界面
					updateUtil.handler.post(new InstallPromptRunnable(this));
				} catch (Exception e) {
					e.printStackTrace();
					UpdateUtil.updating = false;
				}
				UpdateUtil.updating = false;
				return;
			}
			updateUtil.notificationManager.cancelAll();
			in.close();
			updateUtil.installApk();
		} catch (Exception e) {
			UpdateUtil.updating = false;
			e.printStackTrace();
		}
	}
}
