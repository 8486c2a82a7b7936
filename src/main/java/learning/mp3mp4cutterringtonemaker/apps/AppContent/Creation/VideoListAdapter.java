/*
 * Binds each saved video path to a row with a Glide thumbnail, the file name and a mm:ss duration
 * read through MediaMetadataRetriever. Tapping the row opens a full-screen dialog whose VideoView
 * is sized to the screen width and started on that file. The delete icon goes through
 * VideoOptionsClickListener and then VideoDeleteConfirmListener, which edits paths directly, and
 * the share icon sends the file through a chooser. Every listener reads paths at the position
 * captured when the row was bound.
 */
package learning.mp3mp4cutterringtonemaker.apps.AppContent.Creation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import learning.mp3mp4cutterringtonemaker.apps.R;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {

    Context context;
    /**
     * The caller's list itself, so removals by VideoDeleteConfirmListener change what getItemCount
     * reports.
     */
    ArrayList<String> paths;
    ArrayList<String> selectionList = new ArrayList<>();
    private static final DecimalFormat df = new DecimalFormat("#.##");

    public VideoListAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder holder, final int position) {

        holder.listMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog and VideoView are built on every tap.
                final Dialog previewDialog = new Dialog(context);
                previewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                previewDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                // requestWindowFeature has to run before setContentView, which is why it comes
                // ahead of the layout.
                previewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                previewDialog.cancel();
                previewDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                previewDialog.setContentView(R.layout.ls_creation_image);
                final VideoView videoView = (VideoView) previewDialog.findViewById(R.id.iv_creationzoom);
                // Width and height are both the screen's pixel width, so the preview is a centered
                // square, such as 1080 x 1080 on a screen 1080 pixels wide.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        (context.getResources().getDisplayMetrics().widthPixels), (context.getResources().getDisplayMetrics().widthPixels),
                        Gravity.CENTER
                );
                videoView.setLayoutParams(params);

                videoView.setVideoPath(paths.get(position));
                videoView.start();

                previewDialog.show();
            }
        });

        // Glide decodes a frame from the local video path, center-crops it into the thumbnail and
        // shows white until it loads.
        Glide
                .with(context)
                .load(paths.get(position))
                .apply(new RequestOptions().centerCrop().placeholder(R.color.white))
                .into(holder.thumb);

        // The listener gets this adapter and the bound position, which the delete dialog uses to
        // find and remove the path.
        holder.deleteButton.setOnClickListener(new VideoOptionsClickListener(this, position));
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("video/*");

                sharingIntent.putExtra(Intent.EXTRA_TEXT,
                        context.getResources().getString(R.string.app_name)
                                + " Create By : https://play.google.com/store/apps/details?id="
                                + context.getPackageName());
                Uri shareUri;
                // From API 23 the file is shared as a content uri from the FileProvider with this
                // authority; older versions send a plain file uri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    shareUri = FileProvider.getUriForFile(context, "learning.mp3mp4cutterringtonemaker.apps.provider",
                            new File(paths.get(position)));
                } else {
                    shareUri = Uri.fromFile(new File(paths.get(position)));
                }

                sharingIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                context.startActivity(Intent.createChooser(sharingIntent,
                        "Share Image using"));
            }
        });

        holder.nameView.setText(new File(paths.get(position)).getName());

        // Metadata is read on every bind, so rebinding a row reads its file again.
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        metaRetriever.setDataSource(context, Uri.parse(paths.get(position)));
        String durationStr = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            metaRetriever.release();
        } catch (Exception e) {
        }
        // A missing duration tag makes this null, and the label then shows "00:00".
        long duration = durationStr == null ? 0 : Integer.parseInt(durationStr);
        // Example: 42500 ms gives toMinutes 0 and toSeconds 42, shown "00:42"; anything past an
        // hour is dropped by the % 60 on minutes.
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(duration) % 60;
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(duration) % 60;
        holder.durationView.setText(String.format("%02d:%02d", minutes, seconds));
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.creation_video_item, parent, false);
        return new VideoViewHolder(view);
    }

    /**
     * Looks up the row's views once per holder, so binding only fills them.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        LinearLayout listMain;
        ImageView deleteButton, shareButton, thumb;
        TextView nameView, durationView;

        public VideoViewHolder(View itemView) {
            super(itemView);

            listMain = (LinearLayout) itemView.findViewById(R.id.video_list_main);
            thumb = (ImageView) itemView.findViewById(R.id.video_thumb);
            nameView = (TextView) itemView.findViewById(R.id.txt_video_name);
            deleteButton = (ImageView) itemView.findViewById(R.id.ic_delete);
            shareButton = (ImageView) itemView.findViewById(R.id.ic_share);
            // Selecting the name view lets a marquee-ellipsized TextView scroll long names.
            nameView.setSelected(true);
            durationView = (TextView) itemView.findViewById(R.id.txt_video_duration);
        }
    }
}
