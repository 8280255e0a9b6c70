/*
 * Clicks the launcher's Set Wallpaper button and prints the chooser intent with its extras. It
 * then drives a MyWallpaperService engine through the callbacks Android would call, onto a
 * screen-sized BitmapSurfaceHolder. After idling it prints the stored style, background and size,
 * the number of frames posted, and Robolectric's description of the drawing calls on the last
 * canvas.
 */
package fendevio.angle.clock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command (mvn test -Dtest=StartWallpaper): does Android's part under
 * Robolectric and prints what the app does. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartWallpaper {

	@Test
	public void start() {
		Activity launcher = Robolectric.setupActivity(SetWallpaperActivity.class);
		launcher.findViewById(R.id.Btn_Set_Wallpaper).performClick();
		Intent chooser = Shadows.shadowOf(launcher).getNextStartedActivity();
		System.out.println("Set Wallpaper fired: " + chooser + " " + chooser.getExtras());

		WallpaperService service = Robolectric.setupService(MyWallpaperService.class);
		WallpaperService.Engine engine = service.onCreateEngine();
		int width = ClockUtils.getScreenWidth(service);
		int height = ClockUtils.getScreenHeight(service);
		BitmapSurfaceHolder holder = new BitmapSurfaceHolder(width, height);
		// Same order as on a device: create, surface created, surface sized, then visible, which
		// draws the first frame.
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
		engine.onVisibilityChanged(true);
		// Without a duration this runs only tasks already due, so the frame re-posted for one
		// second later does not run.
		ShadowLooper.idleMainLooper();
		System.out.println("Stored clock style " + ClockUtils.getClockStyle(service) + ", background "
				+ ClockUtils.getBackgroundStyle(service) + ", size " + ClockUtils.getClockSize(service));
		System.out.println("Frames posted: " + holder.framesPosted + "; the last one drew:");
		System.out.println(Shadows.shadowOf(holder.lastFrame).getDescription());
	}
}
