/*
 * A single public boolean, isBasePost, is all it carries; it starts false.
 */
package events;

public final class BasePostEvent {

	public boolean isBasePost;
}
