/*
 * Conversation settings screen for one user passed in the "user" extra. On open it shows that
 * user's avatar and name and requests their info from /user/info. From here the user can open the
 * profile or report screen with the same user. toggleFollow and toggleShield post to the IM domain
 * read from the app settings, and each picks its endpoint by flipping the user's current flag.
 * Results go to callbacks that receive this activity.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.user.User;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.view.YlActivity;

public class SetConversation extends YlActivity implements View.OnClickListener {
	private ImageView headerView;
	private ImageDownloader avatarLoader;
	private TextView nameView;
	User user;
	private HttpClient2 httpClient = null;
	private String imDomain = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LuApplication app = (LuApplication) getApplication();
		try {
			imDomain = app.getString("FieldConfig", "domainim");
		} catch (Exception e) {
			e.printStackTrace();
		}
		setContentView(R.layout.activity_set_conversation);
		httpClient = HttpClient2.getInstance(this);
		this.findViewById(R.id.btn_return).setOnClickListener(this);
		this.findViewById(R.id.rl_report).setOnClickListener(this);
		this.findViewById(R.id.rl_user).setOnClickListener(this);
		headerView = (ImageView) this.findViewById(R.id.img_header);
		int iconSize = getResources().getDimensionPixelOffset(
				R.dimen.img_group_header_normal);
		avatarLoader = new ImageDownloader(this);
		avatarLoader.setRequestTimeout(iconSize);
		avatarLoader.setAnimationDuration(iconSize);
		avatarLoader.setLoadType(0);
		avatarLoader.setLoadingResId(R.drawable.icon_menu_account_n);
		avatarLoader.setErrorResId(R.drawable.icon_menu_account_n);
		avatarLoader.setMaxRetries(R.drawable.icon_menu_account_n);
		Intent intent = getIntent();
		// The intent must carry extras with a "user" entry, since user is used right after without
		// a check.
		user = (User) intent.getExtras().getSerializable("user");
		loadUserInfo();
		avatarLoader.displaySimple(headerView, user.getAvatar().getUrl(),
				iconSize, iconSize, 2);
		nameView = (TextView) this.findViewById(R.id.tv_user_name);
		// Falls back to username when nick is empty. nick itself must not be null.
		nameView.setText(user.nick.equals("") ? user.username : user.nick);
	}

	final void toggleFollow() {
		if (user == null) {
			return;
		}
		RequestParams params = new RequestParams();
		// The request goes the opposite way to the current state: a followed user gets
		// /user/unfollow, otherwise /user/follow. The callback receives the intended new state.
		boolean follow = !user.is_following;
		String url = "http://" + imDomain
				+ (follow ? "/user/follow" : "/user/unfollow");
		params.put("following_user_id", user.id);
		httpClient.post(url, params, new SetFollowCallback(this, follow));
	}

	public void loadUserInfo() {
		RequestParams params = new RequestParams();
		// The id goes into the query string while params stays empty.
		String url = ApiConfig.API_BASE_URL + "/user/info" + "?id="
				+ user.id;
		httpClient.get(url, params, new UserInfoCallback2(this));

	}

	final void toggleShield() {
		if (user == null) {
			return;
		}
		RequestParams params = new RequestParams();
		// Same pattern as toggleFollow: a shielded user gets imshield_delete, otherwise
		// imshield_create. The callback receives the intended new state.
		boolean shield = !user.is_shielding;
		String url = "http://" + imDomain
				+ (shield ? "/im/imshield_create" : "/im/imshield_delete");
		params.put("sender_id", user.id);
		httpClient.post(url, params, new ShieldCallback(this, shield));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			this.finish();
			break;
		case R.id.rl_user:
			// The profile and report screens each receive the same user object under "user".
			Intent intent = new Intent(SetConversation.this,
					SetPersonCenter.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("user", user);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.rl_report:
			Intent intent1 = new Intent(SetConversation.this,
					ReportUser.class);
			Bundle bundle1 = new Bundle();
			bundle1.putSerializable("user", user);
			intent1.putExtras(bundle1);
			startActivity(intent1);
			break;
		}

	}
}
