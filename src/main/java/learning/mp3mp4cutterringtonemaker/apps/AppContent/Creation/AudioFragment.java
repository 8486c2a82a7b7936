/*
 * Shows the saved trimmed MP3 files as a one-column list. When its view is made it turns on
 * StrictMode logging, clears the static audioItems list, refills it by scanning a "Trimmed Audios"
 * folder under external storage, and hands that same list to an AudioListAdapter, so the adapter
 * and the delete listeners edit the list this fragment filled. The static emptyView and
 * mediaPlayer fields are read and replaced directly by the adapter and DeleteConfirmListener.
 */
package learning.mp3mp4cutterringtonemaker.apps.AppContent.Creation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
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

@SuppressLint("ValidFragment")
public class AudioFragment extends Fragment {

    /**
     * Static so DeleteConfirmListener can show it after the last item is removed; onCreateView
     * binds it to the same view as createButton.
     */
    public static CardView emptyView;
    /**
     * The one player shared by every audio row; AudioListAdapter creates, stops, releases and
     * nulls it.
     */
    public static MediaPlayer mediaPlayer;

    private CardView createButton;
    /**
     * The adapter holds this same list object, so onCreateView clears it before each scan.
     */
    public static ArrayList<CreationItem> audioItems = new ArrayList<>();
    RecyclerView recyclerView;
    AudioListAdapter adapter;


    public AudioFragment() {
    }

    /**
     * Adds each file larger than 1024 bytes whose full path contains ".mp3" or ".MP3", walking the
     * listing from last to first. A null listing, as listFiles gives for a missing folder or a
     * non-directory, adds nothing.
     */
    private void loadAudioFiles(File rootPath) {

        File[] files = rootPath.listFiles();
        if (files != null) {
            for (int i = files.length - 1; i >= 0; i--) {
                File file = files[i];
                String path = file.toString();
                Log.d(file.length() + "", file.length() + "");
                // Files of 1024 bytes or fewer are only logged and left out; nothing is deleted.
                if (file.length() <= (1024)) {
                    Log.e("Invalid Image", "Delete Image");
                } else {
                    if (file.toString().contains(".mp3") || file.toString().contains(".MP3")){
                        audioItems.add(new CreationItem(path, false));
                    }
                }
                System.out.println(path);
            }
        } else {
            System.out.println("Empty Folder");

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.trimmed_audios, container, false);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .build();
        StrictMode.setThreadPolicy(policy);
        // penaltyDeath ends the process on a leaked closable or SQLite object instead of only
        // logging it.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .detectLeakedClosableObjects()
                .penaltyLog()
                .penaltyDeath()
                .build());

        createButton = (CardView) v.findViewById(R.id.btn_createnew);
        emptyView = (CardView) v.findViewById(R.id.btn_createnew);

        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AudioListActivity.class);
                startActivity(intent);
                requireActivity().finish();
            }
        });

        // Without this clear, a second onCreateView would append duplicates to the static list.
        audioItems.clear();
        // Scans "<external storage root>/<folder_name string>/Trimmed Audios/".
        loadAudioFiles(new File(Environment.getExternalStorageDirectory().toString() + "/" + requireContext().getString(R.string.folder_name)+"/"+"Trimmed Audios/"));

        if (audioItems.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.GONE);
        }
        recyclerView =  (RecyclerView) v.findViewById(R.id.rv_mycreation);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),1,GridLayoutManager.VERTICAL,false));
        adapter = new AudioListAdapter(getActivity(), audioItems);
        recyclerView.setAdapter(adapter);

        return v;
    }
}
