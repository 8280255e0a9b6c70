/*
 * Robolectric tests of navigation between the launcher, the settings screen and the exit screen,
 * checked through the intents each activity starts. The first test follows the launcher's two
 * buttons and back. The second checks that back on settings returns to the launcher with
 * FLAG_ACTIVITY_CLEAR_TOP and finishes.
 */
package fendevio.angle.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void launcherSetsWallpaperOpensSettingsAndExitsThroughExitScreen() {
		Activity launcher = Robolectric.setupActivity(SetWallpaperActivity.class);
		ShadowActivity shadow = Shadows.shadowOf(launcher);

		launcher.findViewById(R.id.Btn_Set_Wallpaper).performClick();
		// getNextStartedActivity hands out started intents in order and removes each one, so every
		// later call sees the next intent.
		Intent chooser = shadow.getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
		assertEquals(new ComponentName(launcher, MyWallpaperService.class),
				chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

		launcher.findViewById(R.id.Btn_Settings).performClick();
		assertEquals(MyWallpaperSettings.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

		launcher.onBackPressed();
		assertEquals(Exit.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		// super.onBackPressed ran after Exit was started, so the launcher is finishing as well.
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void settingsBackReturnsToLauncherClearingTop() {
		Activity settings = Robolectric.setupActivity(MyWallpaperSettings.class);
		settings.onBackPressed();
		Intent back = Shadows.shadowOf(settings).getNextStartedActivity();
		assertEquals(SetWallpaperActivity.class.getName(), back.getComponent().getClassName());
		// Comparing the whole flag word means no other flag may be set on this intent.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
		assertTrue(settings.isFinishing());
	}
}
