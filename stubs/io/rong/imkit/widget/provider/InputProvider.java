// Stand-in for RongCloud's SDK (IMKit 2.x): input-bar extensions. An ExtendProvider is shown as a button
// of the conversation's input bar; startActivityForResult goes through the conversation fragment whose
// button was tapped, and the result comes back to this provider's onActivityResult.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongFragment;

public abstract class InputProvider {

    public InputProvider(RongContext context) {
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        RongFragment.startForResult(this, intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public abstract static class ExtendProvider extends InputProvider {

        public ExtendProvider(RongContext context) {
            super(context);
        }

        public abstract Drawable obtainPluginDrawable(Context context);

        public abstract CharSequence obtainPluginTitle(Context context);

        public abstract void onPluginClick(View view);
    }
}
