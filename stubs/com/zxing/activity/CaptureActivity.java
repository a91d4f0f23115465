// Stand-in for com.zxing.activity.CaptureActivity (a QR scanner module absent from the tree). The camera
// is a device: its frame is the image file named by the intent extra "frame" or else the system
// property dgo.camera.frame, decoded with zxing core (read again as a pure code when the first pass
// finds none). The text goes back as the extra "result" with RESULT_OK; nothing decoded gives
// RESULT_CANCELED. The app's own part, handing the text on: a user's card {"action":1,"str":user_id}
// opens that profile, a card of the package {"action":2,...} the redeem screen with the text as
// "result"; any other text only ends the scan.
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.zenbenix.dgo.act.MerchantActivity;
import com.zenbenix.dgo.android.UsePackageAvtivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView hint = new TextView(this);
        hint.setGravity(Gravity.CENTER);
        hint.setText("将二维码放入框内，即可自动扫描");
        setContentView(hint);

        String frame = getIntent().getStringExtra("frame");
        if (frame == null) {
            frame = System.getProperty("dgo.camera.frame");
        }
        String text = frame == null ? null : decode(frame);
        if (text == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra("result", text);
            setResult(RESULT_OK, data);
            Intent next = next(text);
            if (next != null) {
                startActivity(next);
            }
        }
        finish();
    }

    /** The screen that acts on the scanned text, or null. */
    protected Intent next(String text) {
        try {
            JSONObject code = new JSONObject(text);
            if (code.optInt("action") == 1) {
                return new Intent(this, MerchantActivity.class).putExtra("to_user_id", code.optString("str"));
            }
            if (code.optInt("action") == 2) {
                return new Intent(this, UsePackageAvtivity.class).putExtra("result", text);
            }
        } catch (JSONException e) {
            // not one of the app's codes
        }
        return null;
    }

    private static String decode(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new MultiFormatReader().decode(image).getText();
        } catch (NotFoundException e) {
            // the frame is a clean picture of one code: read it again as that
            try {
                return new MultiFormatReader().decode(image,
                        Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
            } catch (NotFoundException again) {
                return null;
            }
        }
    }
}
