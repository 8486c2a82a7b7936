/*
 * Runs the action picked from an audio row's popup menu, matching the item by its title text. The
 * three tone choices add one flag to the ContentValues built by AudioOptionsClickListener, delete
 * any MediaStore row whose DATA equals the file's absolute path, insert a fresh row and make it
 * the system default ringtone, alarm or notification sound. Delete only opens a YES/NO dialog,
 * whose YES button runs DeleteConfirmListener, and Share sends the file through a chooser. The
 * row's path is read through optionsListener.adapter.items at the stored position.
 */
package learning.mp3mp4cutterringtonemaker.apps.AppContent.Creation;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;

import java.io.File;

import learning.mp3mp4cutterringtonemaker.apps.R;

class AudioMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Gives access to the adapter, its context and items and the row position;
     * DeleteConfirmListener reaches them through this field.
     */
    final AudioOptionsClickListener optionsListener;
    /**
     * Holds DATA, TITLE and MIME_TYPE; each tone branch puts its flag here just before the insert.
     */
    final ContentValues values;
    final File file;

    AudioMenuItemClickListener(AudioOptionsClickListener optionsListener,
                               ContentValues contentValues, File file) {
        this.optionsListener = optionsListener;
        this.values = contentValues;
        this.file = file;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Matches only when the menu item's title equals this exact text, so a change to the menu
        // resource's titles has to be made here too.
        if (item.getTitle().equals("Set as Default Ringtone")) {

            values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
            // The toast shows the full path minus its last four characters, so "/a/Trimmed
            // Audios/song.mp3" becomes "/a/Trimmed Audios/song".
            Toast.makeText(optionsListener.adapter.context,
                    (optionsListener.adapter.items.get(optionsListener.position).getPath()).substring(0,
                            optionsListener.adapter.items.get(optionsListener.position).getPath().length()
                                    - 4) +
                            " is set as your default Ringtone",
                    Toast.LENGTH_SHORT).show();

            // The same audio table uri is used for both the delete and the insert below.
            Uri uri = MediaStore.Audio.Media
                    .getContentUriForPath(file.getAbsolutePath());
            // Deleting first stops the insert from adding a second row with the same DATA path.
            optionsListener.adapter.context.getContentResolver().delete(uri,
                    MediaStore.MediaColumns.DATA + "=?",
                    new String[]{file.getAbsolutePath()});
            Uri newUri = optionsListener.adapter.context.getContentResolver()
                    .insert((uri), values);
            // This writes a system setting, so it succeeds only when the app may modify system
            // settings.
            RingtoneManager.setActualDefaultRingtoneUri(optionsListener.adapter.context,
                    RingtoneManager.TYPE_RINGTONE, newUri);
        }

        // Same steps as the ringtone branch, with IS_ALARM and TYPE_ALARM.
        if (item.getTitle().equals("Set as Default Alarm")) {
            values.put(MediaStore.Audio.AudioColumns.IS_ALARM, true);
            Toast.makeText(optionsListener.adapter.context,
                    (optionsListener.adapter.items.get(optionsListener.position).getPath()).substring(0,
                            optionsListener.adapter.items.get(optionsListener.position).getPath().length()
                                    - 4) +
                            " is set as your default Alarm",
                    Toast.LENGTH_SHORT).show();


            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            optionsListener.adapter.context.getContentResolver().delete(uri,
                    MediaStore.MediaColumns.DATA + "=?",
                    new String[]{file.getAbsolutePath()});
            Uri newUri = optionsListener.adapter.context.getContentResolver().insert(
                    (uri), values);
            RingtoneManager.setActualDefaultRingtoneUri(optionsListener.adapter.context,
                    RingtoneManager.TYPE_ALARM, newUri);
        }

        // Same steps again, with IS_NOTIFICATION and TYPE_NOTIFICATION.
        if (item.getTitle().equals("Set as Notification tone")) {
            values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, true);
            Toast.makeText(optionsListener.adapter.context,
                    (optionsListener.adapter.items.get(optionsListener.position).getPath()).substring(0,
                            optionsListener.adapter.items.get(optionsListener.position).getPath().length() - 4
                    ) + " is set as your default Notification", Toast.LENGTH_SHORT).show();

            Uri uri = MediaStore.Audio.Media
                    .getContentUriForPath(file.getAbsolutePath());
            optionsListener.adapter.context.getContentResolver().delete(uri,
                    MediaStore.MediaColumns.DATA + "=?",
                    new String[]{file.getAbsolutePath()});
            Uri newUri = optionsListener.adapter.context.getContentResolver()
                    .insert((uri), values);
            RingtoneManager.setActualDefaultRingtoneUri(optionsListener.adapter.context,
                    RingtoneManager.TYPE_NOTIFICATION, newUri);
        }

        // Nothing is removed here; the file and list entry go only when YES is pressed.
        if (item.getTitle().equals("Delete")) {
            final AlertDialog.Builder builder =
                    new AlertDialog.Builder(optionsListener.adapter.context);
            builder.setMessage("Are you sure you want delete this?");
            builder.setPositiveButton("YES", new DeleteConfirmListener(this));
            builder.setNegativeButton("NO", new CancelDialogListener(this));
            builder.show();
        }

        if (item.getTitle().equals("Share")) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("audio/*");

            sharingIntent.putExtra(Intent.EXTRA_TEXT,
                    optionsListener.adapter.context.getResources().getString(R.string.app_name)
                            + " Create By : https://play.google.com/store/apps/details?id="
                            + optionsListener.adapter.context.getPackageName());
            Uri shareUri;
            // From API 23 the file goes out as a content uri from the FileProvider with this
            // authority, which has to match a declared provider or getUriForFile throws; older
            // versions send a plain file uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                shareUri = FileProvider.getUriForFile(optionsListener.adapter.context, "learning.mp3mp4cutterringtonemaker.apps.provider",
                        new File(optionsListener.adapter.items.get(optionsListener.position).getPath()));
            } else {
                shareUri = Uri.fromFile(new File(optionsListener.adapter.items.get(optionsListener.position).getPath()));
            }

            // The receiving app reads the audio from EXTRA_STREAM; EXTRA_TEXT only adds the app
            // name and a store link built from the package name.
            sharingIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
            optionsListener.adapter.context.startActivity(Intent.createChooser(sharingIntent,
                    "Share Image using"));
        }
        // Every click is reported as handled, including a title that matches no branch.
        return true;
    }
}
