/*
 * Empty class whose instances differ in nothing but their type.
 */
package events;

public final class CloseEvent {
}
