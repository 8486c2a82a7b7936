/*
 * Opens the options popup for one audio row. Each click builds a File and ContentValues from the
 * item at the stored position, inflates popup_song anchored to the row's options icon, and hands
 * both to an AudioMenuItemClickListener that carries out the chosen item.
 */
package learning.mp3mp4cutterringtonemaker.apps.AppContent.Creation;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

import java.io.File;

import learning.mp3mp4cutterringtonemaker.apps.R;

class AudioOptionsClickListener implements View.OnClickListener {
    final AudioListAdapter adapter;
    /**
     * Row index captured at bind time; the menu and delete listeners read the live items list at
     * this index.
     */
    final int position;
    final AudioListAdapter.AudioViewHolder holder;
    AudioOptionsClickListener(AudioListAdapter adapter, int position, AudioListAdapter.AudioViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onClick(View view) {
        File file;
        ContentValues contentValues;

        file = new File(adapter.items.get(position).getPath());
        contentValues = new ContentValues();
        // DATA, TITLE and MIME_TYPE are what the tone branches insert into MediaStore, with one
        // flag added per choice.
        contentValues.put(MediaStore.MediaColumns.DATA,
                file.getAbsolutePath());
        contentValues.put(MediaStore.MediaColumns.TITLE,
                file.getName());
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE,
                "audio/*");

        PopupMenu popupMenu = new PopupMenu(
                adapter.context, holder.optionsButton);
        popupMenu.getMenuInflater().inflate(R.menu.popup_song, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener
                (new AudioMenuItemClickListener(this, contentValues, file));

        // Showing through MenuPopupHelper instead of popupMenu.show() lets setForceShowIcon draw
        // the item icons; it uses restricted appcompat classes, hence the lint suppression.
        MenuPopupHelper menuPopupHelper = new MenuPopupHelper(
                adapter.context,
                (MenuBuilder) popupMenu.getMenu(),
                holder.optionsButton);

        menuPopupHelper.setForceShowIcon(true);
        menuPopupHelper.show();
    }
}
