/*
 * Wraps a single flag fixed at construction and read back through isShowNotifil.
 */
package events;

public final class NotificationToggleEvent {

	private final boolean showNotification;

	public NotificationToggleEvent(boolean showNotification) {
		this.showNotification = showNotification;
	}

	public boolean isShowNotifil() {
		return showNotification;
	}
}
