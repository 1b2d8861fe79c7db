/*
 * Robolectric tests of the app's two screens, the launcher activity and the Settings preference
 * activity. They follow the intents each button or preference starts. They check that changed
 * preferences are saved under the wallpaper's own keys on pause and applied to a running
 * wallpaper's statics. Ad calls are checked through the messages the ad service logs. Settings
 * statics persist between tests, so each test sets the ones it asserts on.
 */
package com.cysavan.green;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Messages logged under the ad service's tag, in order; each is the call kind followed by the
	 * calling class's simple name.
	 */
	private static List<String> ads() {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppBrain")) {
			calls.add(item.msg);
		}
		return calls;
	}

	/**
	 * Calls the preference's click listener directly, with no view involved, so the preference
	 * must have a listener or this throws.
	 */
	private static void click(Settings settings, String key) {
		Preference preference = settings.findPreference(key);
		preference.getOnPreferenceClickListener().onPreferenceClick(preference);
	}

	@Test
	public void launcherShowsWelcomeAndSetWallpaperOpensThePreview() {
		AppRedirection launcher = Robolectric.buildActivity(AppRedirection.class).setup().get();
		// The welcome text must name the wallpaper. The first button asks the system for the live
		// wallpaper preview of this app's LiveWallpaper service and closes the launcher.
		assertTrue(((TextView) launcher.findViewById(R.id.simpletext)).getText().toString().contains("'Green Live Wallpaper'"));
		launcher.findViewById(R.id.button1).performClick();
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
		assertEquals(new ComponentName("com.cysavan.green", "com.cysavan.green.LiveWallpaper"),
				intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void launcherSettingsButtonOpensSettingsAsNewTask() {
		AppRedirection launcher = Robolectric.buildActivity(AppRedirection.class).setup().get();
		// The second button opens Settings in a new task and closes the launcher.
		launcher.findViewById(R.id.button2).performClick();
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Settings.class.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void launcherMoreAppsShowsOffersAndStaysOpen() {
		AppRedirection launcher = Robolectric.buildActivity(AppRedirection.class).setup().get();
		// The third button shows the offer wall and leaves the launcher open.
		launcher.findViewById(R.id.button3).performClick();
		assertTrue(ads().contains("offers AppRedirection"));
		assertFalse(launcher.isFinishing());
	}

	@Test
	public void settingsOpensBoundWithAdAndMarksVersionSeen() {
		// The saved version starts at -1, so matching LiveWallpaper.versionCode afterwards shows
		// that setup wrote it. The banner reads "Ad" only once its ad request has been loaded.
		Settings.savedAppVersion = -1;
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		assertEquals("galaxygreen_pf", settings.getPreferenceManager().getSharedPreferencesName());
		assertEquals(11, settings.getPreferenceScreen().getPreferenceCount());
		assertEquals("Ad", ((AdView) settings.findViewById(R.id.adView)).getText().toString());
		assertEquals(LiveWallpaper.versionCode, Settings.savedAppVersion);
	}

	@Test
	public void changedSettingsAreSavedAndAppliedToTheRunningWallpaper() {
		// The wallpaper service is created so there is a running wallpaper for the changed
		// settings to reach.
		ServiceController<LiveWallpaper> wallpaper = Robolectric.buildService(LiveWallpaper.class).create();
		ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class).setup();
		SharedPreferences preferences = controller.get().getPreferenceManager().getSharedPreferences();
		// The editor writes the screen's keys as strings and booleans, and leavesQuantity updates
		// at once. Pause saves them under the wallpaper's keys as ints: "3" becomes
		// sLeavesQuantity 3, and "200" becomes sButtonPlacement 200.
		preferences.edit().putString("list_leaves_quantity", "3").putBoolean("cbp_fireflies", false)
				.putString("lp_buttons", "200").putBoolean("cbp_leaves", true).commit();
		assertEquals(3, Settings.leavesQuantity);
		controller.pause();
		SharedPreferences saved = controller.get().getSharedPreferences("galaxygreen_pf", 0);
		assertEquals(3, saved.getInt("sLeavesQuantity", -1));
		assertFalse(saved.getBoolean("sFireFlies", true));
		assertEquals(200, saved.getInt("sButtonPlacement", -1));
		// Pause also applies the settings live: 3 leaves are shown, fireflies are hidden, and the
		// hook moves to y 200.
		int shown = 0;
		for (Flake flake : FlakeSystem.flakes) {
			if (flake.sprite.isVisible()) shown++;
		}
		assertEquals(3, shown);
		assertFalse(ParticleSystem.particles[0].sprite.isVisible());
		assertEquals(200, LiveWallpaper.hookController.hook.getY(), 0f);
		wallpaper.destroy();
	}

	@Test
	public void settingsPauseWithoutRunningWallpaperOnlySaves() {
		// A new, unbuilt MainScene means no wallpaper is running; pause must still save the
		// sun-beam flag.
		LiveWallpaper.mainScene = new MainScene();
		ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class).setup();
		controller.get().getPreferenceManager().getSharedPreferences().edit().putBoolean("cbp_sunbeams", false).commit();
		controller.pause();
		assertFalse(controller.get().getSharedPreferences("galaxygreen_pf", 0).getBoolean("sSunBeams", true));
	}

	@Test
	public void shareStartsAChooserOverThePlainTextLink() {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		// Share wraps a plain-text send intent in a chooser, and the text ends with this app's
		// package id.
		click(settings, "cbp_share");
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.cysavan.green"));
	}

	@Test
	public void freeAppsAndBackCallTheAdService() {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		// Free apps opens the offer wall, and back shows an interstitial and finishes the
		// activity.
		click(settings, "cbp_free_apps");
		settings.onBackPressed();
		assertTrue(ads().containsAll(List.of("offers Settings", "interstitial Settings")));
		assertTrue(settings.isFinishing());
	}

	@Test
	public void shortcutInfoDialogCheckboxStartsFromAndWritesTheFlag() {
		// The static flag is set first because the dialog's checkbox starts from it; one click on
		// the checkbox clears it.
		Settings.showSettingsShortcut = true;
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		click(settings, "checkBoxSettingsInfo");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		CheckBox checkBox = dialog.findViewById(R.id.checkbox012);
		assertTrue(checkBox.isChecked());
		checkBox.performClick();
		assertFalse(Settings.showSettingsShortcut);
	}
}
