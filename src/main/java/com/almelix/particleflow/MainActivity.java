/*
 * Hosts a particle view and a floating menu of three item buttons. Lifecycle pause and resume are
 * passed on to the view, and resume also clears a one-time settings-hint flag. The menu button and
 * each item call onClickMenu, which toggles the inherited mIsMenuOpen flag and animates all three
 * items open or closed. After toggling, the items either open settings, clear the menu button's
 * background, or launch the live wallpaper picker.
 */
package com.almelix.particleflow;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.gc.materialdesign.views.FloatBaseActivity;
import com.almelix.particleflow2.R;
import com.sybelia.lizhi2020.SettingsActivity;

public class MainActivity extends FloatBaseActivity {

	private ParticlesSurfaceView mGLView;

	private Button mItemButton4;
	private Button mItemButton5;
	private Button mItemButton6;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.particles);
		mGLView = findViewById(R.id.particles_view);
		initView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The view is paused here and resumed in onResume, so the two calls stay paired.
		mGLView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences pref = getSharedPreferences(
				"particleFlowPrefs", 0);
		// The default of true means the first resume finds the flag unset and writes false, and
		// commit writes it synchronously.
		if (pref.getBoolean("ShowSettingsHint", true)) {
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean("ShowSettingsHint", false);
			editor.commit();
		}
		mGLView.onResume();
	}

	private void initView() {
		mItemButton4 = findViewById(R.id.item4);
		mItemButton5 = findViewById(R.id.item5);
		mItemButton6 = findViewById(R.id.item6);

		mMenuButton = findViewById(R.id.menu);
		// mIsShowMenu and mMenuButton are inherited from FloatBaseActivity.
		if (!mIsShowMenu)
			mMenuButton.setVisibility(View.GONE);

		mMenuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This restores the selector background that item5 clears to transparent.
				mMenuButton.setBackgroundResource(R.drawable.f_btn_menu_selector);
				onClickMenu();
			}
		});

		// Opens the system picker for this app's live wallpaper
		mItemButton6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickMenu();
				// The service is named by a string, so it must match the class name declared in
				// this package.
				ComponentName cn = new ComponentName(MainActivity.this.getPackageName(),
						"com.almelix.particleflow.ParticleFlowWallpaperService");
				Intent it = new Intent(
						WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
				it.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, cn);
				startActivity(it);
			}
		});

		mItemButton4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickMenu();
				Intent intent = new Intent(MainActivity.this,
						SettingsActivity.class);
				startActivity(intent);

			}
		});

		mItemButton5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickMenu();
				mMenuButton.setBackgroundResource(android.R.color.transparent);
			}
		});

	}

	private void onClickMenu() {
		// Each item gets its index out of three and the same 300 value, so all three move as one
		// group.
		if (!mIsMenuOpen) {
			mIsMenuOpen = true;
			doAnimateOpen(mItemButton4, 0, 3, 300);
			doAnimateOpen(mItemButton5, 1, 3, 300);
			doAnimateOpen(mItemButton6, 2, 3, 300);
		} else {
			mIsMenuOpen = false;
			doAnimateClose(mItemButton4, 0, 3, 300);
			doAnimateClose(mItemButton5, 1, 3, 300);
			doAnimateClose(mItemButton6, 2, 3, 300);
		}
	}

}
