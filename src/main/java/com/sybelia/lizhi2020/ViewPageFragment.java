/*
 * Builds a home screen with a cover-flow pager of effect cards, a snow animation, a menu toggle, a
 * sleep button and an optional banner and full-screen video ad. onCreateView turns the card images
 * and names into a JSON array for the pager adapter. A touch listener starts the activity for the
 * current page and then calls initPlay. The page-change listener keeps the "n/total" label in step
 * with the selected page. The ad button's click handler reads mTTAdNative and adSlot, which are
 * assigned only at the end of onCreateView.
 */
package com.sybelia.lizhi2020;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.hq.androidanimationdemo.snow.SnowView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.seven.viewpager.CoverFlowViewPager;
import com.umeng.analytics.AnalyticsConfig;
import com.yyes.csj.YYUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewPageFragment extends Fragment {
	String TAG="ViewPageFragment";
	private CoverFlowViewPager viewPager;
	private TextView indexText;
	private RelativeLayout viewPagerContainer;
	/**
	 * Sets how many cards are built, how many pages stay loaded offscreen, and the total shown in
	 * the index label.
	 */
	private static  int TOTAL_COUNT = 5;
	SnowView mSnowView;

	/**
	 * The loop below reads this array as ALBUM_RES[i % length], so a count above five would reuse
	 * images, but names are set only for indexes 0 to 4.
	 */
	private static final int[] ALBUM_RES = {

			R.drawable.main_icon5, R.drawable.main_icon4,
			 R.drawable.main_icon, R.drawable.main_icon1,
			R.drawable.main_icon2 };

	private Button mBtnRe;
	AdSlot adSlot;
	private TTFullScreenVideoAd mttFullVideoAd;

	private TTAdNative mTTAdNative;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.fraggment_viewpager, null);
		view.findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				MainActivity mainActivity = (MainActivity)getActivity();
				if(mainActivity.getSlidingMenu().isMenuShowing()) {
					mainActivity.showContent();
				}
				else {
					mainActivity.showMenu();
				}
			}});
		view.findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
	
				startActivity(new Intent(getActivity(),SleepActivity.class));

			}});

		JSONArray mJsonArray = new JSONArray();
		for (int i = 0; i < TOTAL_COUNT; i++) {
			JSONObject obj = new JSONObject();
			try {
				// The modulo keeps the index in range: for example, i = 7 would read index 2.
				obj.put("resid", ALBUM_RES[i % ALBUM_RES.length]);
				if (i == 0)
					obj.put("name", "闪电风暴");
				if (i == 1)
					obj.put("name", "烈火融岩");
				if (i == 2)
					obj.put("name", "梦幻之恋");
				if (i == 3)
					obj.put("name", "科学力量");
				if (i == 4)
					obj.put("name", "七彩风暴");
				mJsonArray.put(obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		viewPager = view.findViewById(R.id.view_pager);
		indexText = view.findViewById(R.id.view_pager_index);
		viewPagerContainer = view
				.findViewById(R.id.pager_layout);
		viewPager.setAdapter(new ViewPagerAdapter(getActivity(),mJsonArray));
		// A limit equal to the card count keeps every page in memory, so swiping never rebuilds a
		// card.
		viewPager.setOffscreenPageLimit(TOTAL_COUNT);
		viewPager.setPageMargin(10);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// A tap (no drag, or a horizontal move under 100px) opens the effect of the current page
		viewPager.setOnTouchListener(new View.OnTouchListener() {
			// flage is reset to 0 on each press and set to 1 on any move, and moveDown keeps the
			// press x so the release can measure horizontal travel.
			int flage = 0;
			float moveDown = 0;
			float movetUp = 0;

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int action = event.getAction();
				Log.i("test", "ontouch");
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					Log.i("test", "ACTION_DOWN");
					flage = 0;
					moveDown = event.getX();
					break;

				case MotionEvent.ACTION_MOVE:
					Log.i("test", "ACTION_MOVE");
					flage = 1;
					break;

				case MotionEvent.ACTION_UP:
					Log.i("test", "ACTION_UP");
					movetUp = event.getX();
					// Only horizontal distance is measured: a press at x=300 and a release at
					// x=350 gives move = 50.
					int move = (int) Math.abs(movetUp - moveDown);
					Log.i("test", "ACTION_UP" + move);
					// Because of the OR, a release that moved under 100px still counts as a tap
					// even after ACTION_MOVE events, so the 50px case above opens an effect.
					if (flage == 0 || move < 100) {

						int curitem = viewPager.getCurrentItem();
						if (curitem == 0) {
							Intent intent = new Intent(getActivity(),
									com.sunglab.neoart.MainActivity.class);
							startActivity(intent);
							initPlay();
						} else if (curitem == 1) {
							Intent intent = new Intent(getActivity(),
									com.sunglab.fluidartfree.MainActivity.class);
							startActivity(intent);
							initPlay();
						} else if (curitem == 2) {
							Intent intent = new Intent(getActivity(),
									com.sunglab.tripleafree.MainActivity.class);
							startActivity(intent);
							initPlay();
						} else if (curitem == 3) {
							Intent intent = new Intent(getActivity(),
									com.al.energyartfree.MainActivity.class);
							startActivity(intent);
							initPlay();
						} else if (curitem == 4) {
							Intent intent = new Intent(getActivity(),
									com.almelix.particleflow.MainActivity.class);
							startActivity(intent);
							initPlay();
						}

						flage = 1;
					}
					break;

				default:
					break;
				}

				// Returning false leaves the event unconsumed, so the pager still scrolls on the
				// same gesture that may also open an effect.
				return false;
			}
		});

		// The label starts at "1/5" because no page-selected callback fires for the first page.
		indexText.setText(1 + "/" + TOTAL_COUNT);

		initView(view);

		String channer = AnalyticsConfig.getChannel(getActivity());

		mBtnRe = view.findViewById(R.id.btnRe);

		// When isload returns "1", the banner and button are shown unless the channel matches one
		// specific name, which needs a second check. If that second check fails, visibility is
		// left as the layout sets it. Any other isload value hides the button.
		if(SevenUtils.isload(getActivity()).equalsIgnoreCase("1")){
			if(!channer.equalsIgnoreCase("huawei")){
				mBtnRe.setVisibility(View.VISIBLE);
				SevenUtils.showBannerByHome(getActivity(), view.findViewById(R.id.viewAd));
			}
			else{
				if(SevenUtils.isBaiduAdShow(getActivity())){
					mBtnRe.setVisibility(View.VISIBLE);
					SevenUtils.showBannerByHome(getActivity(), view.findViewById(R.id.viewAd));
				}
			}
		}
		else{
			mBtnRe.setVisibility(View.GONE);
		}

		mBtnRe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Each click loads a new ad. It is displayed only from the cached callback, and
				// load errors are ignored.
				mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
					@Override
					public void onError(int code, String message) {

					}

					@Override
					public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
						mttFullVideoAd = ad;
						mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

							@Override
							public void onAdShow() {
								Log.d(TAG, "Callback --> FullVideoAd show");
							}

							@Override
							public void onAdVideoBarClick() {
								Log.d(TAG, "Callback --> FullVideoAd bar click");
							}

							@Override
							public void onAdClose() {
								Log.d(TAG, "Callback --> FullVideoAd close");
							}

							@Override
							public void onVideoComplete() {
								Log.d(TAG, "Callback --> FullVideoAd complete");
							}

							@Override
							public void onSkippedVideo() {
								Log.d(TAG, "Callback --> FullVideoAd skipped");
							}
						});
					}

					@Override
					public void onFullScreenVideoCached() {

					}

					@Override
					public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
						Log.e(TAG, "Callback --> onFullScreenVideoCached");
						// Shows the video as soon as it is cached, over whichever activity hosts
						// the fragment at that moment.
						ad.showFullScreenVideoAd(getActivity(), TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);

					}
				});
			}
		});

		// The click handler above can run only after onCreateView returns, so these fields are set
		// before any click reads them.
		mTTAdNative = TTAdSdk.getAdManager().createAdNative(getActivity());

		adSlot = new AdSlot.Builder().setCodeId(YYUtils.InterteristalPosID2).setExpressViewAcceptedSize(500,500).setSupportDeepLink(true).setOrientation
				(TTAdConstant.VERTICAL).build();

		return view;
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void initPlay() {
		// Sends a "playOrpause" broadcast with isPlay true after an effect activity is started; it
		// has effect only if something registered for that action receives it.
		Intent intent = new Intent("playOrpause");
		intent.putExtra("isPlay", true);
		getActivity().sendBroadcast(intent);
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int position) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

			// Redraws the container on every scroll step, so what it draws stays in step with the
			// page offset.
			if (viewPagerContainer != null) {
				viewPagerContainer.invalidate();
			}
		}

		@Override
		public void onPageSelected(int position) {
			// position is zero-based, so selecting the third page shows "3/5".
			indexText.setText((position + 1) + "/" + TOTAL_COUNT);
		}
	}
	private void initView(View view) {

		mSnowView = view.findViewById(R.id.snow_view);
		mSnowView.startSnowAnim(2);
	}


}
