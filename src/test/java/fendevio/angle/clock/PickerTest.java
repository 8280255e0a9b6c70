/*
 * Robolectric tests of the two picker screens, Clock_Selection and Back_Selection, which show
 * clock or background pages in a ViewPager. page() jumps to a position without animation and idles
 * the looper. It then picks the child whose flag image was created from the expected background
 * resource, because the pager's child order need not follow page positions. The tests check the
 * live hands, what a tap stores and returns, and what back returns.
 */
package fendevio.angle.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

	/** Turns the pager to a page, dropping the pages it leaves, and returns that page. */
	static View page(Activity picker, int position, int background) {
		ViewPager pager = (ViewPager) picker.findViewById(R.id.pager);
		pager.setCurrentItem(position, false);
		// Lets the pager finish the layout that builds the new page before its children are
		// searched.
		ShadowLooper.idleMainLooper();
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (Shadows.shadowOf(((ImageView) page.findViewById(R.id.flag)).getDrawable())
					.getCreatedFromResId() == background) {
				return page;
			}
		}
		throw new AssertionError("no page " + position);
	}

	@Test
	public void clockPageShowsTheTimeAndATapStoresThatClockAndBackground() {
		Clock_Selection picker = Robolectric.setupActivity(Clock_Selection.class);
		View page = page(picker, 3, R.drawable.bg4);
		// Page 3 plus its two neighbours, since a ViewPager keeps one page on each side by
		// default.
		assertEquals(3, ((ViewGroup) picker.findViewById(R.id.pager)).getChildCount());

		// Half a second lets the page's first timed hand update run before the rotations are read.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		Calendar now = Calendar.getInstance();
		int minute = now.get(Calendar.MINUTE);
		// Hour hand: 30° per hour plus half a degree per whole minute pair; for example 3:40 gives
		// 90 + 20 = 110°. The minute hand is 6° per minute plus a tenth of the seconds, within 1°;
		// the second hand is 6° per second, within one tick.
		assertEquals(now.get(Calendar.HOUR) * 30 + minute / 2, page.findViewById(R.id.HR).getRotation(), 0);
		assertEquals(minute * 6 + now.get(Calendar.SECOND) / 10, page.findViewById(R.id.MIN).getRotation(), 1);
		assertEquals(now.get(Calendar.SECOND) * 6, page.findViewById(R.id.SEC).getRotation(), 6);

		page.findViewById(R.id.flag).performClick();
		assertEquals(3, ClockUtils.getClockStyle(picker));
		assertEquals(3, ClockUtils.getBackgroundStyle(picker));
		ShadowActivity shadow = Shadows.shadowOf(picker);
		// Result code 2 and the imageId extra carry the chosen background back to the caller.
		assertEquals(2, shadow.getResultCode());
		assertEquals(R.drawable.bg4, shadow.getResultIntent().getIntExtra("imageId", 0));
		assertTrue(picker.isFinishing());

		// A page that the pager drops stops turning its hands.
		page(picker, 0, R.drawable.bg1);
		// Setting the hand to -1 shows whether any later tick still rotates it.
		page.findViewById(R.id.SEC).setRotation(-1);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(-1, page.findViewById(R.id.SEC).getRotation(), 0);
	}

	@Test
	public void backgroundTapStoresItAndBackReturnsTheCurrentPage() {
		Back_Selection picker = Robolectric.setupActivity(Back_Selection.class);
		page(picker, 5, R.drawable.bg6).findViewById(R.id.flag).performClick();
		assertEquals(5, ClockUtils.getBackgroundStyle(picker));
		// Picking only a background leaves the stored clock style at its default of 0.
		assertEquals(0, ClockUtils.getClockStyle(picker));
		assertTrue(picker.isFinishing());

		Back_Selection again = Robolectric.setupActivity(Back_Selection.class);
		page(again, 2, R.drawable.bg3);
		again.onBackPressed();
		assertEquals(2, Shadows.shadowOf(again).getResultCode());
		// Back on Back_Selection returns the page on screen under the extra key "imageID".
		assertEquals(R.drawable.bg3, Shadows.shadowOf(again).getResultIntent().getIntExtra("imageID", 0));
		assertTrue(again.isFinishing());
	}
}
