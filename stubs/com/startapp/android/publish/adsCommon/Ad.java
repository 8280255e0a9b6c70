// Stand-in for the StartApp SDK's Ad: what a load hands back to its AdEventListener.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class Ad {

	protected final Context context;

	public Ad(Context context) {
		this.context = context;
	}
}
