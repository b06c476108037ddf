/*
 * Drives one path through the app by clicks: agreeing in the consent dialog, the main screen's
 * settings button and menu item, its share button, then a back press. next takes the intent that
 * an activity asked for and builds that activity. save lets one virtual second pass, draws the
 * window and any showing dialog, and writes a PNG.
 */
package com.sybelia.lizhi2020.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.sybelia.lizhi2020.R;
import com.sybelia.lizhi2020.SplashActivity;
import com.yyes.MyXieyiDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: launches SplashActivity as the launcher would, starts in turn the activities the app
 * asks for, and saves a PNG of each screen under target/screens/. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        save(splash, "1-splash");
        ((MyXieyiDialog) ShadowDialog.getLatestDialog()).mTvOK.performClick();
        Activity main = next(splash, "2-main");
        main.findViewById(R.id.btn_setting).performClick();
        save(main, "3-main-menu");
        main.findViewById(R.id.menu_setting).performClick();
        next(main, "4-settings");
        main.findViewById(R.id.btn_share).performClick();
        next(main, "5-sleep");
        main.onBackPressed();
        save(main, "6-exit");
    }

    /** Starts the activity that from asked for last and saves its screen. */
    private Activity next(Activity from, String name) throws Exception {
        // Null if from asked for nothing since the last read, and the next line then throws
        // NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the intent lets the new activity read what from put in it.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        save(activity, name);
        return activity;
    }

    private void save(Activity activity, String name) throws Exception {
        // One virtual second lets posted work and animations run before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View decor = activity.getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException if the window has not been laid out to a
        // nonzero size.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            // Centres the dialog over the screen: a 1080-wide bitmap and a 960-wide dialog shift
            // it right by 60.
            canvas.translate((bitmap.getWidth() - top.getWidth()) / 2f, (bitmap.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        // The path is relative, so the file lands under the working directory the test runs in.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file.getAbsolutePath());
    }
}
