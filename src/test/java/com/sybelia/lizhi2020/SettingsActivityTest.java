/*
 * Robolectric tests of the settings list's update, feedback and agreement rows, the reward video
 * the screen prepares, and the rating dialog's size and buttons. row builds a fresh
 * SettingsActivity on every call and returns one list child. Whatever the previous step stored,
 * such as consent or the day counter, is what the next build sees.
 */
package com.sybelia.lizhi2020;

import static com.sybelia.lizhi2020.SplashActivityTest.passDayCounter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private SettingsActivity settings;

    @Before
    public void setUp() {
        SevenUtils.endDay = 30;
    }

    private View row(int position) {
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // This works because setup lays the list out; getChildAt returns null for a position with
        // no child.
        return ((ListView) settings.findViewById(R.id.listView)).getChildAt(position);
    }

    @Test
    public void rowsShowTheirIconsAndTheVersionOrAnArrow() {
        int[] icons = {R.drawable.setting_update, R.drawable.setting_feedback, R.drawable.setting_start};
        String[] titles = {"检查更新", "反馈(Q群：12345678)", "用户协议"};
        for (int i = 0; i < 3; i++) {
            View row = row(i);
            assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.title)).getText().toString());
            // Only the update row shows the version text; the other rows show an arrow instead.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.content).getVisibility());
            assertEquals(i == 0 ? View.GONE : View.VISIBLE, row.findViewById(R.id.arraw).getVisibility());
        }
        assertEquals("当前版本号：1.0", ((TextView) row(0).findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void updateRowOpensTheStoreUnlessAdsShowWhenItSaysLatest() {
        row(0).performClick();
        // Without ads the update row opens the store page, or shows a toast when no store
        // resolves.
        assertEquals("market://details?id=com.sybelia.lizhi2020", shadowOf(settings).getNextStartedActivity().getDataString());
        shadowOf(settings.getApplication()).checkActivities(true);
        row(0).performClick();
        assertEquals("请安装应用市场", ShadowToast.getTextOfLatestToast());

        passDayCounter(context);
        row(0).performClick();
        // Once ads show, the row only toasts that the version is already the latest and starts
        // nothing.
        assertEquals("已经最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void feedbackRowSharesATextNamingTheApp() {
        row(1).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        // Feedback wraps a text share in a chooser, and the shared text must quote the app name in
        // Chinese title brackets.
        assertEquals("分享", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("《" + context.getString(R.string.app_name) + "》"));
    }

    @Test
    public void agreementRowClearsConsentAndAsksAgain() {
        // Consent is stored first so the row's clearing of it can be seen; accepting the agreement
        // dialog stores it again and dismisses the dialog.
        SPUtils.saveXieyi(context, true);
        row(2).performClick();
        assertFalse(SPUtils.getXieyi(context));
        MyXieyiDialog dialog = (MyXieyiDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.mTvOK.performClick();
        assertTrue(SPUtils.getXieyi(context));
        assertFalse(dialog.isShowing());
    }

    @Implements(RewardVideoAD.class)
    public static class ShadowRewardVideoAD {
        static int loads;

        @Implementation
        protected void loadAD() {
            loads++;
        }
    }

    @Test
    @Config(shadows = ShadowRewardVideoAD.class)
    public void rewardVideoNeedsConsentAndLoadsOnlyWhenAdsShow() throws Exception {
        // The field is private, so reflection reads whether onCreate created the video.
        java.lang.reflect.Field video = SettingsActivity.class.getDeclaredField("rewardVideoAD");
        video.setAccessible(true);
        SevenUtils.endDay = 100000;
        ShadowRewardVideoAD.loads = 0;
        row(0);
        // Without consent, no video object is created at all.
        assertNull(video.get(settings));

        SPUtils.saveXieyi(context, true);
        row(0);
        // Consent creates the video object, but it loads only when ads show.
        assertTrue(video.get(settings) != null);
        assertEquals(0, ShadowRewardVideoAD.loads);

        passDayCounter(context);
        row(0);
        // The loads counter is static and carries across builds; after passDayCounter the new
        // screen loads once.
        assertEquals(1, ShadowRewardVideoAD.loads);
    }

    @Test
    public void ratingDialogIsFourFifthsWideAndClosesOnlyByItsButtonsCallingItsListener() {
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        final StringBuilder calls = new StringBuilder();
        PingjiaDialog dialog = new PingjiaDialog(settings, "1", false);
        dialog.setOnMyListener(new PingjiaDialog.OnMyListener() {
            @Override
            public void onOk() {
                calls.append("ok ");
            }

            @Override
            public void onCancel() {
                calls.append("cancel ");
            }
        });
        dialog.show();
        int width = settings.getWindowManager().getDefaultDisplay().getWidth();
        // The dialog sizes its window to four fifths of the display width in integer arithmetic: a
        // width of 1000 gives 800.
        assertEquals(width * 4 / 5, dialog.getWindow().getAttributes().width);
        // Back does not close the dialog. Only OK or cancel closes it, each calling its listener
        // once, and here neither starts an activity.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.mTvOK.performClick();
        assertFalse(dialog.isShowing());
        dialog.show();
        dialog.mTvCancel.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("ok cancel ", calls.toString());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
