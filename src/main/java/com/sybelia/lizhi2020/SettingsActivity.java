package com.sybelia.lizhi2020;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.yyes.Header;
import com.yyes.gdt.YYUtils;

import java.util.Map;

public class SettingsActivity extends Activity {

    ListView mListView;
    SettingAdapter mSettingAdapter;
    Handler mHandler = new Handler();
    Header mHeader;

    private String title;

    private RewardVideoAD rewardVideoAD;

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
        {

            // Any row click closes the screen. The position is not used.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        mListView = findViewById(R.id.listView);
        mListView.setHeaderDividersEnabled(false);
        mSettingAdapter = new SettingAdapter(this);
        mListView.setAdapter(mSettingAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);

        // The banner helper checks the ad switch itself, so this call may show nothing.
        SevenUtils.showBannerByHome(SettingsActivity.this, findViewById(R.id.viewAd));

        // The reward video object is created only under these conditions. Otherwise rewardVideoAD
        // stays null.
        if(com.yyes.utils.SPUtils.getXieyi(this) || SevenUtils.isEndDay(this) || SevenUtils.isBaiduAdShow(this)) {
            rewardVideoAD = new RewardVideoAD(SettingsActivity.this, YYUtils.RewardVideo, new RewardVideoADListener() {
                @Override
                public void onADLoad() {

                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onADShow() {

                }

                @Override
                public void onADExpose() {

                }

                @Override
                public void onReward(Map<String, Object> map) {

                }

                @Override
                public void onADClick() {

                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onADClose() {
                    // It reloads after each close so a new video is ready for the next show.
                    rewardVideoAD.loadAD();
                }

                @Override
                public void onError(AdError adError) {

                }
            });

            // The video is loaded only when isload returns "1". A server value of "3" leaves it
            // unloaded.
            if (SevenUtils.isload(this).equalsIgnoreCase("1")) {
                rewardVideoAD.loadAD();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
