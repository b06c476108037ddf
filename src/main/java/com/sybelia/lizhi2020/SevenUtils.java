package com.sybelia.lizhi2020;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.yyes.CommonData;
import com.yyes.MyAppActivity;
import com.yyes.MyBackDialog;
import com.yyes.MyXieyiDialog;
import com.yyes.ParamManager;
import com.yyes.csj.TTCustomController;
import com.yyes.gdt.YYUtils;
import com.yyes.utils.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SevenUtils {

    public static boolean isSdksInit = false;

    public static String splashAdKey = "pizhi2020_splash";
    public static String bannerAdKey = "pizhi2020_banner";
    public static String picAdKey = "pizhi2020_pic";

    public static String hindAd = "2";
    public static String showAd = "1";
    public static String showAdNoInt = "3";

    private static String TYPE_AD = "2"+"21";

    public static int TYPE_WJ = 1;
    public static int TYPE_AI = 2;
    public static int TYPE_APPX = 3;
    public static int TYPE_GDT = 4;
    public static int TYPE_SSP = 5;
    public static int TYPE_MYAD = 6;
    public static int TYPE_360 = 7;
    public static int TYPE_CSJ = 8;
    public static int endDay = 30;
    /**
     * This is true once the current time passes CommonData.endTime plus endDay days. For example,
     * with endDay 5 the result flips 432,000 seconds after endTime.
     */
    public static boolean isEndDay(Context context){
        boolean is=false;
        long now=System.currentTimeMillis();
        String endTime= CommonData.endTime;

        now=now/1000;
        // This is int arithmetic. The largest endDay set in init is 100, which gives 8,640,000
        // seconds.
        long endTimeNum=getTime(endTime)+(endDay*24*60*60);
        long c=now-endTimeNum;
        if(c>0){
            is=true;
        }
        else{
            is=false;
        }

        return is;
    }

    /**
     * Each call made more than 24 hours after the stored time increments the stored count and
     * restamps the time with now. It returns true once the count is above 1. It shares its stored
     * keys with isAdShow.
     */
    public static boolean isBaiduAdShow(Context context){

        boolean isShow=false;

        String timestr=SPUtils.getHuaweiTime(context);

        long time=0;

        // A null stored time counts as 0, so that call always passes the 24-hour check and
        // increments the count.
        if(timestr!=null) time=Long.valueOf(timestr);

        int num=SPUtils.getHuaweiNum(context);

        long now=System.currentTimeMillis()/1000;
        long c=now-(time+(24*60*60));

        if(c>0){
            num=num+1;
            SPUtils.setHuaweiNum(context,num);
            SPUtils.setHuaweiTime(context,""+now);
        }

        if(num>1){
            isShow=true;
        }
        else{
            isShow=false;

        }
        return isShow;
    }

    /**
     * Unlisted channels get 0 days. isBaiduAdShow is checked first and wins. Otherwise isAdShow
     * must pass before the endTime plus dayNum check, and both calls can update the stored
     * counter.
     */
    public static boolean isload2(Context context)
    {
        boolean isload=false;
        long now=System.currentTimeMillis();
        String endTime= CommonData.endTime;

        String channel=AnalyticsConfig.getChannel(context);
        int dayNum=0;
        if(channel.equalsIgnoreCase("oppo")) {
            dayNum=CommonData.day_oppo;
        }
        else if(channel.equalsIgnoreCase("vivo")) {
            dayNum=CommonData.day_vivo;
        }

        else if(channel.equalsIgnoreCase("xiaomi")) {
            dayNum=CommonData.day_xiaomi;
        }
        else if(channel.equalsIgnoreCase("baidu")) {
            dayNum=CommonData.day_baidu;
        }
        else if(channel.equalsIgnoreCase("qq")) {
            dayNum=CommonData.day_qq;
        }
        else if(channel.equalsIgnoreCase("360")) {
            dayNum=CommonData.day_360;
        }
        else if(channel.equalsIgnoreCase("huawei")) {
            dayNum=CommonData.day_huawei;
        }

        if(isBaiduAdShow(context)){
            isload=true;
        }
        else if(!isAdShow(context)) {
            isload = false;
        }
        else {

            now = now / 1000;
            long endTimeNum = getTime(endTime) + (dayNum * 24 * 60 * 60);
            long c = now - endTimeNum;
            if (c > 0) {
                isload = true;
            } else {
                isload = false;
            }
        }

        return isload;
    }

    /**
     * This returns "1" to show ads and "2" to hide them. A non-empty server value from
     * ParamManager overrides both and is returned unchanged; that is the only way "3" arises.
     */
    public static String isload(Context context)
    {
        String ad=ParamManager.getInstance().getChannelIsOpen();
        if(ad!=null&&!ad.equalsIgnoreCase("")&&ad.length()!=0){

            return ad;
        }

        boolean isload=false;

        isload=isload2(context);

        if(isload){
            // Before agreement and before the end day, ads depend on isBaiduAdShow. Once either of
            // those holds, ads show.
            if(!com.yyes.utils.SPUtils.getXieyi(context)&&!SevenUtils.isEndDay(context)) {
                if(SevenUtils.isBaiduAdShow(context)){
                    return showAd;
                }
                else {
                    return hindAd;
                }
            }
            else{
                return showAd;
            }
        }
        else{
            return hindAd;
        }
    }

    /**
     * This parses "yyyy-MM-dd-HH-mm-ss" in local time and keeps the first ten digits of the
     * millisecond value, so 1700000000123 becomes 1700000000. On a parse failure it returns 0,
     * which puts every deadline built on it back at the epoch.
     */
    public static int getTime(String time) {
        int times = 0;
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        try {
            Date d=sdf.parse(time);
            long l=d.getTime();
            String str=String.valueOf(l);
            times=Integer.valueOf(str.substring(0,10));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;
    }

    public static String getAppVersionName(Context context) {

        String versionName="";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            // A null or empty versionName returns "". An exception before the assignment also
            // leaves "" to be returned.
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        }
        catch(Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }

        return versionName;
    }

    /**
     * isEndDay, isload2 and the ad calls read CommonData, the ad IDs and endDay set here.
     */
    public static void init(Context context) {


        //下面为配置信息
        CommonData.endTime="2025-11-30-18-00-00";
        CommonData.day_oppo=0;
        CommonData.day_vivo=0;
        CommonData.day_xiaomi=1;
        CommonData.day_huawei=0;
        CommonData.day_360=1;
        CommonData.day_qq=0;
        CommonData.day_baidu=0;

        UMConfigure.preInit(context, CommonUtils.getMetaDataFromAppication(context, "UMENG_APPKEY"), CommonUtils.getMetaDataFromAppication(context, "UMENG_CHANNEL"));

        YYUtils.APPID="YOUR_GDT_APP_ID";

        YYUtils.SplashPosID="YOUR_GDT_SPLASH_POS_ID";
        YYUtils.PicID="YOUR_GDT_PIC_ID";
        YYUtils.PicXiaohuaID="YOUR_GDT_PIC_XIAOHUA_ID";
        YYUtils.BannerPosID2="YOUR_GDT_BANNER_POS_ID";
        YYUtils.InterteristalPosID2="YOUR_GDT_INTERSTITIAL_POS_ID";

        YYUtils.RewardVideo="YOUR_GDT_REWARD_VIDEO_ID";

        com.yyes.csj.YYUtils.APPID="YOUR_CSJ_APP_ID";
        com.yyes.csj.YYUtils.SplashPosID="YOUR_CSJ_SPLASH_POS_ID";
        com.yyes.csj.YYUtils.PicID="YOUR_CSJ_PIC_ID";
        com.yyes.csj.YYUtils.BannerPosID2="YOUR_CSJ_BANNER_POS_ID";
        com.yyes.csj.YYUtils.InterteristalPosID2="YOUR_CSJ_INTERSTITIAL_POS_ID";
        com.yyes.csj.YYUtils.PicXiaohuaID="YOUR_CSJ_PIC_XIAOHUA_ID";
        com.yyes.csj.YYUtils.PicOrWorldID="YOUR_CSJ_PIC_OR_WORLD_ID";

        // This call also advances the counter kept by isBaiduAdShow. While it returns false, the
        // second set of CSJ IDs replaces the first.
        if(!isBaiduAdShow(context)) {
            com.yyes.csj.YYUtils.SplashPosID="YOUR_CSJ_SPLASH_POS_ID_2";
            com.yyes.csj.YYUtils.PicID="YOUR_CSJ_PIC_ID_2";
            com.yyes.csj.YYUtils.BannerPosID2="YOUR_CSJ_BANNER_POS_ID_2";
            com.yyes.csj.YYUtils.InterteristalPosID2="YOUR_CSJ_INTERSTITIAL_POS_ID_2";
            com.yyes.csj.YYUtils.PicXiaohuaID="YOUR_CSJ_PIC_ID_2";
            com.yyes.csj.YYUtils.PicOrWorldID="YOUR_CSJ_PIC_ID_2";
        }

        // endDay stays at its current value, 30 unless changed, for channels not listed below.
        String channel=AnalyticsConfig.getChannel(context);
        if(channel.equalsIgnoreCase("oppo")) {
            endDay=40;
        }
        else if(channel.equalsIgnoreCase("vivo")) {
            endDay=100;
        }

        else if(channel.equalsIgnoreCase("xiaomi")) {
            endDay=5;
        }
        else if(channel.equalsIgnoreCase("baidu")) {
            endDay=1;
        }
        else if(channel.equalsIgnoreCase("qq")) {
            endDay=1;
        }
        else if(channel.equalsIgnoreCase("360")) {
            endDay=1;
        }
        else if(channel.equalsIgnoreCase("huawei")) {
            endDay=5;
        }
    }

    public static void initSdks(Context context) {

        // The flag is set before the checks, so it is true even when no SDK gets initialized.
        isSdksInit = true;

        // The SDKs start only after agreement or once isBaiduAdShow is true, and then only when
        // isload returns "1".
        if(com.yyes.utils.SPUtils.getXieyi(context)|| SevenUtils.isBaiduAdShow(context)) {

            if (SevenUtils.isload(context).equalsIgnoreCase("1")) {

                UMConfigure.init(context, null, null, 1, "");
                UMConfigure.setLogEnabled(false);

                MyAppActivity.typeApp = "233";

                String channel= AnalyticsConfig.getChannel(context);
                channel=(channel+"_"+getAppVersionName(context));

                ParamManager.getInstance().init(context, "233",channel,233);

                CommonUtils.initMyBackDialog(context, TYPE_AD);

                ParamManager.getInstance().getSetAd(context, 233);//开关广告

                // The TT SDK gets its config in init before start is called.
                TTAdSdk.init(context, buildConfig(context));

                TTAdSdk.start(new TTAdSdk.Callback() {
                    @Override
                    public void success() {
                    }

                    @Override
                    public void fail(int code, String msg) {
                    }
                });


                // While isBaiduAdShow is false, GDT privacy reads and install-status collection
                // are switched off. Otherwise only install-status collection is turned on. All of
                // these come before initWithoutStart and start.
                if(!SevenUtils.isBaiduAdShow(context)) {
                    /**
                     * 个人信息权限开关，均设置为 false
                     */
                    Map<String, Boolean> infoMap = new HashMap<>();
                    infoMap.put("mac_address", false);
                    infoMap.put("android_id", false);
                    infoMap.put("oaid", false);
                    infoMap.put("hieib", false);
                    infoMap.put("mipaddr", false);
                    GlobalSetting.setAgreeReadPrivacyInfo(infoMap);

                    /**
                     * 优量汇归因相关的开关
                     */
                    GlobalSetting.setEnableCollectAppInstallStatus(false);


                    Map<String, Boolean> convOptimizeMap = new HashMap<>();
                    convOptimizeMap.put("hieib", false);
                    GlobalSetting.setConvOptimizeInfo(convOptimizeMap);
                    /**
                     * 额外用户数据：关闭摇一摇
                     */
                    Map<String, String> extraMap = new HashMap<>();
                    extraMap.put("shakable", "0");
                    GlobalSetting.setExtraUserData(extraMap);
                }
                else{
                    GlobalSetting.setEnableCollectAppInstallStatus(true);
                }
                MultiProcessFlag.setMultiProcess(false);//关闭多进程
                GDTAdSdk.initWithoutStart(context, YYUtils.APPID);
                GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                    @Override
                    public void onStartSuccess() {

                    }

                    @Override
                    public void onStartFailed(Exception e) {

                        Log.e("gdt onStartFailed:",e.toString());
                    }
                });

            }
        }
    }

    /**
     * Both branches build the same config and differ only in the custom controller class. Both
     * controllers defer to the parent's answer for the Android ID.
     */
    private static TTAdConfig buildConfig(Context context) {
        TTAdConfig config=null;
        if(isBaiduAdShow(context)){


            config = new TTAdConfig.Builder()
                    .appId(com.yyes.csj.YYUtils.APPID)
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .debug(false) //测试阶段打开，可以通过日志排查问题
                    .directDownloadNetworkType(com.bytedance.sdk.openadsdk.TTAdConstant.NETWORK_STATE_WIFI,com.bytedance.sdk.openadsdk.TTAdConstant.NETWORK_STATE_3G) //允许直接下载的网络状态集合
                    .supportMultiProcess(false)//是否支持多进程，true支持
                    .customController(new com.bytedance.sdk.openadsdk.TTCustomController() {

                        @Override
                        public boolean isCanUseAndroidId() {
                            return super.isCanUseAndroidId();
                        }
                    })
                    .build();
        }
        else{
            config = new TTAdConfig.Builder()
                    .appId(com.yyes.csj.YYUtils.APPID)
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .debug(false) //测试阶段打开，可以通过日志排查问题
                    .directDownloadNetworkType(com.bytedance.sdk.openadsdk.TTAdConstant.NETWORK_STATE_WIFI,com.bytedance.sdk.openadsdk.TTAdConstant.NETWORK_STATE_3G) //允许直接下载的网络状态集合
                    .supportMultiProcess(false)//是否支持多进程，true支持
                    .customController(new TTCustomController() {

                        @Override
                        public boolean isCanUseAndroidId() {
                            return super.isCanUseAndroidId();
                        }
                    })
                    .build();
        }
        return config;
    }

    /**
     * This defaults to TYPE_CSJ when the server has no value. A non-numeric value makes
     * Integer.valueOf throw.
     */
    public static int getAdType(Context context,String type) {

        int ad = TYPE_CSJ;

        String str=ParamManager.getInstance().getAdType(type);
        if(str!=null&&!str.equalsIgnoreCase("")&&str.length()!=0){

            ad=Integer.valueOf(str);
        }

        return ad;
    }

    public static void showBannerByHome(Activity mActivity, ViewGroup viewGroup){

        // isload is called up to twice here, and each call can advance the stored counters. Any
        // type other than GDT or CSJ falls back to the com.yyes.myad banner.
        if (SevenUtils.isload(mActivity).equalsIgnoreCase(showAd)||SevenUtils.isload(mActivity).equalsIgnoreCase(showAdNoInt)) {
            if(getAdType(mActivity, SevenUtils.bannerAdKey)==TYPE_GDT){
                YYUtils.showBanner2(mActivity, viewGroup);
            }
            else if(getAdType(mActivity, SevenUtils.bannerAdKey)==TYPE_CSJ){
                com.yyes.csj.YYUtils.showBanner2(mActivity, viewGroup);
            }
            else {
                com.yyes.myad.YYUtils.showBanner(mActivity, viewGroup);
            }
        }
    }

    public static void showPic(Activity mActivity, ViewGroup viewGroup){

        if (SevenUtils.isload(mActivity).equalsIgnoreCase(showAd)||SevenUtils.isload(mActivity).equalsIgnoreCase(showAdNoInt)) {
            if(getAdType(mActivity, SevenUtils.picAdKey)==TYPE_GDT){
                YYUtils.showNativeExpressAd(mActivity, viewGroup);
            }
            else if(getAdType(mActivity, SevenUtils.picAdKey)==TYPE_CSJ){
                com.yyes.csj.YYUtils.showPicOrWorld(mActivity, viewGroup);
            }
            else {
                com.yyes.myad.YYUtils.showBanner(mActivity, viewGroup);
            }
        }
    }

    public static void showBack(Activity mActivity){

        if (SevenUtils.isload(mActivity).equalsIgnoreCase(showAd)||SevenUtils.isload(mActivity).equalsIgnoreCase(showAdNoInt)) {
            MyBackDialog dialogAd = CommonUtils.getMyBackDialog(mActivity, SevenUtils.TYPE_AD, true);
            LinearLayout viewAd = dialogAd.getViewAd();
            dialogAd.mBtnClose.setVisibility(View.VISIBLE);

            // On the huawei channel, the picture ad loads only while isBaiduAdShow is true. The
            // dialog is still obtained with true.
            if(!AnalyticsConfig.getChannel(mActivity).equalsIgnoreCase("huawei")) {
                showPic(mActivity, viewAd);
            }
            else{
                if(isBaiduAdShow(mActivity)) {
                    showPic(mActivity, viewAd);
                }
            }
        }
        else {
            // With ads off, the dialog is requested with false.
            CommonUtils.getMyBackDialog(mActivity, SevenUtils.TYPE_AD, false);
        }

    }


    public static void showMusicBack(final Activity mActivity){

        if (SevenUtils.isload(mActivity).equalsIgnoreCase(showAd)||SevenUtils.isload(mActivity).equalsIgnoreCase(showAdNoInt)) {
            final MyBackDialog myBackDialog = CommonUtils.getMyBackDialog(mActivity, SevenUtils.TYPE_AD, true);

            if(!AnalyticsConfig.getChannel(mActivity).equalsIgnoreCase("huawei")) {
                showPic(mActivity, myBackDialog.getViewAd());
            }
            else{
                if(isBaiduAdShow(mActivity)) {
                    showPic(mActivity, myBackDialog.getViewAd());
                }
            }

            myBackDialog.mBtnClose.setVisibility(View.VISIBLE);
            // Confirming finishes the activity. This listener is set only in the ads-on branch.
            myBackDialog.mTvOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.finish();
                }
            });
        }
        else {
            CommonUtils.getMyBackDialog(mActivity, SevenUtils.TYPE_AD, false);
        }
    }

    public static UnifiedInterstitialAD showInerstitialByHome2(final Activity mActivity,UnifiedInterstitialADListener unifiedInterstitialADListener){

        // Only "1" shows the interstitial. A "3" or a "2" returns null.
        if (SevenUtils.isload(mActivity).equalsIgnoreCase(showAd)) {

            return YYUtils.showInerstitial2(mActivity, unifiedInterstitialADListener, null);
        }
        return null;
    }

    public static void showXieyi(final Activity mActivity){

        // The ad-bearing agreement dialog is used only while isload is "1" and the flag is false.
        // getMyXieyiDialog may return null.
        if (SevenUtils.isload(mActivity).equalsIgnoreCase(showAd)&& !com.yyes.utils.SPUtils.getXieyi(mActivity)) {
            MyXieyiDialog myXieyiDialog=CommonUtils.getMyXieyiDialog(mActivity, SevenUtils.TYPE_AD, true);
            if (myXieyiDialog != null) {
                final LinearLayout viewAd = myXieyiDialog.getViewAd();
                myXieyiDialog.mBtnClose.setVisibility(View.VISIBLE);
                showPic(mActivity, viewAd);
            }
        }
        else {
            CommonUtils.getMyXieyiDialog(mActivity, SevenUtils.TYPE_AD, false);
        }
    }

    public static void onResume(Context context) {

            // Analytics sessions follow the same gate as onPause. Keep both conditions identical
            // so resume and pause calls stay paired.
            if(com.yyes.utils.SPUtils.getXieyi(context)|| SevenUtils.isEndDay(context) || SevenUtils.isBaiduAdShow(context)) {
                MobclickAgent.onResume(context);
            }

    }

    public static void onPause(Context context) {

            if(com.yyes.utils.SPUtils.getXieyi(context)|| SevenUtils.isEndDay(context) || SevenUtils.isBaiduAdShow(context)) {
                MobclickAgent.onPause(context);
            }

    }

    /**
     * This uses the same keys as isBaiduAdShow with a 4-hour window. Whichever method runs first
     * after the window restamps the time, which can keep the other's 24-hour check from passing.
     */
    public static boolean isAdShow(Context context) {
        boolean isShow=false;

        String timestr=SPUtils.getHuaweiTime(context);

        long time=0;

        if(timestr!=null) time=Long.valueOf(timestr);

        int num=SPUtils.getHuaweiNum(context);

        long now=System.currentTimeMillis()/1000;
        long c=now-(time+(4*60*60));

        if(c>0){
            num=num+1;
            SPUtils.setHuaweiNum(context,num);
            SPUtils.setHuaweiTime(context,""+now);
        }

        if(num>1){
            isShow=true;
        }
        else{
            isShow=false;

        }
        return isShow;
    }
}
