/*
 * Interface with no methods; ApplicationEx stores one through setonOurAppAdListener.
 */
package com.raltanor.light.notification;

public interface OurAppAdListener {
}
