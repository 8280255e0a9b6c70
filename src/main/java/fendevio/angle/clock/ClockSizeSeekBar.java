/*
 * Narrows SeekBar's three-method change listener to one callback. The overload below wraps an
 * OnProgressListener and forwards every progress value, whether it comes from a touch or from
 * setProgress. Touch start and stop are ignored.
 */
package fendevio.angle.clock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The clock size dialog's seek bar: it hands every progress change to one OnProgressListener.
 */
public class ClockSizeSeekBar extends SeekBar {

	public interface OnProgressListener {
		void onProgress(int progress);
	}

	public ClockSizeSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Replaces any listener set earlier, because the base class holds only one; a null listener
	 * throws on the first progress change.
	 */
	public void setOnSeekBarChangeListener(final OnProgressListener listener) {
		super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				listener.onProgress(progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}
}
