/*
 * Has no fields or methods, so only its type tells receivers anything.
 */
package events;

public final class AppEvent {
}
