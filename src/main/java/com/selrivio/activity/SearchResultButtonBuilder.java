/*
 * Builds rows of keyword buttons in the search activity's recommendList from the items array in
 * the response. Each item's object_id becomes both the text and the tag of a button inflated from
 * item_button, and the activity is its click listener. Buttons are weighted by text length and
 * collected into horizontal rows until the weights add up to 6. A JSON error stops the build, and
 * any rows already added stay in place.
 */
package com.selrivio.activity;

import android.view.LayoutInflater;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selrivio.R;
import com.selrivio.callback.ResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchResultButtonBuilder extends ResponseHandler {

    final SearchResponseHandler handler;

    SearchResultButtonBuilder(
            final SearchResponseHandler searchResponseHandler) {
        this.handler = searchResponseHandler;
    }

    @Override
    public void deal(final String response) {
        try {
            JSONObject jsonObject = new JSONObject(
                    response);
            JSONArray array = jsonObject
                    .getJSONArray("items");
            int len = array.length();

            // One params object is shared by every row: full width, content height, 10 px side
            // margins and 3 px top and bottom margins.
            LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
            parentParams.setMargins(10, 3, 10, 3);

            ArrayList<Button> buttons = new ArrayList<Button>();
            int sum = 0;
            for (int i = 0; i < array.length(); i++) {

                JSONObject tmp = array
                        .getJSONObject(i);
                String text = tmp
                        .getString("object_id");

                // 按文字长度分配权重，每行权重满 6 即换行
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                int text_len = (text).length();
                // Under 4 characters weighs 1, 4 to 7 weighs 2, and 8 or more weighs 3. Lengths 2,
                // 5 and 9 give 1+2+3=6, which fills one row.
                if (text_len < 4) {
                    lp.weight = 1;
                    sum += 1;
                } else if (text_len < 8) {
                    lp.weight = 2;
                    sum += 2;
                } else {
                    lp.weight = 3;
                    sum += 3;
                }
                // With zero width, the row shares its width by weight, so a weight-3 button gets
                // about three times the space of a weight-1 button.
                lp.width = 0;
                lp.setMargins(5, 5, 5, 5);

                Button button = (Button) LayoutInflater
                        .from(handler.activity)
                        .inflate(
                                R.layout.item_button,
                                null);
                button.setText(text);
                button.setOnClickListener(handler.activity);
                button.setTag(text);
                button.setLayoutParams(lp);
                buttons.add(button);

                // 组合成行
                if (sum >= 6) {
                    // A row closes once the sum reaches 6 or more. Weights 2, 2 and 3 make a row
                    // of three with sum 7, and the next button starts a new row at 0.
                    LinearLayout parent = new LinearLayout(
                            handler.activity);
                    parent.setOrientation(LinearLayout.HORIZONTAL);
                    parent.setLayoutParams(parentParams);
                    for (Button btn : buttons) {
                        parent.addView(btn);
                    }
                    handler.activity.recommendList
                            .addView(parent);
                    buttons.clear();
                    sum = 0;
                }
            }
            // Buttons whose weights never reached 6, such as a single short keyword, form a final
            // shorter row.
            if (!buttons.isEmpty()) {
                LinearLayout parent = new LinearLayout(
                        handler.activity);
                parent.setOrientation(LinearLayout.HORIZONTAL);
                parent.setLayoutParams(parentParams);
                for (Button btn : buttons) {
                    parent.addView(btn);
                }
                handler.activity.recommendList
                        .addView(parent);
                buttons.clear();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
