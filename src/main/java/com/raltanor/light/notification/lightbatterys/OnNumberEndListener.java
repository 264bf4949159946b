/*
 * Empty listener interface with no methods; RiseNumberTextView stores one through setOnEnd.
 */
package com.raltanor.light.notification.lightbatterys;

public interface OnNumberEndListener {
}
