/*
 * Lists the device's video folders and opens AllVideoActivity for a tapped folder, passing its
 * path and name as extras. FolderLoadTask queries VideoRepository off the main thread and then
 * binds a FolderAdapter. A long press starts a modal action mode whose listener tracks the checked
 * folders twice: as path strings for deletion and as FolderInfo objects for the details dialog.
 * Deletion is confirmed in a dialog, then FolderDeleteTask removes the copied paths from storage
 * and from the adapter.
 */
package com.zenlavex.indianmxplayer.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlavex.indianmxplayer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AdManager;
import unnamed.BaseActivity;
import unnamed.DisplayUtils;
import unnamed.FolderAdapter;
import unnamed.FolderInfo;
import unnamed.VideoRepository;

public class VideoFolderActivity extends BaseActivity {

    public ListView listView;
    public FolderAdapter folderAdapter;
    /**
     * Replaced by FolderLoadTask; the click listener reads rows from this list by position.
     */
    public List<FolderInfo> folders = new ArrayList<>();
    /**
     * Kept in parallel with selectedPaths: this list holds the checked FolderInfo objects for the
     * details dialog, and the other holds their paths for FolderDeleteTask. Both are emptied only
     * when a new action mode starts.
     */
    public List<FolderInfo> selectedFolders = new ArrayList<>();
    public List<String> selectedPaths = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_folder);

       AdManager.loadBanner(this);
        listView = findViewById(R.id.listview);
          // The list has no rows until onPostExecute sets folderAdapter, so no selection callback
          // can read the adapter before it exists.
          new FolderLoadTask().execute();
        listView.setOnItemClickListener(new FolderItemClickListener());
        listView.setOnItemLongClickListener(new FolderItemLongClickListener());


        // A long press starts the action mode handled by FolderMultiChoiceListener; while that
        // mode is open, taps toggle rows.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(new FolderMultiChoiceListener());

        findViewById(R.id.backkk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    public class FolderLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            VideoRepository repository = new VideoRepository(VideoFolderActivity.this);
            // The list returned by getAllVideos is not kept; folders come from getFolders, which
            // is called afterwards on the same repository instance.
            repository.getAllVideos();
            folders = repository.getFolders();

            return null;
        }

        @Override
        public void onPostExecute(Void result) {

            // Bound on the main thread; the selection code later reads rows through
            // folderAdapter.items by position.
            folderAdapter = new FolderAdapter(VideoFolderActivity.this, folders);
            listView.setAdapter(folderAdapter);
            super.onPostExecute(result);
        }
    }

    public class FolderItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Passes the folder's path and name; with either extra present, AllVideoActivity loads
            // only that folder's videos. For example, tapping row 0 opens the first entry in
            // folders.
            Intent i = new Intent(VideoFolderActivity.this, AllVideoActivity.class);
            i.putExtra("path", folders.get(position).getPath());
            i.putExtra("name", folders.get(position).getName());

            startActivity(i);

        }
    }

    public class FolderItemLongClickListener implements AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {


            // Returns false, so this listener reports the long press as not handled.
            return false;
        }
    }

    public class FolderMultiChoiceListener implements AbsListView.MultiChoiceModeListener {

        /**
         * Net number of checked folders in the current mode, reset when a mode is created and
         * again when a delete is confirmed. For example, check three folders and uncheck one: the
         * title reads "2 selected".
         */
        public int selectedCount = 0;

        @Override
        public void onItemCheckedStateChanged(ActionMode mode, int position,
                                              long id, boolean checked) {

            if (checked) {
                selectedCount++;
                // Path and object are added together, so both lists keep the same order and
                // length.
                selectedPaths.add(folderAdapter.items.get(position).getPath());
                selectedFolders.add(folderAdapter.items.get(position));
            } else {
                // List.remove(Object) drops the first equal entry from each list; paths are
                // compared as strings.
                selectedPaths.remove(folderAdapter.items.get(position).getPath());
                selectedFolders.remove(folderAdapter.items.get(position));
                selectedCount--;
            }
            // The checked flag lives on the FolderInfo, and then the adapter is told to redraw.
            folderAdapter.items.get(position).setChecked(checked);
            folderAdapter.notifyDataSetChanged();
            mode.setTitle(selectedCount + " selected");
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {

            selectedCount = 0;
            // Start each selection with empty lists, as the counter above
            selectedPaths.clear();
            selectedFolders.clear();
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_cab_folders, menu);

            // Returning true lets the mode start with the folder menu.
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returns false: the menu is left as it was created.
            return false;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {

            // Both cases show a dialog with a transparent window background and leave the mode
            // open; only a confirmed delete closes it.
            switch (item.getItemId()) {
                case R.id.menu_delete: {

                    LayoutInflater li = LayoutInflater.from(VideoFolderActivity.this);
                    View dialogView = li.inflate(R.layout.dialog_box_delete, null);

                    TextView titleText = dialogView.findViewById(R.id.title_text);
                    titleText.setText(VideoFolderActivity.this.getResources().getString(R.string.delete_folder));

                    TextView message = dialogView.findViewById(R.id.message);
                    message.setText(VideoFolderActivity.this.getResources().getString(R.string.this_will_delete_folder));

                    Button yes_btn = dialogView.findViewById(R.id.btn_ok);
                    Button cancel_btn = dialogView.findViewById(R.id.btn_cancel);

                    final Dialog dialog = new Dialog(VideoFolderActivity.this);
                    dialog.setContentView(dialogView);
                    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    // Hide the default title divider
                    View divider = dialog.findViewById(dialog.getContext().getResources()
                            .getIdentifier("android:id/titleDivider", null, null));
                    // getIdentifier returns 0 when the platform has no such id, so the recolour
                    // runs only when the divider exists.
                    if (divider != null) {
                        divider.setBackgroundColor(Color.TRANSPARENT);
                    }
                    dialog.show();

                    yes_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The task copies selectedPaths when it is made, before mode.finish().
                            // The counter restarts only here; a cancelled dialog keeps the selection.
                            selectedCount = 0;
                            new FolderDeleteTask().execute();
                            dialog.dismiss();
                            // Finishing the mode here, not in the task, closes the selection at
                            // once while the deletion is still running.
                            mode.finish();
                        }
                    });

                    cancel_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    break;
                }
                case R.id.menu_details: {
                    LayoutInflater le = LayoutInflater.from(VideoFolderActivity.this);
                    // Any count but one, zero included, takes the summary dialog with the count
                    // and the summed size; exactly one shows that folder's own fields.
                    View dialogView1;
                    //Show Info about Selected Folders
                    if (selectedFolders.size() != 1) {
                        //Multiple folders selected
                        dialogView1 = le.inflate(R.layout.dialog_box_details_multiple_folder, null);
                        TextView size = dialogView1.findViewById(R.id.video_size);
                        Button button = dialogView1.findViewById(R.id.btn_ok);


                        TextView totalVideos = dialogView1.findViewById(R.id.total_selected);
                        totalVideos.setText(""+selectedFolders.size());
                        // Summed in a long; for example, folders of 700,000,000 and 1,800,000,000
                        // bytes give 2,500,000,000, beyond the int range, before
                        // DisplayUtils.formatSize formats it.
                        long sizeBytes = 0;

                        for (int i = 0; i < selectedFolders.size(); i++){
                            sizeBytes = sizeBytes+selectedFolders.get(i).getSizeBytes();

                        }
                        size.setText(DisplayUtils.formatSize(sizeBytes, false));

                        final Dialog dialog = new Dialog(VideoFolderActivity.this);
                        dialog.setContentView(dialogView1);
                        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        // Hide the default title divider
                        View divider1 = dialog.findViewById(dialog.getContext().getResources()
                                .getIdentifier("android:id/titleDivider", null, null));
                        if (divider1 != null) {
                            divider1.setBackgroundColor(Color.TRANSPARENT);
                        }
                        dialog.show();

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dialog.dismiss();

                            }
                        });

                    } else {
                        //One folder selected
                        dialogView1 = le.inflate(R.layout.dialog_box_details_folder, null);
                        Button button = dialogView1.findViewById(R.id.btn_ok);
                        TextView folder_name = dialogView1.findViewById(R.id.folder_name);
                        TextView folder_path = dialogView1.findViewById(R.id.folder_path);
                        TextView total_videos = dialogView1.findViewById(R.id.total_videos);
                        TextView size = dialogView1.findViewById(R.id.size);


                        folder_name.setText(selectedFolders.get(0).getName());
                        folder_path.setText(selectedFolders.get(0).getPath());
                        // Locale.US keeps the count in ASCII digits whatever the device locale is.
                        total_videos.setText(String.format(Locale.US, "%d", selectedFolders.get(0).getVideoCount()));
                        size.setText(DisplayUtils.formatSize(selectedFolders.get(0).getSizeBytes(), false));

                        final Dialog dialog = new Dialog(VideoFolderActivity.this);
                        dialog.setContentView(dialogView1);
                        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        // Hide the default title divider
                        View divider1 = dialog.findViewById(dialog.getContext().getResources()
                                .getIdentifier("android:id/titleDivider", null, null));
                        if (divider1 != null) {
                            divider1.setBackgroundColor(Color.TRANSPARENT);
                        }
                        dialog.show();

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dialog.dismiss();

                            }
                        });
                    }
                    break;
                }
            }
            // Returns false for both items; here the mode is finished only by a confirmed delete.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clears the adapter's selection when the mode closes; selectedPaths and
            // selectedFolders are emptied only by the next onCreateActionMode.
            folderAdapter.clearSelection();
        }
    }

    /**
     * Removes the folders selected when it was made from storage by path, then from the adapter,
     * and redraws the list on the main thread.
     */
    public class FolderDeleteTask extends AsyncTask<Void, Void, Void> {

        // A copy, as a new selection started while the task runs empties selectedPaths.
        public List<String> toDelete = new ArrayList<>(selectedPaths);

        @Override
        public Void doInBackground(Void... params) {

            // Deletes by path off the main thread, using a repository built on the activity
            // context.
            VideoRepository repository = new VideoRepository(VideoFolderActivity.this);

            repository.deleteFolders(toDelete);

            return null;
        }

        /**
         * Unlike the video delete task, this one does not finish an action mode, because the yes
         * button already did.
         */
        @Override
        public void onPostExecute(Void result) {

            // The adapter's list changes only here, on the main thread that draws it.
            folderAdapter.removeItems(toDelete);
            folderAdapter.notifyDataSetChanged();
            super.onPostExecute(result);
        }
    }
}
