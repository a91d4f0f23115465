/*
 * Lets the user pick a display identity, a name and an icon, from a server-supplied list. initAll
 * shows a loading dialog and requests the list through NearApi, handing the reply to
 * IdentityListHandler. Each tap on next shows the entry at userIndex and then advances the index,
 * so after a tap the entry on screen is users[userIndex - 1]. Finishing posts that entry's name
 * and icon to the update endpoint. connectRongIM opens the chat connection, but only from the main
 * process.
 */
package com.zenbenix.dgo.android.activity.loginreg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zenbenix.android.api.NearApi;
import com.zenbenix.android.utils.AppUtils;
import com.zenbenix.android.utils.ImageListenerFactory;
import com.zenbenix.android.utils.Logger2;
import com.zenbenix.android.utils.ToastUtil;
import com.zenbenix.android.view.LoadingDialog;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.BaseActivity;
import com.zenbenix.dgo.android.BaseApplication;
import com.zenbenix.dgo.android.entity.User;
import com.loopj.android.http.RequestParams;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class ChoiceIdentityActivity extends BaseActivity {
	View finishView, nextView;
	TextView nameView;
	ImageView iconView;
	/**
	 * Both buttons do nothing while this list is empty.
	 */
	List<User> users = new ArrayList<User>();
	/**
	 * Index of the next entry to show, one past the entry currently displayed.
	 */
	int userIndex = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_finish:
			Logger2.log(tag, tag + "v_finish");
			if (users.size() > 0) {
				submitIdentity();
			}
			break;
		case R.id.next:
			if (users.size() > 0) {
				// 切换到第五个身份之后直接提交当前身份
				if (userIndex == 5 || userIndex >= users.size()) {
					ToastUtil.show("你也太花心了吧，就这个了", context);
					submitIdentity();
				} else {
					loadImage(users.get(userIndex).getIcon(), iconView, 100);
					nameView.setText(users.get(userIndex).getName());
					
					userIndex++;
				}

			}
			break;
		}
	}
	
	@Override
	public void loadImage(String url, ImageView imageView, int px) {

		imageView.setTag(url);
		ImageLoader.ImageListener listener = ImageListenerFactory.getImageListenerWithError(imageView,
						R.drawable.mr, R.drawable.mr);
		// Volley is asked for a bitmap no larger than px by px; the same drawable is used as
		// placeholder and error image.
		imageLoader.get(url, listener, px, px);
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_choice_identify);
	}

	@Override
	protected void initData() {
		finishView = findViewById(R.id.v_finish);
		nextView = findViewById(R.id.next);
		nameView = (TextView) findViewById(R.id.name);
		iconView = (ImageView) findViewById(R.id.icon);
	}

	@Override
	protected void setListeners() {
		// Name and icon stay hidden until something makes them visible; next fills them but does
		// not change their visibility.
		nameView.setVisibility(View.INVISIBLE);
		iconView.setVisibility(View.INVISIBLE);
		initAll();
	}

	@Override
	protected void loadData() {
		finishView.setOnClickListener(this);
		nextView.setOnClickListener(this);
	}

	public void initAll() {
		LoadingDialog.show(context);
		NearApi.requestIdentities(new IdentityListHandler(this, context));
	}

	public void submitIdentity() {
		updateUserNameAndIcon();
	}

	/**
	 * 更新用户身份和昵称
	 */
	final void updateUserNameAndIcon() {
		LoadingDialog.show(context);
		Logger2.log(tag, tag + "getpassword");

		requestParams = new RequestParams();
		requestParams.put("ticket", AppUtils.getTicket(context));
		requestParams.put("device_id", AppUtils.getDeviceId(context));
		requestParams.put("longitude", AppUtils.getLongitude(context));
		requestParams.put("latitude", AppUtils.getLatitude(context));
		requestParams.put("address", AppUtils.getAddress(context));
		requestParams.put("ex_04", AppUtils.getEx04(context));
		requestParams.put("ex_01", "1");
		// Reads the entry before userIndex, the one last shown by next, so userIndex must be at
		// least 1 here.
		requestParams.put("name", users.get(userIndex - 1).getName());
		requestParams.put("icon", users.get(userIndex - 1).getIcon());
		// user_id and token are added only when a user id is already stored.
		if (!isEmptyString(AppUtils.getUserId(context))) {
			requestParams.put("user_id", AppUtils.getUserId(context));
			requestParams.put("token", AppUtils.getToken(context));
		}
		sendRequestWithParams("https://www.app.example/Home/User/updateUserNameAndIcon.html",
				requestParams, new UpdateIdentityCallback(this, context,
						new UpdateIdentityListener(this), false));
	}
	
	/**
	 * Shows a loading dialog, then calls RongIM.connect only when the current process name equals
	 * the package name.
	 */
	final void connectRongIM(String token) {
		Logger2.log(tag, tag + "token:***");
		LoadingDialog.show(context);
		if (getApplicationInfo().packageName.equals(BaseApplication
				.getProcessName(getApplicationContext()))) {
			/**
			 * IMKit SDK调用第二步 建立与服务器的连接
			 */
			RongIM.connect(token, new ChoiceIdentityConnectCallback(this, token));
		}
	}
}
