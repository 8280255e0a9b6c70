/*
 * Supplies a live wallpaper engine that redraws the clock once a second while it is shown. Each
 * engine keeps the surface holder and size it receives from the surface callbacks. draw() paints a
 * frame through ClockRenderer and then re-posts itself on a Handler 1000 ms later. Hiding the
 * engine, destroying its surface or destroying the engine removes that pending post, which ends
 * the loop.
 */
package fendevio.angle.clock;

import android.graphics.Canvas;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * The live wallpaper: while visible, its engine draws one ClockRenderer frame each second.
 */
public class MyWallpaperService extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new ClockEngine();
	}

	class ClockEngine extends Engine {

		/**
		 * Created on the thread that builds the engine, so frames run on that thread's looper.
		 */
		private final Handler handler = new Handler();
		private final ClockRenderer renderer = new ClockRenderer(MyWallpaperService.this);
		private final Runnable drawFrame = new Runnable() {
			@Override
			public void run() {
				draw();
			}
		};
		private SurfaceHolder holder;
		private int width;
		private int height;
		private boolean visible;

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			if (visible) {
				draw();
			} else {
				handler.removeCallbacks(drawFrame);
			}
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			this.holder = holder;
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			this.holder = holder;
			this.width = width;
			this.height = height;
			draw();
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			this.holder = null;
			handler.removeCallbacks(drawFrame);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			visible = false;
			handler.removeCallbacks(drawFrame);
		}

		/**
		 * Dropping any pending post first keeps at most one frame queued, even when a visibility
		 * or size change calls this between ticks.
		 */
		private void draw() {
			handler.removeCallbacks(drawFrame);
			if (!visible || holder == null) {
				return;
			}
			// lockCanvas can return null while the surface is not ready; nothing is drawn then,
			// but the next tick is still scheduled below.
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				try {
					renderer.drawClock(canvas, height, width);
				} finally {
					holder.unlockCanvasAndPost(canvas);
				}
			}
			handler.postDelayed(drawFrame, 1000);
		}
	}
}
