/*
 * Keeps three ad counts (spare, AdMob and StartApp) in the private "ad_counter" preferences, so
 * they outlast the process. Each getter reads the stored int afresh and returns 0 for a key never
 * written. Each setter overwrites the value with apply(), which updates the in-memory copy at once
 * and writes the disk in the background.
 */
package fendevio.angle.clock;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Ad rotation counts, stored so that they last from one run to the next.
 */
public final class AdCounter {

	private static final String PREFS = "ad_counter";
	private static final String SPARE = "spare";
	private static final String ADMOB = "admob";
	private static final String STARTAPP = "startapp";

	private AdCounter() {
	}

	/**
	 * The preferences are looked up on every call rather than cached, so each call works with
	 * whatever Context it is given.
	 */
	private static int get(Context context, String key) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(key, 0);
	}

	private static void set(Context context, String key, int count) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(key, count).apply();
	}

	public static int getSpareCount(Context context) {
		return get(context, SPARE);
	}

	public static void setSpareCount(Context context, int count) {
		set(context, SPARE, count);
	}

	public static int getAdMobCount(Context context) {
		return get(context, ADMOB);
	}

	public static void setAdMobCount(Context context, int count) {
		set(context, ADMOB, count);
	}

	public static int getStartAppCount(Context context) {
		return get(context, STARTAPP);
	}

	public static void setStartAppCount(Context context, int count) {
		set(context, STARTAPP, count);
	}
}
