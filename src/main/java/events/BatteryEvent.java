/*
 * Holds a battery reading: the constructor fixes level and charging and derives status from
 * charging. The other values are added with setters that return this, so they can be chained.
 */
package events;

import android.os.BatteryManager;

/**
 * Battery state from an ACTION_BATTERY_CHANGED broadcast.
 */
public final class BatteryEvent {

	public final int level;

	public final boolean charging;

	public int status;

	public int plugType;

	public int voltage;

	public int scale = -1;

	public int temperature;

	public BatteryEvent(int level, boolean charging, int plugged) {
		this.level = level;
		this.charging = charging;
		this.plugType = plugged;
		this.status = charging ? BatteryManager.BATTERY_STATUS_CHARGING : BatteryManager.BATTERY_STATUS_DISCHARGING;
	}

	public BatteryEvent setVoltage(int voltage) {
		this.voltage = voltage;
		return this;
	}

	public BatteryEvent setScale(int scale) {
		this.scale = scale;
		return this;
	}

	public BatteryEvent setTemperature(int temperature) {
		this.temperature = temperature;
		return this;
	}

	/**
	 * Level as 0 to 100; a missing scale leaves the level as it is.
	 */
	public int batteryPercent() {
		// Integer division truncates: level 37 at scale 50 gives 74, and level 1 at scale 3 gives
		// 33.
		return scale > 0 ? level * 100 / scale : level;
	}
}
