/*
 * Public mutable package name, version name and version code, with no behaviour.
 */
package events;

public final class PackageReplacedEvent {

	public String packageName;

	public String versionName;

	public int versionCode;
}
