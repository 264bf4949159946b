/*
 * Holds one public flag that the sender sets after construction; no methods.
 */
package events;

public final class AdVisibilityEvent {

	public boolean visible;
}
