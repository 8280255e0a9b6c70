package fendevio.angle.clock;

import android.content.Context;

/**
 * Store addresses; the exit screen adds the package name to the base address.
 */
public final class StoreUrls {

	private StoreUrls() {
	}

	public static String getStoreBaseUrl(Context context) {
		// Read from resources on each call; nothing is cached.
		return context.getString(R.string.store_base_url);
	}
}
