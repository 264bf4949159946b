/*
 * Declares an empty final class; its instances hold no state.
 */
package com.raltanor.light.notification.thread;

public final class ReleaseEvent {
}
