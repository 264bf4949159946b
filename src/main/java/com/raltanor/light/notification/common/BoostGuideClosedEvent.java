/*
 * Declares an empty final class that holds no data or behaviour.
 */
package com.raltanor.light.notification.common;

public final class BoostGuideClosedEvent {
}
