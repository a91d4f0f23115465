package com.zenbenix.dgo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zenbenix.dgo.act.loginreg.LeadActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import standin.backend.Backend;

/**
 * The README's start command: runs the app in its host (Robolectric) as a user would start it,
 * prints what the start screen shows and saves a picture of it as target/start-screen.png.
 * With -Ddgo.start.login=PHONE:PASSWORD it then logs that user in through the launcher's 登录
 * (making the account on the backend stand-in when it has none) and shows the screen that follows.
 * Not part of the test run (see the surefire excludes in pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.startBackend();
        Activity lead = Robolectric.buildActivity(LeadActivity.class).setup().get();
        AppHost.settle(2000);
        Activity shown = lead;
        String login = System.getProperty("dgo.start.login", "");
        if (login.contains(":")) {
            String phone = login.substring(0, login.indexOf(':'));
            String password = login.substring(login.indexOf(':') + 1);
            if (Backend.userByAccount(phone) == null) {
                Backend.createUserForTests(phone, password, "用户" + phone.substring(phone.length() - 4), 1);
            }
            lead.findViewById(R.id.tv_act_lead_login).performClick();
            shown = AppHost.logIn(AppHost.startNext(), phone, password);
            System.out.println("[start] logged in as " + phone);
        }
        shown = AppHost.followAll(shown);
        AppHost.settle(2000);
        System.out.println("[start] screen: " + shown.getClass().getName());
        System.out.println("[start] shows: " + AppHost.visibleTexts(shown));
        View root = shown.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File out = new File("target/start-screen.png");
        FileOutputStream stream = new FileOutputStream(out);
        picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
        System.out.println("[start] picture: " + out.getAbsolutePath());
    }
}
