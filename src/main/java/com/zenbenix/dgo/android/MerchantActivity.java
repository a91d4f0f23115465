/*
 * Shows another account's profile, fetched from the server, as either a shop page or a personal
 * page. initOther reads the "to_user_id" extra and calls getUserMsgData. Only a successful
 * response parses userDetailData and then runs loadView, findView, setViewContent and setListen in
 * that order. Each of these branches on getEx_07() == 1 (shop layout) versus any other value
 * (personal layout), so the view fields stay null until that response arrives and only the chosen
 * branch's fields are ever filled. onClick handles taps from both layouts, and postAttention
 * toggles the cached follow flag and redraws the button.
 */
package com.zenbenix.dgo.android;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenix.android.adapter.UserInfoPhotoGridViewAdapter;
import com.zenbenix.android.httputils.HttpResponseHandler;
import com.zenbenix.android.utils.SaveEntryData;
import com.zenbenix.android.utils.SharePreferenceUtil;
import com.zenbenix.android.view.BGAFlowLayout;
import com.zenbenix.android.view.MyGridView;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.activity.loginreg.LoginActivity;
import com.zenbenix.dgo.android.entry.InterestData;
import com.zenbenix.dgo.android.entry.UserDetailData;
import com.loopj.android.http.RequestParams;

import io.rong.imkit.RongIM;

import org.json.JSONException;

/**
 * 
 * 此类用于店铺详情Activity
 *
 */
public class MerchantActivity extends BaseActivity
{

	private TextView textView_name; // 店铺的名称
	private TextView textView_address; // 店铺的地址
	private TextView textView_distance; // 店铺距离当前位置的距离
	private TextView textView_range; // 店铺的营业范围
	private TextView textView_title; // title中展示的名字
	private TextView textView_attention; // 添加关注按钮
	private View chat,shop_dycn; // 聊天按钮、店铺动态按钮

	private View imageView_back; // 返回按钮
	private ImageView imageViw_icon; // 店铺的logo,封面图
	private RelativeLayout relativeLayout_location; // 地图所在的父容器
	private ImageView imageView_bigPic; // 背景大图
	private ImageView imageView_sex; // 性别
	private TextView textView_tag; // 个人心情
	private TextView textView_activitytime; // 活动时间
	private BGAFlowLayout flowlayout_tag; // 流式布局，展示用户的标签
	private UserInfoPhotoGridViewAdapter dycnImagesAdapter;
	private MyGridView dycn_images;

	/**
	 * Set once in initOther from the launching intent, then sent as the target id in every request
	 * and used as the chat partner.
	 */
	String to_user_id; // 另一个用户的id
	/**
	 * Replaced as a whole by the parsed result on each successful profile load; the empty instance
	 * only exists until then.
	 */
	UserDetailData userDetailData = new UserDetailData();
	/**
	 * Reused by onClick for each navigation it starts; initOther reads its own local Intent
	 * instead.
	 */
	Intent intent;
	Bundle bundle;

	/**
	 * Must run after findView, because it writes to the view fields that findView fills for the
	 * current profile type.
	 */
	public void setViewContent()
	{
		// initAttention sets visibility from getUserId_2, but the check just below runs
		// afterwards, so the comparison with the id from SaveEntryData decides the final
		// visibility.
		initAttention();// 初始化"关注"按钮
		// 添加关注按钮的显示和隐藏
		if (to_user_id.equals(SaveEntryData.getInstance().get_id(mContext)))
		{
			textView_attention.setVisibility(View.INVISIBLE);
		} else
		{
			textView_attention.setVisibility(View.VISIBLE);
		}
		// 根据不同类型显示不同的内容
		if (userDetailData.getEx_07() == 1)
		{
			// 商家类型的显示
			setViewContentTypeShoper();

		} else
		{
			// 用户类型的显示
			setViewContentTypeUserr();
		}
	}

	/**
	 * Draws the follow button from userDetailData and is called again after each successful
	 * postAttention. The button is hidden on one's own profile. Otherwise it shows "已关注" and is
	 * selected when getIs_attention() is 1, or shows "+关注" in red and is unselected for any other
	 * value.
	 */
	public void initAttention()
	{

		if (userDetailData.get_id().equals(getUserId_2()))
		{
			textView_attention.setVisibility(View.INVISIBLE);
		} else
		{
			textView_attention.setVisibility(View.VISIBLE);
			if (userDetailData.getIs_attention() == 1)
			{
				// 已关注
				if (userDetailData.getEx_07() == 1)
				{
					// The followed text is black on the shop layout and white on the personal
					// layout.
					textView_attention.setTextColor(Color.BLACK);
				} else
				{
					textView_attention.setTextColor(Color.WHITE);
				}

				textView_attention.setText("已关注");
				textView_attention.setSelected(true);
			} else
			{
				// 未关注
				textView_attention.setText("+关注");
				textView_attention.setTextColor(Color.RED);
				textView_attention.setSelected(false);

			}
		}

	}

	// 显示店铺相关的内容
	public void setViewContentTypeShoper()
	{
		// title
		textView_title.setText(userDetailData.getName() + "");
		// 店铺的名称
		textView_name.setText(userDetailData.getName() + "");
		// 当前店铺距离当前位置的距离
		textView_distance.setText("距离当前位置：" + userDetailData.getDistance());
		// 店铺的地址
		textView_address.setText(userDetailData.getAddress() + "");
		// 店铺的经营范围标签
		textView_range.setText(userDetailData.getOperating_range() + "");
		// 店铺的logo,封面图
		setImageViewIcon(userDetailData.getIcon(), imageViw_icon);

	}

	// 显示用户的相关内容
	public void setViewContentTypeUserr()
	{
		// 用户的标签
		int lengthTag = userDetailData.getInterest().size();
		// Each interest becomes a padded TextView appended to flowlayout_tag. Entries are cast to
		// InterestData, so the list must hold only that type.
		for (int i = 0; i < lengthTag; i++)
		{
			TextView textView = new TextView(this);
			textView.setPadding(5, 0, 5, 5);
			textView.setText(((InterestData) userDetailData.getInterest().get(i)).getName() + "");
			flowlayout_tag.addView(textView);
		}
		// 用户的昵称
		textView_name.setText(userDetailData.getName() + "");
		// 用户的活动时间
		textView_activitytime.setText(userDetailData.getTime() + "");
		// 用户的心情
		textView_tag.setText(userDetailData.getEx_04() + "");

		// 用户背景大图
		setImageViewIcon(userDetailData.getIcon(), imageView_bigPic);
		// 初始化用户性别
		int sexType = userDetailData.getSex();
		// Sex 1 shows the blue icon and 2 shows the red one. Any other value leaves whatever image
		// the layout set.
		if (sexType == 1)
		{
			imageView_sex.setImageResource(R.drawable.blue);
		} else if (sexType == 2)
		{
			imageView_sex.setImageResource(R.drawable.red);
		}
		
		// The grid adapter receives the profile's image list together with the profile's id.
		dycnImagesAdapter = new UserInfoPhotoGridViewAdapter(mContext, userDetailData.getImg(),userDetailData.get_id());
		dycn_images.setAdapter(dycnImagesAdapter);
	}

	/**
	 * Ids from both layouts are handled here. Both back ids finish the activity, and both
	 * follow-button ids call postAttention.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.imageView_merchantactivity_back:
			finish();
			break;
		case R.id.chat:
			// Chat needs both the binding value and the "is_login" preference to differ from -1,
			// which is the preference's default when it is missing. If either is -1, the login
			// screen opens and the method returns without starting a chat.
			int binding = SaveEntryData.getInstance().getEx_02();
			int islogin = SharePreferenceUtil.getIntDataByKey(this, "is_login", -1);
			if (binding == -1 || islogin == -1)
			{
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				return;
			}
			// Opens a RongIM private chat with to_user_id, passing the profile name as the title.
			RongIM.getInstance().startPrivateChat(mContext, to_user_id, userDetailData.getName());
			break;
		case R.id.textView_merchantactivity_add_attention:
			postAttention();
			break;
		case R.id.shop_dycn:
			intent = new Intent(this, ShopDyncActivity.class);
			bundle = new Bundle();
			// The shop feed screen receives the loaded profile's id, not the raw extra.
			bundle.putString("to_user_id", userDetailData.get_id());
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.relativelayout_location:
			intent = new Intent(this, MerchantLocationActivity.class);
			bundle = new Bundle();
			// The map screen receives the shop's coordinates as doubles.
			bundle.putDouble("longitude", userDetailData.getLongitude());
			bundle.putDouble("latitude", userDetailData.getLatitude());
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		// 关闭界面

		case R.id.imageView_singleinfo_back:
			finish();
			break;
		case R.id.textView_singleinfo_attention:
			postAttention();
			break;
		default:
			break;
		}
	}

	// 获取用户的个人资料
	public void getUserMsgData()
	{
		// params is an inherited field and is rebuilt for each request. The request sends the
		// token, the current user's id, the target id and the current location and address.
		// Calling doSomeThing on the token callback repeats this same request.
		params = new RequestParams();
		params.put("token", getToken());
		params.put("user_id", getUserId_2());
		params.put("to_user_id", to_user_id);
		params.put("longitude", getLon());
		params.put("latitude", getLat());
		params.put("address", getAddress());
		post("https://www.api.example/Home/User/userInfo.html", params, new HttpResponseHandler(mContext,
				new HttpResponseHandler.GetTokenCallBack()
				{

					@Override
					public void doSomeThing()
					{
						getUserMsgData();
					}
				})
		{

			@Override
			public void Success()
			{
				try
				{
					// The order matters here. The layout must be set before findView, the views
					// must exist before setViewContent, and listeners are attached last. If
					// parsing throws, no layout is set at all, so the activity closes.
					userDetailData = httpParse.parseUserDetailData(MerchantActivity.this.mContext);
					loadView();
					findView();
					setViewContent();
					setListen();
				} catch (JSONException e)
				{
					e.printStackTrace();
					finish();
				}
			}

			@Override
			public void Start()
			{

			}

			@Override
			public void Failure()
			{

			}
		});
	}

	// 加关注
	public void postAttention()
	{
		// On success the local flag flips without re-reading the server: 1 becomes -1 and any
		// other value becomes 1. For example, 0 goes to 1 on the first tap and to -1 on the
		// second. initAttention then redraws the button.
		params = new RequestParams();
		params.put("token", getToken());
		params.put("user_id", getUserId_2());
		params.put("to_user_id", to_user_id);
		post("https://www.api.example/Home/Attention/add.html", params, new HttpResponseHandler(mContext,
				new HttpResponseHandler.GetTokenCallBack()
				{

					@Override
					public void doSomeThing()
					{
						postAttention();
					}
				})
		{

			@Override
			public void Start()
			{

			}

			@Override
			public void Failure()
			{

			}

			@Override
			public void Success()
			{
				int is_attentom = userDetailData.getIs_attention();
				if (is_attentom != 1)
				{
					userDetailData.setIs_attention(1);
				} else
				{
					userDetailData.setIs_attention(-1);
				}
				initAttention();
			}
		});
	}

	// 绑定好友
	public void bindFriend()
	{
		// Posts a friend-add request for to_user_id with the current location. A successful
		// response changes nothing locally, and doSomeThing repeats the request.
		params = new RequestParams();
		params.put("token", getToken());
		params.put("user_id", getUserId_2());
		params.put("friend_id", to_user_id);
		params.put("longitude", getLon());
		params.put("latitude", getLat());
		params.put("address", getAddress());
		post("https://www.api.example/Home/UserFriends/add.html", params, new HttpResponseHandler(mContext,
				new HttpResponseHandler.GetTokenCallBack()
				{

					@Override
					public void doSomeThing()
					{
						bindFriend();
					}
				})
		{

			@Override
			public void Start()
			{

			}

			@Override
			public void Failure()
			{

			}

			@Override
			public void Success()
			{

			}
		});
	}

	/**
	 * These base-class setup hooks stay empty because the layout depends on the profile type,
	 * which is known only after the response. loadView, findView and setListen do that work
	 * instead.
	 */
	@Override
	protected void loadViewLayout()
	{

	}

	@Override
	protected void findViewById()
	{

	}

	@Override
	protected void initOther()
	{
		// This local variable shadows the intent field.
		Intent intent = getIntent();
		to_user_id = intent.getStringExtra("to_user_id");
		getUserMsgData();
	}

	@Override
	protected void setListener()
	{

	}

	/**
	 * Picks the shop or personal layout using the same getEx_07() test as findView and setListen,
	 * so all three agree on which views exist.
	 */
	public void loadView()
	{

		if (userDetailData.getEx_07() == 1)
		{
			loadViewLayoutTypeShoper();
		} else
		{
			loadViewLayoutTypeUser();

		}
	}

	/**
	 * 商家类型的加载layout
	 */
	protected void loadViewLayoutTypeShoper()
	{
		setContentView(R.layout.activity_merchant);
	}

	/**
	 * 用户类型的加载layout
	 */
	protected void loadViewLayoutTypeUser()
	{
		setContentView(R.layout.activity_singleinfo);
	}

	public void findView()
	{
		if (userDetailData.getEx_07() == 1)
		{
			findViewByIdTypeShoper();
		} else
		{
			findViewByIdTypeUser();
		}

	}

	/**
	 * 商家类型的findViewById
	 */
	protected void findViewByIdTypeShoper()
	{
		// Only the shop layout's views are bound here. Personal-only fields such as imageView_sex
		// and flowlayout_tag stay null in this branch.
		shop_dycn = findViewById(R.id.shop_dycn);
		chat = findViewById(R.id.chat);
		imageView_back = findViewById(R.id.imageView_merchantactivity_back); // 返回
																				// 按钮
		textView_title = (TextView) findViewById(R.id.textView_merchantactivity_title); // title中的店铺名称
		textView_name = (TextView) findViewById(R.id.textView_merchantactivity_name); // 店铺名称
		textView_distance = (TextView) findViewById(R.id.textView_merchantactivity_distance); // 店铺距离当前位置的距离
		textView_range = (TextView) findViewById(R.id.textView_merchantactivity_operation_tag); // 店铺的经营范围的标签
		textView_address = (TextView) findViewById(R.id.textView_merchantactivity_address); // 店铺的地址
		imageViw_icon = (ImageView) findViewById(R.id.imageView_merchantactivity_icon); // 店铺的logo,封面图
		relativeLayout_location = (RelativeLayout) findViewById(R.id.relativelayout_location); // 地图的父容器
		textView_attention = (TextView) findViewById(R.id.textView_merchantactivity_add_attention); // 添加关注

	}

	/**
	 * 个人主页的findViewById
	 */
	protected void findViewByIdTypeUser()
	{
		// Only the personal layout's views are bound here. Shop-only fields such as shop_dycn and
		// relativeLayout_location stay null in this branch.
		chat = findViewById(R.id.chat);
		imageView_back = findViewById(R.id.imageView_singleinfo_back);
		imageView_bigPic = (ImageView) findViewById(R.id.imageView_singleinfo_bigPic); // 背景大图
		imageView_sex = (ImageView) findViewById(R.id.imageView_singleinfo_sex); // 性别
		textView_tag = (TextView) findViewById(R.id.textView_singleinfo_mytag_content); // 个人心情
		textView_activitytime = (TextView) findViewById(R.id.textView_singleinfo_activity_content); // 活动时间
		textView_name = (TextView) findViewById(R.id.textView_singleinfo_name); // 昵称
		textView_attention = (TextView) findViewById(R.id.textView_singleinfo_attention);
		flowlayout_tag = (BGAFlowLayout) findViewById(R.id.textView_singleinfo_tag_content); // 流式布局容器
		dycn_images = (MyGridView) findViewById(R.id.gv_dycn_imgs);

	}

	/**
	 * Attaches listeners only to the views that findView bound for the current type.
	 */
	public void setListen()
	{
		if (userDetailData.getEx_07() == 1)
		{
			setListenerTypeShoper();
		} else
		{
			setListenerTypeUser();
		}
	}

	// 商家类型的监听
	protected void setListenerTypeShoper()
	{
		imageView_back.setOnClickListener(this);
		shop_dycn.setOnClickListener(this);
		relativeLayout_location.setOnClickListener(this);
		textView_attention.setOnClickListener(this);
		chat.setOnClickListener(this);

	}

	// 用户类型的监听
	protected void setListenerTypeUser()
	{
		imageView_back.setOnClickListener(this);
		chat.setOnClickListener(this);
		imageView_sex.setOnClickListener(this);
		textView_attention.setOnClickListener(this);

	}

}
