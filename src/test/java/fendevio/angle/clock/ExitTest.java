/*
 * Robolectric tests of the Exit screen: the store page loaded in its WebView, how its
 * WebViewClient routes market links, and the rate dialog that back opens. rateDialog presses back
 * and returns the newest dialog after checking its message. press clicks a button and drains the
 * main looper.
 */
package fendevio.angle.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

	/**
	 * The market link that a Yes press is expected to open for this app's package.
	 */
	static final String LISTING = "market://details?id=fendevio.angle.clock";

	static AlertDialog rateDialog(Exit exit) {
		exit.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Would you Like to Rate This??", Shadows.shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Work posted by the click runs before the caller asserts.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void exitShowsTheStorePageAndHandsMarketLinksToAnotherApp() {
		Exit exit = Robolectric.setupActivity(Exit.class);
		WebView webView = (WebView) exit.findViewById(R.id.webview);
		ShadowWebView shadow = Shadows.shadowOf(webView);
		assertEquals("https://play.google.com/store/apps/details?id=fendevio.angle.clock", shadow.getLastLoadedUrl());

		// An ordinary web link is left to the WebView; a market link is taken over and sent out as
		// an ACTION_VIEW intent with the same data.
		assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.org/page"));
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "market://details?id=other.app"));
		Intent store = Shadows.shadowOf(exit).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=other.app", store.getDataString());
	}

	@Test
	public void backAsksToRateWhereYesRatesExitNowClosesAndNoStays() {
		Exit exit = Robolectric.setupActivity(Exit.class);
		AlertDialog dialog = rateDialog(exit);
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		Intent rate = Shadows.shadowOf(exit).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(LISTING, rate.getDataString());

		// Back is pressed again before each button, so every case starts from a freshly shown
		// dialog.
		dialog = rateDialog(exit);
		// Neutral only closes the dialog and keeps the activity open; negative, below, also
		// finishes it.
		press(dialog, DialogInterface.BUTTON_NEUTRAL);
		assertFalse(dialog.isShowing());
		assertFalse(exit.isFinishing());

		dialog = rateDialog(exit);
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertTrue(exit.isFinishing());
	}

	@Test
	public void withNoStoreAppMarketLinksLoadTheWebStorePageAndYesShowsAMessage() {
		Exit exit = Robolectric.setupActivity(Exit.class);
		// With checkActivities on, startActivity fails when no installed activity matches, as on a
		// device with no store app.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		WebView webView = (WebView) exit.findViewById(R.id.webview);
		ShadowWebView shadow = Shadows.shadowOf(webView);
		// Now the client does not take the market link over; instead the WebView loads the same
		// listing from the web store over http.
		assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "market://details?id=other.app"));
		assertEquals("http://play.google.com/store/apps/details?id=other.app", shadow.getLastLoadedUrl());

		// With the store app missing, Yes shows a toast instead of opening the listing.
		press(rateDialog(exit), DialogInterface.BUTTON_POSITIVE);
		assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
	}
}
