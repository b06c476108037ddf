/*
 * Robolectric tests of the home screen. They cover the pager's pages and index label, how taps and
 * drags open effects and ask for music, and the sliding menu and its three rows. They also cover
 * the sleep-screen button, the falling snow, the ad video button, the back dialog, and when
 * analytics calls run. Each test builds its own activity through launch. After passDayCounter, the
 * screens behave as they do when ads are shown.
 */
package com.sybelia.lizhi2020;

import static com.sybelia.lizhi2020.SplashActivityTest.nextStarted;
import static com.sybelia.lizhi2020.SplashActivityTest.passDayCounter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.hq.androidanimationdemo.snow.SnowView;
import com.umeng.analytics.MobclickAgent;
import com.yyes.MyBackDialog;
import com.yyes.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void setUp() {
        // Every test starts from endDay 30; the analytics test raises it to keep the end-day
        // condition unmet, then lowers it again to meet it.
        SevenUtils.endDay = 30;
    }

    private MainActivity launch() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs posted work so the index label and the first page are in place before anything is
        // asserted.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private ViewPager pager() {
        return main.findViewById(R.id.view_pager);
    }

    /**
     * Sends a down, an optional move and an up, 10 ms apart; equal x values make a tap, and
     * different ones make a drag of fromX minus toX pixels.
     */
    private void touch(float fromX, float toX) {
        long time = SystemClock.uptimeMillis();
        pager().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        if (fromX != toX) {
            pager().dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, toX, 200, 0));
        }
        pager().dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    private Intent lastBroadcast() {
        // Broadcasts are recorded on the application, so the last entry is the newest whichever
        // component sent it.
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return broadcasts.get(broadcasts.size() - 1);
    }

    @Test
    public void fivePagesShowTheirNamesAndImagesAndTheIndexFollowsTheSelection() {
        launch();
        String[] names = {"闪电风暴", "烈火融岩", "梦幻之恋", "科学力量", "七彩风暴"};
        int[] images = {R.drawable.main_icon5, R.drawable.main_icon4, R.drawable.main_icon, R.drawable.main_icon1, R.drawable.main_icon2};
        TextView index = main.findViewById(R.id.view_pager_index);
        // The label shows the 1-based position over the count: item 2 shows 3/5.
        assertEquals("1/5", index.getText().toString());
        assertEquals(5, pager().getAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            // Building each page into a throwaway FrameLayout checks its content without scrolling
            // the pager.
            View page = (View) pager().getAdapter().instantiateItem(new android.widget.FrameLayout(main), i);
            assertEquals(names[i], ((TextView) page.findViewById(R.id.tv)).getText().toString());
            ImageView image = page.findViewById(R.id.img);
            assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        pager().setCurrentItem(2);
        assertEquals("3/5", index.getText().toString());
    }

    @Test
    public void aTapOpensTheCurrentEffectAndAsksForMusicButADragOpensNothing() {
        launch();
        // A 60-pixel move still opens page 0's effect, while the 100-pixel move below does not.
        // Opening an effect also broadcasts playOrpause with isPlay true.
        touch(300, 240);
        assertEquals(com.sunglab.neoart.MainActivity.class.getName(), nextStarted(main));
        assertEquals("playOrpause", lastBroadcast().getAction());
        assertTrue(lastBroadcast().getBooleanExtra("isPlay", false));

        pager().setCurrentItem(4, false);
        touch(150, 150);
        assertEquals(com.almelix.particleflow.MainActivity.class.getName(), nextStarted(main));

        // After the last tap opened page 4, this larger move starts nothing.
        touch(300, 200);
        assertNull(nextStarted(main));
    }

    @Test
    public void settingsButtonTogglesTheMenuWhoseRowsSendMusicRateAndOpenSettings() {
        launch();
        assertEquals(MusicSevice.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        View settings = main.findViewById(R.id.btn_setting);
        // The settings button toggles the sliding menu open and shut.
        settings.performClick();
        assertTrue(main.getSlidingMenu().isMenuShowing());
        settings.performClick();
        assertFalse(main.getSlidingMenu().isMenuShowing());

        main.findViewById(R.id.menu_music).performClick();
        assertEquals("music", lastBroadcast().getAction());

        main.findViewById(R.id.menu_setting).performClick();
        assertEquals(SettingsActivity.class.getName(), nextStarted(main));

        main.findViewById(R.id.menu_pingjia).performClick();
        PingjiaDialog dialog = (PingjiaDialog) ShadowDialog.getLatestDialog();
        assertEquals("请到市场评价", dialog.mTvTitle.getText().toString());
        // OK on the rating dialog closes it and opens the app's store page.
        dialog.mTvOK.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=com.sybelia.lizhi2020", shadowOf(main).getNextStartedActivity().getDataString());

        // checkActivities(true) makes startActivity fail for intents nothing resolves, so the same
        // OK now shows the toast asking for a store app.
        shadowOf(main.getApplication()).checkActivities(true);
        main.findViewById(R.id.menu_pingjia).performClick();
        ((PingjiaDialog) ShadowDialog.getLatestDialog()).mTvOK.performClick();
        assertEquals("请安装应用市场", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareButtonOpensTheSleepScreen() {
        launch();
        main.findViewById(R.id.btn_share).performClick();
        assertEquals(SleepActivity.class.getName(), nextStarted(main));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void snowFallsFromTheStart() {
        // Native graphics mode lets draw calls produce real pixels. The first drawing must not be
        // blank, and a second drawing must differ from it, so the snow moves between draws.
        launch();
        SnowView snow = main.findViewById(R.id.snow_view);
        Bitmap first = Bitmap.createBitmap(snow.getWidth(), snow.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap second = Bitmap.createBitmap(snow.getWidth(), snow.getHeight(), Bitmap.Config.ARGB_8888);
        snow.draw(new Canvas(first));
        snow.draw(new Canvas(second));
        assertFalse(first.sameAs(Bitmap.createBitmap(snow.getWidth(), snow.getHeight(), Bitmap.Config.ARGB_8888)));
        assertFalse(first.sameAs(second));
    }

    @Test
    public void adVideoButtonShowsOnlyWhenAdsShowAndItsVideoFailsQuietly() {
        launch();
        // Before the day counter passes, the ad video button stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.btnRe).getVisibility());

        passDayCounter(context);
        launch();
        View button = main.findViewById(R.id.btnRe);
        assertEquals(View.VISIBLE, button.getVisibility());
        // The click starts no activity and shows no dialog when the video cannot load.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted(main));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backShowsTheExitDialogWhoseCancelStaysAndWhoseOkCloses() {
        launch();
        main.onBackPressed();
        MyBackDialog dialog = (MyBackDialog) ShadowDialog.getLatestDialog();
        // Without ads the exit dialog hides its ad area; once the day counter passes, the ad area
        // and its close button both show.
        assertEquals(View.GONE, dialog.getViewAd().getVisibility());
        // Cancel dismisses the dialog and leaves the screen running, while OK finishes it.
        dialog.mTvCancel.performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ((MyBackDialog) ShadowDialog.getLatestDialog()).mTvOK.performClick();
        assertTrue(main.isFinishing());

        passDayCounter(context);
        launch().onBackPressed();
        dialog = (MyBackDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.getViewAd().getVisibility());
        assertEquals(View.VISIBLE, dialog.mBtnClose.getVisibility());
    }

    /**
     * Counts analytics resume and pause calls instead of running them; each setup-then-pause cycle
     * adds two when analytics is enabled.
     */
    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        static int calls;

        @Implementation
        protected static void onResume(Context context) {
            calls++;
        }

        @Implementation
        protected static void onPause(Context context) {
            calls++;
        }
    }

    @Test
    @Config(shadows = ShadowMobclickAgent.class)
    public void analyticsRunOnlyAfterConsentEndDayOrDayCounter() {
        // With a far-off endDay, no consent and no passed counter, nothing may be sent.
        SevenUtils.endDay = 100000;
        ShadowMobclickAgent.calls = 0;
        Robolectric.buildActivity(MainActivity.class).setup().pause();
        assertEquals(0, ShadowMobclickAgent.calls);

        SPUtils.saveXieyi(context, true);
        Robolectric.buildActivity(MainActivity.class).setup().pause();
        // Consent alone enables both calls.
        assertEquals(2, ShadowMobclickAgent.calls);

        SPUtils.saveXieyi(context, false);
        passDayCounter(context);
        Robolectric.buildActivity(MainActivity.class).setup().pause();
        // With consent withdrawn, a passed day counter alone enables them.
        assertEquals(4, ShadowMobclickAgent.calls);

        passDayCounter(context);
        // Zeroing the stored counter and putting endDay back to 30 leaves the end-day condition as
        // the one that lets the calls through.
        context.getSharedPreferences("pintu", Context.MODE_PRIVATE).edit().putInt("getHuaweiNum", 0).commit();
        SevenUtils.endDay = 30;
        Robolectric.buildActivity(MainActivity.class).setup().pause();
        assertEquals(6, ShadowMobclickAgent.calls);
    }
}
