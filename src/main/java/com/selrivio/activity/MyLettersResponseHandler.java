/*
 * Parses a letter page reply. First the letter list's load-more setting is chosen from the page
 * length, and on a refresh the letters list is cleared. Each entry of the imtips array then
 * becomes an ImTip through Gson and is added to allLetters. Finally it calls onLoaded on the
 * loader's callback.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.model.ImTip;
import com.selrivio.net.loader.ListLoader;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

class MyLettersResponseHandler extends ResponseHandler {

    MyLettersResponseHandler(MyLettersRequestHandler myletterrequesthandler, boolean flag, ListLoader listloader) {
        super();
        requestHandler = myletterrequesthandler;
        refresh = flag;
        callback = listloader;
    }

    @Override
    public void deal(String s) {
        try {

            Gson gson = new Gson();
            Type type = new ImTipTypeToken(this).getType();
            JSONObject jsonobject = new JSONObject(s);
            JSONArray jsonarray = jsonobject.getJSONArray("imtips");
            // Fewer entries than pageSize mean there is no further page; for example, 5 entries
            // with a pageSize of 10 turn pull-to-load off.
            if (jsonarray.length() < requestHandler.letters.pageSize) {
                requestHandler.letters.letterListView.setPullLoadEnable(false);
            } else {
                requestHandler.letters.letterListView.setPullLoadEnable(true);
            }

            if (refresh) {
                requestHandler.letters.letters.clear();
            }
            for (int i = 0; i < jsonarray.length(); i++) {
                ImTip imtip = (ImTip) gson.fromJson(jsonarray.getString(i), type);
                requestHandler.letters.allLetters.add(imtip);
            }
            callback.callback.onLoaded();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    final MyLettersRequestHandler requestHandler;
    private final boolean refresh;
    private final ListLoader callback;
}
