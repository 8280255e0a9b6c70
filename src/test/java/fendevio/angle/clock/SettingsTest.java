/*
 * Robolectric tests of MyWallpaperSettings with native graphics: its native free-app ad, the clock
 * size dialog, and how its buttons choose between AdMob and StartApp interstitials while AdCounter
 * keeps count. noAds makes the ad classes answer with no ad and clears the counters they keep in
 * static fields, because static state outlives a single test. open() starts the screen and idles
 * the looper so the ad answers have arrived. started() names the class of the next activity the
 * screen launched.
 */
package fendevio.angle.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.StartAppAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

	@Before
	public void noAds() {
		InterstitialAd.fillNextLoads(false);
		InterstitialAd.shows = 0;
		StartAppAd.fillNextLoads(false);
		StartAppAd.loads.clear();
		StartAppAd.shows = 0;
		StartAppNativeAd.fillNextLoads();
	}

	static MyWallpaperSettings open() {
		MyWallpaperSettings settings = Robolectric.setupActivity(MyWallpaperSettings.class);
		ShadowLooper.idleMainLooper();
		return settings;
	}

	static String started(MyWallpaperSettings settings) {
		return Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void withNoAdsTheFallbackShowsItsErrorAndTheSpareCountRises() {
		MyWallpaperSettings settings = open();
		// With no native ad, mm1 is hidden and mm2 is shown, carrying the error text.
		assertEquals(View.GONE, settings.findViewById(R.id.mm1).getVisibility());
		assertEquals(View.VISIBLE, settings.findViewById(R.id.mm2).getVisibility());
		assertEquals("Error while loading Native Ad", ((TextView) settings.findViewById(R.id.txtFreeApp)).getText().toString());
		// Opening the screen with no ad at all leaves the spare count at 1.
		assertEquals(1, AdCounter.getSpareCount(settings));
		// The default colours come from the first clock face.
		WallpaperTest.assertColour(0xFFFFF9C4, MyWallpaperSettings.primaryColor);
		// The alphas 235 and 135 are checked on their own because assertColour compares only red,
		// green and blue.
		assertEquals(235, Color.alpha(MyWallpaperSettings.primaryColor));
		assertEquals(135, Color.alpha(MyWallpaperSettings.secondaryFadedColor));
	}

	@Test
	public void freeAppAdShowsItsTitleSendsItsImpressionAndATapSendsItsClick() {
		NativeAdDetails ad = new NativeAdDetails("Free Game", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		StartAppNativeAd.fillNextLoads(ad);
		MyWallpaperSettings settings = open();
		assertEquals("Free Game", ((TextView) settings.findViewById(R.id.txtFreeApp)).getText().toString());
		// Showing the ad records one impression on the ad object; the tap below records one click
		// on it.
		assertEquals(1, ad.impressions);
		assertTrue(settings.findViewById(R.id.imgFreeApp).performClick());
		assertEquals(1, ad.clicks);
	}

	@Test
	public void sizeDialogStoresTheSizeThatTheWallpaperThenDraws() {
		MyWallpaperSettings settings = open();
		settings.findViewById(R.id.Btn_Clock_Size).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// 320 px wide: the size runs to 320 / 1.1 - 160 = 130.
		assertEquals("0/130", ((TextView) dialog.findViewById(R.id.Txtx)).getText().toString());
		((SeekBar) dialog.findViewById(R.id.Btn_SeekBar)).setProgress(40);
		// Moving the bar stores the size at once, so getClockSize already reads 40 and the label
		// follows.
		assertEquals(40, ClockUtils.getClockSize(settings));
		assertEquals("40/130", ((TextView) dialog.findViewById(R.id.Txtx)).getText().toString());

		// After half a second the dialog's preview hands turn, and Btn3 must match the minute
		// angle within 1°.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		Calendar now = Calendar.getInstance();
		assertEquals(now.get(Calendar.MINUTE) * 6 + now.get(Calendar.SECOND) / 10,
				dialog.findViewById(R.id.Btn3).getRotation(), 1);
		// Once the dialog is closed its hands stop turning.
		dialog.dismiss();
		// Setting -1 on the hand shows whether any tick after dismissal still rotates it.
		dialog.findViewById(R.id.Btn4).setRotation(-1);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(-1, dialog.findViewById(R.id.Btn4).getRotation(), 0);

		BitmapSurfaceHolder holder = WallpaperTest.screen();
		WallpaperTest.showWallpaper(holder);
		// The face is now 160 + 40 px wide.
		WallpaperTest.assertColour(0xFFFFF9C4, WallpaperTest.pixelAt(holder.bitmap, 270, 97));
		WallpaperTest.assertColour(0xFF1A237E, WallpaperTest.pixelAt(holder.bitmap, 270, 103));
	}

	@Test
	public void loadedAdMobInterstitialIsShownAndItsCountResetsAtTheThreshold() {
		// The count starts at 2, so this press shows an ad and raises it to 3; the second press
		// shows another and resets it to 0.
		InterstitialAd.fillNextLoads(true);
		MyWallpaperSettings settings = open();
		AdCounter.setAdMobCount(settings, 2);
		settings.findViewById(R.id.Btn_Select_Clock).performClick();
		assertEquals(Clock_Selection.class.getName(), started(settings));
		assertEquals(1, InterstitialAd.shows);
		assertEquals(3, AdCounter.getAdMobCount(settings));
		// Showing an AdMob ad leaves the spare count at 0, whereas opening the screen with no ads
		// leaves it at 1.
		assertEquals(0, AdCounter.getSpareCount(settings));

		// The interstitial's reload is answered on the looper, so idling makes it ready before the
		// second press.
		ShadowLooper.idleMainLooper();
		settings.findViewById(R.id.Btn_Back).performClick();
		assertEquals(Back_Selection.class.getName(), started(settings));
		assertEquals(2, InterstitialAd.shows);
		assertEquals(0, AdCounter.getAdMobCount(settings));
		// No StartApp ad is loaded while AdMob has one.
		assertTrue(StartAppAd.loads.isEmpty());
	}

	@Test
	public void withoutAdMobStartAppIsShownAndTheSixthAsksForARewardedVideo() {
		// Only StartApp fills; AdMob keeps answering with no ad.
		StartAppAd.fillNextLoads(true);
		MyWallpaperSettings settings = open();
		settings.findViewById(R.id.Btn_Select_Clock).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, StartAppAd.shows);
		assertEquals(1, AdCounter.getStartAppCount(settings));
		// This press raises the spare count from the 1 left by opening to 2.
		assertEquals(2, AdCounter.getSpareCount(settings));

		// At a count of 6 the next press loads a rewarded video, the second entry in
		// StartAppAd.loads, and once it shows the count returns to 0.
		AdCounter.setStartAppCount(settings, 6);
		settings.findViewById(R.id.Btn_Back).performClick();
		assertSame(StartAppAd.AdMode.REWARDED_VIDEO, StartAppAd.loads.get(1));
		ShadowLooper.idleMainLooper();
		assertEquals(2, StartAppAd.shows);
		assertEquals(0, AdCounter.getStartAppCount(settings));
	}

	@Test
	public void rewardedVideoThatNeverArrivesKeepsTheCount() {
		// StartApp has no fill here, so the rewarded video requested at count 6 is never shown and
		// the count stays at 6.
		MyWallpaperSettings settings = open();
		AdCounter.setStartAppCount(settings, 6);
		settings.findViewById(R.id.Btn_Select_Clock).performClick();
		ShadowLooper.idleMainLooper();
		assertSame(StartAppAd.AdMode.REWARDED_VIDEO, StartAppAd.loads.get(0));
		assertEquals(0, StartAppAd.shows);
		assertEquals(6, AdCounter.getStartAppCount(settings));
	}
}
