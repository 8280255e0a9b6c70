/*
 * Lets the wallpaper engine draw into an ARGB bitmap the size of the screen, so tests can read
 * pixels and count frames. Each lockCanvas wraps the same bitmap in a new Canvas and remembers it
 * as lastFrame. Each unlockCanvasAndPost only increments framesPosted. Callback, sizing and format
 * calls do nothing, and getSurface returns no Surface.
 */
package fendevio.angle.clock;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * A surface holder whose canvas draws into a bitmap, as the screen's surface would.
 */
final class BitmapSurfaceHolder implements SurfaceHolder {

	final Bitmap bitmap;
	Canvas lastFrame;
	int framesPosted;

	BitmapSurfaceHolder(int width, int height) {
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	@Override
	public Canvas lockCanvas() {
		// A new Canvas for each frame, but always on the one bitmap, so each frame draws over the
		// one before.
		lastFrame = new Canvas(bitmap);
		return lastFrame;
	}

	@Override
	public Canvas lockCanvas(Rect dirty) {
		return lockCanvas();
	}

	@Override
	public void unlockCanvasAndPost(Canvas canvas) {
		framesPosted++;
	}

	@Override
	public Rect getSurfaceFrame() {
		return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	@Override
	public void addCallback(Callback callback) {
	}

	@Override
	public void removeCallback(Callback callback) {
	}

	@Override
	public boolean isCreating() {
		return false;
	}

	@Override
	public void setType(int type) {
	}

	@Override
	public void setFixedSize(int width, int height) {
	}

	@Override
	public void setSizeFromLayout() {
	}

	@Override
	public void setFormat(int format) {
	}

	@Override
	public void setKeepScreenOn(boolean screenOn) {
	}

	@Override
	public Surface getSurface() {
		return null;
	}
}
