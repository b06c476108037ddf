/*
 * Decides whether the app opens with a splash ad before MainActivity. Until consent is saved
 * through com.yyes.utils.SPUtils, onCreate only wires the consent dialog's buttons, and accepting
 * saves it, initialises the SDKs and calls startMyActivity. startMyActivity checks
 * SevenUtils.isload, the saved consent and the channel meta-data, then either calls fetchSplashAD
 * or opens MainActivity at once. fetchSplashAD loads a SplashAD, whose callbacks land in this
 * class, or a CSJ splash ad that falls back to SplashAD when loading fails. canJump, cleared in
 * onPause and set in onResume, defers leaving after a dismissal until the screen is resumed.
 */
package com.sybelia.lizhi2020;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.yyes.MyXieyiDialog;
import com.yyes.csj.UIUtils;
import com.yyes.gdt.DemoUtil;
import com.yyes.gdt.YYUtils;
import com.yyes.utils.CommonUtils;

public class SplashActivity extends Activity implements SplashADListener {
    private SplashAD splashAD;
    private ViewGroup container;
    private TextView skipView;
    private ImageView splashHolder;
    private static final String SKIP_TEXT = "点击跳过 %d";
    /**
     * Set by onResume and cleared by onPause; next() navigates only when it is already true,
     * otherwise it just sets it so the following onResume navigates.
     */
    public boolean canJump = false;
    /**
     * Read from the "need_start_demo_list" extra, default true; when false the SplashAD exits
     * finish without opening MainActivity.
     */
    private boolean needStartDemoList = true;
    CSJSplashAd mCsjSplashAd;
    /**
     * Shortest time in milliseconds the splash stays up when SplashAD reports no ad, counted from
     * fetchSplashADTime.
     */
    private int minSplashTimeWhenNoAD = 2000;
    private long fetchSplashADTime = 0;
    private Handler handler = new Handler(Looper.getMainLooper());
    private long firstTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash2);
        firstTime = System.currentTimeMillis();
        container = this.findViewById(R.id.splash_container);
        boolean customSkip = getIntent().getBooleanExtra("custom_skip_btn", false);
        skipView = findViewById(R.id.skip_view);
        if (customSkip) {
            skipView.setVisibility(View.VISIBLE);
        } else {
            skipView.setVisibility(View.VISIBLE);
        }
        splashHolder = findViewById(R.id.splash_holder);
        boolean needLogo = getIntent().getBooleanExtra("need_logo", true);
        needStartDemoList = getIntent().getBooleanExtra("need_start_demo_list", true);
        if (!needLogo) findViewById(R.id.app_logo).setVisibility(View.GONE);
        MyXieyiDialog myXieyiDialog = CommonUtils.getMyXieyiDialog(SplashActivity.this, "291", false);
        // Consent not yet stored: the dialog's buttons decide what happens; otherwise the flow
        // goes straight to startMyActivity.
        if (!com.yyes.utils.SPUtils.getXieyi(SplashActivity.this)) {
            if (myXieyiDialog != null && myXieyiDialog.mTvOK != null) {
                myXieyiDialog.mTvOK.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        com.yyes.utils.SPUtils.saveXieyi(SplashActivity.this, true);
                        if(!SevenUtils.isSdksInit){
                            SevenUtils.initSdks(SplashActivity.this);
                        }
                        startMyActivity();
                        myXieyiDialog.dismiss();
                    }
                });
            }
            if (myXieyiDialog != null && myXieyiDialog.mTvCancel != null) {
                myXieyiDialog.mTvCancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Declining opens MainActivity only when SevenUtils.isload returns "2";
                        // otherwise the screen just closes.
                        if (SevenUtils.isload(SplashActivity.this).equalsIgnoreCase("2")) {
                            startActivity(new Intent(SplashActivity.this, MainActivity.class));
                            finish();
                        } else {
                            finish();
                        }
                        myXieyiDialog.dismiss();
                    }
                });
            }
            // With cancel disabled, back presses and outside touches don't dismiss the dialog, so
            // one of its two buttons has to be used.
            myXieyiDialog.setCancelable(false);
        } else {
            startMyActivity();
        }
    }

    public void startMyActivity() {
        // Only isload values "1" and "3" can lead to an ad; every other value opens MainActivity
        // directly.
        if (SevenUtils.isload(SplashActivity.this).equalsIgnoreCase("1") || SevenUtils.isload(SplashActivity.this).equalsIgnoreCase("3")) {
            skipView.setVisibility(View.VISIBLE);
            if (com.yyes.utils.SPUtils.getXieyi(SplashActivity.this) || SevenUtils.isEndDay(this) || SevenUtils.isBaiduAdShow(this)) {
                // For the "huawei" UMENG_CHANNEL the ad additionally requires
                // SevenUtils.isBaiduAdShow; other channels fetch it whenever the outer check
                // passes.
                if (CommonUtils.getMetaDataFromAppication(SplashActivity.this, "UMENG_CHANNEL").equalsIgnoreCase("huawei")) {
                    if (SevenUtils.isBaiduAdShow(this)) {
                        fetchSplashAD(this, container, skipView, YYUtils.APPID, YYUtils.SplashPosID, this, 0);
                    } else {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                    }
                } else {
                    fetchSplashAD(this, container, skipView, YYUtils.APPID, YYUtils.SplashPosID, this, 0);
                }
            } else {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        } else {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    }

    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Whether or not request 1024 was fully granted, isload "1" fetches the ad and any other
        // value opens MainActivity.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            if (SevenUtils.isload(this).equalsIgnoreCase("1")) {
                fetchSplashAD(this, container, skipView, YYUtils.APPID, YYUtils.SplashPosID, this, 0);
            } else {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        } else {
            if (SevenUtils.isload(this).equalsIgnoreCase("1")) {
                fetchSplashAD(this, container, skipView, YYUtils.APPID, YYUtils.SplashPosID, this, 0);
            } else {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }
    }

    /**
     * In the SplashAD branch the fetch time is recorded for onNoAD's minimum delay. In the CSJ
     * branch a load failure falls back to SplashAD, so this class's listener callbacks still drive
     * navigation, and a render failure goes on to MainActivity.
     */
    private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer, String appId, String posId, SplashADListener adListener, int fetchDelay) {
        findViewById(R.id.ad_view).setVisibility(View.VISIBLE);
        if(!SevenUtils.isSdksInit){
            SevenUtils.initSdks(this);
        }
        // The network is chosen for the splash key by SevenUtils.getAdType; TYPE_GDT uses SplashAD
        // and any other type uses the CSJ loader.
        if(SevenUtils.getAdType(this,SevenUtils.splashAdKey) == SevenUtils.TYPE_GDT){
            fetchSplashADTime = System.currentTimeMillis();
            splashAD = getSplashAd(activity, posId, adListener, fetchDelay);
            setSystemUi();
            // fetchFullScreenAdOnly only loads; onADLoaded later shows the ad in container.
            splashAD.fetchFullScreenAdOnly();
        } else {
            findViewById(R.id.ad_view).setVisibility(View.VISIBLE);
            TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(SplashActivity.this);
            mTTAdNative.loadSplashAd(new AdSlot.Builder().setCodeId(com.yyes.csj.YYUtils.SplashPosID).setImageAcceptedSize(1080,1920).build(), new TTAdNative.CSJSplashAdListener() {
                @Override
                public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                    // A loaded ad is only stored; it appears once onSplashRenderSuccess hands it
                    // to showSplashAd.
                    mCsjSplashAd = csjSplashAd;
                }

                @Override
                public void onSplashLoadFail(CSJAdError csjAdError) {
                    fetchSplashADTime = System.currentTimeMillis();
                    // Falls back to the same SplashAD path as the GDT branch, so onADLoaded,
                    // onNoAD and onADDismissed take over, and ad_view is hidden.
                    splashAD = getSplashAd(activity, posId, adListener, fetchDelay);
                    setSystemUi();
                    splashAD.fetchFullScreenAdOnly();
                    findViewById(R.id.ad_view).setVisibility(View.GONE);
                }

                @Override
                public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                    showSplashAd(csjSplashAd,adContainer);
                }

                @Override
                public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            }, 3500);
            skipContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A close or a click on the CSJ ad both open MainActivity and finish this screen. The ad view
     * is detached from any earlier parent before being added, because Android throws when a view
     * that already has a parent is added to another group.
     */
    public void showSplashAd(CSJSplashAd mCsjSplashAd, ViewGroup adContainer){
        mCsjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
            }
        });
        View nativeView = mCsjSplashAd.getSplashView();
        UIUtils.removeFromParent(nativeView);
        adContainer.removeAllViews();
        adContainer.addView(nativeView);
    }

    @Override
    public void onADPresent() {
        Log.i("AD_DEMO", "SplashADPresent");
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
        if (skipView != null) {
            // Rounds the remaining milliseconds to whole seconds, e.g. 2600 ms shows 3 and 2400 ms
            // shows 2.
            skipView.setText(String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f)));
        }
    }

    @Override
    public void onADExposure() {
        Log.i("AD_DEMO", "SplashADExposure");
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        splashAD.showFullScreenAd(container);
    }

    @Override
    public void onADDismissed() {
        Log.i("AD_DEMO", "SplashADDismissed");
        // Goes through next() so canJump decides whether to leave now or after the next onResume.
        next();
    }

    @Override
    public void onNoAD(AdError error) {
        Log.i("AD_DEMO", String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", error.getErrorCode(), error.getErrorMsg()));
        // Keeps the splash up at least minSplashTimeWhenNoAD since the fetch: a failure after 500
        // ms waits another 1500 ms, one after 2500 ms leaves at once.
        long alreadyDelaySplashTime = System.currentTimeMillis() - fetchSplashADTime;
        long shouldDelayTime = alreadyDelaySplashTime > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD - alreadyDelaySplashTime;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (needStartDemoList) {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                }
                finish();
            }
        }, shouldDelayTime);
    }

    private void next() {
        // Example: an ad click opens another app, onPause clears canJump, the dismissal then only
        // sets it, and onResume on return sees true and calls next() to navigate. Without a pause,
        // onResume has already set it, so the dismissal navigates immediately.
        if (canJump) {
            if (needStartDemoList) {
                this.startActivity(new Intent(this, MainActivity.class));
            }
            this.finish();
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canJump) {
            next();
        }
        canJump = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending onNoAD runnable so it can't start MainActivity after the screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back and home key events so they skip default handling, which for back would
        // close the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Applies SYSTEM_UI_FLAG_LAYOUT_STABLE and re-applies it through the listener each time the
     * system UI visibility changes.
     */
    private void setSystemUi() {
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
        window.getDecorView().setOnSystemUiVisibilityChangeListener(i -> setSystemUi());
    }

    protected SplashAD getSplashAd(Activity activity, String posId, SplashADListener adListener, Integer fetchDelay) {
        // A null delay is treated as 0, and the load parameters come from DemoUtil for the
        // "splash" slot.
        SplashAD splashAD = new SplashAD(activity, posId, adListener, fetchDelay == null ? 0 : fetchDelay);
        splashAD.setLoadAdParams(DemoUtil.getLoadAdParams("splash"));
        return splashAD;
    }
}
