/*
 * Hosts a RongCloud ConversationFragment in the rong_content container, with a list of bonuses
 * that have not been paid out shown beside the chat. onActivityCreated attaches the chat only when
 * AppConfig.currentTab is 1, then schedules ConversationChatroomRunnable one second later on the
 * shared handler, and onStop cancels it. showConversation and showEmptyConversation swap the
 * container between the chat and a blank Fragment. loadBonuses fetches a page through
 * HttpRequestApi into ConversationBonusResponseTask. Row animations are handed to listener classes
 * that receive this fragment and the row position.
 */
package com.zenbenix.dgo.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.adapter.ConversationBonusAdapter;
import com.zenbenix.dgo.base.BaseFragment;
import com.zenbenix.dgo.config.AppConfig;
import com.zenbenix.dgo.config.ChatConfig;
import com.zenbenix.dgo.entity.BonusData;
import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.view.InterceptTouchDialog;

import io.rong.imkit.fragment.ConversationFragment;

import java.util.ArrayList;
import java.util.List;

public class ConversationDyncFragment extends BaseFragment{
	
	String TAG = "ConversationDyncFragment";
	
	private View notStickView;//用于取消钉住的view
	private View closeView;//关闭的view
	ListView listView;
	ConversationBonusAdapter adapter;
	RelativeLayout rongContainer;	
	List<BonusData> bonuses = new ArrayList<BonusData>();
	
	int scrollState;
	boolean scrolled = false;
	/**
	 * Created on the thread that constructs the fragment, and used for the delayed chatroom task
	 * that onStop clears.
	 */
	Handler handler = new Handler();
	
	/**
	 * Only ever set to 1 in this class: on first attach of the chat and whenever loadBonuses asks
	 * for page 1.
	 */
	int state;
	
	@Override
	protected void loadViewLayout() {
		rootView = inflater.inflate(R.layout.rong_activity, null);
	}

	@Override
	protected void findViews() {
		notStickView = rootView.findViewById(R.id.not_stick_package);
		closeView = rootView.findViewById(R.id.close);
		rongContainer= (RelativeLayout) rootView.findViewById(R.id.lly_view);
		listView = (ListView) findView(R.id.list);
	}

	@Override
	protected void initOther() {
		adapter = new ConversationBonusAdapter(bonuses, getActivity());
		listView.setAdapter(adapter);
	}
	/**
	 * 功能：获取会话容器的高度，容器不可见时返回0
	 */
	public int initAll(){
		int ss = 0;
		if (rongContainer!=null&&rongContainer.getVisibility()==View.VISIBLE) {
			Logger2.log(TAG, TAG+"hight:"+rongContainer.getHeight());
			ss = rongContainer.getHeight();
		}
		return ss;
	}

	@Override
	protected void setListener() {
		notStickView.setOnClickListener(new ConversationStickPackageClickListener(this));
		closeView.setOnClickListener(new ConversationHideClickListener(this));
		// A global layout listener fires after every layout pass of the root view, not just once.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ConversationKeyboardLayoutListener(this));
		listView.setOnScrollListener(new ConversationScrollListener(this));
		listView.setOnTouchListener(new ConversationSwipeTouchListener(this));
		listView.setOnItemClickListener(new ConversationItemClickListener(this));
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//加入融云会话
		if (AppConfig.currentTab==1) {
			// The dialog shows at most once, because the flag is cleared on this path whether or
			// not it was set.
			if (AppConfig.showInterceptDialog) {
				new InterceptTouchDialog(getActivity()).show();
			}
			AppConfig.showInterceptDialog = false;
			ConversationFragment fragment = new ConversationFragment();
			Uri uri = Uri.parse("rong://"+getActivity().getApplicationInfo().packageName).buildUpon()
					.appendPath("conversation").appendPath(ChatConfig.conversationType.getName().toLowerCase()).appendQueryParameter("targetId",ChatConfig.targetId)
					.appendQueryParameter("title", "chat").build();		
			fragment.setUri(uri);			
			FragmentManager fm = getActivity().getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			// add stacks a fragment into the container, while showConversation uses replace so
			// repeated calls do not pile up chats.
			ft.add(R.id.rong_content, fragment);			
			// Allowing state loss keeps the commit from throwing if the activity has already saved
			// its state.
			ft.commitAllowingStateLoss();
			state = 1;
			// Runs one second after attach unless onStop removes it first.
			handler.postDelayed(new ConversationChatroomRunnable(this), 1000);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (handler != null) {
			// A null token removes every pending runnable and message on this handler.
			handler.removeCallbacksAndMessages(null);
		}
	}
	/**
	 * 功能：红包被抢后，对列表第一项播放置顶动画并将其移除
	 */
	public void removeBonus(final String id) {
		// getChildAt counts visible rows only, so this animates the top visible row and reports
		// position 0 to the top-slide listener.
		View v = listView.getChildAt(0);
		if (v!=null) {
			slideInTop(v, 0);
		}

	}
	@Override
	public void onClick(View v) {
		
	}
	/**
	 * 功能：显示或者隐藏notStickView
	 * @param visible：true显示，false隐藏
	 */
	public void updateVisibility(boolean visible){
		if (visible) {
			// Showing is skipped when SharedPrefs.getEx07() returns 1, while hiding has no such
			// check. Both post to the UI thread, and both cast the view's context to Activity.
			if (notStickView!=null&&SharedPrefs.getEx07()!=1) {
				((Activity)notStickView.getContext()).runOnUiThread(new ConversationShowRunnable(this));
			}	
		}else{
			if (notStickView!=null) {
				((Activity)notStickView.getContext()).runOnUiThread(new ConversationHideRunnable(this));
			}	
		}
	}
	// 加载融云聊天会话
	public void showConversation(){
		ConversationFragment fragment = new ConversationFragment();
		Uri uri = Uri.parse("rong://"+getActivity().getApplicationInfo().packageName).buildUpon()
				.appendPath("conversation").appendPath(ChatConfig.conversationType.getName().toLowerCase()).appendQueryParameter("targetId",ChatConfig.targetId)
				.appendQueryParameter("title", "chat").build();		
		fragment.setUri(uri);
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// replace drops whatever currently fills rong_content, including a blank placeholder.
		ft.replace(R.id.rong_content, fragment);			
		ft.commitAllowingStateLoss();	
	}
	// 用空的Fragment替换聊天会话
	public void showEmptyConversation(){
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// A bare Fragment keeps the container occupied but empty, so showConversation can later
		// replace it.
		ft.replace(R.id.rong_content, new Fragment());			
		ft.commitAllowingStateLoss();
		
	}
	/**
	 * 功能：向左滑动效果
	 * @param v：需要滑动的view
	 * @param position：需要滑动的view在listView中的位置
	 */
	protected void slideInLeft(View v,int position) {
		// The listener receives the row position so that it can act on that row once the animation
		// ends.
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.item_anim_left);
		anim.setAnimationListener(new ConversationSlideLeftListener(this, position));
		v.startAnimation(anim);
	}
	/**
	 * 功能：向右滑动效果
	 * @param v：需要滑动的view
	 * @param position：需要滑动的view在listView中的位置
	 */
	protected void slideInRight(View v,int position) {
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.item_anim_right);
		anim.setAnimationListener(new ConversationSlideRightListener(this, position));
		v.startAnimation(anim);
	}
	/**
	 * 功能：置顶效果
	 * @param v：需要置顶的view
	 * @param position:需要置顶的view在listView中的位置
	 */
	protected void slideInTop(View v,final int position) {
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.item_anim_top);
		anim.setAnimationListener(new ConversationSlideTopListener(this, position));
		v.startAnimation(anim);
	}
	/**
	 * 功能：从服务端获取红包
	 * @param p：页数
	 */
	public void loadBonuses(int p,boolean isRefresh){
		// Page 1 resets state even if the request is then abandoned because context is null.
		if (p==1) {
			state = 1;
		}
		if (context==null) {
			return;
		}
		HttpRequestApi.getNotPaidOutBonusList(p, "1", new ConversationBonusResponseTask(this, context, isRefresh));
	}
	/**
	 * 功能：去除重复的红包，依据判断Package中的id是否相等
	 * @param p：红包List
	 * @return ：去重后的红包
	 */
	public List<BonusData> removeDuplicates(List<BonusData> p) {
		// Same in-place de-duplication as the other lists: the first bonus with each id is kept,
		// and scanning backwards keeps removals from skipping entries.
		for (int i = 0; i < p.size() - 1; i++) {
			for (int j = p.size() - 1; j > i; j--) {
				if (p.get(j).get_id().equals(p.get(i).get_id())) {
					p.remove(j);
				}
			}
		}
		return p;
	}
	
}
