/*
 * Robolectric tests that the wallpaper engine paints the stored clock and background at the
 * current time, once a second while visible. They also check that the manifest declares
 * MyWallpaperService with MyWallpaperSettings as its settings screen. showWallpaper and screen
 * build a screen-sized BitmapSurfaceHolder and walk an engine through Android's start-up
 * callbacks. pixelAt samples the frame along a hand's angle, and assertColour and near allow for
 * blended edges and for hands that overlap.
 */
package fendevio.angle.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

	/** Colours of the placeholder art: bg4, clock3 and the second style's hour, minute and second hands. */
	static final int BG4 = 0xFF4A148C, CLOCK3 = 0xFFF8BBD0, H2 = 0xFF4E342E, M2 = 0xFF2E7D32, S2 = 0xFFFF6F00;

	/** Makes the wallpaper engine visible on a screen-sized surface, as Android does. */
	static WallpaperService.Engine showWallpaper(BitmapSurfaceHolder holder) {
		WallpaperService.Engine engine = Robolectric.setupService(MyWallpaperService.class).onCreateEngine();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, holder.bitmap.getWidth(), holder.bitmap.getHeight());
		engine.onVisibilityChanged(true);
		return engine;
	}

	static BitmapSurfaceHolder screen() {
		Context context = RuntimeEnvironment.getApplication();
		return new BitmapSurfaceHolder(ClockUtils.getScreenWidth(context), ClockUtils.getScreenHeight(context));
	}

	/** The pixel at the given radius from the frame's centre, turned clockwise from twelve o'clock. */
	static int pixelAt(Bitmap frame, double degrees, double radius) {
		// Screen y grows downward, so twelve o'clock takes minus the cosine; 90° at radius 50 on a
		// 320×480 frame gives x = 160 + 50 = 210 and y = 240.
		double rad = Math.toRadians(degrees);
		return frame.getPixel((int) Math.round(frame.getWidth() / 2 + radius * Math.sin(rad)),
				(int) Math.round(frame.getHeight() / 2 - radius * Math.cos(rad)));
	}

	/**
	 * Alpha is not compared, and red, green and blue may each differ by up to 23, which absorbs
	 * edge blending.
	 */
	static void assertColour(int expected, int actual) {
		assertTrue(String.format("expected %08X, was %08X", expected, actual),
				Math.abs(Color.red(expected) - Color.red(actual)) < 24
						&& Math.abs(Color.green(expected) - Color.green(actual)) < 24
						&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
	}

	static boolean near(double a, double b) {
		// Folds the gap into 0 to 180: 355° and 5° give 350, then min(350, 10) = 10, which is
		// under 12 and so counts as near.
		double d = Math.abs(a - b) % 360;
		return Math.min(d, 360 - d) < 12;
	}

	@Test
	public void engineDrawsStoredClockAtCurrentTimeEachSecondWhileVisible() {
		Context context = RuntimeEnvironment.getApplication();
		ClockUtils.saveClockSelection(context, 2);
		ClockUtils.saveBackgroundSelection(context, 3);
		BitmapSurfaceHolder holder;
		Calendar before, after;
		WallpaperService.Engine engine;
		// Repeats until the frame was drawn within one wall-clock second, so angles taken from
		// before match the drawn time.
		do {
			holder = screen();
			before = Calendar.getInstance();
			engine = showWallpaper(holder);
			after = Calendar.getInstance();
		} while (before.get(Calendar.SECOND) != after.get(Calendar.SECOND));
		Bitmap frame = holder.bitmap;
		// The face is half the screen wide (160 px here): its hands reach 50, 78 and 94 px from the centre.
		double half = ClockUtils.getScreenWidth(context) / 4.0;
		assertColour(BG4, frame.getPixel(2, 2));
		// 270° is nine o'clock; 3 px inside the rim must be face colour and 4 px outside must be
		// background.
		assertColour(CLOCK3, pixelAt(frame, 270, half - 3));
		assertColour(BG4, pixelAt(frame, 270, half + 4));

		// 30° per hour plus half a degree per whole minute pair, 6° per minute and 6° per second;
		// the expected minute angle here ignores seconds.
		double hour = before.get(Calendar.HOUR) * 30 + before.get(Calendar.MINUTE) / 2;
		double minute = before.get(Calendar.MINUTE) * 6;
		double second = before.get(Calendar.SECOND) * 6;
		assertColour(S2, pixelAt(frame, second, half * 0.88));
		int atMinute = pixelAt(frame, minute, half * 0.65);
		// If the second hand is within 12° of the minute hand it may cover this sample, so a pixel
		// other than M2 must then be S2.
		assertColour(near(minute, second) && atMinute != M2 ? S2 : M2, atMinute);
		int atHour = pixelAt(frame, hour, half * 0.4);
		// The hour hand is checked only when neither longer hand is within 12° of it.
		if (!(near(hour, minute) || near(hour, second))) {
			assertColour(H2, atHour);
		}

		// One frame comes from becoming visible; three seconds of looper time add one per second,
		// making 4. Once hidden, no more frames are posted.
		assertEquals(1, holder.framesPosted);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(4, holder.framesPosted);
		engine.onVisibilityChanged(false);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(4, holder.framesPosted);
	}

	@Test
	public void serviceIsTheWallpaperWhoseSettingsAreMyWallpaperSettings() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Builds WallpaperInfo from the first service that answers the wallpaper service action,
		// reading its manifest metadata.
		WallpaperInfo info = new WallpaperInfo(context, context.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0));
		assertEquals(MyWallpaperService.class.getName(), info.getServiceName());
		assertEquals(MyWallpaperSettings.class.getName(), info.getSettingsActivity());
	}
}
