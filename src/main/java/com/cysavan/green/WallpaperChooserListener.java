/*
 * Click handler that sends the user to the system live wallpaper picker and closes the redirection
 * activity.
 */
package com.cysavan.green;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

class WallpaperChooserListener implements View.OnClickListener 
{
	final AppRedirection r;
	WallpaperChooserListener(AppRedirection r)
	{
		this.r = r;
	}

	@Override
	public void onClick(View arg0)
	{
		Intent intent = new Intent();
		// From API 16 on, the picker can open this wallpaper directly by component; older versions
		// show only the general list, so a toast names the wallpaper to pick.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
        	
        	intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            String pkg = LiveWallpaper.class.getPackage().getName();
            String cls = LiveWallpaper.class.getCanonicalName(); 
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(
                    pkg, cls));

        } else {
        	
            intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            Toast.makeText(r.getApplicationContext(), "Please select '" + r.appName + "'!", 10).show();

        }
        r.startActivityForResult(intent, 0);
        r.finish();
		
	}
}
