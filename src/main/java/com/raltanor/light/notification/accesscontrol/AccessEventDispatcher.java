/*
 * Turns package and Wi-Fi events from the default EventBus into on-screen prompts, and offers show
 * methods for other triggers. Package update, removal and ad-click install events each start
 * ApkCleanJunkActivity with an app_event_type code (1 install, 2 update, 3 uninstall) and the
 * app's label. Wi-Fi events and screen unlocks show a TopOptimizeView. All overlay views are built
 * on the UI thread through TaskScheduler, using the application context. Only the browser banner
 * is kept in a field, so that closeBrowserBanner can hide it later; several show methods have
 * empty bodies.
 */
package com.raltanor.light.notification.accesscontrol;

import android.content.Intent;

import com.raltanor.light.notification.ApplicationEx;
import com.raltanor.light.notification.activity.ApkCleanJunkActivity;
import com.raltanor.light.notification.apps.TaskCallback;
import com.raltanor.light.notification.thread.TaskScheduler;
import com.raltanor.light.notification.util.ActivityLauncher;
import com.raltanor.light.notification.util.PackageUtils;
import com.raltanor.light.notification.util.SystemHelper;
import com.raltanor.light.notification.view.BannerAdView;
import com.raltanor.light.notification.view.FullScreenAdView;
import com.raltanor.light.notification.view.GameQuitAdView;
import com.raltanor.light.notification.view.TopOptimizeView;

import de.greenrobot.event.EventBus;
import events.PackageRemovedEvent;
import events.PackageReplacedEvent;
import events.SelfAdClickEvent;

public final class AccessEventDispatcher {
	/**
	 * Last banner built by showBrowserBanner. It is null until that method runs, and each later
	 * call replaces the reference without hiding the old banner.
	 */
	BannerAdView browserBanner;

	public AccessEventDispatcher() {
		// Registering in the constructor means each instance receives bus events for its whole
		// life, since nothing here unregisters it.
		EventBus.getDefault().register(this);
	}

	/**
	 * EventBus calls onEventMainThread methods on the main thread, so all four handlers run there.
	 */
	public void onEventMainThread(PackageReplacedEvent event) {
		showAppUpdate(event.packageName);
	}

	// During an update the removal and the addition come with replacing set; the replace shows it.
	public void onEventMainThread(PackageRemovedEvent event) {
		if (!event.replacing) {
			showAppUninstall(event.packageName);
		}
	}

	/**
	 * As with removals, an event with replacing set is skipped.
	 */
	public void onEventMainThread(SelfAdClickEvent event) {
		if (!event.replacing) {
			showAppInstall(event.packageName);
		}
	}

	public void onEventMainThread(WifiEvent event) {
		showWifiConnect();
	}

	/**
	 * Hides only the most recently shown banner, and does nothing if showBrowserBanner has never
	 * run.
	 */
	public final void closeBrowserBanner() {
		if (this.browserBanner != null) {
			this.browserBanner.hide();
		}
	}

	public final void showAppActive(final String packageName) {
		TaskScheduler.runOnUiThread(new Runnable() {
			public final void run() {
				FullScreenAdView fullScreenAdView = new FullScreenAdView(
						ApplicationEx.getInstance());
				fullScreenAdView.setAdKey(
						"YOUR_FACEBOOK_PLACEMENT_ID", "");
				fullScreenAdView.show(packageName);
			}
		});
	}

	public final void showAppExit() {
	}

	/**
	 * The three package methods differ only in the app_event_type code. The label comes from
	 * getNameByPackage, and null is turned into an empty string so the extra is always a String.
	 */
	public final void showAppInstall(String packageName) {
		Intent intent = ActivityLauncher.createActivityStartIntent(
				ApplicationEx.getInstance(), ApkCleanJunkActivity.class);
		intent.putExtra("app_event_type", 1);
		String label = PackageUtils.getNameByPackage(packageName, true);
		if (label == null) {
			label = "";
		}
		intent.putExtra("", label);
		ApplicationEx.getInstance().startActivity(intent);
		// The system bar is dismissed after the activity is started.
		SystemHelper.dismissSystemBar();
	}

	public final void showAppUninstall(String packageName) {
		Intent intent = ActivityLauncher.createActivityStartIntent(
				ApplicationEx.getInstance(), ApkCleanJunkActivity.class);
		// Type 3 marks an uninstall.
		intent.putExtra("app_event_type", 3);
		String label = PackageUtils.getNameByPackage(packageName, true);
		if (label == null) {
			label = "";
		}
		intent.putExtra("", label);
		ApplicationEx.getInstance().startActivity(intent);
		SystemHelper.dismissSystemBar();
	}

	public final void showAppUpdate(String packageName) {
		Intent intent = ActivityLauncher.createActivityStartIntent(
				ApplicationEx.getInstance(), ApkCleanJunkActivity.class);
		// Type 2 marks an update.
		intent.putExtra("app_event_type", 2);
		String label = PackageUtils.getNameByPackage(packageName, true);
		if (label == null) {
			label = "";
		}
		intent.putExtra("", label);
		ApplicationEx.getInstance().startActivity(intent);
		SystemHelper.dismissSystemBar();
	}

	public final void showBatteryCharging() {
	}

	public final void showBatteryLow() {
	}

	public final void showBrowserBanner() {
		TaskScheduler.runOnUiThread(new Runnable() {
			public final void run() {
				AccessEventDispatcher.this.browserBanner = new BannerAdView(
						ApplicationEx.getInstance());
				AccessEventDispatcher.this.browserBanner.setAdKey(
						"YOUR_FACEBOOK_PLACEMENT_ID", "");
				// Every TaskCallback method is empty, so the banner's outcome is ignored.
				AccessEventDispatcher.this.browserBanner.show(2,
						new TaskCallback() {
							public final void onFail() {
							}

							public final void onFinish() {
							}

							public final void onStart() {
							}

							public final void onSuc() {
							}
						});
			}
		});
	}

	public final void showCpuBusy() {
	}

	public final void showGameQuit(final String gamePackage) {
		TaskScheduler.runOnUiThread(new Runnable() {
			public final void run() {
				new GameQuitAdView(ApplicationEx.getInstance())
						.show(gamePackage);
			}
		});
	}

	public final void showMemoryLow() {
	}

	public final void showScreenUnlock() {
		TaskScheduler.runOnUiThread(new Runnable() {
			public final void run() {
				TopOptimizeView topOptimizeView = new TopOptimizeView(
						ApplicationEx.getInstance());
				topOptimizeView.setOptimizeType(getRandomType());
				topOptimizeView.setAdKey(
						"YOUR_FACEBOOK_PLACEMENT_ID", "");
				topOptimizeView.setAutoHideTimeInterval(15000L);
				topOptimizeView.show();
			}

			// Picks a random optimize type other than 0 and 2
			public final int getRandomType() {
				int type;
				do {
					// Math.random() lies in [0, 1), so this gives 0 to 5. For example, 0.4 gives
					// 2.4, floored to 2, which is rejected; 0.55 gives 3.3, floored to 3, which is
					// returned. The result is one of 1, 3, 4 or 5, each equally likely.
					type = (int) Math.floor(Math.random() * 6.0D);
				} while ((type == 2) || (type > 5) || (type == 0));
				return type;
			}
		});
	}

	public final void showWifiConnect() {
		TaskScheduler.runOnUiThread(new Runnable() {
			public final void run() {
				TopOptimizeView topOptimizeView = new TopOptimizeView(
						ApplicationEx.getInstance());
				// Type 2 is used only here, and getRandomType never returns it.
				topOptimizeView.setOptimizeType(2);
				topOptimizeView.setAdKey(
						"YOUR_FACEBOOK_PLACEMENT_ID", "");
				topOptimizeView.setAutoHideTimeInterval(15000L);
				topOptimizeView.show();
			}
		});
	}
}
