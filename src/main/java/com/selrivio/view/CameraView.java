/*
 * Shows a live camera preview inside a ShowCanmera activity, lets the user switch between back and
 * front cameras and ask for flash, and turns a button press into a saved photo. The shared camera
 * field is opened in surfaceCreated or by the switch listener, configured on the first
 * surfaceChanged, and released in surfaceDestroyed or stopCurrentCam. PickFocusMode fills
 * currentFocusMode and autoModeSupported, which later steer touch focus and the shooting path in
 * onClick. A taken picture is downsampled, rotated, scaled toward 640 pixels and written as JPEG
 * to the cache. SearchResult is then started with the file path, and the hosting activity
 * finishes.
 */
package com.selrivio.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.selrivio.R;
import com.selrivio.activity.SearchResult;
import com.selrivio.activity.ShowCanmera;
import com.selrivio.net.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 视频监视类
 */
public class CameraView extends SurfaceView implements OnClickListener {
	private Button btnTakePhoto;
	public int orientations;
	/**
	 * When chkLight is checked, torch is used for the shot, but only while chkSwitcherCam is
	 * unchecked; a checked chkSwitcherCam selects camIds[1], the front camera.
	 */
	CheckBox chkLight, chkSwitcherCam;
	public ShowCanmera showCam;
	/**
	 * The single open camera, or null when released; every method that uses it checks for null
	 * first, except inside the switch listener.
	 */
	Camera camera;
	private Context context;
	/**
	 * Holds the focus mode chosen by PickFocusMode; setAutoFoc and surfaceChanged only trigger
	 * autofocus when it equals "auto".
	 */
	private String currentFocusMode;
	/**
	 * Chooses the onClick path: focus-then-shoot when true, direct shot when false.
	 */
	private boolean autoModeSupported;
	/**
	 * Slot 0 holds the back camera id and slot 1 the front one, as filled by initCameraInfo; it
	 * stays null when the device reports neither one nor two cameras, and switching is then
	 * ignored.
	 */
	int[] camIds;
	/**
	 * 判断是否已经加载过
	 */
	private int onchanged = 0;
	/**
	 * Message 0 clears flag, 1 focuses and re-posts itself every 3000 ms, 2 focuses once; callers
	 * invoke handleMessage directly, so handling runs synchronously on the calling thread.
	 */
	Handler handler = new Handler() {
		private boolean flag = true;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				flag = false;
				break;
			case 1:
				if (!flag || camera != null) {
					setAutoFoc();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							// Re-handles the same message, so focusing repeats every three seconds
							// for as long as the case 1 condition holds.
							handler.handleMessage(msg);
						}
					}, 3000L);
				}
				break;
			case 2:
				// Used for the single delayed focus after preview starts; it is skipped once
				// stopAuto has cleared flag.
				if (flag && camera != null) {
					setAutoFoc();
				}
				break;
			}
		}

	};

	/**
	 * autoFoc is normally already set by its field initializer, so the lazy branch rarely runs.
	 * Any exception from autoFocus, such as calling it before preview starts, is only printed.
	 */
	public void setAutoFoc() {
		try {
			if (autoFoc == null) {
				autoFoc = new Camera.AutoFocusCallback() {

					@Override
					public void onAutoFocus(boolean success, Camera camera) {

					}
				};
			}

			if (camera != null && currentFocusMode.equals("auto")) {

				camera.autoFocus(autoFoc);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every finger-down requests a focus; returning true consumes the whole gesture so later move
	 * and up events also come here.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setAutoFoc();
			break;
		}
		return true;
	}

	public CameraView(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}

	public CameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CameraView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}


	/**
	 * 初始化方法
	 */
	@SuppressLint("NewApi")
	public void initView(Context context) {
		// The context must be a ShowCanmera activity whose layout holds the button and checkbox
		// ids, otherwise the casts or listener calls throw.
		showCam = (ShowCanmera) context;
		orientations = showCam.orientation;
		this.context = context;
		btnTakePhoto = (Button) ((Activity) context)
				.findViewById(R.id.btn_take_photo);
		btnTakePhoto.setOnClickListener(this);
		// 闪光灯打开拍照
		chkLight = (CheckBox) showCam.findViewById(R.id.checkbox_light);
		chkLight.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Flash state is only read at shooting time, so this listener changes nothing
				// beyond the checkbox itself.
				chkLight.setChecked(isChecked);
			}
		});
		// 前后置摄像头切换
		chkSwitcherCam = (CheckBox) ((Activity) context)
				.findViewById(R.id.checkbox_camera);
		chkSwitcherCam
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if ((null != camIds) && (camIds.length > 1)) {
							if (isChecked) {
								// The current camera must be released before another id is opened,
								// because a camera can be held by only one client at a time.
								stopCurrentCam();
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
									camera = Camera.open(camIds[1]);
								} else {
									camera = Camera.open();
								}
								// Preview size and focus mode must be applied before startPreview,
								// in the same order as in surfaceChanged.
								setCameraDisplayOrientation(camera, 90);
								Parameters params = camera.getParameters();
								setSize(params);
								camera.setParameters(PickFocusMode(params));
								try {
									camera.setPreviewDisplay(getHolder());
								} catch (IOException ioe) {
									ioe.printStackTrace();
								}
								camera.startPreview();

							} else {
								stopCurrentCam();
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
									camera = Camera.open(camIds[0]);
								} else {
									camera = Camera.open();
								}
								setCameraDisplayOrientation(camera, 90);
								Parameters params = camera.getParameters();
								setSize(params);
								camera.setParameters(PickFocusMode(params));
								try {
									camera.setPreviewDisplay(getHolder());
								} catch (IOException ioe) {
									ioe.printStackTrace();
								}
								camera.startPreview();
							}
						}
					}
				});
		// Must run after chkSwitcherCam is found, since a single-camera device disables it here.
		initCameraInfo();
		SurfaceHolder holder = getHolder();
		holder.setKeepScreenOn(true);
		// 不维护自己的缓冲区
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);// 设置Surface不需要维护自己的缓冲区
		holder.addCallback(new MySurfaceCallback());
	}

	/**
	 * Picks the widest 4:3 preview size, e.g. 1280x960 since 1280*3 equals 960*4, else the widest
	 * 16:9, e.g. 1920x1080. For pictures each size wider than 500 and shorter than 1000 is set in
	 * turn, so the last one wins, unless a 720:1280 size such as 540x960 is met first, which stops
	 * the loop.
	 */
	public void setSize(Parameters ps) {
		List<Size> ss = ps.getSupportedPreviewSizes();
		int va = 0;
		int ka = 0;
		for (Size s : ss) {
			if (s.width * 3 == s.height * 4) {
				if (s.width > va) {
					va = s.width;
					ka = s.height;
					ps.setPreviewSize(s.width, s.height);
				}
			}
		}
		// With no 4:3 size found, the 16:9 pass runs; if that also finds none, the camera's
		// default preview size stays.
		if (va == 0) {
			for (Size s : ss) {
				if (s.width * 9 == s.height * 16) {
					if (s.width > va) {
						va = s.width;
						ka = s.height;
						ps.setPreviewSize(s.width, s.height);
					}
				}
			}
		}
		ss = ps.getSupportedPictureSizes();
		for (Size s : ss) {
			if (s.width > 500 && s.height < 1000) {
				ps.setPictureSize(s.width, s.height);
				if (s.width * 1280 == s.height * 720) {
					ps.setPictureSize(s.width, s.height);
					break;
				}
			}
		}
	}

	/**
	 * Clears the handler flag at once, so a pending message 2 no longer focuses.
	 */
	public void stopAuto() {
		Message msg = new Message();
		msg.what = 0;
		if (null != handler) {
			handler.handleMessage(msg);
		}
	}

	/**
	 * holder回调
	 */
	final class MySurfaceCallback implements SurfaceHolder.Callback {
		/**
		 * onchanged makes setup run once per surface lifetime. The view is resized to screen width
		 * by a 4:3 height, e.g. 1080 wide gives 1440 tall. The camera is opened if needed and
		 * configured, preview starts, and one focus is scheduled after a second in auto mode.
		 */
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			// Setup runs only on the first surfaceChanged after the surface is created.
			// surfaceDestroyed resets onchanged to 0.
			if (onchanged == 1) {
				return;
			} else {
				onchanged = 1;
			}
			try {
				DisplayMetrics dm = getScreenWH();
				int width1 = dm.widthPixels;
				int height1 = dm.widthPixels * 4 / 3;
				ViewGroup.LayoutParams lp = getLayoutParams();
				lp.width = width1;
				lp.height = height1;
				setLayoutParams(lp);
				// Covers the case where surfaceCreated failed to open the camera and left it null.
				if (camera == null) {
					camera = Camera.open();
				}
				Parameters params = camera.getParameters();
				setSize(params);
				// Captured at full quality; the saved file is re-encoded later at quality 90.
				params.setJpegQuality(100);
				params.setPictureFormat(PixelFormat.JPEG);
				camera.setParameters(PickFocusMode(params));
				// 旋转角度
				setCameraDisplayOrientation(camera, 90);
				camera.setPreviewDisplay(getHolder());
				camera.startPreview();
				if (currentFocusMode.equals("auto")) {
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							Message msg = new Message();
							msg.what = 2;
							handler.handleMessage(msg);
						}
					}, 1000L);
				}

			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		/**
		 * Camera.open without an id opens the first back-facing camera.
		 */
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			try {
				camera = Camera.open();
				camera.setPreviewDisplay(holder);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Resetting onchanged lets the next surfaceChanged configure the camera again;
			// releasing it frees the camera for other apps.
			onchanged = 0;
			try {
				if (null != camera) {
					camera.setPreviewCallback(null);
					camera.stopPreview();
					camera.release();
					camera = null;
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The bounds-only decode reads the size without allocating pixels. inSampleSize is the longer
	 * side divided by 640, e.g. 2592x1944 gives 4 and a 648x486 bitmap; values below 1 act as 1.
	 * The bitmap is rotated 90 degrees for the back camera and 270 for the front, passed to
	 * BitmapUtils.scale, saved, and then SearchResult is opened.
	 */
	final class MyPictureCallback implements Camera.PictureCallback {

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			FileOutputStream fos = null;
			try {
				// The file name is the current time in milliseconds, so two shots get different
				// files unless taken in the same millisecond.
				String filePath = YlActivity.getCachePath(context)
						+ System.currentTimeMillis() + ".jpg";
				File file = new File(filePath);
				fos = new FileOutputStream(file);
				Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(data, 0, data.length, opts);
				int w = opts.outWidth;
				int h = opts.outHeight;
				opts.inJustDecodeBounds = false;
				if (w > h) {
					opts.inSampleSize = w / 640;
				} else {
					opts.inSampleSize = h / 640;
				}

				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0,
						data.length, opts);

				Matrix m = new Matrix();
				if (!chkSwitcherCam.isChecked()) {
					m.setRotate(90);
				} else {
					m.setRotate(270);
				}
				Bitmap bb = Bitmap.createBitmap(bitmap, 0, 0,
						bitmap.getWidth(), bitmap.getHeight(), m, true);
				bb = BitmapUtils.scale(bb, 640, 640);
				bb.compress(Bitmap.CompressFormat.JPEG, 90, fos);
				fos.flush();
				fos.close();
				BitmapUtils.recycleBitmap(bb);
				// Turns off the torch before leaving, so it does not stay lit after the activity
				// finishes.
				turnLightOff();
				Intent intent = new Intent(context, SearchResult.class);
				intent.putExtra("filePath", filePath);
				intent.putExtra("type", "camera");
				context.startActivity(intent);
				((Activity) context).finish();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Only changes the given parameters; the caller must still apply them with setParameters. The
	 * preference order is continuous-picture, auto, continuous-video, infinity, else the first
	 * supported mode.
	 */
	final Camera.Parameters PickFocusMode(Camera.Parameters params) {
		List<String> list = params.getSupportedFocusModes();
		for (String item : list) {
		}
		if (list.contains("continuous-picture")) {
			params.setFocusMode("continuous-picture");
			currentFocusMode = "continuous-picture";
		} else if (list.contains("auto")) {
			params.setFocusMode("auto");
			currentFocusMode = "auto";
		} else if (list.contains("continuous-video")) {
			params.setFocusMode("continuous-video");
			currentFocusMode = "continuous-video";
		} else if (list.contains("infinity")) {
			params.setFocusMode("infinity");
			currentFocusMode = "infinity";
		} else {
			params.setFocusMode(list.get(0));
			currentFocusMode = list.get(0);
		}
		// This is set separately from the chosen mode, e.g. a camera with both continuous-picture
		// and auto keeps continuous-picture yet still shoots through the autofocus path.
		if (list.contains("auto")) {
			autoModeSupported = true;
		} else {
			autoModeSupported = false;
		}
		return params;
	}

	/**
	 * 停止当前相机的运行
	 */
	final void stopCurrentCam() {
		// Uses the same release steps as surfaceDestroyed but leaves onchanged alone, since the
		// surface stays alive while switching.
		if (null != camera) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}



	@SuppressLint("NewApi")
	private void initCameraInfo() {
		CameraInfo ci = new CameraInfo();
		int numCameras;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			numCameras = Camera.getNumberOfCameras();
		} else {
			numCameras = 1;
		}
		if (numCameras == 1) {
			camIds = new int[1];
			chkSwitcherCam.setEnabled(false);
		} else if (numCameras == 2) {
			camIds = new int[2];
			for (int i = 0; i < numCameras; i++) {
				Camera.getCameraInfo(i, ci);
				if (ci.facing == CameraInfo.CAMERA_FACING_BACK) {
					camIds[0] = i;
				} else if (ci.facing == CameraInfo.CAMERA_FACING_FRONT) {
					camIds[1] = i;
				}
			}
		}
	}

	protected DisplayMetrics getScreenWH() {
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		return dm;
	}

	/**
	 * Static so it can act on the camera passed in from a focus callback. Torch is set only when
	 * supported and not already on; any missing camera, parameters or flash list returns quietly.
	 */
	public static void turnLightOn(Camera mCamera) {
		if (mCamera == null) {
			return;
		}
		Parameters parameters = mCamera.getParameters();
		if (parameters == null) {
			return;
		}
		List<String> flashModes = parameters.getSupportedFlashModes();
		if (flashModes == null) {
			return;
		}
		String flashMode = parameters.getFlashMode();
		if (!Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
			if (flashModes.contains(Parameters.FLASH_MODE_TORCH)) {
				parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
				mCamera.setParameters(parameters);
			}
		}
	}

	/**
	 * Works on the field camera; it only writes parameters when "off" is supported and not already
	 * set.
	 */
	public void turnLightOff() {
		if (camera == null) {
			return;
		}
		Parameters parameters = camera.getParameters();
		if (parameters == null) {
			return;
		}
		List<String> flashModes = parameters.getSupportedFlashModes();
		String flashMode = parameters.getFlashMode();
		if (flashModes == null) {
			return;
		}
		if (!"off".equals(flashMode)) {
			if (flashModes.contains("off")) {
				parameters.setFlashMode("off");
				camera.setParameters(parameters);
			}
		}
	}

	/**
	 * Focus results are ignored; the call only drives the lens.
	 */
	public Camera.AutoFocusCallback autoFoc = new Camera.AutoFocusCallback() {

		@Override
		public void onAutoFocus(boolean success, Camera camera) {
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// With auto supported, the mode is forced to auto, torch is lit, and the picture is taken
		// only after a successful focus; a failed focus falls back to TryMicroFocus. Otherwise the
		// picture is taken at once.
		case R.id.btn_take_photo:
			if (camera == null) {
				break;
			}
			if (autoModeSupported) {
				Parameters params = camera.getParameters();
				params.setFocusMode(Parameters.FOCUS_MODE_AUTO);
				camera.setParameters(params);
				try {
					if (chkLight.isChecked() && !chkSwitcherCam.isChecked()) {
						turnLightOn(camera);
					}
					camera.autoFocus(new Camera.AutoFocusCallback() {
						public void onAutoFocus(boolean success, Camera cc) {
							if (success) {
								if (cc != null) {
									try {
										if (chkLight.isChecked()
												&& !chkSwitcherCam.isChecked()) {
											turnLightOn(cc);
										}
										cc.takePicture(null, null,
												new MyPictureCallback());
									} catch (Exception e) {
										turnLightOff();
										e.printStackTrace();
									}
								}
							}else {
								TryMicroFocus();
							}
						}
					});
				} catch (Exception er) {
					er.printStackTrace();
				}
			} else {
				try {
					if (chkLight.isChecked() && !chkSwitcherCam.isChecked()) {
						turnLightOn(camera);
					}
					camera.takePicture(null, null, new MyPictureCallback());
				} catch (Exception er) {
					er.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Retries focus in macro mode. If that fails or macro is missing, the front camera still
	 * shoots, while the back camera turns off the torch and restores focus without shooting, so
	 * the user must press again.
	 */
	final void TryMicroFocus() {
		if (camera == null) {
			return;
		}
		Parameters params = camera.getParameters();
		if (params.getSupportedFocusModes().contains(Parameters.FOCUS_MODE_MACRO)) {
			params.setFocusMode(Parameters.FOCUS_MODE_MACRO);
			camera.setParameters(params);
			try {
				camera.autoFocus(new Camera.AutoFocusCallback() {
					public void onAutoFocus(boolean success, Camera c) {
						if (success) {
							if (c != null) {
								try {
									c.takePicture(null, null,
											new MyPictureCallback());
								} catch (Exception e) {
									turnLightOff();
									e.printStackTrace();
								}
							}
						} else {
							if (chkSwitcherCam.isChecked()) {
								c.takePicture(null, null,
										new MyPictureCallback());
							} else {
								turnLightOff();
								restoreFocus();
							}
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (chkSwitcherCam.isChecked()) {
			camera.takePicture(null, null, new MyPictureCallback());
		} else {
			turnLightOff();
			restoreFocus();
		}
	}

	/**
	 * Puts back the mode PickFocusMode prefers, undoing the auto or macro mode forced for the
	 * shot.
	 */
	final void restoreFocus() {
		if (camera == null) {
			return;
		}
		Parameters params = camera.getParameters();
		PickFocusMode(params);
		camera.setParameters(params);
	}

	/**
	 * 设置相机显示方向
	 */
	final void setCameraDisplayOrientation(Camera camera, int degrees) {
		// Called through reflection so the code still loads on versions without
		// setDisplayOrientation; getMethod then throws, and the exception is only printed.
		if (null != camera) {

			try {
				Method mt = camera.getClass().getMethod("setDisplayOrientation",
						int.class);
				if (null != mt) {
					mt.invoke(camera, degrees);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
