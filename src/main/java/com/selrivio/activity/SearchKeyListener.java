/*
 * Runs a search when Enter is pressed in the search box. The trimmed text becomes lastKeyword and
 * is saved to history. The soft keyboard is hidden, and ShoppingMallSearchResult is started with
 * the keyword in the keywords extra. Only the key-down of Enter is handled and consumed; every
 * other key event, including Enter's key-up, returns false so normal input carries on.
 */
package com.selrivio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchKeyListener implements View.OnKeyListener {

    final ShoppingMallSearch activity;

    SearchKeyListener(
            final ShoppingMallSearch shoppingMallSearch) {
        this.activity = shoppingMallSearch;
    }

    @Override
    public boolean onKey(final View v, final int keyCode,
            final KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_ENTER)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {// 修改回车键功能
            activity.lastKeyword = activity.searchInput
                    .getText().toString().trim();
            // Blank input saves nothing and opens nothing, but Enter is still consumed; three
            // spaces, for example, trim to an empty string. Input such as "  shoes " is saved and
            // searched as "shoes".
            if (!activity.lastKeyword.equals("")) {
                activity.saveHistory(activity.lastKeyword);
                // 隐藏输入法
                InputMethodManager inputMethodManager = (InputMethodManager) v
                        .getContext()
                        .getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    inputMethodManager
                            .hideSoftInputFromWindow(
                                    v.getApplicationWindowToken(),
                                    0);
                }
                Intent intent = new Intent(
                        activity,
                        ShoppingMallSearchResult.class);
                Bundle bundle = new Bundle();
                bundle.putString("keywords",
                        activity.lastKeyword);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
            return true;
        } else {
            return false;
        }
    }

}
