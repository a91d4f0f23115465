package com.zenbenix.dgo.mine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbenix.dgo.AppHost;
import com.zenbenix.dgo.R;
import com.zenbenix.dgo.act.MainActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import standin.backend.Backend;

/** The user of the Mine and settings tests: made on the backend, logged in through the login screen. */
public final class Me {

    private Me() {
    }

    /** Makes the account and logs in; the login screen's next screen is left unstarted. Answers the user id. */
    public static String login(String phone, String name) {
        String id = Backend.createUserForTests(phone, "123456", name, 1);
        loginAs(phone);
        return id;
    }

    /** Logs in an existing account whose password is 123456. */
    public static void loginAs(String phone) {
        AppHost.logIn(phone, "123456");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Opens the main screen and its "我的" tab; answers the tab's view. */
    public static View mineTab(MainActivity main) {
        main.findViewById(R.id.main_fragment).performClick();
        AppHost.settle(500);
        return main.mineFragment.rootView;
    }

    /** Reads a QR code from a picture the app drew: a clean picture of one code, read as that. */
    public static String decodeQr(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                    Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    /** Writes a picture as a PNG file in the app's files (a photo on the device). */
    public static File savePng(Bitmap bitmap, String name) throws IOException {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                image.setRGB(x, y, bitmap.getPixel(x, y));
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Hands a finished screen's result back to the screen that asked for it. */
    public static void returnTo(Activity caller, Activity finished) {
        Shadows.shadowOf(caller).receiveResult(finished.getIntent(), Shadows.shadowOf(finished).getResultCode(),
                Shadows.shadowOf(finished).getResultIntent());
        AppHost.settle(300);
    }

    /** Taps the shown text, through the nearest view that takes clicks. */
    public static void clickText(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in " + AppHost.visibleTexts(activity));
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Starts the screen that the last click asked for, failing when it is not of the type given. */
    public static <T extends Activity> T next(Class<T> type) {
        Activity a = AppHost.startNext();
        if (!type.isInstance(a)) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + (a == null ? "nothing" : a.getClass().getSimpleName()));
        }
        return type.cast(a);
    }
}
