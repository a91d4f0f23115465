/*
 * Hosts the home screen: it makes the chat room the current conversation target, registers a
 * user-info provider that fetches a user's name and avatar over HTTP, and wires a title row and a
 * bottom row of tabs to a ViewPager whose pages come from the shared fragment list. setCurrentPage
 * keeps Config.MAIN_CURRENT_PAGE, the pager position and the tab highlight in step, and reloads
 * member or find data for some pages. The SaveEntryData singleton is shared state: the activity
 * gives it this context, the address view, the unread dot and a callback that shows the dot, and
 * tells it whether the activity is alive. Back opens a dialog whose confirm button kills the
 * process.
 */
package com.zenbenix.dgo.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenix.android.fragment.ConversationDyncFragment;
import com.zenbenix.android.fragment.FindFragment;
import com.zenbenix.android.fragment.MemberFragment;
import com.zenbenix.android.utils.Logger;
import com.zenbenix.android.utils.SaveEntryData;
import com.zenbenix.android.utils.SharePreferenceUtil;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.config.ChatConfig;
import com.zenbenix.dgo.android.config.Config;
import com.umeng.update.UmengUpdateAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 首页入口
 * 
 * */
public class MainActivity extends FragmentActivity{
	private ViewPager viewPager_main;
	/**
	 * Bottom tab views, taken from linearLayout's children in order; the index of each view is its
	 * page number.
	 */
	private  TextView[] textViews;
	/**
	 * Title tab views; sized by the bottom row's child count, so the title row must have at least
	 * that many children.
	 */
	private TextView[] textViews_title;
	private MyFragmentAdapter adapter;
	/**
	 * Pages behind the adapter; instantiateItem overwrites each entry with the fragment the pager
	 * actually attached.
	 */
	private List<Fragment> list = new ArrayList<Fragment>(); 
	private LinearLayout linearLayout/*bottom*/,linearLayout_title/*title*/;
	
	MemberFragment memberFragment;
	FindFragment findFragment;
	private View imageView_talk;
	private ImageView red_icon;
	private TextView textView_address;
	/**
	 * Number of bottom tabs, read in initView and used as the length of both tab arrays.
	 */
	private int count;
	
	Context mContext;
	BaseApplication application;
	ConversationDyncFragment chatRoomFrament;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		SaveEntryData.getInstance().context = this;
		mContext = this;
		//这便是进入首页，页面进入的子频道所在，关键
		ChatConfig.mConversationType = Conversation.ConversationType.CHATROOM;
		ChatConfig.targetId = ChatConfig.CHATROOM_ID;
		UmengUpdateAgent.update(MainActivity.this);
		// Order matters: initTab reads count and both layouts, which initView sets.
		setUser();
		initView();
		initTab();
		initViewPager();
		
	
	
		
	}
	
	
	/**
	 * The provider is called with a user id and must return a UserInfo, so it runs the request on
	 * a new thread and blocks the caller until that thread reports back through flag.
	 */
	private void setUser(){
		 RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
				// 0 while the request runs; the worker sets it to 1 on success and in each
				// caught-exception branch, and volatile lets the waiting thread see that write.
				volatile int flag = 0;
				// Filled in by the worker and read by the caller after the wait; reset to null at
				// the start of each call so a failed lookup returns null.
				String name,icon;
				@Override
				public UserInfo getUserInfo(final String userId) {
					flag = 0;
					name = null;
					icon = null;
					Thread mThread = new Thread(new Runnable() {
						
						@Override
						public void run() {
							HttpPost httpPost = new HttpPost("https://www.api-server.example/Home/User/getUserInfo.html");
							List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
							// Form fields sent UTF-8 encoded: own token and user id, the looked-up
							// user id, then longitude and latitude.
							paramsList.add(new BasicNameValuePair("token",getToken()));
							paramsList.add(new BasicNameValuePair("user_id", getUserId()));
							paramsList.add(new BasicNameValuePair("to_user_id", userId));
							paramsList.add(new BasicNameValuePair("longitude", getLon()));
							paramsList.add(new BasicNameValuePair("latitude", getLat()));
							try {
								httpPost.setEntity(new UrlEncodedFormEntity(
										paramsList, "UTF-8"));
							} catch (UnsupportedEncodingException e) {
								flag = 1;
								e.printStackTrace();
							}
							HttpClient httpClient = new DefaultHttpClient();
							try {
								HttpResponse httpResponse = httpClient
										.execute(httpPost);
								if (httpResponse.getStatusLine().getStatusCode() == 200) {
									try {
										String message;
										byte[] strResponse = EntityUtils
												.toByteArray(httpResponse
														.getEntity());
										message = new String(strResponse, "utf_8");
										JSONObject object = new JSONObject(
												message);
										int code = object.optInt("code");
										// Only when the code field equals 100000 are name and icon
										// read; any other code leaves name null, so the caller
										// returns null.
										if (code == 100000) {
											JSONObject data = object
													.optJSONObject("data");
											if (data == null) {
												flag = 1;
												return;
											}
											// optString gives an empty string for a missing key,
											// so a found user always gets a non-null name,
											// possibly empty.
											name = data.optString("name") + "";
											icon = data.optString("icon") + "";
											// Pushes the result into the IM cache from the worker
											// thread, besides returning it to the caller.
											RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId,name+"",Uri.parse(icon+"")));
										}
										// Sets flag only after name and icon are written, so the
										// waiting caller reads the final values.
										httpPost.abort();
										flag = 1;
									} catch (UnsupportedEncodingException e) {
										flag = 1;
										e.printStackTrace();
									} catch (IOException e) {
										flag = 1;
										e.printStackTrace();
									}

								} else {
									flag = 1;
								}
							} catch (ClientProtocolException e) {
								flag = 1;
								e.printStackTrace();
							} catch (IOException e) {
								flag = 1;
								e.printStackTrace();
							} catch (JSONException e) {
								flag = 1;
								e.printStackTrace();
							} finally {
								// Runs on every outcome, including the early return when data is
								// absent.
								httpClient.getConnectionManager().shutdown();
							}

						}
					});
					// After starting the worker, the caller spins on flag, so getUserInfo takes as
					// long as the whole HTTP round trip.
					mThread.start();
					// 等待请求线程结束
					while(flag == 0){
						
					}
					if (name == null) {
						return null;
					}
					// An empty icon string becomes an empty Uri rather than null.
					UserInfo bean = new UserInfo(userId,name+"",Uri.parse(icon+""));
					return bean;
				}

			}, true);

			
	
	}
	
	/*
	 * 初始化视图
	 * 
	 * */
	private void initView() {
		viewPager_main = (ViewPager)findViewById(R.id.viewPager_main);
		
		imageView_talk = findViewById(R.id.imageView_member_talk);
		
		red_icon = (ImageView)findViewById(R.id.msg_tip);
		imageView_talk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    RongIM.getInstance().startConversationList(MainActivity.this);
			}
		});
		textView_address = (TextView)findViewById(R.id.textView_member_address);
		// Marks the home screen as alive in the shared singleton; onStop and onDestroy clear it.
		SaveEntryData.getInstance().setIslife(true);
		textView_address.setText(SaveEntryData.getInstance().getBuildingName());
		// Handing over the callback, dot and address view lets other code show unread state and
		// change the address while this activity exists.
		SaveEntryData.getInstance().setMsgBack(msgBack);
		SaveEntryData.getInstance().setMsg_tip(red_icon);
    	SaveEntryData.getInstance().setTextView(textView_address);
    	// Shows the dot at start when unread messages already exist, e.g. msg_num 3; at 0 it stays
    	// in its layout default.
    	int msg_num = SaveEntryData.getInstance().getMsg_num();
    	if(msg_num>0){
    		red_icon.setVisibility(View.VISIBLE);
    	}
		
		
		
		
		
		
		linearLayout = (LinearLayout)findViewById(R.id.linearlayout_member_tab);
		linearLayout_title = (LinearLayout)findViewById(R.id.linearlayout_member_title);
		// Bottom tab count, which also fixes how many title tabs initTab reads.
		count = linearLayout.getChildCount();
		
	}
	

	
	private void initViewPager() {
		throw new Error("Unresolved compilation problem: \n\tThe constructor ConversationDyncFragment(FragmentManager) is undefined\n");
	}
	
	
	/*
	 * 设置当前页面，并更新底部导航的选中状态
	 * 
	 * */
	public void setCurrentPage(int page){
		// Stored globally so onRestart can return to the same page.
		Config.MAIN_CURRENT_PAGE = page;
		viewPager_main.setCurrentItem(Config.MAIN_CURRENT_PAGE);
		// Clears both rows, but only the bottom row is then marked; title tabs all stay
		// unselected.
		for (int i = 0; i < count; i++) {
			textViews[i].setEnabled(true);
			textViews[i].setSelected(false);
			textViews_title[i].setEnabled(true);
			textViews_title[i].setSelected(false);
		}
		textViews[Config.MAIN_CURRENT_PAGE].setEnabled(false);
		textViews[Config.MAIN_CURRENT_PAGE].setSelected(true);
		
		
		// Page 0 always reloads member data; page 2 reloads find data only while Config.IS_First
		// is false, and page 1 triggers no load.
		if(Config.MAIN_CURRENT_PAGE == 0){
			memberFragment.getMemberData(1, false);
		}else if(Config.MAIN_CURRENT_PAGE ==2 && !Config.IS_First){
			findFragment.getFindData(1,false);
		}
	}
	
	
	/*
	 * 初始化标题和底部导航，点击切换viewpager对应页面
	 * 
	 * */
	private void initTab() {
		
		textViews_title = new TextView[count];
		for (int i = 0; i < count; i++) {
			textViews_title[i] = (TextView)linearLayout_title.getChildAt(i);
			// The tag holds the tab index, which the shared click handler turns into the pager
			// position.
			textViews_title[i].setTag(i);
			textViews_title[i].setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					viewPager_main.setCurrentItem((Integer)view.getTag());
				}
			});
		}
		
		textViews = new TextView[count];
		for (int i = 0; i < count; i++) {
			textViews[i] = (TextView)linearLayout.getChildAt(i);
			textViews[i].setEnabled(true);
			textViews[i].setSelected(false);
			textViews[i].setTag(i);
			textViews[i].setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					viewPager_main.setCurrentItem((Integer)view.getTag());
				}
			});
		}
		// Page 0 starts active; disabled plus selected is the same marking setCurrentPage gives
		// the current tab.
		textViews[0].setEnabled(false);
		textViews[0].setSelected(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	/**
	 * Pager adapter over the shared list that hides and shows fragments rather than letting the
	 * base class detach them.
	 */
	public class MyFragmentAdapter extends FragmentPagerAdapter{
		private FragmentTransaction transaction;
		private FragmentManager manager;
		public MyFragmentAdapter(FragmentManager fm) {
			super(fm);
			manager = fm;
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The base class may return a fragment the manager already holds; writing it back
			// keeps list pointing at the attached instance.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			list.set(position, fragment);
			manager.beginTransaction().show(fragment).commit();
			return fragment;
		}
		
		/**
		 * Does not call the base class, so a page leaving the pager's range is only hidden and
		 * stays attached with its state.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position,Object object) {
			transaction = manager.beginTransaction();
			transaction.hide(list.get(position)).commit();
		}
	}
    /**
     * Callback stored in SaveEntryData so other code can signal a new message to this screen.
     */
    public interface mesCallBack{
    	void doShomthing();
    }
    
	
	@Override
	protected void onStart() {		
		super.onStart();
	}
	
	
	@Override
	protected void onRestart() {
		super.onRestart();
		Logger.d("onRestart", "conversation111111");
		// Coming back from a single chat: clear the flag and point the conversation target at the
		// chat room again.
		if(Config.IS_SINGLE_CHAR){
			Logger.d("onRestart", "conversation111111 single");
			Config.IS_SINGLE_CHAR = false;
			ChatConfig.mConversationType = Conversation.ConversationType.CHATROOM;
			ChatConfig.targetId = ChatConfig.CHATROOM_ID;
		}
		// Reapplies the saved page and tab marking and reloads data for pages 0 and 2.
		setCurrentPage(Config.MAIN_CURRENT_PAGE);
		adapter.notifyDataSetChanged();
			// Reconnects with the stored token only when the IM instance is null.
			if(RongIM.getInstance() == null)
				connect(SaveEntryData.getInstance().getToken_ronglian());
	}
	
	

	@Override
	protected void onStop() {
		super.onStop();
		// Drops the chat room fragment reference and marks the screen as not alive while it is
		// hidden.
		chatRoomFrament = null;
		SaveEntryData.getInstance().setIslife(false);
		
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SaveEntryData.getInstance().setIslife(false);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here, so the activity is never finished by the back key; only the
		// dialog ends the app.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			dialog_Exit(mContext);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Static so any screen can show the same exit prompt with its own context.
	 */
	public static void dialog_Exit(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("确定要退出吗?");
		builder.setTitle("提示");
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Kills the whole process at once without finishing activities.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	

	
	
	 /**
	  * Posts to the UI thread so it can be called from any thread and still change the dot's
	  * visibility.
	  */
	 private mesCallBack msgBack = new mesCallBack(){

	    	@Override
	    	public void doShomthing() {
	    		runOnUiThread(new Runnable() {
	    			@Override
	    			public void run() {
	    				red_icon.setVisibility(View.VISIBLE);
	    			}
	    		});
	    	}	    
	    };
	    
	    
	    
	    
	   protected String getToken() {
	    // Falls back to an empty string when no token is saved.
	    return	SharePreferenceUtil.getStringDataByKey(mContext, "token", "");
		}

	  protected String getUserId() {
		return	SaveEntryData.getInstance().get_id(mContext);
			}
	  
	  protected String getDeviceId() {
			return	SharePreferenceUtil.getStringDataByKey(mContext, "device_id", "");
				}
		
	  protected String getLat() {
			return	SaveEntryData.getInstance().getLatitude();
				}
		
	  protected String getLon() {
			return	SaveEntryData.getInstance().getLongtitude();
				}
		
	  protected String getAddress() {
				return	SaveEntryData.getInstance().getAddress();
					}

	  
	  
	  public void hideKeyboard() {
			InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Does nothing when the window's soft input mode is already the hidden state, or when
			// no view has focus.
			if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
				if (this.getCurrentFocus() != null)
					imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						
			}
		}
	  

	
	  private void  connect(String token){
		 // Connects only in the app's main process, found by comparing the package name with the
		 // current process name.
		 if(getApplicationInfo().packageName.equals(BaseApplication.getCurProcessName(getApplicationContext()))){
			 
			 RongIM.connect(token,new RongIMClient.ConnectCallback() {
				 
		         @Override
		         public void onTokenIncorrect() {
		             Log.d("LoginActivity", "--onTokenIncorrect");
		         }

		         @Override
		         public void onSuccess(String userid) {
		             Log.d("LoginActivity", "--onSuccess" + userid);
		             // After a single chat, a successful connect clears the flag, starts a fresh
		             // MainActivity and finishes this one.
		             if(Config.IS_SINGLE_CHAR){
							Config.IS_SINGLE_CHAR = false;
					startActivity(new Intent(MainActivity.this,MainActivity.class));
					finish();
				}
		         }

		         @Override
		         public void onError(RongIMClient.ErrorCode errorCode) {
		             Log.d("LoginActivity", "--onError" + errorCode);
		         }
		     });
		 }
		
	  }

	

}
