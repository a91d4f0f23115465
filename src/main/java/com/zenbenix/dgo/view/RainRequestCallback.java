package com.zenbenix.dgo.view;

import android.app.Activity;
import android.content.Context;

import com.zenbenix.dgo.httputils.RequestTask;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;

/*package*/ class RainRequestCallback extends RequestTask {

    final RainClickListener owner;
    private final Activity activity;
    private final int index;

    RainRequestCallback(RainClickListener owner,Context context, boolean showProgressDialog, Activity activity, int position){
        super(context, showProgressDialog);
        this.owner = owner;
        this.activity=activity;
        this.index = position;
    }

    /**
     * A JSON exception from parseBonusRain comes before count changes, so it leaves count and
     * totalAmount as they were and shows the request error text on the flake.
     */
    @Override public void onSuccessCode() {
        try {
            String amount=result.getBounsData(activity).getAmounts();
            BonusRainDialog.count += 1;
            BonusRainDialog.totalAmount += Float.parseFloat(amount);

            // Within this code, the flag is true only here, for a successful grab.
            BonusRainDialog.flakesView.setFlakeText(index, amount + "元", true);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            onRequestError();
        } catch (JSONException e) {
            e.printStackTrace();
            onRequestError();
        }
    }

    @Override public void onRequestError() {
        // Every request error shows the same fixed message on that flake and leaves the totals
        // unchanged.
        BonusRainDialog.flakesView.setFlakeText( index, "很遗憾你来晚了", false);
    }

    @Override public void loadData() {}
}
