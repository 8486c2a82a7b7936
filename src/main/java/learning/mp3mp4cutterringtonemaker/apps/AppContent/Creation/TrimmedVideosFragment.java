/*
 * Builds the video page each time its view is created. It lists the files in the "Trimmed Videos"
 * folder under the app folder and passes the matching paths to VideoListAdapter. The create card
 * is shown only when no file matches; it starts AudioListActivity and finishes the host activity.
 */
package learning.mp3mp4cutterringtonemaker.apps.AppContent.Creation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import learning.mp3mp4cutterringtonemaker.apps.AppContent.Activities.AudioListActivity;
import learning.mp3mp4cutterringtonemaker.apps.R;

/**
 * The Video page: lists the trimmed videos, and shows the create button while there are none.
 */
public class TrimmedVideosFragment extends Fragment {

    /**
     * Static so that the delete listener can show it again once the last video is gone.
     */
    public static CardView createButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.trimmed_audios, container, false);

        // The card is reassigned on every onCreateView, so the static field points at the card of
        // the most recently built view.
        createButton = (CardView) v.findViewById(R.id.btn_createnew);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), AudioListActivity.class));
                requireActivity().finish();
            }
        });

        // Files larger than 1024 bytes with ".mp4" in the path, walking the listing in reverse order.
        ArrayList<String> videoPaths = new ArrayList<>();
        File[] files = new File(Environment.getExternalStorageDirectory() + "/"
                + requireContext().getString(R.string.folder_name) + "/Trimmed Videos/").listFiles();
        if (files != null) {
            // Walking backwards reverses the listFiles order, and that order is not fixed by the
            // platform.
            for (int i = files.length - 1; i >= 0; i--) {
                // Files of 1024 bytes or less are dropped, and contains(".mp4") is case-sensitive
                // and matches anywhere in the path. A 2000-byte v.mp4 is kept, while a 1024-byte
                // small.mp4 and x.avi are not.
                if (files[i].length() > 1024 && files[i].toString().contains(".mp4")) {
                    videoPaths.add(files[i].toString());
                }
            }
        }
        createButton.setVisibility(videoPaths.size() == 0 ? View.VISIBLE : View.GONE);

        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.rv_mycreation);
        // A span count of 1 makes the grid a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new VideoListAdapter(getActivity(), videoPaths));
        return v;
    }
}
