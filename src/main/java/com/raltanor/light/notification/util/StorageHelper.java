/*
 * Returns the external storage directory only while its state is mounted. The File form may be
 * null, and the path form falls back to an empty string.
 */
package com.raltanor.light.notification.util;

import android.os.Environment;

import java.io.File;

/**
 * 文件存储相关
 * 
 */
public final class StorageHelper {
	/**
	 * 
	 * 获取SD卡路径
	 * 
	 * @return
	 */
	public static File getExternalStorageDirectory() {
		File sdDir = null;
		try {
			String state = Environment.getExternalStorageState();
			// equalsWithoutNull makes a null state count as not mounted.
			if (CommonUtils.equalsWithoutNull(state, Environment.MEDIA_MOUNTED)) {
				sdDir = Environment.getExternalStorageDirectory();
			}
		} catch (Exception e) {
		} catch (Throwable e) {
		}

		return sdDir;
	}

	/**
	 * 
	 * 获取SD卡路径
	 * 
	 * @return
	 */
	public static String getExternalStorageDirectoryPath() {
		String result = "";
		File sdDir = getExternalStorageDirectory();
		if (sdDir != null) {
			result = sdDir.getAbsolutePath();
			if (result == null) {
				result = "";
			}
		}
		return result;
	}

}
