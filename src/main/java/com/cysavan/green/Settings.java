/*
 * Preference screen for the wallpaper, backed by the galaxygreen_pf preferences file. Each change
 * to a preference key updates a matching static field at once. onPause then copies those fields
 * under separate s-prefixed keys, the ones LiveWallpaper.onLoadScene reads, and reapplies them to
 * the running scene. It also hosts a banner ad and share and offers entries, and it records the
 * current app version so the settings shortcut is no longer forced.
 */
package com.cysavan.green;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;

import com.appbrain.AppBrain;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Settings extends PreferenceActivity implements 
        SharedPreferences.OnSharedPreferenceChangeListener 
{
	static int savedAppVersion;
	static boolean showSettingsShortcut = true;

	@Override
	 protected void onCreate(Bundle savedInstanceState) 
    {
  		// The theme is set before super.onCreate so it applies when the views are built.
  		setTheme(android.R.style.Theme_Black);

        super.onCreate(savedInstanceState);

        AppBrain.init(this);
        
        // The preference manager points at this file before inflating, so the preference widgets
        // read and write there.
        getPreferenceManager().setSharedPreferencesName("galaxygreen_pf");
        addPreferencesFromResource(R.xml.wallpaper_settings);
        
        setContentView(R.layout.main);
        // Registered here and removed in onDestroy, so edits reach onSharedPreferenceChanged only
        // while this activity exists.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        // Holds 0 if the wallpaper has not loaded in this process; onPause saves this value as
        // sCurAppVersion.
        savedAppVersion = LiveWallpaper.versionCode;

        AdView adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());

		//Preference Listeners
        Preference cbp_share = findPreference("cbp_share");
        cbp_share.setOnPreferenceClickListener(new SettingsPreferenceListener(this)); 
       
        Preference cbp_free_apps = findPreference("cbp_free_apps");
        cbp_free_apps.setOnPreferenceClickListener(new AdPreferenceListener(this)); 

        Preference checkBoxSettingsInfo = findPreference("checkBoxSettingsInfo");
        checkBoxSettingsInfo.setOnPreferenceClickListener(new ShortcutInfoListener(this));
    }

    @Override
    public void onBackPressed() 
    {
        // Shows an interstitial, then closes without waiting for it.
        AppBrain.getAds().showInterstitial(this);
        finish();
    }

	@Override
    protected void onDestroy() 
	{
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

	/**
	 * Sends plain text with the store link and a subject through the system chooser.
	 */
	final void shareApp()
	{
		//This method is called when the Share Application button is clicked.
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);

    	String sLinkGP = "https://play.google.com/store/apps/details?id=com.cysavan.green";

    	sharingIntent.setType("text/plain");
    	sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, sLinkGP);
    	sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Check out my new live wallpaper <3");
    	startActivity(Intent.createChooser(sharingIntent,"Share via"));
	}
	
   
    @Override
	protected void onPause() 
    {
    	Log.i(">>>>>>>>>>>>>>", "Settings.onPause");
        super.onPause();
        // The preference widgets use their own keys; in the shown code only this block writes the
        // s-prefixed keys.
        SharedPreferences pref = getSharedPreferences("galaxygreen_pf", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("sLeaves", leaves);
        editor.putInt("sLeavesQuantity", leavesQuantity);
        editor.putInt("sLeavesSpeed", leavesSpeed);
        editor.putInt("sLeavesSize", leavesSize);
		
        editor.putBoolean("sScreenScrolling", screenScrolling);
        editor.putBoolean("sSunBeams", sunBeams);
        editor.putBoolean("sFireFlies", fireflies);
        
        editor.putBoolean("sSettingsShortcut", showSettingsShortcut);
        editor.putInt("sCurAppVersion", savedAppVersion);
        editor.putInt("sButtonPlacement", buttonPlacement);
        
        // commit writes synchronously, so the values are stored before the running scene is
        // refreshed.
        editor.commit();
        
        // Apply the changed settings to the running wallpaper
        if (LiveWallpaper.mainScene.godrays[0] != null)
        {
        	// Refreshes only once mainScene.godrays[0] is set; otherwise the stored values take
        	// effect at the next onLoadScene.
        	LiveWallpaper.mainScene.placeSprites();
        	LiveWallpaper.hookController.refreshHook();
        	LiveWallpaper.mainScene.leaves.refreshFlakes();
    		LiveWallpaper.mainScene.sunBeams.setVisible();
    		LiveWallpaper.mainScene.particles.setVisible();
        }
        
    }

   
    static boolean adsEnabled = true;
    
    static boolean fireflies = true;
    static boolean screenScrolling = true;
    static boolean sunBeams = true;
    
    static boolean leaves = true;
    static int leavesQuantity = 7;
    static int leavesSpeed = 200;
    static int leavesSize = 2;

    static int buttonPlacement = 50;

    
    /**
     * List preferences store strings, so numeric choices are parsed with Integer.parseInt, which
     * throws NumberFormatException on a non-numeric value. Keys not listed here are ignored.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
            String preference)
    {      
        // Each key is checked on its own; at most one matches per call.
        if (preference.equals("cbp_leaves")) {
            leaves = sharedPreferences.getBoolean("cbp_leaves", true);
        }
        
        if (preference.equals("list_leaves_quantity")) {
            leavesQuantity = Integer.parseInt(sharedPreferences.getString("list_leaves_quantity", "8"));
        }
        
        if (preference.equals("list_leaves_speed")) {
            leavesSpeed = Integer.parseInt(sharedPreferences.getString("list_leaves_speed", "200"));
        } 
        
        if (preference.equals("list_leaves_size")) {
            leavesSize = Integer.parseInt(sharedPreferences.getString("list_leaves_size", "1"));
        }        
        
        if (preference.equals("cbp_screen_scroling")) {
            screenScrolling = sharedPreferences.getBoolean("cbp_screen_scroling", true);
        }
        
        if (preference.equals("cbp_sunbeams")) {
            sunBeams = sharedPreferences.getBoolean("cbp_sunbeams", true);
        }
        
        if (preference.equals("cbp_fireflies")) {
            fireflies = sharedPreferences.getBoolean("cbp_fireflies", true);
        }
        
        if (preference.equals("lp_buttons")) {
        	buttonPlacement = Integer.parseInt(sharedPreferences.getString("lp_buttons", "50"));
        }   
    }   
}
