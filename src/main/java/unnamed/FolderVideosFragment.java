/*
 * Shows videos in a ListView, either those in one folder or all videos, and lets the user play,
 * inspect or delete them. LoadVideosTask loads the list off the UI thread and creates the adapter
 * when it finishes. A long press enters a multi-choice action mode. Its listener keeps
 * selectedVideos and each item's selected flag in step, and its menu opens a delete confirmation
 * or a details dialog. Tapping a row starts the player with the whole list and the tapped index,
 * after a write-settings permission check on API 23 and later.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zenlavex.indianmxplayer.Activities.MainActivity;
import com.zenlavex.indianmxplayer.Activities.VideoPlayerActivity;
import com.zenlavex.indianmxplayer.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FolderVideosFragment extends Fragment {
    /**
     * Null until LoadVideosTask finishes; each load replaces it with a new adapter.
     */
    public VideoAdapter adapter;
    /**
     * Only assigned when Delete is chosen in the action mode, so DeleteVideosTask and onPause
     * finish the mode last used for a deletion.
     */
    public ActionMode actionMode;
    public ListView listView;
    /**
     * Both come from the arguments set by newInstance; when both are null, LoadVideosTask loads
     * every video.
     */
    public String folderName;
    public String folderPath;
    public List<VideoInfo> videos;
    /**
     * Videos checked in the current action mode, shared by the action mode listener and
     * DeleteVideosTask.
     */
    public List<VideoInfo> selectedVideos;

    public FolderVideosFragment() {
        selectedVideos = new ArrayList<>();
        videos = new ArrayList<>();
    }

    /**
     * Queries the repository on a background thread, then wraps the result in a new adapter on the
     * UI thread.
     */
    public class LoadVideosTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            // Either field being set selects the per-folder query, which is given folderPath.
            if (folderPath != null || folderName != null) {
                videos = new VideoRepository(getActivity()).getVideosInFolder(folderPath);
            }else {
                videos = new VideoRepository(getActivity()).getAllVideos();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The adapter is created only after the background query has assigned videos, so it
            // sees the finished list.
            adapter = new VideoAdapter(getActivity(), videos);
            listView.setAdapter(adapter);
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Deletes the copied selection through the repository in the background, then updates the list
     * and ends the action mode.
     */
    public class DeleteVideosTask extends AsyncTask<Void, Void, Void> {
        // A copy, as rows checked while the task runs change selectedVideos.
        public List<VideoInfo> toDelete = new ArrayList<>(selectedVideos);

        @Override
        protected Void doInBackground(Void... voids) {
            new VideoRepository(getActivity()).deleteVideos(toDelete);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the UI thread after deletion, which alone changes the adapter's list.
            // Finishing the action mode calls onDestroyActionMode, which clears the selection.
            adapter.removeItems(toDelete);
            adapter.notifyDataSetChanged();
            actionMode.finish();
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Keeps checkedCount, selectedVideos and each item's selected flag in step with the ListView's
     * checked rows, and shows the count in the action mode title.
     */
    public class MultiChoiceListener implements AbsListView.MultiChoiceModeListener {
        public int checkedCount = 0;

        @Override
        public void onItemCheckedStateChanged(ActionMode actionMode, int position, long id, boolean checked) {
            // Example: checking rows 0, 2 and 5 and then unchecking row 2 leaves two videos in
            // selectedVideos and sets the title to "2 selected".
            if (checked) {
                selectedVideos.add(adapter.items.get(position));
                checkedCount++;
            }else{
                // List.remove drops the first element equal to this row's video.
                selectedVideos.remove(adapter.items.get(position));
                checkedCount--;
            }
            adapter.items.get(position).selected = checked;
            // Redraws the rows so the changed selected flag shows.
            adapter.notifyDataSetChanged();
            actionMode.setTitle(checkedCount + " selected");
        }

        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            checkedCount = 0;
            // The list starts empty with the counter, or a closed mode's videos would stay in it.
            selectedVideos.clear();
            getActivity().getMenuInflater().inflate(R.menu.menu_cab_videos, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // Returning false tells the framework the menu did not change, so it is not refreshed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            Dialog dialog;
            // Delete only shows a confirmation dialog; the deletion starts from its OK button.
            if (menuItem.getItemId() == R.id.delete) {
                View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_delete, null);
                TextView message = dialogView.findViewById(R.id.message);
                Button okButton = dialogView.findViewById(R.id.btn_ok);
                ((TextView) dialogView.findViewById(R.id.title_text)).setText(getResources().getString(R.string.delete_video));
                message.setText(getResources().getString(R.string.this_will_delete_video));
                Button cancelButton = dialogView.findViewById(R.id.btn_cancel);
                dialog = new Dialog(getActivity());
                dialog.setContentView(dialogView);
                // The window is transparent, so only the inflated layout's own background shows.
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // getIdentifier returns 0 when the platform has no such id, and the null check
                // covers that case as well as layouts without a divider.
                View divider = dialog.findViewById(dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
                if (divider != null) {
                    divider.setBackgroundColor(Color.TRANSPARENT);
                }
                dialog.show();
                // Stored so that DeleteVideosTask can finish this mode once deletion is done.
                FolderVideosFragment.this.actionMode = actionMode;
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A new task is made for each click, since an AsyncTask runs only once;
                        // its field initializer copies the selection at this moment.
                        new DeleteVideosTask().execute();
                        dialog.dismiss();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            } else if (menuItem.getItemId() == R.id.info) {
                View dialogView;
                ImageButton closeButton;
                // Exactly one checked video gets the full details dialog; any other count,
                // including zero, gets the summary with the count and the total size.
                if (selectedVideos.size() == 1) {
                    dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_details_video, null);
                    TextView title = dialogView.findViewById(R.id.video_title);
                    TextView name = dialogView.findViewById(R.id.video_name);
                    TextView path = dialogView.findViewById(R.id.video_path);
                    TextView dateAdded = dialogView.findViewById(R.id.video_date_added);
                    TextView mime = dialogView.findViewById(R.id.video_mime);
                    TextView resolution = dialogView.findViewById(R.id.video_resolution);
                    TextView duration = dialogView.findViewById(R.id.video_duration);
                    TextView size = dialogView.findViewById(R.id.video_size);
                    closeButton = dialogView.findViewById(R.id.btn_ok);
                    // A null entry leaves the detail fields unset and shows the selection count as
                    // a toast instead.
                    if (selectedVideos.get(0) != null) {
                        title.setText(selectedVideos.get(0).title);
                        name.setText(selectedVideos.get(0).displayName);
                        path.setText(selectedVideos.get(0).path);
                        dateAdded.setText(selectedVideos.get(0).dateAdded);
                        mime.setText(selectedVideos.get(0).mimeType);
                        resolution.setText(selectedVideos.get(0).resolution);
                        duration.setText(selectedVideos.get(0).duration);
                        size.setText(selectedVideos.get(0).sizeText);
                    } else {
                        Toast.makeText(getActivity(), "Size " + selectedVideos.size(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_box_details_multiple_video, null);
                    TextView size = dialogView.findViewById(R.id.video_size);
                    closeButton = dialogView.findViewById(R.id.btn_ok);
                    ((TextView) dialogView.findViewById(R.id.total_selected)).setText("" + selectedVideos.size());
                    // Sizes are summed as a long; for example, videos of 1,500,000 and 2,500,000
                    // bytes give 4,000,000, which formatSize turns into display text.
                    long sizeBytes = 0;
                    for (VideoInfo video : selectedVideos) {
                        sizeBytes += video.sizeBytes;
                    }
                    size.setText(DisplayUtils.formatSize(sizeBytes, false));
                }
                dialog = new Dialog(getActivity());
                dialog.setContentView(dialogView);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                View divider = dialog.findViewById(dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
                if (divider != null) {
                    divider.setBackgroundColor(Color.TRANSPARENT);
                }
                dialog.show();
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
            // Returning false reports the click as unhandled; the mode is not finished here, so it
            // stays open while a dialog shows.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            adapter.clearSelection();
        }
    }

    /**
     * Opens the player for the tapped row, or sends the user to the write-settings screen when
     * that permission is missing on API 23 and later.
     */
    public class VideoItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Below API 23 there is no per-app write-settings grant to check, so the player opens
            // directly.
            if (Build.VERSION.SDK_INT < 23) {
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("video_index", position);
                // The player receives the whole current list plus the tapped position, both inside
                // the bundle stored under video_info; the cast needs videos to be a Serializable
                // list.
                bundle.putSerializable("video_list", (Serializable) videos);
                intent.putExtra("video_info", bundle);
                startActivity(intent);
            } else if (Settings.System.canWrite(getActivity())) {
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("video_index", position);
                bundle.putSerializable("video_list", (Serializable) videos);
                intent.putExtra("video_info", bundle);
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), "Permission is required", Toast.LENGTH_LONG).show();
                // Opens the system screen for this package's write-settings grant; the result
                // returns to onActivityResult with request code 0.
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS", Uri.parse("package:" + getActivity().getPackageName()));
                startActivityForResult(intent, 0);
            }
        }
    }

    /**
     * Settings.System.canWrite needs API 23, and the only startActivityForResult call here is made
     * on that branch; the request and result codes are ignored and the permission is checked again
     * directly.
     */
    @Override
    @SuppressLint({"NewApi"})
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (!Settings.System.canWrite(getActivity())) {
            Toast.makeText(getActivity(), "This permission is required.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Arguments go in a Bundle so they are kept when the fragment is recreated; onCreate reads
     * them back under the same keys.
     */
    public static FolderVideosFragment newInstance(String path, String fname){
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putString("name", fname);

        FolderVideosFragment myFragment = new FolderVideosFragment();
        myFragment.setArguments(bundle);

        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments both fields stay null and the fragment shows all videos.
        if (bundle != null) {
            folderName = bundle.getString("name");
            folderPath = getArguments().getString("path");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_folders, viewGroup, false);
        ScreenSetup.apply(getActivity());
        listView = view.findViewById(R.id.listview);
        if (folderName != null) {
            getActivity().setTitle(folderName);
        }
        ((MainActivity) getActivity()).hasToolbar = false;
        // Loading starts before the listeners are attached; until it completes, the list has no
        // adapter and no rows to tap or check.
        new LoadVideosTask().execute();
        listView.setOnItemClickListener(new VideoItemClickListener());
        // A long press starts the contextual action mode.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(new MultiChoiceListener());
        return view;
    }

    @Override
    public void onResume() {
        // The title is set again on every resume and falls back to All Videos when no folder name
        // was given.
        if (folderName != null) {
            getActivity().setTitle(folderName);
        } else {
            getActivity().setTitle("All Videos");
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Ends an open action mode when the fragment is left; actionMode stays null until Delete
        // has been chosen once.
        if (actionMode != null) {
            actionMode.finish();
        }
        super.onPause();
    }
}
