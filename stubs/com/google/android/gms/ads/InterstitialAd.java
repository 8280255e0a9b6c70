// Stand-in for the AdMob SDK's InterstitialAd; there is no ad network here. A load answers later
// on the main looper, "no ad" unless a test has called fillNextLoads(true); show() only counts.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

	private static boolean fill;
	/** How many interstitials were shown, for a test to read. */
	public static int shows;

	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	/** For tests only: whether the loads that follow get an ad. */
	public static void fillNextLoads(boolean fillLoads) {
		fill = fillLoads;
	}

	/**
	 * The id is ignored here, unlike AdMob, whose loadAd throws if no id was set.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest request) {
		final boolean filled = fill;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = filled;
				if (listener == null) {
					return;
				}
				if (filled) {
					listener.onAdLoaded();
				} else {
					listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
				}
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (loaded) {
			loaded = false;
			shows++;
		}
	}
}
