/*
 * Runs a timed, full-screen bonus rain whose state is held in static fields, so the setters for
 * jsonData, bonusRainId, triggerType, startTime and duration must be called before show. show
 * records the rain id in RedRainDatabase and returns at once for an id already stored there.
 * buildDialog parses jsonData into rainList and starts RainStarter ticks that add falling flakes,
 * and a tap on a flake goes to RainClickListener. The rain ends when RainHandler gets a message,
 * and dismissal runs RainDismissListener, which hands count and totalAmount to
 * RedPackageRainDialog.
 */
package com.zenbenix.dgo.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbenix.dgo.R;
import com.zenbenix.dgo.database.RedRainDatabase;
import com.zenbenix.dgo.entity.BonusRainListData;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.utils.SharedPrefs;
import com.zenbenix.dgo.utils.TriggerType;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * This class implements the RedPackageRain bouns function.
 *
 * NOTICE: notice the String bonusRainId, it is necessary for the check if the dialog has been shown.
 *
 * MEMBER rainList-->contains data for the ui
 * MEMBER totalAmount -->contains the total amount grabbed during the rain
 * MEMBER count -->contains the number of bonuses grabbed during the rain
 *
 */
public class BonusRainDialog implements View.OnClickListener {

	public static Dialog dialog;

	private static View rainView;
	private static LinearLayout contentLayout;
	static RedRainView flakesView;

	private static String jsonData;
	static String bonusRainId;
	private static TriggerType triggerType;
	/**
	 * Seconds on the same clock tryShow builds from device seconds plus SharedPrefs.getTime().
	 */
	private static long startTime;
	/**
	 * Milliseconds: the delay of the end-of-rain message and the divisor for batch sizes in
	 * RainTickTask, so it must be positive.
	 */
	static long duration;

	/**
	 * Non-null only from buildDialog until dismissal, when RainDismissListener sets it to null;
	 * tryShow does nothing while it is null. Flake positions from RedRainView index into it.
	 */
	static List<BonusRainListData> rainList = null;

	/**
	 * Reset in buildDialog, raised by RainRequestCallback for each successful grab, and read by
	 * RainDismissListener.
	 */
	static float totalAmount = 0;
	static int count = 0;

	static Handler rainHandler = new RainHandler();
	static Runnable rainTicker = new RainStarter();

	/**
	 * Shows the rain again if the trigger type matches and more than 60 seconds
	 * have passed since the start time plus the duration.
	 */
    public static void tryShow(TriggerType type,Activity activity){
        if(rainList == null)return;;

		long begin = startTime;
		// Example: startTime 1000 and duration 30000 ms give a threshold of 1000 + 30 + 60 = 1090,
		// so now must be at least 1091.
		long now = System.currentTimeMillis()/1000+SharedPrefs.getTime();

		if(type == triggerType && now > begin+duration/1000+60)BonusRainDialog.show(activity);
    }

	private static void buildDialog(final Activity activity) {

		rainView = LayoutInflater.from(activity).inflate(R.layout.dlg_package_rain, null);
		dialog = new Dialog(activity, R.style.dialogfull);

		dialog.setContentView(rainView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.setOnDismissListener(new RainDismissListener(activity));

		contentLayout = (LinearLayout)rainView.findViewById(R.id.ly_content);

		count = 0;
		totalAmount = 0;
		flakesView = new RedRainView(activity);
		contentLayout.addView(flakesView);

		// Starts the ticks; RainTickTask reposts rainTicker after each batch until every list item
		// has a flake.
		rainHandler.postDelayed(rainTicker, 0);

		try {
			// On a parse exception rainList is set to an empty list.
			rainList = parseRainList(activity);
			Logger2.log("packagerain", "parseRainList size:"+rainList.size()+"--parseRainList--"+rainList);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			rainList = new ArrayList<BonusRainListData>();
		} catch (JSONException e) {
			e.printStackTrace();
			rainList = new ArrayList<BonusRainListData>();
		}

		// End-of-rain timer. Whichever comes first, this message or the one RainTickTask sends
		// after the last flake, closes the rain. Dismissal then clears the other from rainHandler.
		rainHandler.sendEmptyMessageDelayed(0,duration);

		flakesView.setOnDownActionListener(new RainClickListener(activity));
	}



	public static List<BonusRainListData> parseRainList(Context context) throws JSONException, JsonSyntaxException {
		Gson gson=new Gson();
		List<BonusRainListData> postsData=new ArrayList<BonusRainListData>();
		// Replaces the empty list with whatever Gson builds from jsonData for the type from
		// BonusRainListType.
		postsData=gson.fromJson(jsonData, new BonusRainListType().getType());
		return postsData;
	}


	public static void show(Activity activity) {

		// The id is stored before the activity and dialog checks, so a call that returns early
		// below still uses it up.
		if(!RedRainDatabase.containsTextId(bonusRainId))RedRainDatabase.insertTextId(bonusRainId);
		else return;
		if (activity != null && (dialog == null || !dialog.isShowing())) {
			if(TextUtils.isEmpty(bonusRainId)|| bonusRainId.equals("null"))return;
			buildDialog(activity);
			dialog.show();
			// Closes any open RedPackageRainDialog; RainDismissListener shows it again with the
			// new totals.
			RedPackageRainDialog.dismiss();
		}
	}

	public static void dismiss() {
		// Needs a dialog built by an earlier show; closing it runs RainDismissListener.
		dialog.dismiss();
	}

	@Override
	public void onClick(View v) {
	}

    public static String getJsonData() {
        return jsonData;
    }

    public static void setJsonData(String jsonData) {
        BonusRainDialog.jsonData = jsonData;
    }

    public static String getBonusRainId() {
        return bonusRainId;
    }

    public static void setBonusRainId(String bonusRainId) {
        BonusRainDialog.bonusRainId = bonusRainId;
    }

    public static TriggerType getTriggerType() {
        return triggerType;
    }

    public static void setTriggerType(TriggerType triggerType) {
        BonusRainDialog.triggerType = triggerType;
    }

    public static long getStartTime() {
        return startTime;
    }

    public static void setStartTime(long startTime) {
        BonusRainDialog.startTime = startTime;
    }

    public static long getDuration() {
        return duration;
    }

    public static void setDuration(long duration) {
        BonusRainDialog.duration = duration;
    }
}
