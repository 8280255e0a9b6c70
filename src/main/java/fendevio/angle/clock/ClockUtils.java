/*
 * Reads and writes the wallpaper's clock style, background style and clock size in the private
 * "clock_settings" preferences, and measures the screen from the display metrics and the system's
 * status bar dimension. Values that were never set read as 0. The size is saved in two steps:
 * setClockSize only keeps the value in a static field shared by the whole process, and storage
 * changes only when applyClockSize writes that field. Until then getClockSize still returns the
 * old size.
 */
package fendevio.angle.clock;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored wallpaper settings and screen measurements; every getter reads the stored value anew.
 */
public final class ClockUtils {

	private static final String PREFS = "clock_settings";
	private static final String CLOCK_STYLE = "clock_style";
	private static final String BACKGROUND_STYLE = "background_style";
	private static final String CLOCK_SIZE = "clock_size";

	/** Size staged by setClockSize until applyClockSize stores it. */
	private static int stagedClockSize;

	private ClockUtils() {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static int getClockStyle(Context context) {
		return prefs(context).getInt(CLOCK_STYLE, 0);
	}

	public static void saveClockSelection(Context context, int position) {
		prefs(context).edit().putInt(CLOCK_STYLE, position).apply();
	}

	public static int getBackgroundStyle(Context context) {
		return prefs(context).getInt(BACKGROUND_STYLE, 0);
	}

	public static void saveBackgroundSelection(Context context, int position) {
		prefs(context).edit().putInt(BACKGROUND_STYLE, position).apply();
	}

	public static int getClockSize(Context context) {
		return prefs(context).getInt(CLOCK_SIZE, 0);
	}

	/**
	 * The context is not used; if this is called twice before applying, only the last size is
	 * kept.
	 */
	public static void setClockSize(Context context, int size) {
		stagedClockSize = size;
	}

	/**
	 * Writes whatever was staged last, or 0 if setClockSize has not run in this process, because
	 * the static field starts at 0.
	 */
	public static void applyClockSize(Context context) {
		prefs(context).edit().putInt(CLOCK_SIZE, stagedClockSize).apply();
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * Looks the platform's own dimension up by name; getIdentifier returns 0 when it is absent,
	 * and the height is then reported as 0.
	 */
	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
