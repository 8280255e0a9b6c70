/*
 * Settings screen for the clock: one button opens a dialog that previews the current clock style
 * with live hands and a seek bar that changes the stored size offset, and two buttons open the
 * clock and background pickers. Each picker launch also tries a full-screen ad, using the AdMob
 * interstitial when it is loaded and StartApp otherwise, with counters kept through AdCounter
 * deciding when to reset or to ask for a rewarded video. A native AdMob ad falls back to a
 * StartApp native ad, whose listener fills freeAppImage and freeAppText. onCreate also sets the
 * static colors from the first clock image.
 */
package fendevio.angle.clock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.VideoListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.Calendar;

//7 Clocks
//3 Hands of each
public class MyWallpaperSettings extends Activity {

	Button clockSizeButton;
	Button selectClockButton;
	Button backButton;
	/**
	 * Static, so they keep the values set by the latest onCreate across instances; the primary and
	 * secondary colors are equal and differ from the faded pair only in alpha, 235 against 135.
	 */
	public static int primaryColor;
	public static int secondaryColor;
	public static int primaryFadedColor;
	public static int secondaryFadedColor;
	Context context = this;
	public static int adCounter = 0;
	/**
	 * Per-style tables with seven entries, indexed by ClockUtils.getClockStyle to fill the preview
	 * dialog.
	 */
	int secondHandStyles[] = new int[] {
			R.drawable.s1, R.drawable.s1, R.drawable.s2, R.drawable.s2,
			R.drawable.s1, R.drawable.s1, R.drawable.s2
	};

	int minuteHandStyles[] = new int[] {
			R.drawable.m1, R.drawable.m1, R.drawable.m2, R.drawable.m2,
			R.drawable.m1, R.drawable.m1, R.drawable.m2
	};

	int hourHandStyles[] = new int[] {
			R.drawable.h1, R.drawable.h1, R.drawable.h2, R.drawable.h2,
			R.drawable.h1, R.drawable.h1, R.drawable.h2
	};

	int clockFaceStyles[] = new int[] {
			R.drawable.clock1,
			R.drawable.clock2,
			R.drawable.clock3,
			R.drawable.clock4,
			R.drawable.clock5,
			R.drawable.clock6,
			R.drawable.clock7
	};

	/**
	 * Written by the preview dialog's tick loop on each run.
	 */
	int hourAngle = 0;
	int minuteAngle = 0;
	float secondAngle = 0;

	InterstitialAd interstitialAd; // ADMOB
	/**
	 * The interstitial threshold is compared with the AdMob count, the rewarded threshold with the
	 * StartApp count.
	 */
	int interstitialThreshold = 3; //ADMOB
	int rewardedVideoThreshold = 6; //RewardedVideo Ad
	int spareThreshold = 3; //Spare

	/**
	 * One StartApp interstitial object, made with the activity, serves both picker buttons.
	 */
	StartAppAd startAppInterstitial = new StartAppAd(this); //StartApp FullScreen Ad
	StartAppNativeAd startAppNativeAd =	new StartAppNativeAd(this); //StartApp Native Ad.

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);


		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);

		setContentView(R.layout.settings);

		StartAppAd.disableSplash(); // disable / Hide the splash ad
		// Sets interstitialAd, which both picker buttons read when clicked.
		loadInterstitial(); // AdMob interstitial load

		// Load Admob native ads
		final NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.adView);
		final RelativeLayout adContainer = (RelativeLayout)findViewById(R.id.mm1);
		final RelativeLayout fallbackContainer = (RelativeLayout)findViewById(R.id.mm2);
		// Looked up before any native ad request, so the StartApp listener can fill them when a
		// fallback ad arrives.
		freeAppImage = (ImageView)this.findViewById(R.id.imgFreeApp);
		freeAppText = (TextView)findViewById(R.id.txtFreeApp);
		if(freeAppText != null)
		{
			freeAppText.setText("Loading Native Ad...");
		}
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		adView.setAdListener(new AdListener(){
			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				// Each failed AdMob load swaps in the fallback container, asks StartApp for one
				// native ad and raises the spare count by one.
				super.onAdFailedToLoad(errorCode);
				// Hide the AdMob ad and show the fallback container
				adView.setVisibility(View.GONE);
				adContainer.setVisibility(View.GONE);
				fallbackContainer.setVisibility(View.VISIBLE);
				// Attempt to load an StartApp ad in place of the Admob native ad.
				startAppNativeAd.loadAd(new NativeAdPreferences()
						.setAdsNumber(1)       // Load 1 Native Ads
						.setAutoBitmapDownload(true)   // Retrieve Images object
						.setPrimaryImageSize(6), nativeAdListener);
				AdCounter.setSpareCount(context,AdCounter.getSpareCount(context)+1);
			}
			@Override
			public void onAdLeftApplication()
			{
				super.onAdLeftApplication();
			}
			@Override
			public void onAdLoaded()
			{
				super.onAdLoaded();
				adView.setVisibility(View.VISIBLE);
				adContainer.setVisibility(View.VISIBLE);
				fallbackContainer.setVisibility(View.GONE);
				// A successful AdMob load hides the fallback again and resets the spare count to
				// 0.
				AdCounter.setSpareCount(context,0);
			}
		});

		//Default Primary Color
		Bitmap colorBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.clock1);
		// Scaling clock1 down to one filtered pixel yields a single color drawn from the image;
		// the bitmap is recycled once its channels are read.
		colorBitmap = Bitmap.createScaledBitmap(colorBitmap, 1, 1, true);
		int pixel = colorBitmap.getPixel(0, 0);
		int red = Color.red(pixel);
		int green = Color.green(pixel);
		int blue = Color.blue(pixel);
		colorBitmap.recycle();
		primaryColor = Color.argb(235, red, green, blue);
		secondaryColor = Color.argb(235, red, green, blue);
		primaryFadedColor = Color.argb(135, red, green, blue);
		secondaryFadedColor = Color.argb(135, red, green, blue);
		//Initialize Buttons
		clockSizeButton = (Button) findViewById(R.id.Btn_Clock_Size);
		selectClockButton = (Button) findViewById(R.id.Btn_Select_Clock);
		backButton = (Button) findViewById(R.id.Btn_Back);


		clockSizeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				final Dialog dialog = new Dialog(MyWallpaperSettings.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// A ColorDrawable of 0 is fully transparent, so only the seekbar layout shows.
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				dialog.setContentView(R.layout.seekbar);

				final ImageView clockFaceView = (ImageView) dialog.findViewById(R.id.Btn1);
				final ImageView hourHandView = (ImageView) dialog.findViewById(R.id.Btn2);
				final ImageView minuteHandView = (ImageView) dialog.findViewById(R.id.Btn3);
				final ImageView secondHandView = (ImageView) dialog.findViewById(R.id.Btn4);

				// The preview starts at 0.4 of the screen width, e.g. 540 - 108 = 432 px on a
				// 1080-px screen.
				clockFaceView.getLayoutParams().height = (ClockUtils.getScreenWidth(context) / 2 - (ClockUtils.getScreenWidth(context) / 10));
				hourHandView.getLayoutParams().height = (ClockUtils.getScreenWidth(context) / 2 - (ClockUtils.getScreenWidth(context) / 10));
				minuteHandView.getLayoutParams().height = (ClockUtils.getScreenWidth(context) / 2 - (ClockUtils.getScreenWidth(context) / 10));
				secondHandView.getLayoutParams().height = (ClockUtils.getScreenWidth(context) / 2 - (ClockUtils.getScreenWidth(context) / 10));

				// All four previews use the same stored clock style, so the hands match the face.
				clockFaceView.setImageResource(clockFaceStyles[ClockUtils.getClockStyle(context)]);
				hourHandView.setImageResource(hourHandStyles[ClockUtils.getClockStyle(context)]);
				minuteHandView.setImageResource(minuteHandStyles[ClockUtils.getClockStyle(context)]);
				secondHandView.setImageResource(secondHandStyles[ClockUtils.getClockStyle(context)]);

				final Handler handler = new Handler();
				// Ticks every 500 ms while the dialog's views are in a window; closing the dialog
				// or destroying the activity detaches them and ends the loop.
				handler.postDelayed(new Runnable() {
					@Override
					@SuppressLint("NewApi")
					public void run() {
						if (secondHandView.getWindowToken() == null)
							return;
						Calendar currentTime = Calendar.getInstance();
						int hour = currentTime.get(Calendar.HOUR);
						int minute = currentTime.get(Calendar.MINUTE);
						int second = currentTime.get(Calendar.SECOND);

						//Hour Angle
						hourAngle = hour * 30 + (minute / 2);
						hourHandView.setRotation(hourAngle);
						//Minute Angle
						minuteAngle = (minute * 6) + (second / 10);
						minuteHandView.setRotation(minuteAngle);
						//Second Angle
						secondAngle = second * 6;
						secondHandView.setRotation(secondAngle);

						// Reposts itself, so the hands update twice a second until the
						// window-token check stops the loop.
						handler.postDelayed(this, 500);
					}
				}, 500);

				final ClockSizeSeekBar sizeSeekBar=(ClockSizeSeekBar)dialog.findViewById(R.id.Btn_SeekBar); 
				final TextView valueText = (TextView)dialog.findViewById(R.id.Txtx);
				// The maximum offset is the width divided by 1.1, truncated, minus half the width:
				// on a 1080-px screen 981 - 540 = 441.
				valueText.setText(ClockUtils.getClockSize(context) + "/" + ((int)(ClockUtils.getScreenWidth(context) / (1.1)) - (ClockUtils.getScreenWidth(context) / 2)));
				sizeSeekBar.setMax(((int)(ClockUtils.getScreenWidth(context) / (1.1)) - (ClockUtils.getScreenWidth(context) / 2)));
				sizeSeekBar.setProgress(ClockUtils.getClockSize(context));
				sizeSeekBar.setOnSeekBarChangeListener(new ClockSizeSeekBar.OnProgressListener() {

					@Override
					public void onProgress(int progress) {
						// Each change is stored and applied at once through ClockUtils, then shown
						// as progress/max.
						ClockUtils.setClockSize(context,progress);
						ClockUtils.applyClockSize(context);
						valueText.setText(String.valueOf(progress) + "/" + ((int)(ClockUtils.getScreenWidth(context) / (1.1)) - (ClockUtils.getScreenWidth(context) / 2)));
						// While dragging, the preview height is half the width plus progress minus
						// a fifth of the width: 540 + 100 - 216 = 424 px at progress 100.
						clockFaceView.getLayoutParams().height = (ClockUtils.getScreenWidth(context) / 2 + progress - (ClockUtils.getScreenWidth(context) / 5));
						hourHandView.getLayoutParams().height = (ClockUtils.getScreenWidth(context) / 2  + progress - (ClockUtils.getScreenWidth(context) / 5));
						minuteHandView.getLayoutParams().height = (ClockUtils.getScreenWidth(context) / 2  + progress - (ClockUtils.getScreenWidth(context) / 5));
						secondHandView.getLayoutParams().height = (ClockUtils.getScreenWidth(context) / 2 + progress - (ClockUtils.getScreenWidth(context) / 5));
					}
				});
				dialog.setCancelable(true);
				dialog.show();			  
			}
		});

		selectClockButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0)
			{

				// The picker is launched whether or not an ad is shown.
				startActivity(new Intent(MyWallpaperSettings.this, Clock_Selection.class));
				if(interstitialAd.isLoaded())
				{
					// Both branches show the loaded interstitial and request a new one, since a
					// shown AdMob interstitial cannot be shown again. At the threshold of 3 the
					// AdMob count resets to 0; below it, the count grows by one and the spare
					// count resets.
					if(AdCounter.getAdMobCount(context)==interstitialThreshold)
					{
						interstitialAd.show();
						loadInterstitial();
						AdCounter.setAdMobCount(context,0);
					}
					else
					{
						interstitialAd.show();
						AdCounter.setSpareCount(context,0);
						AdCounter.setAdMobCount(context,AdCounter.getAdMobCount(context)+1);
						loadInterstitial();
					}
				}
				else
				{
					// With no AdMob ad ready, the StartApp count picks the ad: at 6 a rewarded
					// video is requested and the count resets only when it arrives; otherwise an
					// interstitial is requested and, once received, shown while the StartApp and
					// spare counts grow by one. A failed StartApp load changes no counter.
					if(AdCounter.getStartAppCount(context)==rewardedVideoThreshold)
					{
						final StartAppAd rewardedAd = new StartAppAd(MyWallpaperSettings.this);

						//you can add video display listeners to the ad by adding the following override to the object:
						rewardedAd.setVideoListener(new VideoListener(){
							@Override
							public void onVideoCompleted()
							{
							}
						});
						rewardedAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {

							@Override
							public void onReceiveAd(Ad arg0) {
								rewardedAd.showAd();
								AdCounter.setStartAppCount(context,0);
							}

							@Override
							public void onFailedToReceiveAd(Ad arg0) {
							}

						});
					}
					else
					{
						startAppInterstitial.loadAd(new AdEventListener()
						{
							@Override
							public void onReceiveAd(Ad ad) 
							{
								startAppInterstitial.showAd();
								AdCounter.setStartAppCount(context,AdCounter.getStartAppCount(context)+1);
								AdCounter.setSpareCount(context,AdCounter.getSpareCount(context)+1);
							}

							@Override
							public void onFailedToReceiveAd(Ad ad) {
							}

						});
					}

				}
			}
		});

		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0)
			{
				// Same ad choice as the clock picker button, but it launches the background
				// picker.
				startActivity(new Intent(MyWallpaperSettings.this, Back_Selection.class));
				if(interstitialAd.isLoaded())
				{
					if(AdCounter.getAdMobCount(context)==interstitialThreshold)
					{
						interstitialAd.show();
						loadInterstitial();
						AdCounter.setAdMobCount(context,0);
					}
					else
					{
						interstitialAd.show();
						AdCounter.setSpareCount(context,0);
						AdCounter.setAdMobCount(context,AdCounter.getAdMobCount(context)+1);
						loadInterstitial();
					}
				}
				else
				{
					if(AdCounter.getStartAppCount(context)==rewardedVideoThreshold)
					{
						final StartAppAd rewardedAd = new StartAppAd(MyWallpaperSettings.this);

						//you can add video display listeners to the ad by adding the following override to the object:
						rewardedAd.setVideoListener(new VideoListener(){
							@Override
							public void onVideoCompleted()
							{
							}
						});
						rewardedAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {

							@Override
							public void onReceiveAd(Ad arg0) {
								rewardedAd.showAd();
								AdCounter.setStartAppCount(context,0);
							}

							@Override
							public void onFailedToReceiveAd(Ad arg0) {
							}

						});
					}
					else
					{
						startAppInterstitial.loadAd(new AdEventListener()
						{
							@Override
							public void onReceiveAd(Ad ad) 
							{
								startAppInterstitial.showAd();
								AdCounter.setStartAppCount(context,AdCounter.getStartAppCount(context)+1);
								AdCounter.setSpareCount(context,AdCounter.getSpareCount(context)+1);
							}

							@Override
							public void onFailedToReceiveAd(Ad ad) {
							}

						});
					}

				}
			}
		});

	}

	public void onBackPressed() 
	{
		// CLEAR_TOP removes any activities above SetWallpaperActivity if it is already in the
		// task; super.onBackPressed then finishes this activity.
		Intent intent = new Intent( this , SetWallpaperActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		super.onBackPressed();
	}

	void loadInterstitial()
	{
		// Each call builds a new InterstitialAd in the field, with the unit id from the inter
		// string resource; any exception during setup is discarded.
		try
		{
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(this.getResources().getString(R.string.inter));
			interstitialAd.loadAd(adRequest);
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
				}
				@Override
				public void onAdFailedToLoad(int errorCode) {
				}
			});
		}
		catch(Exception e)
		{

		}
	}

	// StartApp Native Ad

	private NativeAdDetails freeAppDetails = null;
	private ImageView freeAppImage = null;
	private TextView freeAppText = null;

	/**
	 * On receipt the first native ad replaces freeAppDetails; if the list is empty, earlier
	 * details, when present, are kept and their impression is sent again. The image and title go
	 * into the views only when both were found in the layout.
	 */
	AdEventListener nativeAdListener = new AdEventListener()
	{
		@Override
		public void onReceiveAd(Ad arg0)
		{
			ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();    // get NativeAds list
			if(ads.size()>0)
			{
				freeAppDetails = ads.get(0);
			}
			if(freeAppDetails!=null)
			{
				freeAppDetails.sendImpression(MyWallpaperSettings.this);
				// Free App Ad
				if(freeAppImage!=null && freeAppText!=null)
				{
					freeAppImage.setEnabled(true);
					freeAppText.setEnabled(true);
					freeAppImage.setImageBitmap(freeAppDetails.getImageBitmap());
					freeAppText.setText(freeAppDetails.getTitle());
				}
			}
		}

		@Override
		public void onFailedToReceiveAd(Ad arg0)
		{
			// On failure the text view shows an error message, and the image is left as it was.
			if(freeAppText!=null)
			{
				freeAppText.setText("Error while loading Native Ad");
			}
		}
	};

	// onClick method
	public void freeAppClick(View view)
	{
		// Send a click
		if(freeAppDetails!=null)
		{
			// Reports a click only after a native ad has been received; otherwise the tap does
			// nothing.
			freeAppDetails.sendClick(this);
		}
	}

}
