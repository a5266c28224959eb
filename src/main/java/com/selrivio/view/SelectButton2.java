/*
 * A click listener that keeps one of two buttons selected and sends each click to one of two
 * abstract callbacks. The constructor marks the first button selected and registers itself on
 * every button. onClick first moves the selection to the clicked view, then calls btn1Click or
 * btn2Click by matching the view id against ids[0] and ids[1].
 */
package com.selrivio.view;

import android.view.View;

public abstract class SelectButton2 implements View.OnClickListener {
	private android.widget.Button[] btns;
	private int[] ids;
	private int id1;
	private int id2;

	public SelectButton2(android.widget.Button[] btns, int[] ids) {
		btns[0].setSelected(true);
		this.id1 = ids[0];
		this.id2 = ids[1];
		this.ids = ids;
		this.btns = btns;
		for (android.widget.Button button : btns) {
			button.setOnClickListener(this);
		}
	}

	public void setSelected(int index) {
		int id = btns[index].getId();
		// Only the first two buttons are updated. Matching is by view id, so buttons that share an
		// id would both be selected.
		for (int i = 0; i < 2; i++) {
			if (btns[i].getId() == id) {
				btns[i].setSelected(true);
			} else {
				btns[i].setSelected(false);
			}
		}
	}

	public void setSelected(View view) {
		int id = view.getId();
		for (int i = 0; i < 2; i++) {
			if (btns[i].getId() == id) {
				btns[i].setSelected(true);
			} else {
				btns[i].setSelected(false);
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
