/*
 * Robolectric tests of the splash flow, judged by which activity the splash starts and whether it
 * finishes. Each test resets the static SevenUtils fields, may store consent or the day counter,
 * then launches SplashActivity and acts on the last MyXieyiDialog. Where a start is delayed, the
 * main looper's virtual clock is advanced. One test shadows the CSJ ad manager so that the splash
 * ad fails in rendering.
 */
package com.sybelia.lizhi2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.umeng.commonsdk.UMConfigure;
import com.yyes.MyXieyiDialog;
import com.yyes.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Both fields are static and can carry over from an earlier test; the agree test relies on
        // isSdksInit starting false.
        SevenUtils.isSdksInit = false;
        SevenUtils.endDay = 30;
    }

    /** Passes the stored day counter of isBaiduAdShow, so isload gives "1". */
    static void passDayCounter(Context context) {
        // commit writes synchronously, so the count of 2 is stored before the next launch reads
        // it.
        context.getSharedPreferences("pintu", Context.MODE_PRIVATE).edit().putInt("getHuaweiNum", 2).commit();
    }

    static String nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each start is seen only once;
        // null means nothing was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private MyXieyiDialog consentDialog() {
        // Null when no dialog was shown, as the saved-consent test expects; the cast assumes the
        // last dialog is the consent one.
        return (MyXieyiDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstLaunchShowsAgreementAndAgreeingSavesConsentAndGoesHome() {
        SplashActivity splash = launch();
        MyXieyiDialog dialog = consentDialog();
        assertTrue(dialog.isShowing());
        // The text is found as the second child of the OK button's grandparent, so a change to the
        // dialog layout breaks this lookup.
        TextView text = (TextView) ((android.view.ViewGroup) dialog.mTvOK.getParent().getParent()).getChildAt(1);
        assertTrue(text.getText().toString().startsWith("用户协议与隐私政策"));
        assertNull(nextStarted(splash));

        dialog.mTvOK.performClick();

        assertTrue(SPUtils.getXieyi(context));
        assertTrue(SevenUtils.isSdksInit);
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void decliningGoesHomeWhenAdsAreHiddenAndOtherwiseClosesTheSplash() {
        SplashActivity splash = launch();
        consentDialog().mTvCancel.performClick();
        assertFalse(SPUtils.getXieyi(context));
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());

        // nextStarted already took the first intent, so a null below means this second launch
        // started nothing.
        passDayCounter(context);
        splash = launch();
        consentDialog().mTvCancel.performClick();
        assertNull(nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withConsentSavedNoDialogShowsAndHomeOpensAtOnce() {
        SPUtils.saveXieyi(context, true);
        SplashActivity splash = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
    }

    @Test
    public void whenAdsShowTheSplashAdFailsOverToGdtAndHomeOpensAfterTwoSeconds() {
        SPUtils.saveXieyi(context, true);
        passDayCounter(context);
        SplashActivity splash = launch();
        // The CSJ stand-in's failure hid its ad label and asked GDT, whose onNoAD waits out 2 s.
        assertEquals(View.GONE, splash.findViewById(R.id.ad_view).getVisibility());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.skip_view).getVisibility());
        // After 1000 ms the 2 s wait is not over; the further 1100 ms brings the clock to 2100 ms,
        // past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(nextStarted(splash));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());
        assertTrue(UMConfigure.getInitStatus());
    }

    @Implements(TTAdManager.class)
    public static class ShadowTTAdManager {
        @Implementation
        protected TTAdNative createAdNative(Context context) {
            return new TTAdNative() {
                @Override
                public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
                    listener.onSplashRenderFail(null, new CSJAdError());
                }

                @Override
                public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
                }
            };
        }
    }

    @Test
    @Config(shadows = ShadowTTAdManager.class)
    public void aSplashAdThatFailsToRenderGoesHome() {
        SPUtils.saveXieyi(context, true);
        passDayCounter(context);
        SplashActivity splash = launch();
        // No clock is advanced here, so MainActivity must be started without the 2 s wait of the
        // GDT path.
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());
    }
}
