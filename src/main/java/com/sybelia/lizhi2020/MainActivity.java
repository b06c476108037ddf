/*
 * Builds the home screen: the swipeable effect pager is the sliding menu's content, and the music,
 * rating and settings rows sit in the menu behind it. onCreate also starts MusicSevice, which the
 * music row then signals by broadcast. onResume and onPause pass each visit to SevenUtils, which
 * runs analytics only after consent, the end day or the day counter allows it.
 */
package com.sybelia.lizhi2020;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

/**
 * Home screen: ViewPageFragment as the content and, behind it, the menu with the music switch,
 * the rating dialog and the settings screen.
 */
public class MainActivity extends SlidingFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setBehindContentView(R.layout.menu_frame);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new ViewPageFragment()).commit();
        startService(new Intent(this, MusicSevice.class));

        findViewById(R.id.menu_music).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no direct call to the service: the "music" broadcast flips the stored
                // music setting and starts or stops playback to match.
                sendBroadcast(new Intent("music"));
            }
        });
        findViewById(R.id.menu_pingjia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PingjiaDialog(MainActivity.this, "1", true).show();
            }
        });
        findViewById(R.id.menu_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        SevenUtils.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SevenUtils.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back alone never finishes the screen; SevenUtils shows an exit
        // dialog whose OK button finishes it.
        SevenUtils.showBack(this);
    }
}
