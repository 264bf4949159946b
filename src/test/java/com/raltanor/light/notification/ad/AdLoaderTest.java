/*
 * Tests the ad loader with a host subclass that counts its callbacks and a layout holding the two
 * containers the loader finds by id. In these tests, callbacks arrive through the main looper, so
 * each step idles it before counts are checked. The three cases are a plain load and click, an
 * empty placement id, and a shared cache. In the last one, an ad loaded off screen by one cached
 * loader is served to the next cached loader and then leaves the cache.
 */
package com.raltanor.light.notification.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltanor.light.notification.R;
import com.raltanor.light.notification.accesscontrol.ads.CachedAdLoader;
import com.raltanor.light.notification.accesscontrol.ads.FacebookAdCache;
import com.raltanor.light.notification.accesscontrol.analysis.ServiceRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

	/** An ad host as the screens have it, counting what the loader tells it. */
	static class Host extends AdAdapter {
		/**
		 * Counters start at 0. errors records each onAdError flag followed by a comma, so one
		 * all-failed error reads "true,".
		 */
		int loaded, clicked, shown;
		String errors = "";

		Host(View root, String fbKey) {
			// Only the root view and the placement key vary between hosts, and the other adapter
			// arguments are fixed at empty, zero or false.
			super(root, fbKey, "", 0, "", false, "");
		}

		public void onAdLoaded() { loaded++; }
		public void onAdError(boolean allFailed) { errors += allFailed + ","; }
		public void onAdClicked(boolean fromCache) { clicked++; }
		public void onAdShow() { shown++; }
	}

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Builds a root holding a linear container and a frame container with the ids the loader looks
	 * up. Nothing is on screen until a test sets the root as content.
	 */
	private LinearLayout root() {
		LinearLayout root = new LinearLayout(activity);
		LinearLayout fb = new LinearLayout(activity);
		fb.setId(R.id.nativeAdContainer);
		root.addView(fb);
		FrameLayout admob = new FrameLayout(activity);
		admob.setId(R.id.layout_admob);
		root.addView(admob);
		return root;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String title(View root) {
		// The title field is expected to show the placement key, which is how the tests tell which
		// request filled a container.
		return ((TextView) root.findViewById(R.id.nativeAdTitle)).getText().toString();
	}

	@Test
	public void loadFillsTheContainerAndAClickWithoutRefreshLoadsNothingNew() {
		LinearLayout root = root();
		activity.setContentView(root);
		Host host = new Host(root, "PLACEMENT_A");
		AdLoader loader = new AdLoader(host);
		// With refresh on click off, the click below must count once and leave both the loaded
		// count and the ad id unchanged.
		loader.setRefreshWhenClicked(false);
		loader.refreshAD(true);
		idle();
		assertEquals(1, host.loaded);
		assertEquals(1, host.shown);
		assertEquals("PLACEMENT_A", title(root));

		long shownAd = loader.getAdId();
		assertTrue(loader.performClick());
		idle();
		assertEquals(1, host.clicked);
		assertEquals(1, host.loaded);
		assertEquals(shownAd, loader.getAdId());
	}

	@Test
	public void emptyIdFailsOnceAndStops() {
		Host host = new Host(root(), "");
		new AdLoader(host).refreshAD(true);
		idle();
		// The second idle() gives any retry a chance to run, so the single error entry shows the
		// loader stopped after the first failure.
		idle();
		assertEquals("true,", host.errors);
		assertEquals(0, host.loaded);
	}

	@Test
	public void aLoadedAdIsCachedAndServedByACachedLoader() {
		// The cache comes from the service registry, so ads one loader leaves in it are visible to
		// the next loader.
		FacebookAdCache cache = (FacebookAdCache) ServiceRegistry.getService(FacebookAdCache.class);
		// Not on screen, so the ad is loaded but never shown and stays in the cache.
		AdLoader first = new CachedAdLoader(new Host(root(), "PLACEMENT_CACHED"));
		first.setCacheFbAd(true);
		first.refreshAD(true);
		idle();
		assertEquals(1, cache.ads.size());

		LinearLayout root = root();
		activity.setContentView(root);
		Host host = new Host(root, "PLACEMENT_OTHER");
		AdLoader second = new CachedAdLoader(host);
		second.setCacheFbAd(true);
		// No idle() comes before these checks, so the cached ad must be used at once. The title
		// then shows the first placement, not this one.
		second.refreshAD(true);
		assertEquals(1, host.loaded);
		assertEquals("PLACEMENT_CACHED", title(root));
		idle();
		// Once the cached ad has been taken and shown, the cache must be empty again.
		assertEquals(0, cache.ads.size());
	}
}
