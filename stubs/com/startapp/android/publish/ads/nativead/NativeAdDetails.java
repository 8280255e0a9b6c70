// Stand-in for the StartApp SDK's NativeAdDetails: a native ad's title and image, which only a test
// gives; impressions and clicks sent are counted for a test to read.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;

public class NativeAdDetails {

	private final String title;
	private final Bitmap image;
	public int impressions;
	public int clicks;

	public NativeAdDetails(String title, Bitmap image) {
		this.title = title;
		this.image = image;
	}

	public String getTitle() {
		return title;
	}

	public Bitmap getImageBitmap() {
		return image;
	}

	public void sendImpression(Context context) {
		impressions++;
	}

	public void sendClick(Context context) {
		clicks++;
	}
}
