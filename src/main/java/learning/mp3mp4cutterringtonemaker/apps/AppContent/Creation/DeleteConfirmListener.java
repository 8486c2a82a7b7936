/*
 * Runs when YES is pressed in the audio delete dialog: it deletes the file if it exists, removes
 * the item at the stored position from the adapter's list, which is AudioFragment's static list,
 * refreshes every row and shows the fragment's empty card once no items are left.
 */
package learning.mp3mp4cutterringtonemaker.apps.AppContent.Creation;

import android.content.DialogInterface;
import android.view.View;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final AudioMenuItemClickListener menuListener;

    DeleteConfirmListener(AudioMenuItemClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        File file = new File(
                menuListener.optionsListener.adapter.
                        items.get(menuListener.
                                optionsListener.position).getPath());
        if (file.exists()) {
            file.delete();
        }
        // The list entry is removed even when the file no longer existed.
        menuListener.optionsListener.adapter.items.remove(
                menuListener.optionsListener.position);
        menuListener.optionsListener.adapter.notifyDataSetChanged();
        if (menuListener.optionsListener.adapter.items.size() == 0) {
            AudioFragment.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
