/*
 * Empty type: no fields, no methods, just the default constructor.
 */
package events;

public final class StopWaveEvent {
}
