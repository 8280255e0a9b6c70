/*
 * Shows a full-screen pager of seven clock designs, each drawing a background, a dial and three
 * hands chosen by the same page index, with the hands turned to the current time. Every created
 * page starts its own Handler loop that rotates its hands every 500 ms until the page leaves the
 * window. Tapping a page sets SelectedClock's static fields, saves that position through
 * ClockUtils as both the clock and the background choice, and returns result code 2. Pressing back
 * returns the drawable id of the visible page instead.
 */
package fendevio.angle.clock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.Calendar;

public class Clock_Selection extends Activity {

	/** Rotation of the clock hands*/
	int minuteAngle=0,hourAngle=0;
	/**
	 * The three angle fields belong to the activity, so every page's loop overwrites them; they
	 * hold whichever page ticked last.
	 */
	float secondAngle=0.0F;
	int selectedViewId;
	/** Images of the clock hands*/
	int [] secondHandStyles={R.drawable.s1,R.drawable.s1,R.drawable.s2,R.drawable.s2,R.drawable.s1,R.drawable.s1,R.drawable.s2};
	int [] minuteHandStyles={R.drawable.m1,R.drawable.m1,R.drawable.m2,R.drawable.m2,R.drawable.m1,R.drawable.m1,R.drawable.m2};
	int [] hourHandStyles={R.drawable.h1,R.drawable.h1,R.drawable.h2,R.drawable.h2,R.drawable.h1,R.drawable.h1,R.drawable.h2};
	/**
	 * These four arrays run parallel to bgs and are indexed by page position, so each needs at
	 * least seven entries or page creation throws ArrayIndexOutOfBoundsException.
	 */
	int [] clockFaceStyles={R.drawable.clock1,R.drawable.clock2,R.drawable.clock3,R.drawable.clock4,R.drawable.clock5,R.drawable.clock6,R.drawable.clock7};

	PagerAdapter adapter;
	ViewPager mViewPager;

	Animation anim;

	CirclePageIndicator pageIndicator;

	int [] bgs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features are requested before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
              WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.frame);

		bgs = new int[] { R.drawable.bg1,R.drawable.bg2,R.drawable.bg3,R.drawable.bg4,R.drawable.bg5,R.drawable.bg6,R.drawable.bg7};
		mViewPager = (ViewPager) findViewById(R.id.pager);
		adapter = new ClockImagePagerAdapter(this, bgs);
		mViewPager.setAdapter(adapter  );
		anim = AnimationUtils.loadAnimation(this, R.anim.fadein);
		pageIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
		pageIndicator.setViewPager(mViewPager);
		pageIndicator.startAnimation(anim);

	}
	
	@Override
	public void onBackPressed() {
		Intent data = new Intent();
		int currentItem = mViewPager.getCurrentItem();
		// getCurrentItem stays within 0..6 because the adapter count is bgs.length.
		int imgId = bgs[currentItem];
		// The key here is "imageID", while a tap sends "imageId".
		data.putExtra("imageID", imgId);
		setResult(2,data);		
		finish();
		super.onBackPressed();
	}	
	public final class ClockImagePagerAdapter extends PagerAdapter {

		LayoutInflater inflater;
		Context context;
		int [] images;

		public ClockImagePagerAdapter  (Context context, int [] images) {
			this.context=context;
			this.images=images;
		}
		@Override
		public final int getCount() {
			return images.length;
		}
		@Override
		public final boolean isViewFromObject(final View view, final Object object) {
			return view == object;
		}
		@Override
		public final Object instantiateItem(final ViewGroup container, final int position) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View itemView = inflater.inflate(R.layout.viewpager_itembg, container,
					false);

			final ImageView imgDisplay = (ImageView) itemView.findViewById(R.id.flag);
			imgDisplay.setImageResource(images[position]);
			final ImageView Dial = (ImageView) itemView.findViewById(R.id.Dial);
			final ImageView HR = (ImageView) itemView.findViewById(R.id.HR);
			final ImageView MIN = (ImageView) itemView.findViewById(R.id.MIN);
			final ImageView SEC = (ImageView) itemView.findViewById(R.id.SEC);
			Dial.setImageResource(clockFaceStyles[position]);
			HR.setImageResource(hourHandStyles[position]);
			MIN.setImageResource(minuteHandStyles[position]);
			SEC.setImageResource(secondHandStyles[position]);
			// Each of the four layers gets the same height, half of ClockUtils.getScreenHeight
			// plus the status bar height, so the hands stack exactly over the dial; for example,
			// 1920 and 72 give 960 + 72 = 1032.
			Dial.getLayoutParams().height=ClockUtils.getScreenHeight(context)/2+ClockUtils.getStatusBarHeight(context);
			HR.getLayoutParams().height=ClockUtils.getScreenHeight(context)/2+ClockUtils.getStatusBarHeight(context);
			MIN.getLayoutParams().height=ClockUtils.getScreenHeight(context)/2+ClockUtils.getStatusBarHeight(context);
			SEC.getLayoutParams().height=ClockUtils.getScreenHeight(context)/2+ClockUtils.getStatusBarHeight(context);

			// Every page created starts its own loop that reposts itself every 500 ms while the
			// page is in the window; a page the pager drops, or the closed screen, ends it.
			final Handler handler = new Handler();
			Runnable runnable = new Runnable() {
				int milliSec=0;
				@SuppressLint("NewApi")
				@Override
				public void run() {
					// A null window token means the page is no longer attached, and returning
					// without reposting is what stops the loop.
					if (SEC.getWindowToken() == null)
						return;
					Calendar c=Calendar.getInstance();
					// HOUR is the 12-hour field, 0 to 11, so 30 degrees per hour covers one turn
					// of the dial.
					int hr=c.get(Calendar.HOUR);
					int min=c.get(Calendar.MINUTE);
					int sec=c.get(Calendar.SECOND);

					hourAngle=hr*30;
					// The hour hand advances half a degree per minute using integer division; at
					// 3:45 the angle is 90 + 22 = 112 degrees.
					hourAngle=(hourAngle+(min/2));
					HR.setRotation(hourAngle);

					minuteAngle=min*6;
					// The minute hand gains a tenth of a degree per second, truncated; at 45 min
					// 30 s it is 270 + 3 = 273 degrees.
					minuteAngle=(minuteAngle+(sec/10));
					MIN.setRotation(minuteAngle);

					// The second hand moves 6 degrees per second; polling every 500 ms means it
					// can show a second up to about half a second late.
					secondAngle=sec*6;
					SEC.setRotation(secondAngle);
					handler.postDelayed(this, 500);

				}


			};
			// The first tick comes after 500 ms, so a new page shows its hands unrotated until
			// then.
			handler.postDelayed(runnable, 500);



			imgDisplay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SelectedClock.imageId=images[position];
					SelectedClock.position=position;
					Intent data = new Intent();
					selectedViewId=v.getId();
					data.putExtra("imageId", images[position]);
					setResult(2,data);
					// The same index is stored as both clock and background choice, tying the
					// background to the clock design picked here.
					ClockUtils.saveClockSelection(context, position);
					ClockUtils.saveBackgroundSelection(context, position);
					finish();
				}
			});
			container.addView(itemView);

			return itemView;
		}

		@Override
		public final void destroyItem(final ViewGroup container, final int position, final Object object) {
			// Assumes the item layout's root is a RelativeLayout; another root type would throw
			// ClassCastException.
			container.removeView((RelativeLayout) object);

		}
	}	

}
