// Stand-in for the StartApp SDK's full-screen ad; there is no ad network here. A load answers later
// on the main looper, "no ad" unless a test has called fillNextLoads(true). The modes asked for and
// the ads shown are kept for a test to read.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.List;

public class StartAppAd extends Ad {

	public enum AdMode {
		AUTOMATIC, REWARDED_VIDEO
	}

	private static boolean fill;
	public static final List<AdMode> loads = new ArrayList<AdMode>();
	public static int shows;

	private boolean loaded;

	public StartAppAd(Context context) {
	}

	/** For tests only: whether the loads that follow get an ad. */
	public static void fillNextLoads(boolean fillLoads) {
		fill = fillLoads;
	}

	public static void disableSplash() {
	}

	/**
	 * Ignored, so onVideoCompleted never fires here; the SDK calls it after a rewarded video.
	 */
	public void setVideoListener(VideoListener videoListener) {
	}

	public void loadAd(AdEventListener listener) {
		loadAd(AdMode.AUTOMATIC, listener);
	}

	public void loadAd(AdMode mode, final AdEventListener listener) {
		loads.add(mode);
		final boolean filled = fill;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = filled;
				if (filled) {
					listener.onReceiveAd(StartAppAd.this);
				} else {
					listener.onFailedToReceiveAd(StartAppAd.this);
				}
			}
		});
	}

	public boolean showAd() {
		if (!loaded) {
			return false;
		}
		loaded = false;
		shows++;
		return true;
	}
}
