/*
 * Launcher screen with two buttons. One asks the system's live wallpaper chooser to show this
 * app's MyWallpaperService; the other opens MyWallpaperSettings. Back starts the Exit screen and
 * then lets the default back handling finish this activity.
 */
package fendevio.angle.clock;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Launcher screen: sets the live wallpaper, opens its settings, and shows the exit screen on back.
 */
public class SetWallpaperActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_wallpaper);

		findViewById(R.id.Btn_Set_Wallpaper).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
				// Naming the service component makes the chooser open on this wallpaper.
				intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
						new ComponentName(SetWallpaperActivity.this, MyWallpaperService.class));
				startActivity(intent);
			}
		});

		findViewById(R.id.Btn_Settings).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SetWallpaperActivity.this, MyWallpaperSettings.class));
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Exit is started before super finishes this activity, which is the order LauncherTest
		// checks.
		startActivity(new Intent(this, Exit.class));
		super.onBackPressed();
	}
}
