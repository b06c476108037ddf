/*
 * Plays looping background music for this app as a started service and pauses it whenever another
 * app comes to the front. Two broadcast receivers drive it. The "music" action toggles the stored
 * music-on setting, and "playOrpause" starts or pauses playback. A polling thread checks the
 * foreground package once a second and restarts or pauses the single static MediaPlayer to match.
 * initPlay and replay both rebuild that player from the stored track index, and replay chains
 * itself through the completion listener.
 */
package com.sybelia.lizhi2020;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.List;

public class MusicSevice extends Service {

    boolean isPlay = false;

    /**
     * Static, so the polling thread and every instance share one player. Both initPlay and replay
     * release the previous player before assigning a new one.
     */
    public static MediaPlayer mPlayer ;
    /**
     * Volatile, so the polling loop sees the false that onDestroy writes on the main thread. The
     * loop checks it once per pass.
     */
    volatile boolean isRun = true;

    /**
     * Holds the service itself so the polling Runnable can pass a Context to the package lookups
     * and to SPUtils.
     */
    Context mContext;

    Thread mThread ;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can't bind to this service; it runs only when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        // Both receivers are unregistered in onDestroy, so any receiver added here needs a
        // matching unregister there.
        registerReceiver(mBroadcastReceiver , new IntentFilter("music"));
        registerReceiver(mBroadcastPlay , new IntentFilter("playOrpause"));

        // Polls the foreground app and pauses the music while this app is not in front
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // The first check waits 5 seconds after creation, and later checks run once a
                    // second. An interrupt only prints the trace and the loop carries on.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                while (isRun){

                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    String result = null;
                    // API 21 and above use the process-importance lookup, and older levels read
                    // the top running task.
                    if (android.os.Build.VERSION.SDK_INT > 20) {
                        result = getCurrentPkgName(mContext);
                    } else {
                        result = getPackageNameBefore(mContext);
                    }

                    // When no foreground package can be found, the player is paused without
                    // consulting the music-on setting.
                    if (result == null || result.equalsIgnoreCase("null")){
                        if(null != mPlayer && mPlayer.isPlaying()){
                            mPlayer.pause();
                        }
                        continue;
                    }
                    // With music switched off, the loop leaves the player as it is and skips both
                    // the resume and the pause below.
                    if (!SPUtils.getMusicIsOpen(mContext)){
                        continue;
                    }

                    // With the process lookup, only a process whose name equals this package
                    // counts as this app being in front.
                    if (result.equalsIgnoreCase("com.sybelia.lizhi2020")){

                        // isPlay is set by initPlay and cleared by a pause broadcast, so the thread
                        // starts no music before playback is asked for, nor after it is paused.
                        if ((null == mPlayer || !mPlayer.isPlaying()) && isPlay){
                            initPlay();
                        }


                    }else {
                        // Any other foreground package pauses playback. isPlay stays set, so
                        // coming back to this app resumes it on a later pass.
                        if(null != mPlayer && mPlayer.isPlaying()){
                            mPlayer.pause();
                        }

                    }

                }



            }
        });
        mThread.start();
    }

    /**
     * On the "music" action, flips the stored music-on setting. On becomes off and pauses the
     * player. Off becomes on and rebuilds and starts playback through initPlay.
     */
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (SPUtils.getMusicIsOpen(context)) {
                SPUtils.setMusicIsOpen(context, false);
                if (null != mPlayer && mPlayer.isPlaying()) {
                    mPlayer.pause();
                }
            } else {
                SPUtils.setMusicIsOpen(context, true);
                initPlay();
            }

        }
    };

    BroadcastReceiver mBroadcastPlay = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A true "isPlay" extra rebuilds and starts playback; false or a missing extra only
            // pauses, and keeps the polling thread from starting it again.
            if (intent.getBooleanExtra("isPlay", false)){
                initPlay();
            }else {
                isPlay = false;
                if (null != mPlayer && mPlayer.isPlaying()) {
                    mPlayer.pause();
                }
            }



        }
    };

    /**
     * Synchronized on the service, so the polling thread and the main-thread receivers can't
     * rebuild the player at the same time. It sets isPlay, releases the old player, creates one
     * for the stored index and starts it only when music is on.
     */
    private synchronized void initPlay(){
        isPlay = true;
        int muiscNum = SPUtils.getMuiscNum(this);
        if (mPlayer != null) {
            mPlayer.release();
        }

        // Track index mapping: 0–5 come from App.raws, 6–10 come from App.musicInts shifted by 6
        // (7 maps to musicInts[1]), and 11 and above play the saved path. An empty or null path
        // falls back to musicInts[0], as does a path that can't be opened. The stored default of 9
        // therefore selects musicInts[3].
        if (muiscNum < 6) {
            mPlayer = MediaPlayer.create(MusicSevice.this, App.raws[muiscNum]);
        } else if (muiscNum >= 6 && muiscNum < 11) {
            mPlayer = MediaPlayer.create(MusicSevice.this, App.musicInts[muiscNum - 6]);
        } else {
            if (SPUtils.getMusicPath(this) != null && SPUtils.getMusicPath(this).length() > 0){
                mPlayer = MediaPlayer.create(MusicSevice.this, Uri.parse(SPUtils.getMusicPath(this)));
            }else {
                mPlayer = MediaPlayer.create(MusicSevice.this, App.musicInts[0]);
            }
            if (mPlayer == null) {
                mPlayer = MediaPlayer.create(MusicSevice.this, App.musicInts[0]);
            }

        }

        // With music off, the new player is never started and gets no completion listener, so it
        // does not loop.
        if (!SPUtils.getMusicIsOpen(MusicSevice.this)) {
            mPlayer.pause();
        }

        if (SPUtils.getMusicIsOpen(MusicSevice.this)) {
            // On completion the player is rebuilt through replay rather than restarted, so an
            // index changed in the meantime takes effect on the next pass.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    replay();
                }
            });
            mPlayer.start();
        }
    }

    /**
     * Releases the finished player and rebuilds it from the currently stored index. While music is
     * on, it chains itself on completion, so the selection loops by creating a new player for each
     * pass.
     */
    public synchronized void replay() {
        int muiscNum = SPUtils.getMuiscNum(this);
        if (mPlayer != null) {
            mPlayer.release();
        }

        // Uses the same index mapping as initPlay. Unlike initPlay, it leaves isPlay untouched.
        if (muiscNum < 6) {
            mPlayer = MediaPlayer.create(MusicSevice.this, App.raws[muiscNum]);
        } else if (muiscNum >= 6 && muiscNum < 11) {
            mPlayer = MediaPlayer.create(MusicSevice.this, App.musicInts[muiscNum - 6]);
        } else {
            if (SPUtils.getMusicPath(this) != null && SPUtils.getMusicPath(this).length() > 0){
                mPlayer = MediaPlayer.create(MusicSevice.this, Uri.parse(SPUtils.getMusicPath(this)));
            }else {
                mPlayer = MediaPlayer.create(MusicSevice.this, App.musicInts[0]);
            }
            if (mPlayer == null) {
                mPlayer = MediaPlayer.create(MusicSevice.this, App.musicInts[0]);
            }

        }

        if (!SPUtils.getMusicIsOpen(MusicSevice.this)) {
            mPlayer.pause();
        }

        if (SPUtils.getMusicIsOpen(MusicSevice.this)) {
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Logs whether the finished player still reports playing, then rebuilds it.
                    if (mPlayer.isPlaying()) {
                        Log.e("MUSIC", "finish but playing");
                    } else {
                        Log.e("MUSIC", "finish");
                    }

                    replay();
                }
            });
            mPlayer.start();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the polling loop after its current sleep, and stops and releases the player.
        isRun = false;
        // Nulling the static field makes the polling thread's null checks skip the player on its
        // final pass.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        unregisterReceiver(mBroadcastReceiver);
        unregisterReceiver(mBroadcastPlay);

    }

    /**
     * Reads the base activity of the top task only, since getRunningTasks(1) returns at most that
     * one entry.
     */
    public static String getPackageNameBefore(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        return activityManager.getRunningTasks(1).get(0).baseActivity.getPackageName();
    }

    /**
     * Scans the running processes for one with foreground importance and the top process state.
     * The state is read by reflection on the processState field. Returns that process's name, or
     * null when none qualifies.
     */
    public static String getCurrentPkgName(Context context) {
        Field processStateField = null;
        try {
            processStateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo foregroundApp = null;

        for (ActivityManager.RunningAppProcessInfo app : mActivityManager.getRunningAppProcesses()) {

            if (app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                Integer state = null;
                try {
                    // If the field lookup above failed, this call throws. The catch leaves state
                    // null, so the process is skipped.
                    state = processStateField.getInt(app);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // process state 2 is the top (visible) activity
                if (state != null && state == 2) {
                    foregroundApp = app;
                    break;
                }
            }

        }
        return (foregroundApp != null) ? foregroundApp.processName : null;
    }

    /**
     * Returns the application label for this package, or null if the lookup throws.
     */
    public static String getAppName(Context context) {
        PackageManager packageManager = context.getPackageManager();

        ApplicationInfo applicationInfo;
        String appName = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appName = packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("GsonUtils", "Exception=" + e.toString());
        }

        return appName;
    }

    /**
     * Returns true only when a process named exactly like this package has background importance.
     * Any other importance, or no such process, gives false.
     */
    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {//后台程序
                    Log.i("后台", appProcess.processName);
                    return true;
                } else {//前台程序
                    Log.i("前台", appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }



}
