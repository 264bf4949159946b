/*
 * Marker interface with no methods; CacheAdManager stores one as its listener.
 */
package com.raltanor.light.notification.ad;

public interface CacheAdListener {
}
