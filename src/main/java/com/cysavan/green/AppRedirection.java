/*
 * Activity shown after install. It initialises the ad SDK, loads a banner, shows a welcome text
 * with the app name, and wires three buttons to open the wallpaper picker, the settings or an
 * offers screen. appName is kept in a field because WallpaperChooserListener reads it for its
 * toast.
 */
package com.cysavan.green;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.appbrain.AppBrain;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AppRedirection extends Activity
{
    String    appName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_app_redirect);

        // Initialised here so MoreAppsListener can later ask it for offers.
        AppBrain.init(this);

		appName = getString(R.string.app_name);
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        TextView txtInfo = findViewById(R.id.simpletext);
        txtInfo.setText("Thank you for installing '" + appName + "' live wallpaper! \n\nTap 'Set Wallpaper' and select it from the following screen to use it or tap 'Settings' to customize your wallpaper.");
        Button buttonStartWall = findViewById(R.id.button1);
        buttonStartWall.setOnClickListener(new WallpaperChooserListener(this));
        Button buttonStartSettings = findViewById(R.id.button2);
        buttonStartSettings.setOnClickListener(new SettingsOpenListener(this));
        Button buttonOtherApps = findViewById(R.id.button3);
        buttonOtherApps.setOnClickListener(new MoreAppsListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
