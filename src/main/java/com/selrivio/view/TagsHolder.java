/*
 * Holds parallel lists of tag views, buttons and text labels, and keeps one position selected
 * across the buttons and texts. Each list is created on its first add, so its getter returns null
 * until then.
 */
package com.selrivio.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

public class TagsHolder {
	private ArrayList<View> tagItems;
	private ArrayList<TextView> textOfTags;
	private ArrayList<Button> buttonOfTags;
	/**
	 * Starts at 1 and only changes when refreshTagButtons is called.
	 */
	private int currentPos = 1;

	public void addTag(View view) {
		if (tagItems == null) {
			tagItems = new ArrayList<View>();
		}
		tagItems.add(view);
	}

	public ArrayList<View> getTagItems() {
		return tagItems;
	}

	public ArrayList<Button> getButtonOfTags() {
		return buttonOfTags;
	}

	public void setTag(int i, View view) {
		if (tagItems != null) {
			// Out-of-range indexes are ignored instead of throwing.
			if (tagItems.size() > i) {
				tagItems.set(i, view);
			}
		}
	}

	public void addButton(Button button) {
		if (buttonOfTags == null) {
			buttonOfTags = new ArrayList<Button>();
		}
		buttonOfTags.add(button);
	}

	public void addText(TextView text) {
		if (textOfTags == null) {
			textOfTags = new ArrayList<TextView>();
		}
		textOfTags.add(text);
	}

	/**
	 * At least one button and one text must have been added, and pos must be valid in both lists.
	 * Every item is cleared first, so exactly the one at pos ends up selected in each list.
	 */
	public void refreshTagButtons(int pos) {
		currentPos = pos;
		for (Button button : buttonOfTags) {
			button.setSelected(false);
		}
		buttonOfTags.get(pos).setSelected(true);

		for (TextView text : textOfTags) {
			text.setSelected(false);
		}
		textOfTags.get(pos).setSelected(true);
	}

	public int getCurrentPos() {
		return currentPos;
	}
}
