// Stand-in for the QR-code scanner screen (a zxing-based capture activity, not in the tree). There
// is no camera to decode here, so the screen says so and, like a scan that read no code, returns
// RESULT_CANCELED when left.
package com.selrivio.zf.myzxing;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView message = new TextView(this);
		message.setText("No camera scanner here");
		setContentView(message);
		setResult(RESULT_CANCELED);
	}
}
