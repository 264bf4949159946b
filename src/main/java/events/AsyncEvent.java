/*
 * Carries nothing but its class; there is no state to set.
 */
package events;

public final class AsyncEvent {
}
