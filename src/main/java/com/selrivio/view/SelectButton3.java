/*
 * A click listener that keeps one of three buttons selected, starting from the index the caller
 * passes. Clicks are routed to btn1Click, btn2Click or btn3Click by matching the view id against
 * ids[0] to ids[2]. The constructor registers itself on every button.
 */
package com.selrivio.view;

import android.view.View;

public abstract class SelectButton3 implements View.OnClickListener {
	private android.widget.Button[] btns;
	private int[] ids;
	private int id1;
	private int id2;
	private int id3;

	public SelectButton3(android.widget.Button[] btns, int[] ids, int selected) {
		btns[selected].setSelected(true);
		this.id1 = ids[0];
		this.id2 = ids[1];
		this.id3 = ids[2];
		this.ids = ids;
		this.btns = btns;
		for (android.widget.Button button : btns) {
			button.setOnClickListener(this);
		}
	}

	public void setSelected(int index) {
		int id = btns[index].getId();
		// Only the first three buttons are updated, so btns needs at least three entries.
		for (int i = 0; i < 3; i++) {
			if (btns[i].getId() == id) {
				btns[i].setSelected(true);
			} else {
				btns[i].setSelected(false);
			}
		}
	}

	public void setSelected(View view) {
		int id = view.getId();
		for (int i = 0; i < 3; i++) {
			if (btns[i].getId() == id) {
				btns[i].setSelected(true);
			} else {
				btns[i].setSelected(false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The callback runs before the selection moves, so inside btnNClick the previously
		// selected button is still the selected one.
		int id = v.getId();
		if (id == id1) {
			btn1Click();
		} else if (id == id2) {
			btn2Click();
		} else if (id == id3) {
			btn3Click();
		}
		setSelected(v);
	}

	public abstract void btn1Click();

	public abstract void btn2Click();

	public abstract void btn3Click();
}
