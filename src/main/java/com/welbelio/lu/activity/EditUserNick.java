/*
 * Lets the user change their nickname. The field is prefilled with the current nick when that nick
 * is not empty. Next step trims the input and closes without a request when it is unchanged, shows
 * a toast when it is empty, and otherwise calls saveNick. saveNick checks the length and posts the
 * nick to /user/edit with an EditNickResponseHandler.
 */
package com.welbelio.lu.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.common.StringUtils;
import com.common.http.HttpClient;
import com.common.http.RequestParams;
import com.common.task.DataManager;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.config.ApiConfig;
import com.welbelio.lu.view.YlActivity;
import com.selrivio.R;

/**
 * 修改自己的昵称
 */
public class EditUserNick extends YlActivity implements View.OnClickListener {
    private DataManager userService;
    private EditText nickInput;
    private Handler handler = new Handler();
    private HttpClient httpClient = null;
    private boolean nightMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置日夜间模式相应的主题
        nightMode = ((LuApplication) getApplication()).getBooleanPref("FieldUser", "night_mode", false);
        // The theme is applied before setContentView so the layout uses it.
        if (nightMode) {
            setTheme(R.style.main_activity_night_mode);
        } else {
            setTheme(R.style.main_activity_white_mode);
        }

        setContentView(R.layout.activity_edit_usernick);
        initViews();
        userService = DataManager.getInstance();
        nickInput = (EditText) findViewById(R.id.edit_usernick);
        // An empty current nick leaves the field blank so the user starts from an empty input.
        if (!LuApplication.currentUser.nick.equals(""))
            nickInput.setText(LuApplication.currentUser.nick);
    }

    public void initViews() {
        httpClient = HttpClient.getInstance(this);
        // 添加监听器,返回消息
        findViewById(R.id.btn_return).setOnClickListener(this);
        findViewById(R.id.btn_next_step).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:// 返回
                finish();
                break;
            case R.id.btn_next_step:// 下一步
                String nick = nickInput.getText().toString();
                // The input is trimmed before it is compared with the current nick, so a value
                // differing only in outer spaces closes the screen without a request.
                nick = nick.trim();
                if (nick.equals(LuApplication.currentUser.nick)) {
                    finish();
                } else if (nick.equals("")) {
                    Toast.makeText(EditUserNick.this, getResources().getString(R.string.text_toast_input_nick), Toast.LENGTH_SHORT).show();
                } else {
                    saveNick(nick);
                }
                break;
        }
    }

    public void saveNick(final String n) {
        // Lengths from 4 to 14 are accepted as counted by StringUtils.getLength; for example 3 or
        // 15 shows the matching toast and returns without a request.
        int length = StringUtils.getLength(n);
        Resources r = getResources();
        if (length < 4) {
            showToast(r.getString(R.string.text_nick_1));
            return;
        } else if (length > 14) {
            showToast(r.getString(R.string.text_nick_2));
            return;
        }

        RequestParams params = new RequestParams();
        String url = ApiConfig.API_HOST + "/user/edit";

        params.put("nick", n);

        // Only the nick parameter is posted, and the handler is given the submitted nick along
        // with the activity.
        httpClient.post(url, params, new EditNickResponseHandler(this, n));
    }
}
