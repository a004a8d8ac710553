// Stand-in for the ad service's listener (no ad service is reached).
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void onAdLoaded() { }

	public void onAdClosed() { }

	public void onAdFailedToLoad(int errorCode) { }
}
