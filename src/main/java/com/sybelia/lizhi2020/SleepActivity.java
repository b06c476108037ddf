/*
 * Runs a sleep-sound timer screen: two grids choose a sound, the seek bar sets a length in
 * minutes, and the play image starts or stops playback by broadcasting "playOrpause". A thread
 * started by load() counts down once per second by re-reading mTvTime, so that "m:ss" label holds
 * the live count, and reaching zero pauses playback on the main thread. The static isPause and num
 * are shared by that thread and the UI and outlive one instance, which lets onCreate restore a
 * running timer.
 */
package com.sybelia.lizhi2020;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class SleepActivity extends Activity {
	TextView mTvTime, mTvPlayTip;
	ImageView mImgPlay;
	/**
	 * Static so a new instance sees whether an earlier one left playback running; the countdown
	 * thread only counts while it is false.
	 */
	static boolean isPause = true;
	GridView mGridView, mGridView2;
	MainAdapter mMainAdapter, mMainAdapter2;
	DiscreteSeekBar discreteSeekBar1;
	RadarView mRadarView;
	/**
	 * Encodes the selection for both grids: a first-grid row is stored as its position, a
	 * second-grid row as position + 6, and a picked file as 11, which HolderView.setData maps back
	 * by subtracting 6.
	 */
	private int curCheckPosition = 0;
	Uri uri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sleep);
		curCheckPosition = SPUtils.getMuiscNum(SleepActivity.this);
		mGridView = findViewById(R.id.gridView);
		mGridView2 = findViewById(R.id.gridView2);
		mTvTime = findViewById(R.id.tvTime);
		mImgPlay = findViewById(R.id.imgPlay);
		mRadarView = findViewById(R.id.radarView);
		mTvPlayTip = findViewById(R.id.tvPlayTip);
		mMainAdapter = new MainAdapter();
		mGridView.setAdapter(mMainAdapter);
		mMainAdapter2 = new MainAdapter();
		mGridView2.setAdapter(mMainAdapter2);
		mMainAdapter.setSleepOrMuics(true);
		mMainAdapter.notifyDataSetChanged();
		mMainAdapter2.setSleepOrMuics(false);
		mMainAdapter2.notifyDataSetChanged();
		discreteSeekBar1 = findViewById(R.id.discreteSeekBar);
		discreteSeekBar1.setProgress(10);
		discreteSeekBar1.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {

			@Override
			public int transform(int value) {
				mTvTime.setText(value + ":00");
				return value;
			}
		});
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				curCheckPosition = position;
				mMainAdapter.notifyDataSetChanged();
				mMainAdapter2.notifyDataSetChanged();
				SPUtils.setMuiscNum(SleepActivity.this, curCheckPosition);
				// Picking a sound reloads the timer from the seek bar: progress 10 gives "10:00",
				// which formatTurnSecond turns into 600 seconds; the change is broadcast only if
				// something already plays.
				mTvTime.setText(discreteSeekBar1.getProgress() + ":00");
				num = (int) formatTurnSecond(mTvTime.getText().toString());
				if (!isPause) {
					play();
				}
			}
		});
		mGridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the first five rows pick a built-in sound, shifted by 6 to match the check
				// in HolderView.setData; any later row opens the file chooser instead.
				if(position < 5){
					curCheckPosition = position + 6;
					mMainAdapter.notifyDataSetChanged();
					mMainAdapter2.notifyDataSetChanged();
					SPUtils.setMuiscNum(SleepActivity.this, curCheckPosition);
					mTvTime.setText(discreteSeekBar1.getProgress() + ":00");
					num = (int) formatTurnSecond(mTvTime.getText().toString());
					if (!isPause) {
						play();
					}
				} else {
					showFileChooser(SleepActivity.this);
				}
			}
		});
		mImgPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A count of 0 means no timer is loaded or the last one ran out, so a fresh one is
				// read from the seek bar before playback starts.
				if (num == 0) {
					mTvTime.setText(discreteSeekBar1.getProgress() + ":00");
					num = (int) formatTurnSecond(mTvTime.getText().toString());
				}
				togglePlay();
			}
		});
		findViewById(R.id.tv_header_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		load();
		startService(new Intent(this, MusicSevice.class));
		// If the player in MusicSevice is already playing, the screen adopts the playing state
		// even when the static flag says paused.
		if(MusicSevice.mPlayer != null && MusicSevice.mPlayer.isPlaying()){
			isPause = false;
		}
		if(!isPause){
			mRadarView.startRippleAnimation();
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.img_scale);
			if (animation != null) {
				mImgPlay.startAnimation(animation);
			} else {
				mImgPlay.setAnimation(animation);
				mImgPlay.startAnimation(animation);
			}
			mTvPlayTip.setText("点击暂停");
			mTvPlayTip.setTextColor(getResources().getColor(R.color.sleep_font_red));
			// num still holds the remaining seconds from before, so the label resumes the count,
			// e.g. 545 shows "9:05".
			mTvTime.setText(changeToTime(num));
		} 
		SevenUtils.showBannerByHome(this, findViewById(R.id.adView));
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		flag = false;
	}

	@Override
	public void onBackPressed() {
		// Back closes the screen normally only when SevenUtils.isload returns "2"; otherwise
		// SevenUtils.showMusicBack handles it.
		if(SevenUtils.isload(this).equalsIgnoreCase("2")){
			super.onBackPressed();
		} else {
			SevenUtils.showMusicBack(this);
		}
	}

	/**
	 * Flips isPause before broadcasting so the countdown thread starts or stops counting on its
	 * next tick, and stores the state through SPUtils.setMusicIsOpen.
	 */
	private void togglePlay() {
		if (isPause) {
			isPause = false;
			mRadarView.startRippleAnimation();
			SPUtils.setMusicIsOpen(this, true);
			play();
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.img_scale);
			if (animation != null) {
				mImgPlay.startAnimation(animation);
			} else {
				mImgPlay.setAnimation(animation);
				mImgPlay.startAnimation(animation);
			}
			mTvPlayTip.setText("点击暂停");
			mTvPlayTip.setTextColor(getResources().getColor(R.color.sleep_font_red));
		} else {
			isPause = true;
			mRadarView.stopRippleAnimation();
			SPUtils.setMusicIsOpen(this, false);
			stop();
			mImgPlay.clearAnimation();
			mTvPlayTip.setText("点击播放");
			mTvPlayTip.setTextColor(getResources().getColor(R.color.main_title));
		}
	}

	private void play() {
		Intent intent = new Intent("playOrpause");
		intent.putExtra("isPlay", true);
		sendBroadcast(intent);
	}

	private void stop() {
		Intent intent = new Intent("playOrpause");
		intent.putExtra("isPlay", false);
		sendBroadcast(intent);
	}

	/**
	 * Cleared in onDestroy; while true the countdown loop keeps running even when paused.
	 */
	boolean flag = true;

	// Counts the remaining time down once per second while playing. Once the screen is destroyed,
	// it ends as soon as nothing plays, so a running count still stops the sound.
	private void load() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				while(flag || !isPause){
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (!isPause) {
						// The label is parsed again each tick, so any click that rewrites it from
						// the seek bar restarts the count: "10:00" becomes 600, then 599, shown as
						// "9:59".
						num = (int) formatTurnSecond(mTvTime.getText().toString());
						num--;
						// When the count reaches 0, the same steps as pausing in togglePlay run on
						// the main thread.
						if (num == 0) {
							mHandler.post(new Runnable() {

								@Override
								public void run() {
									mTvTime.setText("" + changeToTime(num));
									isPause = true;
									mRadarView.stopRippleAnimation();
									stop();
									mImgPlay.clearAnimation();
									mTvPlayTip.setText("点击播放");
									mTvPlayTip.setTextColor(getResources().getColor(R.color.main_title));
								}
							});
						} else {
							mHandler.post(new Runnable() {

								@Override
								public void run() {
									// Skips the label for a negative count, which occurs when the
									// label already read "0:00" before the tick.
									if (num >= 0) {
										mTvTime.setText("" + changeToTime(num));
									}
								}
							});
						}
					}
				}
			}
		}).start();
	}

	/**
	 * Parses "m:ss" into seconds, e.g. "9:05" gives 545; text without a colon throws
	 * ArrayIndexOutOfBoundsException and non-digit parts throw NumberFormatException.
	 */
	public long formatTurnSecond(String time) {
		String[] split = time.split(":");
		return Integer.valueOf(split[0]) * 60 + Integer.valueOf(split[1]);
	}

	/**
	 * Inverse of formatTurnSecond, with the seconds in two digits: 545 gives "9:05".
	 */
	public String changeToTime(int num) {
		int hour = num / 60;
		int min = num % 60;
		return hour + ":" + (min < 10 ? "0" + min : min);
	}

	/**
	 * Created during construction on the main thread, so runnables the countdown thread posts here
	 * touch the views on that thread.
	 */
	Handler mHandler = new Handler();
	static int num;

	/**
	 * Serves either grid: with isSleepOrMuics true the rows come from App.titles and App.imgs,
	 * otherwise from App.musicStrs and App.iconInts, indexed by the same position.
	 */
	class MainAdapter extends BaseAdapter {
		boolean isSleepOrMuics = true;
		public void setSleepOrMuics(boolean bool) {
			isSleepOrMuics = bool;
		}

		@Override
		public int getCount() {
			if(isSleepOrMuics){
				return App.titles.length;
			} else {
				return App.musicStrs.length;
			}
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HolderView mHolderView = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(SleepActivity.this).inflate(R.layout.item_sleep, null);
				mHolderView = new HolderView(convertView);
				convertView.setTag(mHolderView);
			} else {
				mHolderView = (HolderView) convertView.getTag();
			}
			mHolderView.setData(position);
			return convertView;
		}

		public class HolderView {
			ImageView img;
			TextView tv;
			ImageView checked;

			public HolderView(View view) {
				img = view.findViewById(R.id.img);
				tv = view.findViewById(R.id.tv);
				checked = view.findViewById(R.id.checked);
			}

			public void setData(int position) {
				if(isSleepOrMuics){
					tv.setText(App.titles[position]);
					img.setImageResource(App.imgs[position]);
					if (curCheckPosition == position) {
						checked.setVisibility(View.VISIBLE);
					} else {
						checked.setVisibility(View.GONE);
					}
				} else {
					tv.setText(App.musicStrs[position]);
					img.setImageResource(App.iconInts[position]);
					// Second-grid selections are stored 6 higher, so 11 from the file chooser
					// checks row 5, the row that opens the chooser.
					if (curCheckPosition - 6 == position) {
						checked.setVisibility(View.VISIBLE);
					} else {
						checked.setVisibility(View.GONE);
					}
				}
			}
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0, the one showFileChooser uses, is handled, and only on RESULT_OK.
		if (resultCode != RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		if (requestCode == 0) {
			uri = data.getData();
			Log.i("m", "------->" + uri.getPath());
			// The picked URI string is saved and the selection set to 11, then the timer is reset
			// from the seek bar as a grid click does.
			SPUtils.setMusicPath(SleepActivity.this, uri.toString());
			curCheckPosition = 11;
			mMainAdapter.notifyDataSetChanged();
			mMainAdapter2.notifyDataSetChanged();
			SPUtils.setMuiscNum(SleepActivity.this, curCheckPosition);
			mTvTime.setText(discreteSeekBar1.getProgress() + ":00");
			num = (int) formatTurnSecond(mTvTime.getText().toString());
			if (!isPause) {
				play();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Asks for any openable content under request code 0; when no app can handle it, a toast is
	 * shown instead.
	 */
	private void showFileChooser(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		try {
			activity.startActivityForResult(Intent.createChooser(intent, "请选择音乐文件"), 0);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(activity, "请安装文件管理器", Toast.LENGTH_SHORT).show();
		}
	}
}
