// Stand-in for an ad service's interstitial: loads at once, show() only logs.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd
{
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) { }

	public void setAdUnitId(String adUnitId) { }

	public void setAdListener(AdListener adListener) { this.adListener = adListener; }

	public void loadAd(AdRequest adRequest)
	{
		new Handler(Looper.getMainLooper()).post(() ->
		{
			loaded = true;
			adListener.onAdLoaded();
		});
	}

	public boolean isLoaded() { return loaded; }

	/**
	 * This stub only logs and closes at once; a real interstitial waits to be dismissed.
	 */
	public void show()
	{
		Log.i("InterstitialAd", "shown");
		adListener.onAdClosed();
	}
}
