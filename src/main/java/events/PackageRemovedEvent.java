/*
 * Two public mutable fields, a package name and a replacing flag, and no logic.
 */
package events;

public final class PackageRemovedEvent {

	public String packageName;

	public boolean replacing;
}
