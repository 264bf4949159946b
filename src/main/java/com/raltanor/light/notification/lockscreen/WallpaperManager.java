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

/**
 * Process-wide singleton for five wallpapers. Index 0 is built in and has no remote URL; indexes
 * 1–4 can be downloaded into a local directory.
 */
public class WallpaperManager {
	private static WallpaperManager instance;
	final ArrayList wallpaperNames = new ArrayList(
			Arrays.asList(
					new String[] { "wallpaper_0", "wallpaper_1",
							"wallpaper_2", "wallpaper_3", "wallpaper_4" }));

	/**
	 * Entry 0 is empty and each other entry is built from the name at the same index, so the two
	 * lists stay aligned by index.
	 */
	final ArrayList wallpaperUrls = new ArrayList(
			Arrays.asList(
					new String[] {
							"",
							"https://files.example/wallpapers/"
									+ (String) this.wallpaperNames.get(1)
									+ ".png",
							"https://files.example/wallpapers/"
									+ (String) this.wallpaperNames.get(2)
									+ ".png",
							"https://files.example/wallpapers/"
									+ (String) this.wallpaperNames.get(3)
									+ ".png",
							"https://files.example/wallpapers/"
									+ (String) this.wallpaperNames.get(4)
									+ ".png" }));

	private final Map remoteUriByName;

	final Map nameByRemoteUri;

	/**
	 * Keys are remote URLs and values are indexes 1–4.
	 */
	private final Map indexByName;
	/**
	 * Keyed by remote URL; true only while a download of that URL is in progress.
	 */
	Map loadingState;
	private List pendingDownloads;

	private WallpaperManager() {
		this.remoteUriByName = new WallpaperRemoteUriMap(this);

		this.nameByRemoteUri = new WallpaperNameByUriMap(this);

		this.indexByName = new WallpaperIndexMap(this);

		this.loadingState = new WallpaperLoadingStateMap(this);

		this.pendingDownloads = new ArrayList();

		// mkdir creates only the last directory level.
		File localFile = new File(getWallpaperDirectory());
		if (!localFile.exists())
			localFile.mkdir();
	}

	private static String getWallpaperDirectory() {
		return StorageHelper.getExternalStorageDirectoryPath()
				+ "/wallpapers_flashlight_notification";
	}

	/**
	 * For example, "wallpaper_2" becomes <dir>/wallpaper_2.png.
	 */
	static String getWallpaperFilePath(String paramString) {
		paramString = getWallpaperDirectory() + "/" + paramString + ".png";
		return paramString;
	}

	public static WallpaperManager getInstance() {
		Class localClass = WallpaperManager.class;
		// Lazy creation under the class lock, so at most one instance is ever built.
		synchronized (localClass) {
			if (instance == null) {
				instance = new WallpaperManager();
			}
		}

		return instance;
	}

	public void downloadWallpaper(String paramString) {
		// Runs in the background through TaskScheduler. The argument must be one of the remote
		// URLs, or WallpaperDownloadTask ignores it.
		TaskScheduler.run(new WallpaperDownloadTask(this, paramString));
	}

	/**
	 * Index 0 is used when nothing has been selected yet.
	 */
	public String getSelectedWallpaperUri() {
		return getWallpaperLocalUri(
				Prefs.getInt("wall_paper_current_index", 0));
	}

	public int getWallPaperIndex(String paramString) {
		// A key missing from the map throws NullPointerException on unboxing.
		return ((Integer) this.indexByName.get(paramString)).intValue();
	}

	/**
	 * Indexes 0–3 each have their own entry; any other value, including negative ones, falls
	 * through to the last entry.
	 */
	public String getWallpaperLocalUri(int paramInt) {
		String str = paramInt == 0 ? "drawable://2130837799"
				: paramInt == 1 ? "drawable://2130837800"
						: paramInt == 2 ? "drawable://2130837801"
								: paramInt == 3 ? "drawable://2130837802"
										: "drawable://2130837803";

		return str;
	}

	public String getWallpaperName(int paramInt) {
		// An index at or past the end gives an empty name; a negative index throws.
		String str = paramInt >= this.wallpaperNames.size() ? ""
				: (String) this.wallpaperNames.get(paramInt);

		return str;
	}

	public String getWallpaperRemoteUri(int paramInt) {
		String str1 = getWallpaperName(paramInt);
		// Index 0 gives "". An out-of-range index gives null because the empty name is not a key.
		String str2 = (String) this.remoteUriByName.get(str1);

		return str2;
	}

	public void selectWallpaper(int paramInt) {
		Logger.d("wp-download", "selectWallpaper: " + paramInt);
		// The index is stored without a range check.
		Prefs.setInt("wall_paper_current_index", paramInt);
	}

	public int wallpaperCount() {
		// Fixed count that matches the five-entry name list.
		return 5;
	}

	public boolean wallpaperSaved(int paramInt) {
		boolean bool;
		// Index 0 is built in, so it always counts as saved without checking for a file.
		if (paramInt == 0) {
			bool = true;
		} else {
			String str = getWallpaperName(paramInt);
			bool = wallpaperSaved(str);
		}

		return bool;
	}

	public boolean wallpaperSaved(String paramString) {
		String str = getWallpaperFilePath(paramString);
		boolean bool = new File(str).exists();

		return bool;
	}
}
