/*
 * Builds the personal menu page, with rows for photos, red packets, consumption and settings, each
 * opening its own screen from a click listener. The photo, packet, consumption and settings rows
 * share one gate: they open their target only when SaveEntryData.getEx_02() and the stored
 * is_login value both differ from -1, and open the login screen otherwise. updateView decides
 * whether the packet row or the consumption row is visible. It runs at first setup and again on
 * every resume, so the choice follows state changed on other screens.
 */
package com.zenbenix.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbenix.android.utils.SaveEntryData;
import com.zenbenix.android.utils.SharePreferenceUtil;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.BaseFragment;
import com.zenbenix.dgo.android.ConsumePackageActivity;
import com.zenbenix.dgo.android.MyPackageActivity;
import com.zenbenix.dgo.android.MyPhotoActivity;
import com.zenbenix.dgo.android.activity.loginreg.LoginActivity;
import com.zenbenix.dgo.android.activity.setting.SettingActivity;

public class MineFragment extends BaseFragment
{
    private RelativeLayout relativeLayout_myPhoto;// 我的照片
    private RelativeLayout relativeLayout_myPackage;// 我的红包
    private RelativeLayout relativeLayout_setting;// 设置
    private RelativeLayout xiaofei;// 消费
    /**
     * Set by updateView; the click handlers read is_login again into a local variable of their
     * own.
     */
    int islogin;

    /**
     * Wires the consumption row; both flags are read at click time, so logging in on another
     * screen takes effect without rebuilding this fragment.
     */
    private void myXiaoFei()
    {

        xiaofei.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {

                Intent intent;
                int binding = SaveEntryData.getInstance().getEx_02();
                int islogin = SharePreferenceUtil.getIntDataByKey(getActivity(),
                        "is_login", -1);
                // Both values must differ from -1; since -1 is also the default for a missing
                // is_login entry, a user who never logged in always lands on LoginActivity.
                if (binding != -1 && islogin != -1)
                { // 已登录是则可以携带数据
                    intent = new Intent(getActivity(),
                            ConsumePackageActivity.class);
                    startActivity(intent);

                } else
                {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

            }
        });
    }

    /*
     * 点击进入我的照片界面
     */

    public void myPhotoClick()
    {
        // 设置监听
        relativeLayout_myPhoto.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                Intent intent;
                int binding = SaveEntryData.getInstance().getEx_02();
                int islogin = SharePreferenceUtil.getIntDataByKey(getActivity(),
                        "is_login", -1);
                if (binding != -1 && islogin != -1)
                { // 已登录是则可以携带数据
                    intent = new Intent(getActivity(), MyPhotoActivity.class);

                    // The photo screen receives the current user's id as to_user_id; the other
                    // targets get no extras.
                    Bundle bundle = new Bundle();
                    bundle.putString("to_user_id", getUserId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else
                {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

            }
        });
    }

    /*
     * 点击进入我的红包界面 跳转之前判断是否绑定了用户且已登录，
     * 
     * 否则跳转到登陆界面
     */
    public void myPackage()
    {

        // 设置监听
        relativeLayout_myPackage.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                Intent intent;
                int binding = SaveEntryData.getInstance().getEx_02();
                int islogin = SharePreferenceUtil.getIntDataByKey(getActivity(),
                        "is_login", -1);
                if (binding != -1 && islogin != -1)
                { // 已登录是则可以携带数据
                    intent = new Intent(getActivity(), MyPackageActivity.class);
                    startActivity(intent);
                } else
                {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    public void myAward()
    {
    }

    /*
     * 点击设置进入 设置界面
     */

    public void mySetting()
    {
        // 设置监听
        relativeLayout_setting.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                Intent intent;
                int binding = SaveEntryData.getInstance().getEx_02();
                int islogin = SharePreferenceUtil.getIntDataByKey(getActivity(),
                        "is_login", -1);
                if (binding != -1 && islogin != -1)
                { // 已登录是则可以携带数据
                    intent = new Intent(getActivity(), SettingActivity.class);
                    startActivity(intent);
                } else
                {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Shows exactly one of the packet and consumption rows: getEx_07() equal to -1 selects the
     * packet row, and any other value selects the consumption row.
     */
    public void updateView()
    {

        islogin = SharePreferenceUtil.getIntDataByKey(getActivity(),
                "is_login", -1);

        int bondingstate = SaveEntryData.getInstance().getEx_07();
        // 为-1时显示我的红包
        if (bondingstate == -1)
        {
            xiaofei.setVisibility(View.GONE);
            relativeLayout_myPackage.setVisibility(View.VISIBLE);
        }
        // 否则显示消费
        else
        {
            relativeLayout_myPackage.setVisibility(View.GONE);
            xiaofei.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected void loadViewLayout()
    {
        rootView = inflater.inflate(R.layout.minefragment, null);
    }

    @Override
    protected void findViewById()
    {
        relativeLayout_myPhoto = (RelativeLayout) findView(R.id.relativelayout_myphoto);
        relativeLayout_myPackage = (RelativeLayout) findView(R.id.relativelayout_mypackage);
        relativeLayout_setting = (RelativeLayout) findView(R.id.relativelayout_mysetting);
        xiaofei = (RelativeLayout) findView(R.id.xiaofei);
    }

    @Override
    protected void initOther()
    {
        // Sets the initial row visibility, which relies on findViewById having already filled the
        // row fields.
        updateView();
    }

    @Override
    protected void setListener()
    {
        // Each helper only attaches a listener to a view field filled in findViewById, so these
        // calls need those views to exist first.
        myXiaoFei();
        myPhotoClick();
        myPackage();
        myAward();
        mySetting();
    }

    @Override
    public void onResume()
    {
        super.onResume(); 
        // Re-checks visibility each time the page comes back, e.g. after LoginActivity or
        // SettingActivity closes.
        updateView();
    }

    @Override
    public void onClick(View arg0)
    {
    }

}
