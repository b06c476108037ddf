package com.sybelia.lizhi2020;

import android.app.Application;

/**
 * The application. Holds the sleep sounds and music tracks that SleepActivity lists and
 * MusicSevice plays, and loads SevenUtils' settings before any screen reads them.
 */
public class App extends Application {

    public static String[] titles = new String[]{"雨声", "海浪", "森林", "篝火", "溪流", "风声"};
    public static int[] imgs = new int[]{R.drawable.sleep_rain, R.drawable.sleep_wave, R.drawable.sleep_forest,
            R.drawable.sleep_fire, R.drawable.sleep_stream, R.drawable.sleep_wind};
    public static int[] raws = new int[]{R.raw.sleep_rain, R.raw.sleep_wave, R.raw.sleep_forest,
            R.raw.sleep_fire, R.raw.sleep_stream, R.raw.sleep_wind};

    // The last cell opens the file chooser, so it has a name and an icon but no track.
    public static String[] musicStrs = new String[]{"音乐一", "音乐二", "音乐三", "音乐四", "音乐五", "本地音乐"};
    public static int[] iconInts = new int[]{R.drawable.music_icon, R.drawable.music_icon, R.drawable.music_icon,
            R.drawable.music_icon, R.drawable.music_icon, R.drawable.music_file};
    public static int[] musicInts = new int[]{R.raw.music1, R.raw.music2, R.raw.music3, R.raw.music4, R.raw.music5};

    @Override
    public void onCreate() {
        super.onCreate();
        SevenUtils.init(this);
    }
}
