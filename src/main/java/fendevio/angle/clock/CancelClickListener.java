/*
 * Dialog button handler that dismisses the dialog it was built with and does nothing else, so the
 * Exit screen stays open.
 */
package fendevio.angle.clock;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final Exit exit;
    private final AlertDialog alert;

    CancelClickListener(Exit exit, AlertDialog alertDialog) {
        this.exit = exit;
        this.alert = alertDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        alert.dismiss();
    }
}
