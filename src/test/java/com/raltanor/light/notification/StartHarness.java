package com.raltanor.light.notification;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start under Robolectric (README): launches the manifest's launcher activity, or the
 * activity named by -Dactivity=..., lets the clock run, follows each screen the app opens, prints
 * the texts each screen shows and saves it as target/screens/NN-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartHarness {

	private int shot;

	@Test
	public void start() throws Exception {
		// Animation frames follow the clock instead of running out inside setup(); the clock
		// moves in short steps, as an animator's first frame waits for the next step
		ShadowChoreographer.setPaused(true);
		// Wallpapers are saved on external storage, which Robolectric leaves unmounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String name = System.getProperty("activity", "");
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		Intent intent = name.isEmpty()
				? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg)
				: new Intent().setClassName(pkg, pkg + "." + name);
		int seconds = Integer.getInteger("seconds", 12);
		for (int screens = 0; intent != null && screens < 5; screens++) {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
			intent = null;
			for (int s = 0; s < seconds && intent == null; s++) {
				Thread.sleep(100);
				for (int i = 0; i < 10; i++) {
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				}
				intent = shadowOf(activity).getNextStartedActivity();
				if (s == 2 || intent != null || activity.isFinishing()) {
					show(activity, s + 1);
				}
			}
			while (intent != null && intent.getComponent() == null) {
				System.out.println("  opens " + intent);
				intent = shadowOf(activity).getNextStartedActivity();
			}
		}
	}

	private void show(Activity activity, int second) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getSimpleName() + " after " + second + " s"
				+ (activity.isFinishing() ? " (finishing)" : ""));
		printTexts(root);
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
		Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens", String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   saved " + file);
	}

	private static void printTexts(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   \"" + ((TextView) view).getText() + "\"");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
