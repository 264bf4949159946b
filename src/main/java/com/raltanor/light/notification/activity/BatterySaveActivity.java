/*
 * Runs a battery-saving screen that shows a loading panel and then, after a one-second delay,
 * lists apps taken from BatteryOptimizer's cleanList, or from MemoryCleaner's cleanable list when
 * that is empty or not loaded, sorted by BatterySaveComparator and reversed. Tapping the bottom
 * bar hands a copy of that list to MemoryCleaner.doMemoryClean with this activity as the
 * CleanListener. onCleanStart then slides the list rows off screen one after another. The result
 * panel appears only once both a row animation has ended and onCleanFinish has run, whichever
 * comes second calling showAnimResult. startResultAnimation slides the result content up from
 * below the screen and then brings in the ad view, choosing the moment from bits in stateFlags;
 * when BatteryOptimizer already reports optimal, the result panel is shown straight away.
 */
package com.raltanor.light.notification.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.ad.AdLoader;
import com.raltanor.light.notification.thread.TaskScheduler;
import com.raltanor.light.notification.flashlight.BatteryOptimizer;
import com.raltanor.light.notification.flashlight.CleanListener;
import com.raltanor.light.notification.flashlight.FlashlightController;
import com.raltanor.light.notification.flashlight.MemoryCleaner;
import com.raltanor.light.notification.flashlight.Prefs;
import com.raltanor.light.notification.util.AnalyticsHelper;
import com.raltanor.light.notification.util.BatteryMonitor;
import com.raltanor.light.notification.util.CommonUtils;
import com.raltanor.light.notification.util.DisplayUtils;
import com.raltanor.light.notification.util.FileSizeFormatter;
import com.raltanor.light.notification.util.MiscUtils;
import com.raltanor.light.notification.util.ResourceHelper;
import com.raltanor.light.notification.view.BatteryChargeProgressBar;
import com.raltanor.light.notification.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class BatterySaveActivity extends BaseActivity implements View.OnClickListener, CleanListener {
	BatterySaveAdapter adapter;
	/**
	 * Apps shown in the list: filled on the UI thread after the scan, cloned when a clean starts
	 * and emptied by showAnimResult.
	 */
	ArrayList drainingApps = new ArrayList();
	TextView countText;
	LinearLayout bottomLayout;
	ListViewForScrollView listView;
	/**
	 * Set by each row slide-out that ends and paired with cleanDone below; both are reset just
	 * before showAnimResult, so one matching pair shows the result once.
	 */
	AtomicBoolean animationDone = new AtomicBoolean(false);
	AtomicBoolean cleanDone = new AtomicBoolean(false);
	/**
	 * Bit flags starting at 1: startResultAnimation tests 0x2 and 0x4 through MiscUtils.typeMatch
	 * and ORs in 0x8 and 0x10.
	 */
	AtomicInteger stateFlags = new AtomicInteger(1);
	AtomicBoolean animating = new AtomicBoolean(false);
	/**
	 * Distance in pixels each list row travels when it slides out.
	 */
	int screenWidth;
	/**
	 * Set from the back_to_main extra; when true, the return button opens MainActivity before
	 * finishing.
	 */
	private boolean backToMain = false;
	private boolean resultShown;

	private LinearLayout saveLayout;
	private LinearLayout resultLayout;
	private LinearLayout loadingLayout;
	private TextView percentText;
	private BatteryChargeProgressBar batteryProgressBar;
	private AdLoader adController;

	/**
	 * Shows one of the three panels: the result panel, with its animation, whenever
	 * BatteryOptimizer reports optimal, whatever loading says; otherwise the loading panel for
	 * true and the app list panel for false.
	 */
	final void updateViewState(boolean loading) {
		if (BatteryOptimizer.getInstance().isOptimal()) {
			resultLayout.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			saveLayout.setVisibility(View.GONE);
			startResultAnimation();
		} else {
			if (loading) {
				loadingLayout.setVisibility(View.VISIBLE);
				saveLayout.setVisibility(View.GONE);
				resultLayout.setVisibility(View.GONE);
			} else {
				loadingLayout.setVisibility(View.GONE);
				saveLayout.setVisibility(View.VISIBLE);
				resultLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Animates an int from the screen height down to 0 over one second, after a 100 ms delay, and
	 * uses it as the scroll content's translationY, so the content rises from below the screen
	 * into place; on a 1920 px screen, a fraction of 0.5 gives an offset of 960 px.
	 */
	private void startResultAnimation() {
		ValueAnimator contentAnimator = ValueAnimator.ofInt(DisplayUtils.getScreenHeight(), 0);
		contentAnimator.setDuration(1000L).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public final void onAnimationUpdate(ValueAnimator animation) {
				findViewById(R.id.layout_scrollview).setVisibility(View.VISIBLE);
				int translationY = (Integer) animation.getAnimatedValue();
				// A view animation with duration 0 applies each frame's value at once, so the
				// scroll content follows the ValueAnimator exactly.
				findViewById(R.id.layout_scrollview).animate().translationY(translationY).setDuration(0L).start();
			}
		});
		contentAnimator.addListener(new Animator.AnimatorListener() {
			public final void onAnimationCancel(Animator animator) {
			}

			// With the content in place, picks how the ad view enters: bit 0x2 slides it in and
			// also shows view_ad and ic_back_top, bit 0x4 slides it in without them, and otherwise
			// a fallback waits 2 s.
			public final void onAnimationEnd(Animator animator) {
				animating.set(false);
				if (MiscUtils.typeMatch(stateFlags.get(), 2)) {
					final boolean shouldShowTopIcon = true;
					final RelativeLayout adView = (RelativeLayout) findViewById(R.id.ad_view);
					final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adView.getLayoutParams();
					// Puts the ad 16 dp below the description block, reading getBottom only after
					// the content has finished sliding in.
					layoutParams.topMargin = (findViewById(R.id.layout_des).getBottom() + DisplayUtils.dp2Px(16));
					adView.setLayoutParams(layoutParams);
					// Same rise as the content: from the screen height to 0 over one second,
					// starting 100 ms later.
					ValueAnimator valueAnimator = ValueAnimator.ofInt(DisplayUtils.getScreenHeight(), 0);
					valueAnimator.setDuration(1000).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						public final void onAnimationUpdate(ValueAnimator animation) {
							findViewById(R.id.ad_view).setVisibility(View.VISIBLE);
							adView.animate().translationY((Integer) animation.getAnimatedValue()).setDuration(0).start();

						}
					});
					valueAnimator.addListener(new Animator.AnimatorListener() {
						public void onAnimationStart(Animator animator) {
							if (shouldShowTopIcon) {
								findViewById(R.id.view_ad).setVisibility(View.VISIBLE);
								findViewById(R.id.ic_back_top).setVisibility(View.VISIBLE);
							}
						}

						public void onAnimationEnd(Animator animator) {
						}

						public void onAnimationCancel(Animator animator) {

						}


						public void onAnimationRepeat(Animator animator) {

						}
					});
					valueAnimator.setStartDelay(100L);
					valueAnimator.start();
				} else {
					if (MiscUtils.typeMatch(stateFlags.get(), 4)) {
						final boolean shouldShowTopIcon = false;
						final RelativeLayout adView = (RelativeLayout) findViewById(R.id.ad_view);
						final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adView.getLayoutParams();
						layoutParams.topMargin = (findViewById(R.id.layout_des).getBottom() + DisplayUtils.dp2Px(16));
						adView.setLayoutParams(layoutParams);
						ValueAnimator valueAnimator = ValueAnimator.ofInt(DisplayUtils.getScreenHeight(), 0);
						valueAnimator.setDuration(1000).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
							public final void onAnimationUpdate(ValueAnimator animation) {
								findViewById(R.id.ad_view).setVisibility(View.VISIBLE);
								adView.animate().translationY((Integer) animation.getAnimatedValue()).setDuration(0).start();

							}
						});
						valueAnimator.addListener(new Animator.AnimatorListener() {
							public void onAnimationStart(Animator animator) {
								if (shouldShowTopIcon) {
									findViewById(R.id.view_ad).setVisibility(View.VISIBLE);
									findViewById(R.id.ic_back_top).setVisibility(View.VISIBLE);
								}
							}

							public void onAnimationEnd(Animator animator) {
							}

							public void onAnimationCancel(Animator animator) {

							}


							public void onAnimationRepeat(Animator animator) {

							}
						});
						valueAnimator.setStartDelay(100L);
						valueAnimator.start();
					} else {
						// The 2 s wait lets a bit set in the meantime take over; the ad slides in
						// here only if neither 0x2 nor 0x4 is set when the task runs, and 0x10 is
						// recorded either way.
						TaskScheduler.scheduleTaskOnUiThread(2000L, new Runnable() {
							public final void run() {
								if ((!MiscUtils.typeMatch(stateFlags.get(), 2)) && (!MiscUtils.typeMatch(stateFlags.get(), 4))) {
									final boolean shouldShowTopIcon = false;
									final RelativeLayout adView = (RelativeLayout) findViewById(R.id.ad_view);
									final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adView.getLayoutParams();
									layoutParams.topMargin = (findViewById(R.id.layout_des).getBottom() + DisplayUtils.dp2Px(16));
									adView.setLayoutParams(layoutParams);
									ValueAnimator valueAnimator = ValueAnimator.ofInt(DisplayUtils.getScreenHeight(), 0);
									valueAnimator.setDuration(1000).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
										public final void onAnimationUpdate(ValueAnimator animation) {
											findViewById(R.id.ad_view).setVisibility(View.VISIBLE);
											adView.animate().translationY((Integer) animation.getAnimatedValue()).setDuration(0).start();

										}
									});
									valueAnimator.addListener(new Animator.AnimatorListener() {
										public void onAnimationStart(Animator animator) {
											if (shouldShowTopIcon) {
												findViewById(R.id.view_ad).setVisibility(View.VISIBLE);
												findViewById(R.id.ic_back_top).setVisibility(View.VISIBLE);
											}
										}

										public void onAnimationEnd(Animator animator) {
										}

										public void onAnimationCancel(Animator animator) {

										}


										public void onAnimationRepeat(Animator animator) {

										}
									});
									valueAnimator.setStartDelay(100L);
									valueAnimator.start();
								}
								stateFlags.set(stateFlags.get() | 0x10);
							}
						});
					}
				}
				// 0x8 marks the end of the content slide and is added as soon as a branch is
				// chosen, before any delayed ad slide or the fallback task has run.
				stateFlags.set(stateFlags.get() | 0x8);
			}
			public final void onAnimationRepeat(Animator animator) {
			}
			// The top layout becomes visible as the content starts to move, so both appear
			// together.
			public final void onAnimationStart(Animator animator) {
				findViewById(R.id.layout_top).setVisibility(View.VISIBLE);
			}
		});
		contentAnimator.setStartDelay(100L);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(contentAnimator);
		animatorSet.start();
	}


	@Override
	public void onClean(String packageName, long amount) {
	}

	@Override
	public void onCleanFinish() {
		// Whichever of this flag and animationDone is set second triggers the result; if no row
		// slide has ended yet, the row animation's end listener does it instead.
		cleanDone.set(true);
		if ((animationDone.get()) && (cleanDone.get())) {
			animationDone.set(false);
			cleanDone.set(false);
			showAnimResult();
		}
	}

	@Override
	public void onCleanStart() {
		// Row animations must run on the UI thread, so the staggering is posted there through
		// TaskScheduler.
		TaskScheduler.runOnUiThread(new Runnable() {
			public final void run() {
				for (int i = 0; i < drainingApps.size(); i++) {
					final int index = i;
					// Rows are staggered by 100 ms each: with 5 apps, rows 0 to 4 start at 0, 100,
					// 200, 300 and 400 ms.
					final int delay = 100 * index;
					TaskScheduler.scheduleTaskOnUiThread(delay, new Runnable() {
						public final void run() {
							// getChildAt indexes the rows currently attached to the list; an index
							// with no attached row returns null and is skipped.
							final View childAt = listView.getChildAt(index);
							if (childAt != null) {
								childAt.clearAnimation();
								// Slides the row out to the left and hides it at the end
								Animation slideOutAnimation = new Animation() {
									@Override
									protected void applyTransformation(float interpolatedTime, Transformation transformation) {
										// On the last frame the row is hidden rather than moved;
										// before that it shifts left by screenWidth times
										// progress, so on a 1080 px width at 0.5 the offset is
										// -540 px.
										if (interpolatedTime == 1.0F) {
											childAt.setVisibility(View.GONE);
										} else {
											int offset = -(int) (screenWidth * interpolatedTime);
											childAt.setTranslationX(offset);
											childAt.requestLayout();
										}
									}

									@Override
									public boolean willChangeBounds() {
										return true;
									}
								};
								slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
									public void onAnimationStart(Animation animation) {

									}

									public void onAnimationEnd(Animation animation) {
										// Every row that ends sets the flag again, so the first
										// row to end after the clean has finished shows the
										// result; rows ending after the reset cannot trigger it,
										// because cleanDone is false by then.
										animationDone.set(true);
										if ((animationDone.get()) && (cleanDone.get())) {
											animationDone.set(false);
											cleanDone.set(false);
											showAnimResult();
										}

									}

									public void onAnimationRepeat(Animation animation) {

									}
								});
								slideOutAnimation.setDuration(600);
								slideOutAnimation.setRepeatCount(0);
								// fillAfter keeps the final state after the animation ends, and
								// fillBefore(false) applies no transformation before it starts.
								slideOutAnimation.setFillAfter(true);
								slideOutAnimation.setFillBefore(false);
								childAt.startAnimation(slideOutAnimation);
							}
						}
					});
				}
			}
		});
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_battery_save);
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.getBooleanExtra("back_to_main", false)) {
				backToMain = true;
			}
			// parent_type only picks which analytics event to log; any other value logs none.
			if (CommonUtils.equalsWithoutNull("call_from_notification", intent.getStringExtra("parent_type"))) {
				AnalyticsHelper.logEvent("省电页面-从通知栏");
			} else if (CommonUtils.equalsWithoutNull("call_from_main_page", intent.getStringExtra("parent_type"))) {
				AnalyticsHelper.logEvent("省电页面-从主界面");
			}
		}
		loadingLayout = ((LinearLayout) findViewById(R.id.layout_loading));
		saveLayout = ((LinearLayout) findViewById(R.id.layout_save_battery));
		resultLayout = ((LinearLayout) findViewById(R.id.layout_save_result));
		// Both the percent text and the progress bar show BatteryMonitor's available battery
		// percentage.
		String percent = String.format(ResourceHelper.getString(R.string.format_percent), FileSizeFormatter.formatLocaleInteger(BatteryMonitor.getInstance().availBatteryPercent()));
		percentText = ((TextView) findViewById(R.id.tv_current_percent));
		percentText.setText(percent);
		countText = ((TextView) findViewById(R.id.tv_app_count));
		batteryProgressBar = ((BatteryChargeProgressBar) findViewById(R.id.progress_battery));
		batteryProgressBar.setBatteryColor(Color.rgb(135, 200, 55));
		batteryProgressBar.setProgress(BatteryMonitor.getInstance().availBatteryPercent());
		bottomLayout = ((LinearLayout) findViewById(R.id.layout_bottom));
		bottomLayout.setOnClickListener(this);
		// The clean button stays disabled until the scanned list is in place, which enables it
		// further down.
		bottomLayout.setEnabled(false);
		findViewById(R.id.imgReturn).setOnClickListener(this);
		adapter = new BatterySaveAdapter(this);
		listView = ((ListViewForScrollView) findViewById(R.id.battery_list));
		listView.setAdapter(adapter);
		screenWidth = DisplayUtils.getScreenWidth();
		// Starts on the loading panel; if BatteryOptimizer already reports optimal, this call
		// shows the result instead and no scan is scheduled.
		updateViewState(true);
		if (!BatteryOptimizer.getInstance().isOptimal()) {
			// After a 1 s delay the app list is built, then posted to the UI thread, where the
			// views are updated.
			TaskScheduler.schedule(1000L, new Runnable() {
				public final void run() {
					List scanedApps = new ArrayList();
					if (BatteryOptimizer.getInstance().loaded) {
						scanedApps.addAll(BatteryOptimizer.getInstance().cleanList);
					}
					// Falls back to MemoryCleaner when the optimizer has no loaded entries, so an
					// empty cleanList still yields a list.
					if (scanedApps.size() == 0) {
						scanedApps = MemoryCleaner.getInstance().getCanCleanList(true, true);
					}
					final List runningApps = scanedApps;
					TaskScheduler.runOnUiThread(new Runnable() {
						public final void run() {
							drainingApps.clear();
							drainingApps.addAll(runningApps);
							countText.setText(drainingApps.size() + " " + ResourceHelper.getString(R.string.apps_draining_battery));
							// The comparator's ascending order is reversed, so the list shows the
							// apps in descending order.
							synchronized (drainingApps) {
								BatterySaveComparator comparator = new BatterySaveComparator(BatterySaveActivity.this);
								Collections.sort(drainingApps, comparator);
								Collections.reverse(drainingApps);
							}
							adapter.notifyDataSetChanged();
							bottomLayout.setEnabled(true);
							// Swaps the loading panel for the app list now that the adapter has
							// data.
							updateViewState(false);
						}

					});
				}

			});
		}
		// The banner is attached to the window's decor view and is not refreshed when clicked.
		this.adController = new AdLoader(new BatterySaveBannerAd(this, this.getWindow().getDecorView(), "", "", 0, "", false));
		this.adController.setRefreshWhenClicked(false);
		this.adController.refreshAD(true);
	}

	public void showAnimResult() {
		// The list is emptied even when the activity is finishing; the rest runs only while it is
		// still open.
		drainingApps.clear();
		adapter.notifyDataSetChanged();
		if (!isFinishing()) {
			// Records the time of this save in milliseconds since the epoch.
			Prefs.setLong("last_battery_save_time", System.currentTimeMillis());
			FlashlightController.getInstance().syncUpdateToolStatus(true);
			resultShown = false;
			saveLayout.setVisibility(View.GONE);
			resultLayout.setVisibility(View.VISIBLE);
			startResultAnimation();
		}

	}

	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.imgReturn:
				if (backToMain) {
					// MainActivity is started before finish, so the user lands on the main screen
					// rather than leaving the app.
					startActivity(new Intent(this, MainActivity.class));
				}
				finish();
				break;
			case R.id.layout_bottom:
				AnalyticsHelper.logEvent("省电页面-点击一键省电");

				// ArrayList.clone is a shallow copy, so clearing drainingApps in showAnimResult
				// does not empty the list the cleaner was given.
				MemoryCleaner.getInstance().doMemoryClean(this, (ArrayList) drainingApps.clone(), 0L);
				break;
			default:
				break;
		}
	}

	// The navigation bar takes the result panel's white while the ad shows in it, black otherwise
	void setNeedDrawNavigationBarTintColor(boolean need) {
		getWindow().setNavigationBarColor(need ? Color.WHITE : Color.BLACK);
	}
}
