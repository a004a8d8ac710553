// Stand-in for the ad service's interstitial (no ad service is reached): a load finishes on the main
// looper, and show() only logs and closes the ad.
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
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				loaded = true;
				adListener.onAdLoaded();
			}
		});
	}

	public boolean isLoaded() { return loaded; }

	public void show()
	{
		Log.i("InterstitialAd", "shown");
		loaded = false;
		adListener.onAdClosed();
	}
}
