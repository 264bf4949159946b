/*
 * Lists running processes and tells whether the caller runs in the app's main process. On Android
 * N and later each running service becomes a StatusRecord with the pid in count, the process name
 * in name and the PSS memory in bytes in timestamp. Earlier versions run "ps" and parse each
 * output line into a name and a pid. isMainProcess looks for a running app process whose name
 * equals the package name and whose pid is the current one.
 */
package com.raltanor.light.notification.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.raltanor.light.notification.ApplicationEx;
import com.raltanor.light.notification.model.StatusRecord;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 进程相关
 *
 */
public final class ProcessHelper {

	public static ArrayList getRunningAppList(boolean filterSystemApp) {
		ArrayList result = null;
		Process process = null;
		Context app = ApplicationEx.getInstance();
		result = new ArrayList();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningServiceInfo> infos = manager.getRunningServices(Integer.MAX_VALUE);
			for (ActivityManager.RunningServiceInfo info : infos) {
				if (filterSystemApp && PackageUtils.isSystemApp(info.process)) {
					continue;
				}
				StatusRecord record = new StatusRecord();
				record.count = info.pid;
				record.name = info.process;
				record.timestamp = SystemHelper.getMemorySizebyPid(app, info.pid);
				result.add(record);
			}
		} else {
			DataOutputStream os = null;
			BufferedReader reader = null;

			try {
				// Reading happens in the finally block, so it runs even if exec failed; a null
				// reader then throws into the outer catch and the list is returned empty.
				process = Runtime.getRuntime().exec("ps");
				os = new DataOutputStream(process.getOutputStream());
				reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
				os.flush();
			} catch (Exception e) {
			} finally {
				try {
					if (os != null) {
						os.close();
					}
					String line = null;

					while ((line = reader.readLine()) != null) {
						try {
							// With filtering on, only lines whose first column starts with "u0"
							// (ignoring case) are kept, and the ps command's own line is dropped.
							if (filterSystemApp && (!line.toLowerCase().startsWith("u0") || line.endsWith("ps"))) {
								continue;
							}
							line = line.replaceAll("\\s+", " ");
							StatusRecord runningAppInfo = new StatusRecord();
							// After whitespace is collapsed, the last field is the name and the
							// second is the pid: "u0_a12 1234 200 ... com.example.app" gives pid
							// 1234. Lines that do not parse, such as the header, fall into the
							// inner catch and are skipped.
							String[] datas = line.split(" ");

							int index = datas.length - 1;
							runningAppInfo.name = datas[index];
							runningAppInfo.count = Integer.valueOf(datas[1]);
							result.add(runningAppInfo);
						} catch (Exception e) {
						}
					}
					reader.close();
					process.waitFor();

					process.destroy();
				} catch (Exception e) {
				}
			}
		}

		return result;
	}

	public static boolean isMainProcess(Context context) {
		ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		String mainProcessName = context.getPackageName();
		int myPid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : processInfos) {
			if (info.processName.equals(mainProcessName) && info.pid == myPid) {
				return true;
			}
		}
		return false;
	}
}
