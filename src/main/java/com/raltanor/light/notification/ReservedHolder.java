/*
 * Final class that declares no fields, methods or constructors.
 */
package com.raltanor.light.notification;

public final class ReservedHolder {
}
