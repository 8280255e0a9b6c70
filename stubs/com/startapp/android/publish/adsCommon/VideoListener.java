// Stand-in for the StartApp SDK's VideoListener.
package com.startapp.android.publish.adsCommon;

public interface VideoListener {
	void onVideoCompleted();
}
