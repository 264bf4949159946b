/*
 * Declares an empty final class whose instances carry no state.
 */
package com.raltanor.light.notification.accesscontrol;

public final class UnusedEvent {
}
