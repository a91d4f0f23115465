// Stand-in for com.zbar.lib.CaptureActivity (a QR scanner module absent from the tree): the same
// scanner as com.zxing.activity.CaptureActivity (camera frame from the extra "frame" or the system
// property dgo.camera.frame; text back as the extra "result"). The merchant screens scan a customer's
// card with it: the text opens the redeem screen as its "result".
package com.zbar.lib;

import android.content.Intent;

import com.zenbenix.dgo.android.UsePackageAvtivity;

public class CaptureActivity extends com.zxing.activity.CaptureActivity {
    @Override
    protected Intent next(String text) {
        return new Intent(this, UsePackageAvtivity.class).putExtra("result", text);
    }
}
