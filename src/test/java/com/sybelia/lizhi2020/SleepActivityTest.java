/*
 * Robolectric tests of the sleep screen together with MusicSevice. They cover the sound and track
 * grids and the stored choice, the file picker, play and pause with the ripple, the timer and its
 * countdown, and back handling. They also cover the service's broadcasts, replay on completion,
 * player release and foreground polling. setUp resets the static play state and player, makes
 * every media source report 1000 ms, and creates the service before the screen. Several tests
 * sleep in real time because the countdown and polling run on their own threads.
 */
package com.sybelia.lizhi2020;

import static com.sybelia.lizhi2020.SplashActivityTest.passDayCounter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.yyes.MyBackDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SleepActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private SleepActivity sleep;
    private ServiceController<MusicSevice> service;

    @Before
    public void setUp() {
        SevenUtils.endDay = 30;
        // isPause and num are static and outlive each screen, so every test must start paused with
        // no count running.
        SleepActivity.isPause = true;
        SleepActivity.num = 0;
        MusicSevice.mPlayer = null;
        // ShadowMediaPlayer needs media info for each source it prepares: a 1000 ms duration and
        // no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The service exists before the screen so that playback requests have a player to drive.
        service = Robolectric.buildService(MusicSevice.class).create();
        sleep = Robolectric.buildActivity(SleepActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        sleep.flag = false;
        service.destroy();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(GridView grid, int position) {
        // Clicking a laid-out child runs the grid's item listener as a tap would.
        grid.performItemClick(grid.getChildAt(position), position, 0);
        idle();
    }

    private boolean ticked(GridView grid, int position) {
        return grid.getChildAt(position).findViewById(R.id.checked).getVisibility() == View.VISIBLE;
    }

    /**
     * Checks that the shared player is playing before reading which raw resource it plays.
     */
    private int playingResId() {
        assertTrue(MusicSevice.mPlayer.isPlaying());
        return shadowOf(MusicSevice.mPlayer).getSourceResId();
    }

    @Test
    public void gridsListSoundsAndTracksTickTheStoredChoiceAndStoreNewOnes() {
        // The starting choice is 9, which ticks track 3. Sounds store their own position, and
        // tracks store 6 plus theirs, so track 1 stores 7.
        assertEquals(6, sleep.mGridView.getCount());
        assertEquals(6, sleep.mGridView2.getCount());
        assertTrue(ticked(sleep.mGridView2, 3));
        assertFalse(ticked(sleep.mGridView, 3));

        click(sleep.mGridView, 2);
        assertEquals(2, SPUtils.getMuiscNum(context));
        assertTrue(ticked(sleep.mGridView, 2));
        assertFalse(ticked(sleep.mGridView2, 3));
        click(sleep.mGridView2, 1);
        assertEquals(7, SPUtils.getMuiscNum(context));
    }

    @Test
    public void aPickedFileIsStoredWholeSelectedAndPlayed() {
        click(sleep.mGridView2, 5);
        // The file cell starts a chooser for a result and keeps choice 9 until a file comes back.
        // The result stores the URI as text and the choice 11, that is 6 plus the cell.
        Intent chooser = shadowOf(sleep).getNextStartedActivityForResult().intent;
        assertEquals("请选择音乐文件", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(9, SPUtils.getMuiscNum(context));
        Uri picked = Uri.parse("content://com.android.providers.downloads/document/42");
        shadowOf(sleep).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        assertEquals(picked.toString(), SPUtils.getMusicPath(context));
        assertEquals(11, SPUtils.getMuiscNum(context));
        assertTrue(ticked(sleep.mGridView2, 5));

        // Playing choice 11 feeds the stored URI to the player.
        sleep.mImgPlay.performClick();
        idle();
        assertEquals(DataSource.toDataSource(context, picked), shadowOf(MusicSevice.mPlayer).getDataSource());

        // A file gone since the pick falls back to the first track
        ShadowMediaPlayer.addException(DataSource.toDataSource(context, picked), new IOException("gone"));
        context.sendBroadcast(new Intent("playOrpause").putExtra("isPlay", true));
        idle();
        // When setting that source throws, the service plays musicInts[0] instead.
        assertEquals(App.musicInts[0], playingResId());
    }

    @Test
    public void playStartsRippleTipAndChosenSoundAndPauseStopsThem() {
        // Music is switched off first, to show that pressing play turns the stored setting back
        // on.
        SPUtils.setMusicIsOpen(context, false);
        sleep.mImgPlay.performClick();
        idle();
        // Play starts the ripple and an animation on the button, shows the pause tip in the sleep
        // red, and plays the default choice's track.
        assertTrue(sleep.mRadarView.running);
        assertTrue(sleep.mImgPlay.getAnimation() != null);
        assertEquals("点击暂停", sleep.mTvPlayTip.getText().toString());
        assertEquals(context.getColor(R.color.sleep_font_red), sleep.mTvPlayTip.getCurrentTextColor());
        assertTrue(SPUtils.getMusicIsOpen(context));
        assertEquals(App.musicInts[3], playingResId());

        // A second press stops all of it and stores the setting as off.
        sleep.mImgPlay.performClick();
        idle();
        assertFalse(sleep.mRadarView.running);
        assertFalse(MusicSevice.mPlayer.isPlaying());
        assertFalse(SPUtils.getMusicIsOpen(context));
        assertEquals("点击播放", sleep.mTvPlayTip.getText().toString());
    }

    @Test
    public void seekBarSetsMinutesAndPlayingCountsDownToAStop() throws Exception {
        // The listener is called directly; progress 25 means 25 minutes, shown as 25:00.
        shadowOf(sleep.discreteSeekBar1).getOnSeekBarChangeListener().onProgressChanged(sleep.discreteSeekBar1, 25, true);
        assertEquals("25:00", sleep.mTvTime.getText().toString());

        // A count already under way is kept by the play button, so the countdown starts at 2 s.
        SleepActivity.num = 2;
        sleep.mTvTime.setText("0:02");
        sleep.mImgPlay.performClick();
        // The countdown runs off the main thread in real time. The loop sleeps up to 5 s, draining
        // posted UI updates, until isPause is true again.
        for (int i = 0; i < 50 && !SleepActivity.isPause; i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals("0:00", sleep.mTvTime.getText().toString());
        assertFalse(MusicSevice.mPlayer.isPlaying());
        assertEquals("点击播放", sleep.mTvPlayTip.getText().toString());
    }

    @Test
    public void aClosedScreenCountsOnOnlyWhileSomethingPlays() throws Exception {
        // A count under way when the screen closes still stops the sound, then the count ends
        ActivityController<SleepActivity> closed = Robolectric.buildActivity(SleepActivity.class).setup();
        SleepActivity.num = 2;
        closed.get().mTvTime.setText("0:02");
        closed.get().mImgPlay.performClick();
        // Destroying the screen mid-count does not stop the count: it still reaches 0:00 and stops
        // the player.
        closed.destroy();
        for (int i = 0; i < 50 && !SleepActivity.isPause; i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals("0:00", closed.get().mTvTime.getText().toString());
        assertFalse(MusicSevice.mPlayer.isPlaying());
        Thread.sleep(2000);
        // With nothing playing, two seconds of isPause false must leave 0:05 unchanged.
        SleepActivity.isPause = false;
        closed.get().mTvTime.setText("0:05");
        Thread.sleep(2000);
        SleepActivity.isPause = true;
        idle();
        assertEquals("0:05", closed.get().mTvTime.getText().toString());
    }

    @Test
    public void backFinishesWhenAdsAreHiddenElseAsksAndTheHeaderBackFinishes() {
        // Without ads, back finishes the screen at once; once ads show, it asks first and OK
        // finishes. The header's left text finishes the screen either way.
        sleep.onBackPressed();
        assertTrue(sleep.isFinishing());

        passDayCounter(context);
        SleepActivity asking = Robolectric.buildActivity(SleepActivity.class).setup().get();
        asking.onBackPressed();
        assertFalse(asking.isFinishing());
        ((MyBackDialog) ShadowDialog.getLatestDialog()).mTvOK.performClick();
        assertTrue(asking.isFinishing());
        // Each extra screen clears its own flag, because tearDown clears only the one built in
        // setUp.
        asking.flag = false;

        SleepActivity header = Robolectric.buildActivity(SleepActivity.class).setup().get();
        header.findViewById(R.id.tv_header_left).performClick();
        assertTrue(header.isFinishing());
        header.flag = false;
    }

    @Test
    public void musicBroadcastFlipsTheSettingAndPlayOrPauseFollowsItsExtra() {
        // playOrpause plays only when isPlay is true; without the extra it pauses.
        context.sendBroadcast(new Intent("playOrpause").putExtra("isPlay", true));
        idle();
        assertEquals(App.musicInts[3], playingResId());
        context.sendBroadcast(new Intent("playOrpause"));
        idle();
        assertFalse(MusicSevice.mPlayer.isPlaying());

        // Each "music" broadcast flips the stored setting, which starts on, and stops or starts
        // the player to match.
        context.sendBroadcast(new Intent("music"));
        idle();
        assertFalse(SPUtils.getMusicIsOpen(context));
        context.sendBroadcast(new Intent("music"));
        idle();
        assertTrue(SPUtils.getMusicIsOpen(context));
        assertTrue(MusicSevice.mPlayer.isPlaying());
        context.sendBroadcast(new Intent("music"));
        idle();
        assertFalse(MusicSevice.mPlayer.isPlaying());
    }

    @Test
    public void aFinishedTrackStartsAgainWhileMusicIsOn() {
        context.sendBroadcast(new Intent("playOrpause").putExtra("isPlay", true));
        idle();
        android.media.MediaPlayer first = MusicSevice.mPlayer;
        // On completion with music on, the player is replaced by a fresh one on the same track,
        // and the old one is released (state END).
        shadowOf(first).invokeCompletionListener();
        assertNotSame(first, MusicSevice.mPlayer);
        assertEquals(App.musicInts[3], playingResId());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    @Test
    public void aReplacedPlayerAndTheDestroyedServicesPlayerAreReleased() {
        context.sendBroadcast(new Intent("playOrpause").putExtra("isPlay", true));
        idle();
        MediaPlayer paused = MusicSevice.mPlayer;
        // Pausing and then playing again swaps in a new player and releases the old one.
        context.sendBroadcast(new Intent("playOrpause"));
        context.sendBroadcast(new Intent("playOrpause").putExtra("isPlay", true));
        idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());

        MediaPlayer playing = MusicSevice.mPlayer;
        // Destroying the service releases its player and clears the static reference. A new
        // service is then built so tearDown has one to destroy.
        service.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        assertNull(MusicSevice.mPlayer);
        service = Robolectric.buildService(MusicSevice.class).create();
    }

    private void inFront(String processName) {
        // Fakes a single foreground process with the given name, for the service's polling to
        // read.
        ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo(processName, 2, null);
        app.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        app.processState = 2;
        shadowOf(context.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(app));
    }

    @Test
    public void pollingKeepsAPauseWhileThisAppIsInFrontAndPausesWhileAnotherIs() throws Exception {
        inFront("com.sybelia.lizhi2020");
        context.sendBroadcast(new Intent("playOrpause").putExtra("isPlay", true));
        context.sendBroadcast(new Intent("playOrpause"));
        idle();
        // While this app is in front, a paused player must stay paused through 7 s of polling.
        for (int i = 0; i < 70 && !MusicSevice.mPlayer.isPlaying(); i++) {
            Thread.sleep(100);
        }
        assertFalse(MusicSevice.mPlayer.isPlaying());

        inFront("com.other");
        context.sendBroadcast(new Intent("playOrpause").putExtra("isPlay", true));
        idle();
        assertTrue(MusicSevice.mPlayer.isPlaying());
        // With another app in front, polling pauses a playing player within 8 s.
        for (int i = 0; i < 80 && MusicSevice.mPlayer.isPlaying(); i++) {
            Thread.sleep(100);
        }
        assertFalse(MusicSevice.mPlayer.isPlaying());
        // The loop is mid-round: let it end before the next test's player exists.
        service.get().isRun = false;
        service.get().mThread.join();
    }

    @Test
    public void timeTextAndTrackMappingAtTheEdges() {
        // Time text converts both ways as m:ss without padding the minutes: 9:05 is 545 seconds,
        // and 600 seconds is 10:00.
        assertEquals(545, sleep.formatTurnSecond("9:05"));
        assertEquals("9:05", sleep.changeToTime(545));
        assertEquals("10:00", sleep.changeToTime(600));
        assertEquals("0:59", sleep.changeToTime(59));

        // Choices 0 to 5 play the sounds and 6 to 10 the five tracks. Choice 11, the file cell,
        // plays the first track when no file is stored.
        int[] nums = {0, 5, 6, 10, 11};
        int[] sources = {App.raws[0], App.raws[5], App.musicInts[0], App.musicInts[4], App.musicInts[0]};
        for (int i = 0; i < nums.length; i++) {
            SPUtils.setMuiscNum(context, nums[i]);
            context.sendBroadcast(new Intent("playOrpause").putExtra("isPlay", true));
            idle();
            assertEquals(sources[i], playingResId());
        }
    }
}
