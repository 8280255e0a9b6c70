/*
 * Shows a full-screen pager of seven background images, with a circle page indicator that fades
 * in, and returns the chosen background to the caller with result code 2. Tapping a page writes
 * its drawable id and position into SelectedClock's static fields and stores the position through
 * ClockUtils before closing. Pressing back returns whichever page is showing instead. Each page
 * reuses the item layout of the clock picker but hides its dial and hand views, so only the
 * background image appears.
 */
package fendevio.angle.clock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

public class Back_Selection extends Activity {

	/** Rotation of the clock hands*/
	int minuteAngle=0,hourAngle=0;
	float secondAngle=0.0F;
	int selectedViewId;
	/** Images of the clock hands*/
	int [] secondHandStyles={R.drawable.s1,R.drawable.s1,R.drawable.s2,R.drawable.s2,R.drawable.s1,R.drawable.s1,R.drawable.s2};
	int [] minuteHandStyles={R.drawable.m1,R.drawable.m1,R.drawable.m2,R.drawable.m2,R.drawable.m1,R.drawable.m1,R.drawable.m2};
	int [] hourHandStyles={R.drawable.h1,R.drawable.h1,R.drawable.h2,R.drawable.h2,R.drawable.h1,R.drawable.h1,R.drawable.h2};
	int [] clockFaceStyles={R.drawable.clock1,R.drawable.clock2,R.drawable.clock3,R.drawable.clock4,R.drawable.clock5,R.drawable.clock6,R.drawable.clock7};

	PagerAdapter adapter;
	ViewPager mViewPager;

	Animation anim;

	CirclePageIndicator pageIndicator;

	int [] bgs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title and fullscreen window features are set before setContentView, which Android
		// requires for requestWindowFeature.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 

		setContentView(R.layout.frame);

		// Array order fixes the page order: pager position n shows bgs[n], and that same n is what
		// gets saved on a tap.
		bgs = new int[] { R.drawable.bg1,R.drawable.bg2,R.drawable.bg3,R.drawable.bg4,R.drawable.bg5,R.drawable.bg6,R.drawable.bg7};
		mViewPager = (ViewPager) findViewById(R.id.pager);
		adapter = new BackImagePagerAdapter(this, bgs);
		mViewPager.setAdapter(adapter  );
		anim = AnimationUtils.loadAnimation(this, R.anim.fadein);
		pageIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
		// The pager already has its adapter here, so the indicator can read the page count, seven
		// dots, when attached.
		pageIndicator.setViewPager(mViewPager);
		pageIndicator.startAnimation(anim);
	}	
	@Override
	public void onBackPressed() {
		Intent data = new Intent();
		int currentItem = mViewPager.getCurrentItem();
		// getCurrentItem stays within 0..6 because the adapter's count is bgs.length.
		int imgId = bgs[currentItem];
		// Back uses the key "imageID" with a capital D, while a tap uses "imageId", so a caller
		// reading only one key sees only one of the two exits.
		data.putExtra("imageID", imgId);
		setResult(2,data);
		finish();
		super.onBackPressed();
	}

	/**
	 * Builds one page per drawable id in images; the activity passes bgs, so page count and
	 * positions match that array.
	 */
	public final class BackImagePagerAdapter extends PagerAdapter {

		LayoutInflater inflater;
		Context context;
		int [] images;

		public BackImagePagerAdapter  (Context context, int [] images) {
			this.context=context;
			this.images=images;
		}
		@Override
		public final int getCount() {
			return images.length;
		}
		@Override
		public final boolean isViewFromObject(final View view, final Object object) {
			// Pages are created as the inflated item view itself, so identity comparison is
			// enough.
			return view == object;
		}
		@Override
		public final Object instantiateItem(final ViewGroup container, final int position) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with attachToRoot false and added to the container by hand below, and the
			// same view is returned, which is what lets isViewFromObject compare by identity.
			View itemView = inflater.inflate(R.layout.viewpager_itembg, container,
					false);

			final ImageView imgDisplay = (ImageView) itemView.findViewById(R.id.flag);
			imgDisplay.setImageResource(images[position]);
			final ImageView Dial = (ImageView) itemView.findViewById(R.id.Dial);
			final ImageView HR = (ImageView) itemView.findViewById(R.id.HR);
			final ImageView MIN = (ImageView) itemView.findViewById(R.id.MIN);
			final ImageView SEC = (ImageView) itemView.findViewById(R.id.SEC);
			// The shared item layout carries a dial and three hands; all four are hidden so the
			// background is previewed alone.
			Dial.setVisibility(View.GONE);
			HR.setVisibility(View.GONE);
			MIN.setVisibility(View.GONE);
			SEC.setVisibility(View.GONE);

			imgDisplay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener captures position, so each page reports its own index however
					// often pages are recreated.
					SelectedClock.imageId=images[position];
					SelectedClock.position=position;
					Intent data = new Intent();
					selectedViewId=v.getId();
					data.putExtra("imageId", images[position]);
					setResult(2,data);
					// Only the position is persisted, not the drawable id; reading it back depends
					// on keeping the bgs order stable.
					ClockUtils.saveBackgroundSelection(context, position);
					finish();
				}
			});
			container.addView(itemView);

			return itemView;
		}

		@Override
		public final void destroyItem(final ViewGroup container, final int position, final Object object) {
			// The cast assumes the root of viewpager_itembg is a RelativeLayout; any other root
			// type would throw ClassCastException here.
			container.removeView((RelativeLayout) object);

		}
	}	
}
