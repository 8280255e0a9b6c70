// Stand-in for the StartApp SDK's native ad loader; there is no ad network here. A load answers
// later on the main looper, "no ad" unless a test has handed in ads through fillNextLoads.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StartAppNativeAd extends Ad {

	private static final List<NativeAdDetails> fill = new ArrayList<NativeAdDetails>();

	private final ArrayList<NativeAdDetails> nativeAds = new ArrayList<NativeAdDetails>();

	public StartAppNativeAd(Context context) {
	}

	/** For tests only: the ads that the loads that follow get; none means "no ad". */
	public static void fillNextLoads(NativeAdDetails... ads) {
		fill.clear();
		fill.addAll(Arrays.asList(ads));
	}

	public void loadAd(final NativeAdPreferences preferences, final AdEventListener listener) {
		// Copied now, so a later fillNextLoads doesn't change this load; fill is never used up.
		final List<NativeAdDetails> ads = new ArrayList<NativeAdDetails>(
				fill.subList(0, Math.min(preferences.adsNumber, fill.size())));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				nativeAds.clear();
				nativeAds.addAll(ads);
				if (ads.isEmpty()) {
					listener.onFailedToReceiveAd(StartAppNativeAd.this);
				} else {
					listener.onReceiveAd(StartAppNativeAd.this);
				}
			}
		});
	}

	public ArrayList<NativeAdDetails> getNativeAds() {
		return nativeAds;
	}
}
