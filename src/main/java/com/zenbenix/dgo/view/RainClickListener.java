/*
 * Handles a tap on a falling flake, looked up in BonusRainDialog.rainList by its position. An item
 * of type 1 sends an encoded grab request, and RainRequestCallback later writes the result on that
 * flake. Any other type shows the item's own text at once, flagged false, with no request.
 */
package com.zenbenix.dgo.view;

import android.app.Activity;

import com.zenbenix.dgo.httputils.HttpRequestApi;
import com.zenbenix.dgo.utils.Logger2;
import com.zenbenix.dgo.utils.SecretEncoder;

class RainClickListener implements RedRainView.OnFlakeDownListener {

    private final Activity activity;

    RainClickListener( Activity activity ){ this.activity=activity; }

    @Override public void onFlakeDown(int position) {

        Logger2.log("AAA", "我是第"+position+"个红包");
        int type=BonusRainDialog.rainList.get(position).getType();
        String amount=BonusRainDialog.rainList.get(position).getText();
        String i=BonusRainDialog.rainList.get(position).getI();

        if(type==1){//抢红包
            StringBuilder buffer = new StringBuilder();

            // Plain query before encoding, shaped like i=7&bonus_rain_id=42.
            buffer.append("i=").append(i).append("&").append("bonus_rain_id=").append(BonusRainDialog.bonusRainId);


            String inputEncoder = SecretEncoder.encode(buffer.toString(), "ENCODE_KEY_PLACEHOLDER");
            HttpRequestApi.grabBonusRain(inputEncoder,new RainRequestCallback(this,activity, false,activity,position));

        }else
            BonusRainDialog.flakesView.setFlakeText(position, amount, false);
    }

}
