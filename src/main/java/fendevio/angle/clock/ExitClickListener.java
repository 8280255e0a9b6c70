/*
 * Dismisses the dialog first, then finishes the Exit activity it was given, closing the whole exit
 * screen.
 */
package fendevio.angle.clock;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
    final Exit exit;
    private final AlertDialog alert;

    ExitClickListener(Exit exit, AlertDialog alertDialog) {
        this.exit = exit;
        this.alert = alertDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        alert.dismiss();
        exit.finish();
    }
}
