// Stand-in for the StartApp SDK's Ad: what a load hands back to its AdEventListener.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
