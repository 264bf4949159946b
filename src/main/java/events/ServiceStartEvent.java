/*
 * Stateless marker type with only the implicit default constructor.
 */
package events;

public final class ServiceStartEvent {
}
