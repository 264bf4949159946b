package com.raltanor.light.notification.accesscontrol.analysis;

import java.util.HashMap;
import java.util.Map;

/**
 * One shared instance per class, created on first request through its public no-arg constructor.
 */
public final class ServiceRegistry {

	private static final Map<Class, Object> services = new HashMap<Class, Object>();

	public static synchronized Object getService(Class cls) {
		Object service = services.get(cls);
		if (service == null) {
			try {
				service = cls.newInstance();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			services.put(cls, service);
		}
		return service;
	}
}
