// Stand-in for an ad service's listener.
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void onAdLoaded() { }

	public void onAdClosed() { }
}
