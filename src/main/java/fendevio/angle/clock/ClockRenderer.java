/*
 * Draws an analog clock onto a supplied Canvas: a screen-sized background, then a face and three
 * hands that share one square size and are centered in the view. Style choices and the size offset
 * are read from ClockUtils on every call, so each drawClock decodes and scales new bitmaps through
 * decodeScaled, which needs viewWidth set first. The hands are placed by rotating the canvas about
 * the view center, and the rotations add up, so each later angle is given relative to the one
 * before it.
 */
package fendevio.angle.clock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Calendar;

public final class ClockRenderer 
{

	private Context context;
	private int viewHeight;
	private int viewWidth;
	Bitmap backgroundBitmap;

	/**
	 * The hand arrays and clockFaceImages are indexed by the clock style, and backgroundImages by
	 * the background style; each has seven entries, so a stored style outside 0 to 6 throws
	 * ArrayIndexOutOfBoundsException in drawClock.
	 */
	private int secondHandStyles[] = new int[] {
			R.drawable.s1, R.drawable.s1, R.drawable.s2, R.drawable.s2,
			R.drawable.s1, R.drawable.s1, R.drawable.s2
	};

	private int minuteHandStyles[] = new int[] {
			R.drawable.m1, R.drawable.m1, R.drawable.m2, R.drawable.m2,
			R.drawable.m1, R.drawable.m1, R.drawable.m2
	};

	private int hourHandStyles[] = new int[] {
			R.drawable.h1, R.drawable.h1, R.drawable.h2, R.drawable.h2,
			R.drawable.h1, R.drawable.h1, R.drawable.h2
	};

	private int backgroundImages[] = new int[] {
			R.drawable.bg1,
			R.drawable.bg2,
			R.drawable.bg3,
			R.drawable.bg4,
			R.drawable.bg5,
			R.drawable.bg6,
			R.drawable.bg7
	};

	private int clockFaceImages[] = new int[] {
			R.drawable.clock1,
			R.drawable.clock2,
			R.drawable.clock3,
			R.drawable.clock4,
			R.drawable.clock5,
			R.drawable.clock6,
			R.drawable.clock7
	};

	Bitmap hourHandBitmap;
	Bitmap minuteHandBitmap;
	Bitmap secondHandBitmap;
	Bitmap clockFaceBitmap;

	Paint paint;
	/**
	 * The hour and minute angles are ints, so the hour hand's half degree per minute is truncated.
	 */
	int hourAngle = 0;
	int minuteAngle = 0;
	float secondAngle = 0;
	/**
	 * Shared by every decodeScaled call, which resets each field it uses so a sample size from one
	 * image does not carry over to the next.
	 */
	protected BitmapFactory.Options decodeOptions;

	public ClockRenderer(Context context)
	{
		this.context = context;
		decodeOptions = new BitmapFactory.Options();
		paint = new Paint();
		// Anti-aliasing, filtering and dithering smooth the scaled bitmaps once the canvas is
		// rotated.
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
	}

	public void drawClock(Canvas c, int h, int w)
	{
		// Must be set before any decodeScaled call, which compares image widths against viewWidth.
		viewWidth = w;
		viewHeight = h;
		// The side of the face is half the screen width plus the stored offset, e.g. 540 + 100 =
		// 640 px on a 1080-px-wide screen.
		int clockSize = ClockUtils.getScreenWidth(context) / 2 + ClockUtils.getClockSize(context);
		int clockStyle = ClockUtils.getClockStyle(context);
		int backgroundStyle = ClockUtils.getBackgroundStyle(context);

		Calendar currentTime = Calendar.getInstance();
		// Calendar.HOUR is the 12-hour field, 0 to 11, which matches 30 degrees per hour.
		int hours = currentTime.get(Calendar.HOUR);
		int minutes = currentTime.get(Calendar.MINUTE);
		int seconds = currentTime.get(Calendar.SECOND);


		backgroundBitmap = Bitmap.createScaledBitmap(decodeScaled(backgroundImages[backgroundStyle]), ClockUtils.getScreenWidth(context),ClockUtils.getScreenHeight(context), false);
		clockFaceBitmap =Bitmap.createScaledBitmap(decodeScaled(clockFaceImages[clockStyle]),clockSize,clockSize, false);
		hourHandBitmap = Bitmap.createScaledBitmap(decodeScaled(hourHandStyles[clockStyle]),clockSize,clockSize, false);
		minuteHandBitmap = Bitmap.createScaledBitmap(decodeScaled(minuteHandStyles[clockStyle]),clockSize,clockSize, false);
		secondHandBitmap = Bitmap.createScaledBitmap(decodeScaled(secondHandStyles[clockStyle]),clockSize,clockSize, false);



		// Each image is drawn with its own center on the view center (w/2, h/2), which is also the
		// rotation pivot.
		c.drawBitmap(backgroundBitmap, w/2-backgroundBitmap.getWidth()/2, h/2-backgroundBitmap.getHeight()/2, paint);
		c.drawBitmap(clockFaceBitmap, w/2-clockFaceBitmap.getWidth()/2, h/2-clockFaceBitmap.getHeight()/2, paint);

		// At 3:40 this is 3 * 30 + 40 / 2 = 110 degrees.
		hourAngle = hours * 30 + (minutes / 2);
		c.rotate(hourAngle, w/2, h/2);
		c.drawBitmap(hourHandBitmap, w/2-hourHandBitmap.getWidth()/2, h/2-hourHandBitmap.getHeight()/2, paint);

		minuteAngle = (minutes * 6);
		// The canvas is already turned by hourAngle, so only the difference is applied: at 3:40,
		// 240 - 110 = 130, for a total of 240 degrees.
		minuteAngle = minuteAngle - hourAngle;
		c.rotate(minuteAngle, w/2, h/2);
		c.drawBitmap(minuteHandBitmap, w/2-minuteHandBitmap.getWidth()/2, h/2-minuteHandBitmap.getHeight()/2, paint);

		// This is applied on top of minutes * 6, so subtracting it makes the second hand's final
		// rotation seconds * 6.
		secondAngle = (seconds * 6) - (minutes * 6);
		c.rotate(secondAngle, w/2, h/2);
		c.drawBitmap(secondHandBitmap, w/2-secondHandBitmap.getWidth()/2, h/2-secondHandBitmap.getHeight()/2, paint);	

	}

	private Bitmap decodeScaled(int resourceId) {
		// With scaling off and no target density, the decode keeps the resource's pixel size, so
		// only inSampleSize shrinks it.
		decodeOptions.inTargetDensity = 0;
		decodeOptions.inScaled = false;
		decodeOptions.inSampleSize = 1;
		// The first pass reads only the bounds into outWidth and returns no pixels.
		decodeOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), resourceId, decodeOptions);
		// Images wider than the view are subsampled by the rounded width ratio, e.g. 2160 / 1080
		// gives 2; narrower ones keep a sample size of 1.
		if (decodeOptions.outWidth > viewWidth)
			decodeOptions.inSampleSize = Math.round((float)decodeOptions.outWidth / viewWidth); // viewWidth is target width
		decodeOptions.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(context.getResources(), resourceId, decodeOptions);
	}


}
