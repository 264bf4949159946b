/*
 * Carries no data; a receiver can only react to its type.
 */
package events;

public final class MainPostEvent {
}
