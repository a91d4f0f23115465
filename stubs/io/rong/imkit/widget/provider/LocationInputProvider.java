// Stand-in for RongCloud's SDK (IMKit 2.x): the "位置" input extension. It asks the app's
// RongIM.LocationProvider for a location and sends it to the conversation whose button was tapped.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongFragment;

public class LocationInputProvider extends InputProvider.ExtendProvider {

    public LocationInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return new ColorDrawable(Color.rgb(0x2e, 0x7d, 0x32));
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "位置";
    }

    @Override
    public void onPluginClick(View view) {
        RongFragment.startLocation(view.getContext());
    }
}
