/*
 * No fields and no methods; its class is its only content.
 */
package events;

public final class PowerEvent {
}
