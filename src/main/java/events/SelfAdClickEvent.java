/*
 * Public, writable package name, replacing flag and info string; nothing else.
 */
package events;

public final class SelfAdClickEvent {

	public String packageName;

	public boolean replacing;

	public String info;
}
