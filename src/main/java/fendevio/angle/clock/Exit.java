/*
 * Shows the app's store page in a WebView with caching off and JavaScript on. Links with the
 * market scheme are handed to an activity that can open them, and when none exists the WebView
 * loads the matching web store address instead. Pressing back opens a three-button dialog whose
 * buttons are handled by RateClickListener, ExitClickListener and CancelClickListener.
 */
package fendevio.angle.clock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Exit extends Activity {
	Context context = this;

	/** Called when the activity is first created. */
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.exit);

		WebView webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setAppCacheEnabled(false);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.getSettings().setLoadsImagesAutomatically(true);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// The page address is the base from StoreUrls followed directly by this package name.
		webview.loadUrl(StoreUrls.getStoreBaseUrl(context) + context.getPackageName());
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean urlHandled = false;

				// Returning true tells the WebView the link was handled elsewhere; every other
				// link returns false and the WebView loads it itself.
				if (Uri.parse(url).getScheme().equals("market")) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						view.getContext().startActivity(intent);
						urlHandled = true;
					} catch (ActivityNotFoundException e) {
						Uri uri = Uri.parse(url);
						view.loadUrl("http://play.google.com/store/apps/" + uri.getHost() + "?" + uri.getQuery());
					}
				}

				return urlHandled;
			}
		});
	}

	@Override 
	public void onBackPressed() { AlertDialog alertDialog = new AlertDialog.Builder(this).create(); 
	alertDialog.setTitle(getResources().getString(R.string.app_name)); 
	alertDialog.setMessage("Would you Like to Rate This??");
	// The three setButton variants fill the positive, negative and neutral slots of the dialog.
	alertDialog.setButton("Yes", new RateClickListener(this));
	alertDialog.setButton2("Exit Now!", new ExitClickListener(this, alertDialog));
	alertDialog.setButton3("No", new CancelClickListener(this, alertDialog));
	alertDialog.show(); 
	} 

}
