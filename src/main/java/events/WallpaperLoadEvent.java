package events;

/**
 * One stage of a wallpaper download, for the image at uri.
 */
public final class WallpaperLoadEvent {

	public static final int STARTED = 0;
	public static final int COMPLETE = 1;
	public static final int FAILED = 2;
	public static final int CANCELLED = 3;

	public final int state;

	public final String uri;

	public WallpaperLoadEvent(int state, String uri) {
		this.state = state;
		this.uri = uri;
	}
}
