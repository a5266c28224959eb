/*
 * Lets the user set their gender to male, female or unspecified, sent as the codes "m", "f" and
 * "i". initViews reads the current code from the launching intent and shows the matching fox
 * button as a marker. Tapping one of the plain buttons posts the new code to /user/edit. The
 * response is passed to EditGenderResponseHandler together with the activity and the code.
 */
package com.welbelio.lu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.common.http.HttpClient;
import com.common.http.RequestParams;
import com.common.task.DataManager;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.config.ApiConfig;
import com.welbelio.lu.view.YlActivity;
import com.selrivio.R;

/**
 * 修改自己的性别
 */
public class EditUserGender extends YlActivity implements View.OnClickListener {
    Button maleButton;
    Button maleFoxButton;
    Button femaleButton;
    Button femaleFoxButton;
    Button defaultButton;
    Button defaultFoxButton;
    String gender;
    private DataManager userService;
    private Handler handler = new Handler();
    private HttpClient httpClient = null;
    private boolean nightMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置日夜间模式相应的主题
        nightMode = ((LuApplication) getApplication()).getBooleanPref("FieldUser", "night_mode", false);
        // The theme must be applied before setContentView for the layout to use it.
        if (nightMode) {
            setTheme(R.style.main_activity_night_mode);
        } else {
            setTheme(R.style.main_activity_white_mode);
        }

        setContentView(R.layout.activity_edit_usergender);
        initViews();
        userService = DataManager.getInstance();
    }

    public void initViews() {
        httpClient = HttpClient.getInstance(this);

        try {
            // Any exception, such as missing extras, falls back to "i"; a missing key gives null
            // instead, which also shows the unspecified marker below.
            gender = (String) getIntent().getExtras().getSerializable("gender");
        } catch (Exception e) {
            gender = "i";
        }

        maleButton = (Button) findViewById(R.id.rela_set_edit_male);
        maleFoxButton = (Button) findViewById(R.id.rela_set_edit_male_fox);
        femaleButton = (Button) findViewById(R.id.rela_set_edit_female);
        femaleFoxButton = (Button) findViewById(R.id.rela_set_edit_female_fox);
        defaultButton = (Button) findViewById(R.id.rela_set_edit_default);
        defaultFoxButton = (Button) findViewById(R.id.rela_set_edit_default_fox);

        // Anything other than "m" or "f", including null, marks the unspecified option.
        if ("m".equals(gender)) {
            maleFoxButton.setVisibility(View.VISIBLE);
        } else if ("f".equals(gender)) {
            femaleFoxButton.setVisibility(View.VISIBLE);
        } else {
            defaultFoxButton.setVisibility(View.VISIBLE);
        }

        // 添加监听器,返回消息
        findViewById(R.id.btn_return).setOnClickListener(this);

        // Only the three plain buttons get click listeners; the fox buttons just mark the current
        // value.
        maleButton.setOnClickListener(this);
        femaleButton.setOnClickListener(this);
        defaultButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.rela_set_edit_male:// 男
                updateGender("m");
                break;
            case R.id.rela_set_edit_female:// 女
                updateGender("f");
                break;
            case R.id.rela_set_edit_default:// 不填写
                updateGender("i");
                break;

        }
    }

    /**
     * Nothing is changed locally here; the chosen code goes to the server as the gender parameter,
     * and the handler receives the same code.
     */
    public void updateGender(final String g) {
        RequestParams params = new RequestParams();
        String url = ApiConfig.API_HOST + "/user/edit";
        params.put("gender", g);
        httpClient.post(url, params, new EditGenderResponseHandler(this, g));
    }
}
