/*
 * Parses an edited amount field into the screen's buyCount and rewrites the total label as
 * moneyMark plus priceFormat applied to that count; cleared text leaves both unchanged.
 */
package com.selrivio.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class AmountTextWatcher implements TextWatcher {

	final ShoppingYunGouDetail host;

	AmountTextWatcher(ShoppingYunGouDetail activity) {
		this.host = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!TextUtils.isEmpty(s.toString())) {
			host.buyCount = Integer
					.parseInt(s.toString());
			host.allPriceView.setText(host.moneyMark
					+ host.priceFormat.format(host.buyCount));
		}
	}
}
