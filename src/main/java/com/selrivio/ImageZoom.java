/*
 * Shows a bitmap in an ImageView and lets the user drag it with one finger and pinch-zoom it with
 * two, all through a single shared Matrix. onCreate fits the bitmap to the screen and centres it.
 * Each touch event then rebuilds the matrix from savedMatrix (the snapshot taken when the gesture
 * began) plus the gesture's total offset or scale. Every touch event ends by passing the result
 * through limitScale and centerImage before it is pushed to the view, so scale and position are
 * clamped after each event.
 */
package com.selrivio;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.selrivio.view.YlActivity;

/**
 * The mode field records the current gesture, and the ACTION_MOVE branch reads it to choose
 * between translating and scaling.
 */
public class ImageZoom extends YlActivity implements View.OnTouchListener {
	ImageView imageView;
	// 还有提升空间，可以将这些变量改成private类型
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	// 此处可自意义更详细的触摸模式
	final static int ZOOM_NONE = 0; // 初始状态
	final static int ZOOM_DRAG = 1; // 拖动
	final static int ZOOM_SCALE = 2; // 缩放
	int mode = ZOOM_NONE;

	// 用于记录开始时候的坐标位置
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();// 缩放中心点
	// 两个手指的开始距离
	float oldDist = 1.f;
	// 最大缩放级别
	final static float MAX_SCALE = 4.f;
	// 最小缩放比例（手机宽或高）
	float minScale;
	// 屏幕尺寸
	DisplayMetrics metrics;
	Bitmap bitmap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		imageView = (ImageView) findViewById(R.id.imageView);
		// minScale is derived from this bitmap's size in fitToScreen, so the bitmap must be
		// decoded before that call.
		bitmap = BitmapFactory
				.decodeResource(getResources(), R.drawable.icon_header_80);
		imageView.setImageBitmap(bitmap);
		imageView.setOnTouchListener(this);
		// 获得屏幕尺寸
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// 图片适应屏幕
		fitToScreen();
		// 图片居中显示
		centerImage();

		imageView.setImageMatrix(matrix);
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Masking strips the pointer index from the action, so a second finger arrives as
		// ACTION_POINTER_DOWN rather than an unmatched value.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			//开始进入图片拖动模式
			// 记录当前图片位置
			savedMatrix.set(matrix);
			//记录X、Y坐标
			startPoint.set(event.getX(), event.getY());
			//改变ZoomMode当前模式
			mode = ZOOM_DRAG;
			break;
		// With fewer than 10 px between the two fingers the mode stays as it was, so the gesture
		// keeps dragging instead of scaling.
		case MotionEvent.ACTION_POINTER_DOWN:
			//判断下是不是第二个手指放上去了，且第一个手指没有离开，否则就不是进入图片缩放模式了
			//首先记录下当前的距离
			oldDist = spacing(event);
			//如果两个手指放上去的距离大于10的话，就认为是要进入图片的缩放模式
			//比如两个手指一个去这个图片的左上角，一个去某摸右下角
			if (spacing(event) > 10f) {
				savedMatrix.set(matrix);// 记录当前图片的位置
				midPoint(midPoint, event);// 记录两个手指的中间点
				mode = ZOOM_SCALE;// 把模式调整到缩放状态
			}
			break;
		//用户抬起手指脱离屏幕
		case MotionEvent.ACTION_UP:
			//用户抬起最后一个手指的时候才会进入下面的语句
		case MotionEvent.ACTION_POINTER_UP:
			//用户先抬起两个手指中的第一个手指，其实如果连续滑动或者缩放的话，并不会马上执行到这行
			//如果进入下面语句，说明恢复到初始模式
			mode = ZOOM_NONE;
			break;
		//手指在屏幕内移动触发
		case MotionEvent.ACTION_MOVE:
			//Drag模式下的滑动，直接在原始图片基础上进行彻底
			if (mode == ZOOM_DRAG) {
				//首先取到原始图片，然后Post当前的滑动距离，进行踢一
				matrix.set(savedMatrix);
				// The offset is measured from the first touch and applied to the snapshot, not
				// added step by step, so moving 30 px right in total gives exactly one 30 px
				// translation however many MOVE events arrive.
				matrix.postTranslate(event.getX() - startPoint.x,
						event.getY() - startPoint.y);
			}
			//两指放上才会发生缩放
			else if (mode == ZOOM_SCALE) {
				//初步判断为需要进行缩放
				float newDist = spacing(event);
				//有足够的滑动才进行缩放操作
				if (newDist > 10f) {
					//追timatrix设置为之前的
					matrix.set(savedMatrix);
					//计算当前应该缩放的比例，根据当前，和第一次接触时的距离
					float scale = newDist / oldDist;
					//然后再根据新的缩放比例和缩放中心点
					matrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}
			}
			break;
		}

		// 限制缩放及平移
		limitScale();
		imageView.setImageMatrix(matrix);
		// Returning true keeps the view receiving the rest of the gesture's events.
		return true; // indicate event was handled
	}

	/**
	 * Both MSCALE_X checks read the values captured before either change. setScale replaces the
	 * whole matrix, including any translation, and the centerImage call at the end restores a
	 * position.
	 */
	private void limitScale() {
		float[] values = new float[9];
		matrix.getValues(values);
		if (mode == ZOOM_SCALE) {
			// 防止缩小时图片太小
			if (values[Matrix.MSCALE_X] < minScale) {
				matrix.setScale(minScale, minScale);
			}
			// 放大时恢复到初始状态，不直接设置固定的放大最大级别，而是根据实际情况恢复到上一状态
			if (values[Matrix.MSCALE_X] > MAX_SCALE) {
				matrix.set(savedMatrix);
			}
		}
		centerImage();
	}

	/**
	 * minScale is the smaller of the two screen-to-bitmap ratios. For example, a 2160x1080 bitmap
	 * on a 1080x1920 screen gives min(0.5, 1.78) = 0.5, so the bitmap is halved. Bitmaps that
	 * already fit are left at scale 1, even though minScale then exceeds 1.
	 */
	private void fitToScreen() {
		// 缩放到宽或者高适应手机屏幕
		minScale = Math.min((float) metrics.widthPixels / bitmap.getWidth(),
				(float) metrics.heightPixels / bitmap.getHeight());
		// 如果大于手机的屏幕，则缩小
		if (minScale < 1.0)
			matrix.postScale(minScale, minScale);
	}

	private void centerImage() {
		translateToCenter(true, true);
	}

	/**
	 * The bitmap's bounds are measured through a copy of the current matrix, so the result is a
	 * corrective post-translation on the real matrix. A side smaller than the screen is centred.
	 * For example, a screen width of 1080, a width of 540 and a left of 100 give deltaX = 270 -
	 * 100 = 170. A larger side has any gap at the near or far edge closed. Screen metrics stand in
	 * for the view's size.
	 */
	protected void translateToCenter(boolean isReplaceX, boolean isReplaceY) {
		float deltaX = 0;
		float deltaY = 0;
		Matrix m = new Matrix();
		m.set(matrix);
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		m.mapRect(rect);

		float height = rect.height();
		float width = rect.width();
		// 垂直方向
		if (isReplaceY) {
			int screenHeight = metrics.heightPixels;
			if (height < screenHeight) {
				deltaY = (screenHeight - height) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < screenHeight) {
				deltaY = screenHeight - rect.bottom;
			}
		}

		if (isReplaceX) {
			int screenWidth = metrics.widthPixels;
			// 水平方向
			if (width < screenWidth) {
				deltaX = (screenWidth - width) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < screenWidth) {
				deltaX = screenWidth - rect.right;
			}
		}
		matrix.postTranslate(deltaX, deltaY);
	}

	// 计算两个触摸点之间的距离
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	// 计算两个触摸点的中点,并将其设置给Point记录下来
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}
}
