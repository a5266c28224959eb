/*
 * Opens BeautyInfo for a tapped face row, passing that face's star in the bundle under "star";
 * taps at positions below 2 or past the end of faces do nothing.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;


class SearchResultItemClickListener implements AdapterView.OnItemClickListener {

	final SearchResult searchResult;
	
	SearchResultItemClickListener(SearchResult searchResult) {
		this.searchResult = searchResult;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// list positions are shifted by two against the faces list
		if (position - 2 >= 0
				&& position - 2 <= searchResult.faces.size() - 1
				&& searchResult.faces.get(position - 2) != null
				&& (position - 1) != 0) {
			// Position 2 maps to faces index 0, which holds the second search result, since the
			// first result is shown in the header.
			Intent intent = new Intent(searchResult,
					BeautyInfo.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("star", searchResult.faces.get(
					position - 2).star);
			intent.putExtras(bundle);
			searchResult.startActivity(intent);
		}
	}

}
