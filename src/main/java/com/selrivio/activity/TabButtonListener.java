/*
 * Switches the single list view of BeautyInfo between three tabs, each with its own adapter and
 * data list. A click on a tab button that is not yet selected saves the first visible position in
 * pageOffset, swaps in that tab's adapter and scrolls to position 2. It then sets the header tab
 * and currentTab, refreshes if the tab's list is empty, and restores the tab's pull-to-load state.
 */
package com.selrivio.activity;

import android.widget.Button;

import com.selrivio.view.SelectButton3;

class TabButtonListener extends SelectButton3 {
	TabButtonListener(BeautyInfo beautyInfo, Button[] tabButtons, int[] ids,
			int defaultIndex, Button[] buttons) {
		super(tabButtons, ids, defaultIndex);
		owner = beautyInfo;
		this.buttons = buttons;
	}

	final BeautyInfo owner;
	private final Button[] buttons;

	@Override
	public void btn3Click() {
		if (!buttons[2].isSelected()) {
			owner.pageOffset = owner.listView.getFirstVisiblePosition();
			owner.listView.setAdapter(owner.hotTopicAdapter);
			owner.hotTopicAdapter.notifyDataSetChanged();
			owner.listView.setSelection(2);
			owner.headerTabSelector.setSelected(2);
			owner.currentTab = 2;
			if (owner.topics.size() == 0) {
				// 因为这个方法是针对下拉刷新的，所以没有topic，就执行
				owner.listView.getListViewListener().onRefresh();
			}
			owner.listView.setPullLoadEnable(owner.worksLoadable);
		}
	}

	@Override
	public void btn2Click() {
		if (!buttons[1].isSelected()) {
			owner.pageOffset = owner.listView.getFirstVisiblePosition();
			owner.listView.setAdapter(owner.portraitAdapter);
			// 更新数据
			owner.portraitAdapter.notifyDataSetChanged();
			owner.listView.setSelection(2);
			owner.headerTabSelector.setSelected(1);
			owner.currentTab = 1;
			if (owner.photos.size() == 0) {
				owner.showProgressDialog();
				// 因为这个方法是针对下拉刷新的，所以没有数据，就执行
				owner.listView.getListViewListener().onRefresh();
			}
			// This tab uses topicsLoadable, which the photo page handler sets. The works tab below
			// uses photosLoadable, which the work page handler sets.
			owner.listView.setPullLoadEnable(owner.topicsLoadable);
		}
	}

	@Override
	public void btn1Click() {
		if (!buttons[0].isSelected()) {
			owner.pageOffset = owner.listView.getFirstVisiblePosition();
			owner.listView.setAdapter(owner.productAdapter);
			owner.productAdapter.notifyDataSetChanged();
			owner.listView.setSelection(2);
			owner.headerTabSelector.setSelected(0);
			owner.currentTab = 0;
			if (owner.works.size() == 0) {
				owner.showProgressDialog();
				// 因为这个方法是针对下拉刷新的，所以没有数据，就执行
				owner.listView.getListViewListener().onRefresh();
			}
			owner.listView.setPullLoadEnable(owner.photosLoadable);
		}
	}
}
