/*
 * Returns a chosen group search result to the calling screen. A tap looks up the hit, and only
 * hits of type "group" are packed as a Serializable "group" extra. That extra is set with result
 * code 4, and the search screen finishes.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selrivio.model.Hit;
import com.selrivio.model.topic.Group;

class GroupSearchItemClickListener implements AdapterView.OnItemClickListener {
    final GroupSearch search;

    GroupSearchItemClickListener(GroupSearch search) {
        this.search = search;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position runs one ahead of hits, so position 1 reads hits.get(0).
        Hit hit = search.hits.get(position - 1);
        if (hit.type.equals("group")) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("group", (Group) hit.object_no);
            intent.putExtras(bundle);
            search.setResult(4, intent);
            search.finish();
        }
    }
}
