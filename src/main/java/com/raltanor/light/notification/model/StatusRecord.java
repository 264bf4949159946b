/*
 * Serializable name, count and timestamp record, enabled by default.
 */
package com.raltanor.light.notification.model;

import java.io.Serializable;

public final class StatusRecord implements Serializable {
    public String name;
    public int count;
    public long timestamp;
    public boolean enabled = true;
}
