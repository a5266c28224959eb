/*
 * Android service that holds one Camera: a start call opens it once, clients bind and fetch it
 * through LocalBinder, and onDestroy releases it.
 */
package com.selrivio.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Binder;
import android.os.IBinder;

/**
 * 摄像头的绑定服务，统一管理摄像头
 * 
 */
public class CameraService extends Service {
	private Camera camera;
	private final IBinder binder = new LocalBinder();

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// The camera is opened on the first start, not on bind. getCamera returns null until the
		// service has been started.
		if (camera == null) {
			camera = Camera.open();
		}
	}

	@Override
	public void onDestroy() {
		if (camera != null) {
			camera.release();
			// Clearing the field lets a later start open the camera again and keeps getCamera from
			// returning a released object.
			camera = null;
		}
		super.onDestroy();
	}

	public class LocalBinder extends Binder {
		public CameraService getService() {
			// Hands back the service object itself, so this binder only serves clients in the same
			// process.
			return CameraService.this;
		}

		public Camera getCamera() {
			return camera;
		}
	}

}
