package fendevio.angle.clock;

/**
 * The last choice made on a picker page: its image resource and page position.
 */
public final class SelectedClock {
	/**
	 * These are static, so every screen shares them and they are lost when the process ends.
	 */
	public static int imageId;
	public static int position;
}
