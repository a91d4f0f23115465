/*
 * Shows RedPackageMessage chat items in the Rong IM conversation list and, when one is tapped,
 * asks the server about that packet. newView inflates the layout and stores a ViewHolder as the
 * view tag, and bindView reads that tag back, so bindView only works on views built by newView. A
 * click posts the token, user id and bonus id through AsyncHttpClient. On success the response
 * handler opens a StickDialog; on failure it chooses a dialog or DetailActivity from the returned
 * code. The field mContext is set by newView, and getToken and getUserId read it while building
 * the request.
 */
package com.belretix.iContainerItemProvider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbenix.android.httputils.HttpResponseHandler;
import com.zenbenix.android.utils.SaveEntryData;
import com.zenbenix.android.utils.SharePreferenceUtil;
import com.zenbenix.android.view.ShopStickDialog;
import com.zenbenix.android.view.StickDialog;
import com.zenbenix.android.view.StickFailDialog;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.android.DetailActivity;
import com.zenbenix.dgo.android.entry.BonusData;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.belretix.message.RedPackageMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import org.json.JSONException;

@ProviderTag(messageContent = RedPackageMessage.class)
public class RedPackageMessageItemProvider extends IContainerItemProvider.MessageProvider<RedPackageMessage>{
	/**
	 * Context from the most recent newView call; the helper getters read this field, not the
	 * context passed to a click.
	 */
	Context mContext;
	/**
	 * Caches both the left-hand and right-hand bubble views so that bindView does not have to
	 * search the layout again.
	 */
	class ViewHolder {
		TextView message_txt_left, message_txt_right,
		message_txt_left_tip,message_txt_right_tip;
		View message_left,message_right;
	}

	@Override
	public View newView(Context context, ViewGroup group) {
		mContext = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.red_package_message, null);
		ViewHolder holder = new ViewHolder();
		holder.message_left = view.findViewById(R.id.package_left_bg);
		holder.message_right = view.findViewById(R.id.package_right_bg);
		holder.message_txt_left = (TextView) view
				.findViewById(R.id.other_describe);
		holder.message_txt_right = (TextView) view
				.findViewById(R.id.mine_describe);
		holder.message_txt_left_tip = (TextView) view
				.findViewById(R.id.tip_left);
		holder.message_txt_right_tip = (TextView) view
				.findViewById(R.id.tip_right);
		view.setTag(holder);
		return view;
	}
	@Override
	public void bindView(View v, int position, RedPackageMessage content, UIMessage message) {
		ViewHolder holder = (ViewHolder) v.getTag();
		// Sent messages show the right bubble and tip, and received messages show the left ones.
		// Both branches set all four visibilities because list views are reused, so a view can
		// still carry the other side's state.
		if (message.getMessageDirection() == Message.MessageDirection.SEND) {
			holder.message_left.setVisibility(View.GONE);
			holder.message_txt_left_tip.setVisibility(View.GONE);
			holder.message_right.setVisibility(View.VISIBLE);
			holder.message_txt_right_tip.setVisibility(View.VISIBLE);
			// StringBuilder.append turns a null describe into the literal text "null" instead of
			// throwing.
			holder.message_txt_right.setText(new StringBuilder().append(content.getDescribe())
					.toString());
		} else {
			holder.message_left.setVisibility(View.VISIBLE);
			holder.message_txt_left_tip.setVisibility(View.VISIBLE);
			holder.message_right.setVisibility(View.GONE);
			holder.message_txt_right_tip.setVisibility(View.GONE);
			holder.message_txt_left.setText(new StringBuilder().append(content.getDescribe()).toString());
		}
	}

	@Override
	public Spannable getContentSummary(RedPackageMessage content) {
		return null;
	}

	@Override
	public void onItemClick(View view, int position, RedPackageMessage content,
			UIMessage message) {
		// The clicked view's context is passed on and used for the dialogs and the activity
		// launch.
		checkpackageStatu(content.getRepackageId(),view.getContext());
	}

	@Override
	public void onItemLongClick(View view, int position, RedPackageMessage content, UIMessage message) {
		
	}
	
	/**
	 * The mContext parameter hides the field here, but getToken and getUserId still read the field
	 * set in newView.
	 */
	public void checkpackageStatu(final String id,final Context mContext){
		RequestParams params = new RequestParams();
		AsyncHttpClient client = new AsyncHttpClient();
		params = new RequestParams();
		params.put("token", getToken());
		params.put("user_id", getUserId());
		// A null id is sent as the string "null" because of append.
		params.put("bonus_id", new StringBuilder().append(id).toString());
		// doSomeThing in the callback sends this same request again with the same id and context.
		client.post("https://www.redpacket.example/Home/Bonus/testBonus.html",params,new HttpResponseHandler( mContext,new HttpResponseHandler.GetTokenCallBack() {
			
			@Override
			public void doSomeThing() {
				checkpackageStatu(id, mContext);
			}
		}) {
			
			@Override
			public void Success() {
				
				try {
					// httpParse belongs to the handler. If parsing throws JSONException, no dialog
					// appears and a short toast is shown instead.
					BonusData bonusData = httpParse.parseBonusData(mContext);
					StickDialog stickDialog = new StickDialog(mContext,bonusData);
					stickDialog.show();
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(mContext, "数据解析失败", Toast.LENGTH_SHORT).show();
				}
				
			}
			
			@Override
			public void Start() {
				
			}
			
			@Override
			public void Failure() {
				try {
	                // If the code is null, the method returns without any UI. Parsing runs before
	                // the code is checked, so a JSONException skips every branch and only prints
	                // the stack trace.
	                String code = httpParse.code;
	                if (code == null) return;
	                BonusData bonusData = httpParse.parseBonusData(mContext);
					if (code.equals("100186") || code.equals("100221")) {
						StickFailDialog stickFailDialog = new StickFailDialog(mContext, bonusData);
						stickFailDialog.show();
					}else if(code.equals("100187")){
						ShopStickDialog shopStickDialog = new ShopStickDialog(mContext, bonusData);
						shopStickDialog.show();
					}else{
						
						// Any code other than the three listed opens DetailActivity with
						// is_package set to 1 and the parsed dync_id.
						Intent intent = new Intent(mContext,DetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("is_package", 1);
   						bundle.putString("dync_id", bonusData.getDync_id());
   						intent.putExtras(bundle);
   						mContext.startActivity(intent);
						
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}
	
	/**
	 * These getters depend on newView having set mContext.
	 */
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
     * Returns true for null, for "" and for the literal "null". A single space returns false,
     * because TextUtils.isEmpty only checks for zero length.
     */
    public boolean isNull(String string) {
		if ((string == null) || (TextUtils.isEmpty(string)) || string.equals("null"))
			return true;
		return false;

	}
}
