/*
 * Main menu screen. onCreate wires each button to onClick, reconciles the stored unlocked level
 * with the last played level, initialises GameConfig, ScoreManager and a SoundManager, then starts
 * loading an interstitial ad. onClick plays a sound and launches the chosen screen or a store
 * intent. onResume reads the mode other screens leave in the GameConfig singleton and routes on
 * it: it finishes, relaunches a game screen with CLEAR_TOP, or shows the interstitial. The
 * adsLoading flag is shared between the ad listener callbacks and showInterstitial.
 */
package com.rallerio.game.fruitsshooter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.rallerio.game.fruitsshooter.arcade.ScoreManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Splash extends Activity implements View.OnClickListener 
{

	private InterstitialAd interstitialAdMob;
	private Button resumeButton;
	private Button selLevelButton;
	private Button moreAppButton;
	private SharedPreferences sp;
	private SoundManager soundManager;	
	private int unLockLevel;
	public boolean isDownloadZipFile = false;
	private boolean isCreated = false;
	private boolean adsEnabled = true;
	private boolean adsLoading = false;
    
    @Override
    public void onCreate(Bundle icicle) 
    {
    	// On a new instance isCreated is false, so the body runs once per instance; super.onCreate
    	// sits inside the guard too.
    	if (!isCreated)
    	{
    		isCreated = true;
	    	super.onCreate(icicle);
	        
	        // Window features must be requested before setContentView, or Android throws.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        setContentView(R.layout.splash);
	        
	        resumeButton = findViewById(R.id.resumeGameButton);
	        resumeButton.setOnClickListener(this);

	        
	        selLevelButton = findViewById(R.id.selectLevelButton);
	        selLevelButton.setOnClickListener(this);

	        moreAppButton = findViewById(R.id.moreAppButton);
	        moreAppButton.setOnClickListener(this);
	        
	        
	        (findViewById(R.id.btnArcade)).setOnClickListener(this);
	        (findViewById(R.id.btnLeaderboard1)).setOnClickListener(this);
	        (findViewById(R.id.btnRate)).setOnClickListener(this);
	        (findViewById(R.id.btnShara)).setOnClickListener(this);
	        (findViewById(R.id.btnSettings)).setOnClickListener(this);

	        
	    	// The keys "Unlock_level" and "level" default to 0 when absent.
	    	sp = getSharedPreferences("dolphinbubble", MODE_PRIVATE);
	    	unLockLevel = sp.getInt("Unlock_level", 0);
	    	
	    	if(unLockLevel > 999 )
	    		unLockLevel = 999;

			
			// If the last played level is past the unlocked one, it becomes the new unlocked
			// level. For example, Unlock_level 5 and level 8 store 8, and level 1200 stores 999
			// after the clamp.
			int level = sp.getInt("level", 0 );
			if(level > unLockLevel )
			{
				unLockLevel = level;
				
				
				if(unLockLevel > 999 ) 
		    		unLockLevel = 999;
				
				sp.edit().putInt("Unlock_level", unLockLevel).commit();
			}	    	
	    	
			GameConfig.getInstance().init(this);
			GameConfig.getInstance().setGameMode( GameConfig.GameMode.MenuMode);
			ScoreManager.getInstance().init(this);
			
			GameConfig.getInstance().setVolumeLevel(0.7f);
			soundManager = new SoundManager(this);
			loadNextAds();
    	}
    }

    /**
     * A new InterstitialAd is built on each call. adsLoading is set before loadAd so
     * showInterstitial won't start a second request meanwhile, and onAdClosed calls back here so a
     * shown ad is replaced.
     */
    public void loadNextAds()
    {
    	interstitialAdMob = new InterstitialAd(this);
    	interstitialAdMob.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	    
		AdRequest adRequest = new AdRequest.Builder().build();
		adsLoading = true;
		interstitialAdMob.loadAd(adRequest);
		interstitialAdMob.setAdListener(new AdListener() 
		{
			   // adsEnabled is set only if the ad reports itself loaded; the loading flag is
			   // cleared either way.
			   public void onAdLoaded() 
		       {
				   adsLoading = false;
				   if (interstitialAdMob.isLoaded())
					   adsEnabled = true;
			   }			   
			   
			   public void onAdClosed() 
			   {
				   loadNextAds();
			   }

			   // Failure clears both flags and retries after 10 s unless destroyed, on a Handler bound
			   // to the thread that received this callback.
			   public void onAdFailedToLoad(int errorCode) 
			   {
				   adsLoading = false;
				   adsEnabled = false;
				   // Retry loading after a delay
				   (new Handler()).postDelayed(new Runnable() {
						
						@Override
						public void run() { if (!isDestroyed()) loadNextAds();
						}}, 10000);
			   }
		});		
    }
        

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
	}    

    
    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{ 		
	    super.onActivityResult(requestCode, resultCode, data); 
	    
	}
	
	@Override
	public void onClick(View v) 
	{
		// Share starts its own chooser and unknown ids fall to default, so in both cases i stays
		// null and nothing is launched below.
		Intent i = null;
		soundManager.playSound(5);
	    	
	    switch(v.getId())
	    {
		    case R.id.resumeGameButton:
		    {
		        // The value is re-read from preferences, clamped to 999, and stored under "level"
		        // before the game screen starts.
		        unLockLevel = sp.getInt("Unlock_level", 0);
	    		if(unLockLevel > 999 )
		    		unLockLevel = 999;	   
		    	i = new Intent(this, BubbleShooterActivity.class);    	
		        sp.edit().putInt("level", unLockLevel).commit();
		    	
		    	break;
		    }
	    	case R.id.btnArcade:
	    	{
	    		
	    		
	    		i = new Intent(this, BubbleArcadeActivity.class); 
	    		
	    			    		
	    		break;
	    	}
	    	case R.id.selectLevelButton:
	    	{
	    		i = new Intent(this, LevelSelectorActivity.class);    	
	    		
	    		
		    	
	    		break;
	    	}
	    	case R.id.moreAppButton:
	    	{

		    	try 
		    	{		    	    
	    			i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\"sample_dev\"" ));
	    	    } 
		    	catch (Exception e) 
		    	{
	    	    }		    	
		    	
	    		break;
	    	}
	    	case R.id.btnLeaderboard1:
	    	{
	    		i = new Intent(this, LeaderboardActivity.class);   
	    		
	    		break;
	    	}
	    	case R.id.btnRate:
	    	{
	    		i = new Intent(Intent.ACTION_VIEW);  
	    		// Opens the store listing for this app's own package name.
	    		i.setData(Uri.parse("market://details?id=" + getPackageName()));
	    		break;
	    	}
	    	case R.id.btnShara:
	    	{

	    		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
	    		sharingIntent.setType("text/plain");
	    		String shareBody = "https://play.google.com/store/apps/details?id=com.rallerio.game.fruitsshooter";
	    		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Dolphin Bubble Shooter");	    		
	    		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
	    		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	    		
		    	break;
	    	}	    		    		
	    	case R.id.btnSettings:
	    	{
	    		i = new Intent(this, SeekBarVolume.class);
		    	break;
	    	}	    	
	    	default:
                break;			    
	    }  	
	    

	    // Any exception from startActivity, such as no app handling a market: URI, is swallowed,
	    // so the click just does nothing.
	    if (i != null)
	    	try
	    	{
	    		startActivity(i);
	    	}
	    	catch (Exception e) { }

	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent e) 
	{
		switch(keycode) 
		{
			// super.onKeyDown is never called, and the method returns false for every key; Back
			// only plays the sound and opens the exit prompt.
			case KeyEvent.KEYCODE_BACK:
			{
				soundManager.playSound(5);
				noExitClick();
			}
		}
		return false;
	}
	
	public void noExitClick() 
	{
		Intent i = new Intent(this, YesNoPopUp.class);
		startActivity(i);
	}
	
	@Override
	public void finish() { 
		super.finish();
	} 
	
	/**
	 * Shows the ad if one is ready; otherwise starts a load only if none is in progress, so
	 * repeated calls don't stack requests.
	 */
	public void showInterstitial() 
	{
		if(interstitialAdMob != null && interstitialAdMob.isLoaded())
			interstitialAdMob.show();
		
		else if (!adsLoading)
				loadNextAds();
	}
	 
	
	@Override
	public void onStart()
	{
		super.onStart();
		
	}		
	
	@Override
	public void onStop()
	{
		super.onStop();
	}
	
    
	@Override
	public void onResume()
	{	
		super.onResume();
		
		Intent i = null;
		
		// The mode is whatever the last screen left in GameConfig when control returned here.
		String s = GameConfig.getInstance().getGameMode().toString();
		
		if(s == GameConfig.GameMode.Exit.toString())
		{
			finish();
		}
		else 
		{
			// PuzzleMode and ArcadeMode are not reset here, so the mode stays as is after the
			// relaunch.
			if(s == GameConfig.GameMode.PuzzleMode.toString())
			{
				i = new Intent(this, BubbleShooterActivity.class);
				// This writes the field from onCreate or the last Resume click, not a fresh
				// preferences read.
				sp.edit().putInt("level", unLockLevel).commit();
			}
			else 
			if(s == GameConfig.GameMode.ArcadeMode.toString())
			{
	    		i = new Intent(this, BubbleArcadeActivity.class); 
			}			
			else 
			if(s == GameConfig.GameMode.YesNoMode.toString())
			{
				i = new Intent(this, YesNoPopUp.class);
				// Resetting to MenuMode stops the next onResume from reopening the same popup or
				// ad.
				GameConfig.getInstance().setGameMode( GameConfig.GameMode.MenuMode);
			}
			else 
			if(s == GameConfig.GameMode.YesNoInterstitial.toString())
			{				
				
				showInterstitial();
				GameConfig.getInstance().setGameMode( GameConfig.GameMode.MenuMode);
			}
			else 
			if(s == GameConfig.GameMode.LevelMode.toString())
			{
				i = new Intent(this, LevelSelectorActivity.class);
			}
			if(i!=null)
			{

				// CLEAR_TOP reuses an existing instance of the target activity in the task instead
				// of stacking another.
				i.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
				startActivity(i);
			}
			// MenuModeBK is checked after the if/else chain; it resets to MenuMode and then tries
			// the interstitial.
			if(s == GameConfig.GameMode.MenuModeBK.toString())
			{
				GameConfig.getInstance().setGameMode( GameConfig.GameMode.MenuMode);
				showInterstitial();
			}    	
		}
    }

    @Override
    protected void onPause() 
    {    	
    	super.onPause();
    }
	
    @Override
    public void onDestroy()
	{
		super.onDestroy();
	}
}
