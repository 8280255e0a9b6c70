/*
 * Opens the app's store listing through a market URI built from the Exit activity's package name.
 * If no installed activity can handle that URI, it shows a long toast instead.
 */
package fendevio.angle.clock;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

final class RateClickListener implements DialogInterface.OnClickListener {
    final Exit exit;

    RateClickListener(Exit exit) {
        this.exit = exit;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse("market://details?id=" + exit.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            exit.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(exit, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
