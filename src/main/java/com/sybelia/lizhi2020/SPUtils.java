/*
 * Keeps the app's settings as static getter and setter pairs over two private SharedPreferences
 * files. The "zijian" file holds the music switch, track index and path, plus share, picture,
 * self, word-or-picture and saved-word values under key constants. The "pintu" file holds
 * first-run, share, rating and guide flags and a string with its counter under literal keys. Every
 * setter writes through commit(), which saves before returning, and its result is ignored. Every
 * getter falls back to a fixed default when the key was never written.
 */
package com.sybelia.lizhi2020;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

    /**
     * File name for the keyed settings below. Renaming it or any key constant leaves values saved
     * under the old name unread, so the getters return their defaults.
     */
    private static final String DB = "zijian";

    private static final String IS_MUSIC_OPEN = "isMusicOpen";
    private static final String MUSIC_NUM = "music_num";
    private static final String IS_SHARE_OPEN = "isShareOpen";
    private static final String MUSIC_PATH = "music_path";
    private static final String PIC_PATH = "pic_path";
    private static final String IS_SELF = "isSelf";
    private static final String IS_WORD_OR_PIC = "isWordOrPic";
    private static final String SAVE_WORD = "save_word";

    /**
     * Reads the "pintu" file, not DB. Returns 0 until saveFist stores a value under "first".
     */
    public static int getFirst(Context context) {
        SharedPreferences shared = context.getSharedPreferences("pintu", Context.MODE_PRIVATE);
        return shared.getInt("first", 0);
    }

    public static void saveFist(Context context, int n) {
        SharedPreferences.Editor sharedata = context.getSharedPreferences("pintu", Context.MODE_PRIVATE).edit();
        sharedata.putInt("first", n);
        sharedata.commit();
    }

    /**
     * Defaults to true, so music is on for a fresh install until false is saved. MusicSevice reads
     * it on every polling pass and whenever it builds a player.
     */
    public static boolean getMusicIsOpen(Context context) {
        SharedPreferences shared = context.getSharedPreferences(DB, Context.MODE_PRIVATE);
        return shared.getBoolean(IS_MUSIC_OPEN, true);
    }

    public static void setMusicIsOpen(Context context, boolean b) {
        SharedPreferences.Editor sharedata = context.getSharedPreferences(DB, Context.MODE_PRIVATE).edit();
        sharedata.putBoolean(IS_MUSIC_OPEN, b);
        sharedata.commit();
    }

    /**
     * Defaults to 9 when nothing is saved. No range check happens here or in the setter, so any
     * int is stored and returned as given.
     */
    public static int getMuiscNum(Context context) {
        SharedPreferences shared = context.getSharedPreferences(DB, Context.MODE_PRIVATE);
        return shared.getInt(MUSIC_NUM, 9);
    }

    public static void setMuiscNum(Context context, int n) {
        SharedPreferences.Editor sharedata = context.getSharedPreferences(DB, Context.MODE_PRIVATE).edit();
        sharedata.putInt(MUSIC_NUM, n);
        sharedata.commit();
    }

    public static boolean getShareIsOpen(Context context) {
        SharedPreferences shared = context.getSharedPreferences(DB, Context.MODE_PRIVATE);
        return shared.getBoolean(IS_SHARE_OPEN, false);
    }

    public static void setShareIsOpen(Context context, boolean b) {
        SharedPreferences.Editor sharedata = context.getSharedPreferences(DB, Context.MODE_PRIVATE).edit();
        sharedata.putBoolean(IS_SHARE_OPEN, b);
        sharedata.commit();
    }

    /**
     * Returns null until a path is saved. MusicSevice reads it only for indices 11 and up and
     * falls back to a bundled track when it is null or empty.
     */
    public static String getMusicPath(Context context) {
        SharedPreferences shared = context.getSharedPreferences(DB, Context.MODE_PRIVATE);
        return shared.getString(MUSIC_PATH, null);
    }

    /**
     * Per the SharedPreferences editor contract, passing null here removes the key. getMusicPath
     * then returns null just as for a key that was never set.
     */
    public static void setMusicPath(Context context, String path) {
        SharedPreferences.Editor sharedata = context.getSharedPreferences(DB, Context.MODE_PRIVATE).edit();
        sharedata.putString(MUSIC_PATH, path);
        sharedata.commit();
    }

    public static String getPicPath(Context context) {
        SharedPreferences shared = context.getSharedPreferences(DB, Context.MODE_PRIVATE);
        return shared.getString(PIC_PATH, null);
    }

    public static void setPicPath(Context context, String path) {
        SharedPreferences.Editor sharedata = context.getSharedPreferences(DB, Context.MODE_PRIVATE).edit();
        sharedata.putString(PIC_PATH, path);
        sharedata.commit();
    }

    /**
     * Defaults to true, unlike the share setting, which defaults to false.
     */
    public static boolean getIsSelf(Context context) {
        SharedPreferences shared = context.getSharedPreferences(DB, Context.MODE_PRIVATE);
        return shared.getBoolean(IS_SELF, true);
    }

    public static void setIsSelf(Context context, boolean b) {
        SharedPreferences.Editor sharedata = context.getSharedPreferences(DB, Context.MODE_PRIVATE).edit();
        sharedata.putBoolean(IS_SELF, b);
        sharedata.commit();
    }

    /**
     * Stored as an int with a default of 1. The setter accepts any value.
     */
    public static int getWordOrPic(Context context) {
        SharedPreferences shared = context.getSharedPreferences(DB, Context.MODE_PRIVATE);
        return shared.getInt(IS_WORD_OR_PIC, 1);
    }

    public static void setWordOrPic(Context context, int n) {
        SharedPreferences.Editor sharedata = context.getSharedPreferences(DB, Context.MODE_PRIVATE).edit();
        sharedata.putInt(IS_WORD_OR_PIC, n);
        sharedata.commit();
    }


    /**
     * Returns null until setSaveWord stores text under SAVE_WORD.
     */
    public static String getSaveWord(Context context) {
        SharedPreferences shared = context.getSharedPreferences(DB, Context.MODE_PRIVATE);
        return shared.getString(SAVE_WORD, null);
    }

    public static void setSaveWord(Context context, String path) {
        SharedPreferences.Editor sharedata = context.getSharedPreferences(DB, Context.MODE_PRIVATE).edit();
        sharedata.putString(SAVE_WORD, path);
        sharedata.commit();
    }

    //是否已经分享
    public static void saveShare(Context context, boolean n) {
        // Writes "share" in the "pintu" file. This flag is separate from IS_SHARE_OPEN in the
        // other file, and the two are read independently.
        SharedPreferences.Editor sharedata = context.getSharedPreferences("pintu", Context.MODE_PRIVATE).edit();
        sharedata.putBoolean("share", n);
        sharedata.commit();
    }

    public static boolean getShare(Context context) {
        SharedPreferences shared = context.getSharedPreferences("pintu", Context.MODE_PRIVATE);
        return shared.getBoolean("share", false);
    }

    //是否已经评分
    public static void savePinFen(Context context, boolean n) {
        // Stored under "PinFen", and getPinFen returns false until true is saved.
        SharedPreferences.Editor sharedata = context.getSharedPreferences("pintu", Context.MODE_PRIVATE).edit();
        sharedata.putBoolean("PinFen", n);
        sharedata.commit();
    }

    public static boolean getPinFen(Context context) {
        SharedPreferences shared = context.getSharedPreferences("pintu", Context.MODE_PRIVATE);
        return shared.getBoolean("PinFen", false);
    }

    //是否已经引导过
    public static void saveGuide(Context context, boolean n) {
        // getGuide reads the same "Guide2" literal, so both keys must change together. Otherwise
        // users who already saw the guide read false again.
        SharedPreferences.Editor sharedata = context.getSharedPreferences("pintu", Context.MODE_PRIVATE).edit();
        sharedata.putBoolean("Guide2", n);
        sharedata.commit();
    }

    public static boolean getGuide(Context context) {
        SharedPreferences shared = context.getSharedPreferences("pintu", Context.MODE_PRIVATE);
        return shared.getBoolean("Guide2", false);
    }

    public static String getHuaweiTime(Context context){
        SharedPreferences shared = context.getSharedPreferences("pintu", Context.MODE_PRIVATE);
        // Returns null until its setter saves a string. The string is stored and returned as
        // given, with no parsing here.
        return shared.getString("getHuaweiTime", null);
    }

    public static void setHuaweiTime(Context context, String str){
        SharedPreferences.Editor sharedata = context.getSharedPreferences("pintu", Context.MODE_PRIVATE).edit();
        sharedata.putString("getHuaweiTime", str);
        sharedata.commit();
    }

    public static int getHuaweiNum(Context context) {
        SharedPreferences shared = context.getSharedPreferences("pintu", Context.MODE_PRIVATE);
        // Counter kept beside the string above in the same file. It returns 0 until set, and the
        // setter stores any int.
        return shared.getInt("getHuaweiNum", 0);
    }

    public static void setHuaweiNum(Context context, int n) {
        SharedPreferences.Editor sharedata = context.getSharedPreferences("pintu", Context.MODE_PRIVATE).edit();
        sharedata.putInt("getHuaweiNum", n);
        sharedata.commit();
    }
}
