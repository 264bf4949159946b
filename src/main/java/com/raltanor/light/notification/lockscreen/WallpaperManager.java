/*
 * Singleton that names five wallpapers, starts downloads of the four that have URLs, and keeps the
 * chosen index in preferences. Index 0 has no URL and always counts as saved. The helper maps are
 * built in the constructor from wallpaperNames and wallpaperUrls, and it shares loadingState and
 * nameByRemoteUri with WallpaperDownloadTask and WallpaperImageLoadListener.
 */
package com.raltanor.light.notification.lockscreen;

import com.raltanor.light.notification.flashlight.Prefs;
import com.raltanor.light.notification.thread.TaskScheduler;
import com.raltanor.light.notification.util.Logger;
import com.raltanor.light.notification.util.StorageHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class WallpaperManager {
	private static WallpaperManager instance;
	final ArrayList wallpaperNames = new ArrayList(
			Arrays.asList(
					"wallpaper_0", "wallpaper_1",
					"wallpaper_2", "wallpaper_3", "wallpaper_4"));

	/**
	 * Field initializers run in order, so wallpaperNames must stay above this list. Each URL ends
	 * with its wallpaper's name, and index 0 is empty.
	 */
	final ArrayList wallpaperUrls = new ArrayList(
			Arrays.asList(
							"",
							"https://files.example/wallpapers/"
									+ this.wallpaperNames.get(1)
									+ ".png",
							"https://files.example/wallpapers/"
									+ this.wallpaperNames.get(2)
									+ ".png",
							"https://files.example/wallpapers/"
									+ this.wallpaperNames.get(3)
									+ ".png",
							"https://files.example/wallpapers/"
									+ this.wallpaperNames.get(4)
									+ ".png"));

	private final Map remoteUriByName;

	final Map nameByRemoteUri;

	private final Map indexByRemoteUri;
	Map loadingState;
	private List pendingDownloads;

	/**
	 * The maps read both lists, which the field initializers have already set; the directory is
	 * created here as the parent for saved files.
	 */
	private WallpaperManager() {
		this.remoteUriByName = new WallpaperRemoteUriMap(this);

		this.nameByRemoteUri = new WallpaperNameByUriMap(this);

		this.indexByRemoteUri = new WallpaperIndexMap(this);

		this.loadingState = new WallpaperLoadingStateMap(this);

		this.pendingDownloads = new ArrayList();

		File directory = new File(getWallpaperDirectory());
		if (!directory.exists())
			directory.mkdir();
	}

	private static String getWallpaperDirectory() {
		return StorageHelper.getExternalStorageDirectoryPath()
				+ "/wallpapers_flashlight_notification";
	}

	static String getWallpaperFilePath(String name) {
		return getWallpaperDirectory() + "/" + name + ".png";
	}

	/**
	 * Locking on the class object ensures the instance is created only once across threads.
	 */
	public static WallpaperManager getInstance() {
		synchronized (WallpaperManager.class) {
			if (instance == null) {
				instance = new WallpaperManager();
			}
		}

		return instance;
	}

	public void downloadWallpaper(String remoteUri) {
		TaskScheduler.run(new WallpaperDownloadTask(this, remoteUri));
	}

	public String getSelectedWallpaperUri() {
		return getWallpaperLocalUri(
				Prefs.getInt("wall_paper_current_index", 0));
	}

	public int getWallPaperIndex(String remoteUri) {
		// remoteUri must be one of the four mapped URLs; otherwise the lookup returns null and
		// unboxing it throws NullPointerException.
		return (Integer) this.indexByRemoteUri.get(remoteUri);
	}

	/**
	 * Indices 0 to 3 each get their own drawable URI; 4 and any other value fall through to the
	 * last one.
	 */
	public String getWallpaperLocalUri(int index) {
		return index == 0 ? "drawable://2130837799"
				: index == 1 ? "drawable://2130837800"
						: index == 2 ? "drawable://2130837801"
								: index == 3 ? "drawable://2130837802"
										: "drawable://2130837803";
	}

	public String getWallpaperName(int index) {
		// Index 5 or higher gives an empty name.
		return index >= this.wallpaperNames.size() ? ""
				: (String) this.wallpaperNames.get(index);
	}

	public String getWallpaperRemoteUri(int index) {
		String name = getWallpaperName(index);
		// Index 0 gives the empty string; the empty name from an out-of-range index has no entry,
		// so the result is null.
		return (String) this.remoteUriByName.get(name);
	}

	public void selectWallpaper(int index) {
		Logger.d("wp-download", "selectWallpaper: " + index);
		Prefs.setInt("wall_paper_current_index", index);
	}

	public int wallpaperCount() {
		// Matches the five entries of wallpaperNames.
		return 5;
	}

	public boolean wallpaperSaved(int index) {
		// Index 0 is the built-in wallpaper and needs no file; the others check for their saved
		// PNG.
		if (index == 0) {
			return true;
		} else {
			return wallpaperSaved(getWallpaperName(index));
		}
	}

	public boolean wallpaperSaved(String name) {
		return new File(getWallpaperFilePath(name)).exists();
	}
}
