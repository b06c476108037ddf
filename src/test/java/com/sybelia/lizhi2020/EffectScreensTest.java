/*
 * Robolectric tests that each of the home pager's five pages launches its own effect screen. They
 * then exercise the last one, the particle screen. Its menu button fans three items out and folds
 * them back; the items open settings, fold the menu, and ask for the live wallpaper. Its first
 * resume clears a stored hint flag. Effect screens are reached the way a user reaches them: a tap
 * on the pager, after which the intent that tap started is resolved and built.
 */
package com.sybelia.lizhi2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.almelix.particleflow.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EffectScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs a second of queued main-looper work so posted animations and delayed tasks settle
     * before anything is asserted.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Opens the particle screen from the home screen's last page, as a tap there does. */
    private MainActivity openParticles() {
        return (MainActivity) openEffect(4);
    }

    /**
     * Builds a fresh home screen on every call, so each page is opened independently of the
     * others.
     */
    private Activity openEffect(int page) {
        com.sybelia.lizhi2020.MainActivity home = Robolectric.buildActivity(com.sybelia.lizhi2020.MainActivity.class).setup().get();
        idle();
        ViewPager pager = home.findViewById(R.id.view_pager);
        // Passing false skips the scroll animation, so the tap lands on the chosen page at once.
        pager.setCurrentItem(page, false);
        long time = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap, not a drag, which the home pager
        // treats as opening the current effect.
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 100, 0));
        Intent intent = shadowOf(home).getNextStartedActivity();
        try {
            // Looking the component up in the manifest first fails the test if a page names an
            // activity that is not declared, even when its class exists.
            context.getPackageManager().getActivityInfo(intent.getComponent(), 0);
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            // Both lookup failures become assertion failures, so they are reported as failed
            // checks.
            throw new AssertionError(e);
        }
    }

    private void assertItem(View item, int visibility, float x, float y) {
        assertEquals(visibility, item.getVisibility());
        // The one-pixel tolerance absorbs the rounding in the fanned-out offsets.
        assertEquals(x, item.getTranslationX(), 1);
        assertEquals(y, item.getTranslationY(), 1);
    }

    @Test
    public void eachHomePageOpensItsDeclaredEffectScreen() {
        String[] effects = {"com.sunglab.neoart.MainActivity", "com.sunglab.fluidartfree.MainActivity",
                "com.sunglab.tripleafree.MainActivity", "com.al.energyartfree.MainActivity", MainActivity.class.getName()};
        // Page i must open effects[i]; the last entry is the particle screen that the other tests
        // use.
        for (int page = 0; page < 5; page++) {
            assertEquals(effects[page], openEffect(page).getClass().getName());
        }
    }

    @Test
    public void menuButtonFansTheItemsOutAndFoldsThemBack() {
        MainActivity particles = openParticles();
        View menu = particles.findViewById(R.id.menu);
        View item4 = particles.findViewById(R.id.item4);
        View item5 = particles.findViewById(R.id.item5);
        View item6 = particles.findViewById(R.id.item6);
        menu.performClick();
        idle();
        // The button's background switches to the menu selector while the menu is open; once an
        // item is used it goes back to transparent.
        assertEquals(R.drawable.f_btn_menu_selector, shadowOf(menu.getBackground()).getCreatedFromResId());
        assertItem(item4, View.VISIBLE, -300, 0);
        // The items lie on a 300-pixel arc, so the middle one at 45 degrees sits 300·cos 45° ≈ 212
        // pixels along each axis.
        assertItem(item5, View.VISIBLE, -212, -212);
        assertItem(item6, View.VISIBLE, 0, -300);

        menu.performClick();
        idle();
        // Folding the menu hides each item and moves it back to the origin.
        assertItem(item4, View.GONE, 0, 0);
        assertItem(item5, View.GONE, 0, 0);
        assertItem(item6, View.GONE, 0, 0);
    }

    @Test
    public void itemsOpenSettingsFoldTheMenuAndPickTheLiveWallpaper() throws Exception {
        MainActivity particles = openParticles();
        View menu = particles.findViewById(R.id.menu);
        menu.performClick();
        particles.findViewById(R.id.item4).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(particles).getNextStartedActivity().getComponent().getClassName());

        menu.performClick();
        particles.findViewById(R.id.item5).performClick();
        idle();
        // The item5 button only folds the menu: the item is hidden and the button background goes
        // back to transparent.
        assertEquals(View.GONE, particles.findViewById(R.id.item5).getVisibility());
        assertEquals(android.R.color.transparent, shadowOf(menu.getBackground()).getCreatedFromResId());

        menu.performClick();
        particles.findViewById(R.id.item6).performClick();
        Intent picker = shadowOf(particles).getNextStartedActivity();
        // The wallpaper item asks the system picker to preselect the particle service. Live
        // wallpaper services need the bind permission and the wallpaper metadata, so both are
        // checked in the manifest.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        ComponentName service = picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals("com.almelix.particleflow.ParticleFlowWallpaperService", service.getClassName());
        ServiceInfo info = context.getPackageManager().getServiceInfo(service, PackageManager.GET_META_DATA);
        assertEquals(Manifest.permission.BIND_WALLPAPER, info.permission);
        assertNotNull(info.metaData.get("android.service.wallpaper"));
    }

    @Test
    public void theFirstResumeClearsTheSettingsHint() {
        // The hint defaults to true, and one resume of the particle screen must store false.
        assertTrue(context.getSharedPreferences("particleFlowPrefs", 0).getBoolean("ShowSettingsHint", true));
        openParticles();
        assertFalse(context.getSharedPreferences("particleFlowPrefs", 0).getBoolean("ShowSettingsHint", true));
    }
}
