/*
 * Closes the delete confirmation dialog without touching the file or the list; the menu listener
 * passed in is not kept.
 */
package learning.mp3mp4cutterringtonemaker.apps.AppContent.Creation;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    CancelDialogListener(final AudioMenuItemClickListener menuListener) {
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
