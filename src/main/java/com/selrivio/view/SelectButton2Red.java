/*
 * Keeps one of two buttons selected and colors their text, with textColorWhite on the selected
 * button and textColorRed on the other. Each click first updates selection and colors, then calls
 * btn1Click or btn2Click by matching the clicked id against ids[0] and ids[1]. The constructor
 * registers itself as the listener on every button.
 */
package com.selrivio.view;

import android.view.View;

public abstract class SelectButton2Red implements View.OnClickListener {
	private android.widget.Button[] btns;
	private int[] ids;
	private int id1;
	private int id2;
	private int textColorWhite;
	private int textColorRed;

	public SelectButton2Red(android.widget.Button[] btns, int[] ids,
			int textColorWhite, int textColorRed) {
		btns[0].setSelected(true);
		// Only the first button is styled here, so the second keeps its existing text color until
		// the first setSelected call.
		btns[0].setTextColor(textColorWhite);
		this.id1 = ids[0];
		this.id2 = ids[1];
		this.ids = ids;
		this.btns = btns;
		this.textColorRed = textColorRed;
		this.textColorWhite = textColorWhite;
		for (android.widget.Button button : btns) {
			button.setOnClickListener(this);
		}
	}

	/**
	 * Uses the id of the button at index, so index must be a valid btns position or the array
	 * access throws.
	 */
	public void setSelected(int index) {
		int id = btns[index].getId();
		for (int i = 0; i < 2; i++) {
			if (btns[i].getId() == id) {
				btns[i].setSelected(true);
				btns[i].setTextColor(textColorWhite);
			} else {
				btns[i].setSelected(false);
				btns[i].setTextColor(textColorRed);
			}
		}
	}

	public void setSelected(View view) {
		int id = view.getId();
		for (int i = 0; i < 2; i++) {
			if (btns[i].getId() == id) {
				btns[i].setSelected(true);
				btns[i].setTextColor(textColorWhite);
			} else {
				btns[i].setSelected(false);
				btns[i].setTextColor(textColorRed);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		setSelected(v);
		if (id == id1) {
			btn1Click();
		} else if (id == id2) {
			btn2Click();
		}

	}

	public abstract void btn1Click();

	public abstract void btn2Click();
}
