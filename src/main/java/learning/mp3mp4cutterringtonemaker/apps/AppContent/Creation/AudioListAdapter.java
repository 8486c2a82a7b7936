/*
 * Binds each CreationItem to a row with its file name, a mm:ss duration read through
 * MediaMetadataRetriever, and a play or pause icon chosen from the item's selected flag. Tapping
 * the icon stops and releases the static AudioFragment.mediaPlayer and, for an unselected row,
 * creates and prepares a new player for that path; the selected flags record which row owns the
 * player, and notifyDataSetChanged redraws every icon from them. The options icon passes the
 * adapter, the bound position and the holder to AudioOptionsClickListener.
 */
package learning.mp3mp4cutterringtonemaker.apps.AppContent.Creation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import learning.mp3mp4cutterringtonemaker.apps.R;

public class AudioListAdapter extends RecyclerView.Adapter<AudioListAdapter.AudioViewHolder> {

    /**
     * The caller's list itself, so removals made by DeleteConfirmListener show up here after
     * notifyDataSetChanged.
     */
    ArrayList<CreationItem> items;
    Context context;

    public AudioListAdapter(Context context, ArrayList<CreationItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final AudioViewHolder holder, final int position) {
        // Shows only the last path segment, so ".../Trimmed Audios/song.mp3" is shown as
        // "song.mp3".
        holder.nameView.setText(new File(items.get(position).getPath()).getName());
        // A retriever is created and released on every bind, so each time a row is bound its
        // file's metadata is read again.
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        metaRetriever.setDataSource(context, Uri.parse(items.get(position).getPath()));
        // If the file has no duration tag, this is null and the label shows "00:00".
        String durationStr = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            metaRetriever.release();
        } catch (Exception e) {
        }
        // Example: "185000" gives toMinutes 3 and toSeconds 185, so 3 % 60 = 3 and 185 % 60 = 5,
        // shown "03:05"; hours are dropped, so 3700000 ms shows "01:40".
        long duration = durationStr == null ? 0 : Integer.parseInt(durationStr);
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(duration) % 60;
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(duration) % 60;
        holder.durationView.setText(String.format("%02d:%02d", minutes, seconds));

        // Both cases are set on every bind because recycled holders may still show another row's
        // icon.
        if (items.get(position).isSelected() == false) {
            holder.thumb.setImageResource(R.drawable.ic_play);
        }
        if (items.get(position).isSelected() == true) {
            holder.thumb.setImageResource(R.drawable.ic_pause);
        }
        holder.thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreationItem item = items.get(position);
                // A selected row is the one whose player was made last, so tapping it stops that
                // player and then clears every flag.
                if (item.isSelected() == true) {
                    try {
                        if (AudioFragment.mediaPlayer != null || AudioFragment.mediaPlayer.isPlaying()) {
                            AudioFragment.mediaPlayer.stop();
                            AudioFragment.mediaPlayer.release();
                            AudioFragment.mediaPlayer = null;
                            holder.thumb.setImageResource(R.drawable.ic_play);
                        }
                    } catch (Exception e) {
                    }
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).setSelected(false);
                    }
                } else {
                    // Only one player exists at a time, so the last one, playing or finished, is
                    // released before a new one is made.
                    try {
                        // The previous player is stopped and released even if it belongs to
                        // another row.
                        if (AudioFragment.mediaPlayer != null) {
                            AudioFragment.mediaPlayer.stop();
                            AudioFragment.mediaPlayer.release();
                            AudioFragment.mediaPlayer = null;
                            holder.thumb.setImageResource(R.drawable.ic_play);
                        }
                    } catch (Exception e) {
                    }
                    try {
                        // prepare() runs synchronously and throws on an unreadable path; the catch
                        // then releases the player and leaves the static field null.
                        AudioFragment.mediaPlayer = new MediaPlayer();
                        AudioFragment.mediaPlayer.setDataSource(item.getPath());
                        AudioFragment.mediaPlayer.prepare();
                        AudioFragment.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                AudioFragment.mediaPlayer.start();
                                holder.thumb.setImageResource(R.drawable.ic_pause);
                            }
                        });
                    } catch (Exception e) {
                        AudioFragment.mediaPlayer.release();
                        AudioFragment.mediaPlayer = null;
                    }

                    // Clearing all items and then setting this one, if its player was made, keeps
                    // at most one row selected.
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).setSelected(false);
                    }
                    // The row is marked only when a player exists, so a failed prepare leaves it
                    // showing play.
                    items.get(position).setSelected(AudioFragment.mediaPlayer != null);
                }
                // Redraws every row, so each icon is reset from the flags just written, not only
                // the tapped one.
                notifyDataSetChanged();
            }
        });

        // A new listener is made on each bind, so the popup anchors to this row's options icon and
        // uses the position bound here.
        holder.optionsButton.setOnClickListener(new AudioOptionsClickListener(this, position, holder));
    }

    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.creation_audio_item, parent, false);
        return new AudioViewHolder(view);
    }

    public class AudioViewHolder extends RecyclerView.ViewHolder {
        public ImageView optionsButton;
        public ImageView thumb;
        TextView nameView, durationView;

        public AudioViewHolder(View itemView) {
            super(itemView);

            thumb = (ImageView) itemView.findViewById(R.id.audio_thumb);
            nameView = (TextView) itemView.findViewById(R.id.txt_audio_name);
            // Selecting the name view lets a marquee-ellipsized TextView scroll long names.
            nameView.setSelected(true);
            durationView = (TextView) itemView.findViewById(R.id.txt_audio_duration);
            optionsButton = (ImageView) itemView.findViewById(R.id.ic_Options);
        }
    }
}
