package com.raltanor.light.notification.service;

import com.raltanor.light.notification.KeepAliveServiceStub;

public final class RestartServiceBinder extends KeepAliveServiceStub {
	

    final RestartLocalService service;

	public RestartServiceBinder(RestartLocalService service) {
		super();
		this.service = service;
	}

	@Override
    public final void stopForeground() {
        service.stopForeground(true);
    }
}
