/*
 * Callback contract that hands an activity's request code, result code and result Intent to a
 * listener.
 */
package com.selrivio;

import android.content.Intent;

public interface ActivityResultListener {
	public void onActivityResult(int requestCode, int resultCode, Intent data);
}
