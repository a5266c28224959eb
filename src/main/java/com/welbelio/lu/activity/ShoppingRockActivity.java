/*
 * Fetches a product when the phone is shaken. While the activity is resumed, it listens to the
 * accelerometer. A reading above 14 on any axis that comes at least one second after the last
 * accepted shake plays a shake animation, vibrates and calls requestRandomGood; the reply goes to
 * a RockGoodResponseCallback. showGood parses such a reply, fills the image, title and price, and
 * keeps the product in goods.
 */
package com.welbelio.lu.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.LuApplication;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.Goods;
import com.selrivio.view.YlActivity;
import com.selrivio.R;

import java.lang.reflect.Type;
import java.text.DecimalFormat;

import org.json.JSONObject;

public class ShoppingRockActivity extends YlActivity implements SensorEventListener, View.OnClickListener {
	// 传感器管理类
	SensorManager sensorManager = null;
	// 震动
	Vibrator vibrator = null;
	TranslateAnimation slideAnimation;
	private TranslateAnimation shakeAnimation;
	private ImageView rockImage;
	private TextView resultText;
	RelativeLayout rockResult;
	// 大图显示的加载和显示工具
	private ImageDownloader imageLoader = null;
	Goods goods;
	ImageView goodImage;
	TextView goodTitle;
	TextView goodPrice;

	private HttpClient2 httpHelper;

	// 上次有效摇晃的时间
	private long lastShakeTime = 0;
	/**
	 * Always prints two decimals, so 12.5 becomes "12.50"; with one integer digit required, 0.5
	 * becomes "0.50".
	 */
	private DecimalFormat priceFormat = new DecimalFormat("0.00");
	private boolean nightMode;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nightMode = ((LuApplication) this.getApplication()).getBoolean("FieldUser", "night_mode", false);
		if (nightMode) {
			setTheme(R.style.main_activity_night_mode);
		} else {
			setTheme(R.style.main_activity_white_mode);
		}
		this.setContentView(R.layout.activity_shopping_rock);
		httpHelper = HttpClient2.getInstance(this);

		goodImage = (ImageView) findViewById(R.id.good_head);
		goodTitle = (TextView) findViewById(R.id.good_title);
		goodPrice = (TextView) findViewById(R.id.good_price);
		rockResult = (RelativeLayout) findViewById(R.id.rock_result);
		rockResult.setOnClickListener(new RockResultClickListener(this));
		rockImage = (ImageView) findViewById(R.id.welbelio_rock);
		resultText = (TextView) findViewById(R.id.text);
		imageLoader = new ImageDownloader(this);
		// 注册返回事件
		findViewById(R.id.btn_return).setOnClickListener(this);

		// 通过SENSOR_SERVICE获取传感器管理器
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// 通过VIBRATOR_SERVICE获取振动服务
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		// 从上方滑入动画
		slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0);
		// The slide-in starts one full own height above its final spot and reaches it in 500 ms.
		slideAnimation.setDuration(500);
		// 震动
		shakeAnimation = new TranslateAnimation(0, 40, 0, 0);
		// The shake moves 40 px right in 200 ms and repeats 5 times in reverse, making six runs or
		// 1200 ms; the even run count brings the image back to its start.
		shakeAnimation.setDuration(200);
		shakeAnimation.setRepeatCount(5);
		shakeAnimation.setRepeatMode(Animation.REVERSE);

	}

	/**
	 * Registering here and unregistering in onPause limit shake detection to the time the activity
	 * is in front.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// 获取传感器类型
		int sensorType = Sensor.TYPE_ACCELEROMETER;
		// 为传感器注册监听器
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(sensorType),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	public void onPause() {
		super.onPause();

		// 取消监听
		sensorManager.unregisterListener(this);
	}

	/**
	 * 当传感器的监听的数据发生变化时就会调用这个方法
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		// 获取传感器类型
		int sensorType = event.sensor.getType();
		// values[0]:X轴，values[1]：Y轴，values[2]：Z轴
		float[] values = event.values;

		// The raw axes include gravity: a phone lying flat reads about 9.8 on one axis, below the
		// limit of 14, so only a real jolt passes.
		if (sensorType == Sensor.TYPE_ACCELEROMETER) {
			// 判断是否有效摇晃。某些值达到一定条件，摇晃有效
			if ((Math.abs(values[0]) > 14) || (Math.abs(values[1]) > 14) || (Math.abs(values[2]) > 14)) {
				// 当前操作时间
				long currentTime = System.currentTimeMillis();
				// 时间间隔
				long diffTime = currentTime - lastShakeTime;
				// 震动大于1秒才是有效摇动
				if (diffTime >= 1000) {
					// Only accepted shakes move the timestamp, which starts at 0 so the first one
					// always passes; after a shake at 1000 ms, one at 1600 ms is dropped and one
					// at 2000 ms is accepted.
					lastShakeTime = currentTime;
					rockImage.startAnimation(shakeAnimation);
					// 震动手机
					vibrator.vibrate(500);
					requestRandomGood();
				}
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * 随机获取商品
	 */
	public void requestRandomGood() {
		// Sends a GET with no parameters to /mall/rock_good on the API base URL.
		RequestParams ajaxParams = new RequestParams();
		String url = new StringBuilder(String.valueOf(ApiConfig.API_BASE_URL)).append("/mall/rock_good").toString();
		httpHelper.get(url, ajaxParams, new RockGoodResponseCallback(this));
	}

	/**
	 * 展示商品
	 * 
	 * @param jsonString
	 */
	public void showGood(String jsonString) {
		Gson gson = null;
		Type type = null;
		try {
			// An empty reply is ignored; a null one throws on equals and ends in the catch like
			// any other failure.
			if (!jsonString.equals("")) {
				gson = new Gson();
				type = new GoodTypeToken(this).getType();
				JSONObject jsonObject = new JSONObject(jsonString);
				// The product sits under "good" as a JSON string and is decoded by Gson with the
				// type from GoodTypeToken.
				Goods g = gson.fromJson(jsonObject.getString("good"), type);
				// Takes the first image at 150 by 150; a product with no images throws here before
				// any text changes.
				imageLoader.displaySimple(goodImage, g.images.get(0).url, 150, 150, 0);
				goodTitle.setText(g.name);
				goodPrice.setText(getString(R.string.mark_money) + priceFormat.format(g.price));
				// goods is assigned last, so it changes only once the image, title and price calls
				// have all run.
				goods = g;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			this.finish();
			break;
		}
	}

}
