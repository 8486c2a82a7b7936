/*
 * Asks for confirmation before a video is deleted: YES passes this listener's adapter and position
 * to VideoDeleteConfirmListener, and NO only cancels the dialog.
 */
package learning.mp3mp4cutterringtonemaker.apps.AppContent.Creation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

class VideoOptionsClickListener implements View.OnClickListener {
    final VideoListAdapter adapter;
    /**
     * Bound row index, which VideoDeleteConfirmListener uses to find and remove the path.
     */
    final int position;



     VideoOptionsClickListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        final AlertDialog.Builder builder =
                new AlertDialog.Builder(adapter.context);
        builder.setMessage("Are you sure you want delete this?");
        builder.setPositiveButton("YES", new VideoDeleteConfirmListener(this));
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }
}
