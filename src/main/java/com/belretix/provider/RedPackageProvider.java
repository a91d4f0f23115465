/*
 * Adds a red packet entry to the Rong IM input extension panel, taking its icon and title from
 * resources. Each click builds a new SendPackageView from the clicked view and its context. The
 * click also stores that context in mContext, which the helper getters read. Until onPluginClick
 * has run, mContext is null, so the getters depend on that first click.
 */
package com.belretix.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.zenbenix.android.utils.SaveEntryData;
import com.zenbenix.android.utils.SharePreferenceUtil;
import com.zenbenix.android.view.SendPackageView;
import com.zenbenix.dgo.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;

public class RedPackageProvider extends InputProvider.ExtendProvider{
    /**
     * Holds the view from the most recent click; every click replaces it.
     */
    SendPackageView sendPackageView;
    Context mContext;

    public RedPackageProvider(RongContext context) {
        super(context);

    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.gray_package);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return context.getString(R.string.red_package);
    }

    @Override
    public void onPluginClick(View view) {
        mContext = view.getContext();  
         sendPackageView = new SendPackageView(view.getContext(),view);
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are only handed on to the superclass.
		super.onActivityResult(requestCode, resultCode, data);
	}
	protected String getToken() {
		return SharePreferenceUtil.getStringDataByKey(mContext, "token", "");
    }

    protected String getUserId() {
        return SaveEntryData.getInstance().get_id(mContext);
    }

    protected String getDeviceId() {
        return SharePreferenceUtil.getStringDataByKey(mContext,
                "device_id", "");
    }

    protected String getLat() {
        return SaveEntryData.getInstance().getLatitude();
    }

    protected String getLon() {
        return SaveEntryData.getInstance().getLongtitude();
    }
    protected String getAddress() {
        return SaveEntryData.getInstance().getAddress();
    }
    /**
     * Returns true for null, "" or the literal "null", the same rule used in the message item
     * provider.
     */
    public boolean isNull(String string) {
		if ((string == null) || (TextUtils.isEmpty(string)) || string.equals("null"))
			return true;
		return false;

	}
}
