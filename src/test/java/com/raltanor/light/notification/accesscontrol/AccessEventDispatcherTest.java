/*
 * Robolectric tests that drive the app's package, network and ad paths from outside and check what
 * results: the package list, the started activity and the overlay views held by the shadow window
 * manager. Each test starts work with a broadcast, an event posted on the default EventBus or a
 * direct dispatcher call. It then idles the main looper so the queued work runs before the
 * assertions.
 */
package com.raltanor.light.notification.accesscontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.accesscontrol.analysis.ServiceRegistry;
import com.raltanor.light.notification.activity.ApkCleanJunkActivity;
import com.raltanor.light.notification.flashlight.InstalledPackages;
import com.raltanor.light.notification.flashlight.ReceiverManager;
import com.raltanor.light.notification.view.FullScreenAdView;
import com.raltanor.light.notification.view.GameQuitAdView;
import com.raltanor.light.notification.view.TopOptimizeView;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AccessEventDispatcherTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * True when the list from InstalledPackages currently holds an entry with this package name.
	 */
	private boolean cached(String packageName) {
		List<PackageInfo> list = InstalledPackages.getInstance().getPackageInfoList(false);
		return list.stream().anyMatch(p -> p.packageName.equals(packageName));
	}

	/** The overlays of the given class now in the window manager. */
	private List<View> overlays(Class<?> cls) {
		List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
		// Matches the exact class only, so a subclass of the given view would not count.
		return views.stream().filter(v -> v.getClass() == cls).collect(Collectors.toList());
	}

	@Test
	public void packageChangesUpdateInstalledPackagesAndRemovalOpensCleanJunkWithTheLabel() {
		// Called only for the side effect of creating the singleton, before any broadcast is sent.
		ReceiverManager.getInstance();
		// Reads the list before the install, so finding the game afterwards depends on the
		// broadcast rather than on this first read.
		InstalledPackages.getInstance().getPackageInfoList(false);
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.game";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		info.applicationInfo.nonLocalizedLabel = "Space Game";
		shadowOf(app.getPackageManager()).installPackage(info);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
		// Runs the broadcast delivery queued on the main looper; before this the receivers have
		// not run.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(cached("com.example.game"));
		// Drops any activity started so far, so the next call returns the one started by the
		// removal.
		shadowOf(app).getNextStartedActivity();

		// An uninstall that keeps the data still resolves the label.
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game")));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(cached("com.example.game"));
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(ApkCleanJunkActivity.class.getName(), intent.getComponent().getClassName());
		ApkCleanJunkActivity screen = Robolectric.buildActivity(ApkCleanJunkActivity.class, intent).setup().get();
		assertTrue(((TextView) screen.findViewById(R.id.clean_text)).getText().toString().contains("Space Game"));
	}

	@Test
	public void installedPackagesSortByNameWithUnnamedOnesLast() {
		InstalledPackages packages = InstalledPackages.getInstance();
		packages.getPackageInfoList(false);
		for (String[] app : new String[][]{{"com.example.b", "Beta"}, {"com.example.n", ""}, {"com.example.a", "Alpha"}}) {
			PackageInfo info = new PackageInfo();
			info.packageName = app[0];
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = app[0];
			info.applicationInfo.nonLocalizedLabel = app[1];
			// The loop variable app hides the field of the same name, hence this.app here.
			shadowOf(this.app.getPackageManager()).installPackage(info);
			packages.addPackageInfo(this.app, app[0]);
		}
		List<String> names = ((List<PackageInfo>) packages.getPackageInfoList(false)).stream().map(p -> p.packageName).collect(Collectors.toList());
		// The list is the failure message, so a failing run shows the order actually produced.
		assertTrue(names.toString(), names.indexOf("com.example.a") < names.indexOf("com.example.b"));
		// The package with the empty label must come at the very end, after every named one.
		assertEquals(names.size() - 1, names.indexOf("com.example.n"));
	}

	@Test
	public void wifiShowsTheTopOptimizeViewForFifteenSeconds() {
		EventBus.getDefault().post(new WifiEvent());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(18));
		// 4 s of network check, then the result and its 15 s.
		assertEquals(1, overlays(TopOptimizeView.class).size());
		// The result shows from 4 s to 19 s, so it is present at 18 s and gone by 20 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(0, overlays(TopOptimizeView.class).size());
	}

	@Test
	public void appStartAdShowsOnceLoadedAndAClickHidesItAndGameQuitShowsToo() {
		AccessEventDispatcher dispatcher = (AccessEventDispatcher) ServiceRegistry.getService(AccessEventDispatcher.class);
		dispatcher.showAppActive("com.example.game");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, overlays(FullScreenAdView.class).size());
		overlays(FullScreenAdView.class).get(0).findViewById(R.id.nativeAdCallToAction).performClick();
		// Checked with no idle in between, so the click must remove the overlay at once.
		assertEquals(0, overlays(FullScreenAdView.class).size());

		dispatcher.showGameQuit("com.example.game");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, overlays(GameQuitAdView.class).size());
	}
}
