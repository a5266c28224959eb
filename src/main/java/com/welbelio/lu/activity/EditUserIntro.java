/*
 * Lets the user edit their profile intro. The text is trimmed when the next-step button is
 * pressed. If it is unchanged from LuApplication.currentUser.intro, the screen closes without a
 * request, and if it is empty a toast asks for input. Otherwise saveIntro checks the length and
 * posts the intro to /user/edit, passing the response to EditIntroResponseHandler.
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
 * 修改自己的简介
 */
public class EditUserIntro extends YlActivity implements View.OnClickListener {
    private DataManager userService;
    private Handler handler = new Handler();
    private HttpClient httpClient = null;
    private boolean nightMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置日夜间模式相应的主题
        nightMode = ((LuApplication) getApplication()).getBooleanPref("FieldUser", "night_mode", false);
        // The theme must be set before setContentView so the layout is inflated with it.
        if (nightMode) {
            setTheme(R.style.main_activity_night_mode);
        } else {
            setTheme(R.style.main_activity_white_mode);
        }

        setContentView(R.layout.activity_edit_userintro);
        initViews();
        userService = DataManager.getInstance();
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
                String intro = ((EditText) findViewById(R.id.edit_userintro)).getText().toString();
                // Trimming comes before both checks, so input made only of spaces counts as empty,
                // and a value differing only in outer spaces counts as unchanged.
                intro = intro.trim();
                if (intro.equals(LuApplication.currentUser.intro)) {
                    finish();
                } else if (intro.equals("")) {
                    Toast.makeText(EditUserIntro.this, getResources().getString(R.string.text_toast_input_intro), Toast.LENGTH_SHORT).show();
                } else {
                    saveIntro(intro);
                }
                break;
        }
    }

    public void saveIntro(final String i) {
        Resources r = getResources();

        // Lengths from 3 to 40 are accepted as counted by StringUtils.getLength; for example 2 or
        // 41 shows a toast and sends no request.
        int length = StringUtils.getLength(i);
        if (length < 3) {
            showToast(r.getString(R.string.text_intro_1));
            return;
        } else if (length > 40) {
            showToast(r.getString(R.string.text_intro_2));
            return;
        }

        RequestParams params = new RequestParams();
        String url = ApiConfig.API_HOST + "/user/edit";

        params.put("intro", i);

        // The handler receives the new intro along with the activity, so it has the submitted
        // value when the response arrives.
        httpClient.post(url, params, new EditIntroResponseHandler(this, i));
    }
}
