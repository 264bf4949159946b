package com.raltanor.light.notification.accesscontrol;

import com.raltanor.light.notification.accesscontrol.analysis.TimeConstants;
import com.raltanor.light.notification.accesscontrol.monitor.AccessLogger;
import com.raltanor.light.notification.thread.TaskScheduler;
import com.raltanor.light.notification.util.Logger;

final class AccessManager$2 implements UpdateCallback {
	final AccessManager manager;

	AccessManager$2(AccessManager accessManager) {
		this.manager = accessManager;
	}

	public final void onDataUpdated(boolean failed, String jsonData) {
		try {
			if (!failed) {
				// flag records whether the latest fetch succeeded.
				manager.flag = true;
				AccessManager.access$3000(manager, jsonData);
				AccessManager.access$3300(manager);
				AccessManager.access$3400(manager);
				return;
			} else {
				manager.flag = false;
				AccessLogger.log("从服务器获取配置失败");
				// Each failure schedules another request five minutes later, with no limit on
				// retries.
				TaskScheduler.schedule(TimeConstants.millisPerMinute * 5L,
						new Runnable() {
							public final void run() {
								manager.requestUpdate();
							}
						});
				return;
			}
		} catch (Exception e) {
			Logger.error(e);
		}
	}
}
