/*
 * Runs when YES is pressed in the video delete dialog: it deletes the file at the stored position
 * if it exists, drops that path from the adapter's list, redraws the list and, once no paths
 * remain, shows TrimmedVideosFragment's static create button.
 */
package learning.mp3mp4cutterringtonemaker.apps.AppContent.Creation;

import android.content.DialogInterface;
import android.view.View;

import java.io.File;

class VideoDeleteConfirmListener implements DialogInterface.OnClickListener {
    final VideoOptionsClickListener optionsListener;

     VideoDeleteConfirmListener(VideoOptionsClickListener optionsListener) {
        this.optionsListener = optionsListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        File file = new File(optionsListener.adapter.paths.get(optionsListener.position));
        if (file.exists()) {
            file.delete();
        }
        // Removal from the list happens whether or not the file existed.
        optionsListener.adapter.paths.remove(
                optionsListener.position);
        optionsListener.adapter.notifyDataSetChanged();
        if (optionsListener.adapter.paths.size() == 0) {
            TrimmedVideosFragment.createButton.setVisibility(View.VISIBLE);
        }
    }
}
