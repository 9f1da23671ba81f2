/*
 * Lists videos, either from one folder or from the whole device, and lets the user play one or
 * select several to delete or inspect. onCreate reads the folder name and path extras.
 * VideoLoadTask then fills videoList off the main thread and builds the adapter once it finishes.
 * A tap hands the whole list and the tapped index to VideoPlayerActivity; on API 23 and above this
 * requires the write-settings permission. A long press opens a modal action mode whose listener
 * keeps selectedVideos in step with the checked rows, and VideoDeleteTask copies that selection,
 * deletes it through VideoRepository and shrinks the adapter.
 */
package com.zenlavex.indianmxplayer.Activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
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
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenlavex.indianmxplayer.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.DisplayUtils;
import unnamed.VideoAdapter;
import unnamed.VideoInfo;
import unnamed.VideoRepository;

public class AllVideoActivity extends BaseActivity {

    public ListView listView;
    public Handler handler = new Handler();
    public VideoAdapter videoAdapter;
    /**
     * Set from the "name" and "path" extras; if either is non-null the loader reads one folder,
     * otherwise every video on the device.
     */
    public String videoName, videoPath;
    /**
     * Rows checked in the current action mode. It is emptied when a new mode starts, not when one
     * ends, and it is read by the info dialog and by VideoDeleteTask.
     */
    public List<VideoInfo> selectedVideos = new ArrayList<>();
    /**
     * Holds the action mode only once its delete item has been chosen, so that VideoDeleteTask can
     * finish it and onPause can close it.
     */
    public ActionMode actionMode;
    public TextView titleView;
    /**
     * Replaced by VideoLoadTask on a worker thread, then read on the main thread by the click
     * listener once the adapter exists.
     */
    public List<VideoInfo> videoList = new ArrayList<>();


    /**
     * Runs for any returned request, but the only request started here is the write-settings
     * screen. It re-checks the permission when the user comes back and warns if it is still
     * missing. Settings.System.canWrite needs API 23, and that request is made only from the API
     * 23 branch of the click listener.
     */
    @SuppressLint({"NewApi"})
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (!Settings.System.canWrite(this)) {
            Toast.makeText(this, "This permission is required.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_video);

        // getExtras() must be non-null: this screen expects to be started with extras, as
        // VideoFolderActivity does with "path" and "name".
        videoName = getIntent().getExtras().getString("name");
        videoPath = getIntent().getExtras().getString("path");

        findViewById(R.id.backkk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        titleView = findViewById(R.id.tit);
        titleView.setText(videoName);



            listView = findViewById(R.id.listview);
        // Loading starts before the listeners are set. The list has no rows until onPostExecute
        // sets the adapter, so no item or selection callback can run before videoAdapter exists.
        new VideoLoadTask().execute();
            listView.setOnItemClickListener(new VideoItemClickListener());

            // In multiple-modal mode a long press starts an action mode driven by
            // VideoMultiChoiceListener. While that mode is open, taps toggle rows instead of
            // opening the player.
            listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
            listView.setMultiChoiceModeListener(new VideoMultiChoiceListener());


    }

    @Override
    public void onPause() {
        // actionMode is set only when delete is chosen, so a mode that was opened but never used
        // for delete is not finished here.
        if (actionMode != null) {
            actionMode.finish();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Falls back to a generic title when the screen was opened without a folder name.
        if (videoName != null) {
            setTitle(videoName);

        } else {
            setTitle("All Videos");

        }
        super.onResume();
    }





    /**
     * Loads the video list on a worker thread and binds it to the ListView on the main thread.
     */
    public class VideoLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {


            // Either extra is enough to choose the folder branch. For example, when opened from a
            // folder row both are set and only videos under videoPath are read; with both null,
            // every video is read.
            if (videoPath != null || videoName != null) {

                videoList = new VideoRepository(getApplicationContext()).getVideosInFolder(videoPath);
            } else {
                videoList = new VideoRepository(getApplicationContext()).getAllVideos();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {

            // Built on the main thread from the list just loaded; the selection code later reads
            // rows through videoAdapter.items by position.
            videoAdapter = new VideoAdapter(AllVideoActivity.this, videoList);
            listView.setAdapter(videoAdapter);

            super.onPostExecute(result);
        }
    }

    /**
     * Opens the player at the tapped row and passes the full list with it.
     */
    public class VideoItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Settings.System.canWrite exists from API 23, so below that the player opens with no
            // permission check.
            if (Build.VERSION.SDK_INT >= 23) {
                if (Settings.System.canWrite(AllVideoActivity.this)) {
                    Intent intent = new Intent(AllVideoActivity.this, VideoPlayerActivity.class);
                    Bundle b = new Bundle();
                    // Index and list travel in one Bundle under "video_info"; for example, tapping
                    // the third row sends video_index 2 together with all of videoList.
                    b.putInt("video_index", position);
                    // The cast only succeeds if the list from VideoRepository implements
                    // Serializable, as ArrayList does.
                    b.putSerializable("video_list", (Serializable) videoList);
                    intent.putExtra("video_info", b);

                    AllVideoActivity.this.startActivity(intent);
                } else {
                    Toast.makeText(AllVideoActivity.this, "Permission is required", Toast.LENGTH_LONG).show();
                    // Opens the system screen for this app's write-settings permission; the
                    // "package:" URI selects this app, and the result lands in onActivityResult.
                    // The tapped video is not opened, so the user taps again after granting.
                    Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                    intent.setData(Uri.parse("package:" + AllVideoActivity.this.getPackageName()));
                    AllVideoActivity.this.startActivityForResult(intent, 0);
                }

            } else {

                Intent intent = new Intent(AllVideoActivity.this, VideoPlayerActivity.class);
                Bundle b = new Bundle();
                b.putInt("video_index", position);
                b.putSerializable("video_list", (Serializable) videoList);
                intent.putExtra("video_info", b);

                AllVideoActivity.this.startActivity(intent);
            }
        }
    }

    /**
     * Keeps selectedVideos and a running count in step with the list's checked rows while the
     * action mode is open.
     */
    public class VideoMultiChoiceListener implements AbsListView.MultiChoiceModeListener {

        /**
         * Counts checks minus unchecks in the current mode and is reset only when a new mode is
         * created. For example, check rows 1 and 4, then uncheck row 1: the count goes 1, 2, 1 and
         * the title reads "1 selected".
         */
        public int selectedCount = 0;

        @Override
        public void onItemCheckedStateChanged(ActionMode mode, int position,
                                              long id, boolean checked) {
            if (checked) {
                // Rows are looked up in videoAdapter.items by list position.
                selectedVideos.add(videoAdapter.items.get(position));
                selectedCount++;
            } else {
                // List.remove(Object) drops the first element equal to this row's item.
                selectedVideos.remove(videoAdapter.items.get(position));
                selectedCount--;
            }
            // The checked flag is stored on the item itself, and then the adapter is told to
            // redraw.
            videoAdapter.items.get(position).setChecked(checked);
            videoAdapter.notifyDataSetChanged();

            mode.setTitle(selectedCount + " selected");
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {

            selectedCount = 0;
            // Start each selection with an empty list, as the counter above
            selectedVideos.clear();
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_cab_videos, menu);

            // Returning true lets the action mode start with the inflated menu.
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returns false: the menu is left as it was created.
            return false;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
            int itemId = item.getItemId();

            // Delete first asks for confirmation; nothing is removed until the yes button starts
            // VideoDeleteTask, and cancel leaves the selection and the mode as they are.
            if (itemId == R.id.delete) {

                LayoutInflater li = LayoutInflater.from(AllVideoActivity.this);
                View dialogView = li.inflate(R.layout.dialog_box_delete, null);

                TextView message = dialogView.findViewById(R.id.message);
                TextView titleText = dialogView.findViewById(R.id.title_text);
                titleText.setText(AllVideoActivity.this.getResources().getString(R.string.delete_video));
                message.setText(AllVideoActivity.this.getResources().getString(R.string.this_will_delete_video));

                Button yes_btn = dialogView.findViewById(R.id.btn_ok);
                Button cancel_btn = dialogView.findViewById(R.id.btn_cancel);

                final Dialog dialog = new Dialog(AllVideoActivity.this);
                dialog.setContentView(dialogView);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
                // A transparent window background, so only the inflated layout's own background
                // shows.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // Hide the default title divider
                View divider = dialog.findViewById(dialog.getContext().getResources()
                        .getIdentifier("android:id/titleDivider", null, null));
                // getIdentifier returns 0 for a name the platform lacks, and the lookup then finds
                // nothing, so the divider is recoloured only when it exists.
                if (divider != null) {
                    divider.setBackgroundColor(Color.TRANSPARENT);
                }
                dialog.show();

                // Stored before the yes button can be pressed, because
                // VideoDeleteTask.onPostExecute finishes actionMode.
                actionMode = mode;

                yes_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The task takes its copy of selectedVideos in its constructor, which runs
                        // here, before the dialog closes.
                        new VideoDeleteTask().execute();
                        dialog.dismiss();
                    }
                });

                cancel_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

            } else if (itemId == R.id.info) {
                // Any count but one, zero included, takes the summary dialog; exactly one shows
                // that video's own fields.
                LayoutInflater li = LayoutInflater.from(AllVideoActivity.this);
                View dialogView;
                //Show Info about Selected Videos
                if (selectedVideos.size() != 1) {
                    //Multiple videos selected
                    dialogView = li.inflate(R.layout.dialog_box_details_multiple_video, null);
                    TextView size = dialogView.findViewById(R.id.video_size);

                    FloatingActionButton closeBtn = dialogView.findViewById(R.id.btn_ok);


                    TextView totalVideos = dialogView.findViewById(R.id.total_selected);
                    totalVideos.setText(""+selectedVideos.size());

                    // Sizes are summed in a long; for example, videos of 1,500,000 and 2,500,000
                    // bytes give 4,000,000, which is passed to DisplayUtils.formatSize.
                    long sizeBytes = 0;

                    for (VideoInfo info : selectedVideos) {
                        sizeBytes = sizeBytes+info.getSizeBytes();

                    }
                    size.setText(DisplayUtils.formatSize(sizeBytes, false));

                    final Dialog dialog = new Dialog(AllVideoActivity.this);
                    dialog.setContentView(dialogView);
                    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    // Hide the default title divider
                    View divider = dialog.findViewById(dialog.getContext().getResources()
                            .getIdentifier("android:id/titleDivider", null, null));
                    if (divider != null) {
                        divider.setBackgroundColor(Color.TRANSPARENT);
                    }
                    dialog.show();

                    closeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();

                        }
                    });
                } else {
                    //One video selected
                    dialogView = li.inflate(R.layout.dialog_box_details_video, null);
                    TextView title = dialogView.findViewById(R.id.video_title);
                    TextView name = dialogView.findViewById(R.id.video_name);
                    TextView path = dialogView.findViewById(R.id.video_path);
                    TextView dateAdded = dialogView.findViewById(R.id.video_date_added);
                    TextView mime = dialogView.findViewById(R.id.video_mime);
                    TextView resolution = dialogView.findViewById(R.id.video_resolution);
                    TextView duration = dialogView.findViewById(R.id.video_duration);
                    TextView size = dialogView.findViewById(R.id.video_size);

                    FloatingActionButton closeBtn = dialogView.findViewById(R.id.btn_ok);

                    if (selectedVideos.get(0) != null) {
                        title.setText(selectedVideos.get(0).getTitle());
                        name.setText(selectedVideos.get(0).getName());
                        path.setText(selectedVideos.get(0).getPath());
                        dateAdded.setText(selectedVideos.get(0).getDateAdded());
                        mime.setText(selectedVideos.get(0).getMime());
                        resolution.setText(selectedVideos.get(0).getResolution());
                        duration.setText(selectedVideos.get(0).getDuration());
                        size.setText(selectedVideos.get(0).getSize());
                    } else {
                        Toast.makeText(AllVideoActivity.this, "Size " + selectedVideos.size(), Toast.LENGTH_SHORT).show();
                    }

                    final Dialog dialog = new Dialog(AllVideoActivity.this);
                    dialog.setContentView(dialogView);
                    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    // Hide the default title divider
                    View divider = dialog.findViewById(dialog.getContext().getResources()
                            .getIdentifier("android:id/titleDivider", null, null));
                    if (divider != null) {
                        divider.setBackgroundColor(Color.TRANSPARENT);
                    }
                    dialog.show();

                    closeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();

                        }
                    });
                }
            }
            // Returns false for every item. The mode is not finished here; after a confirmed
            // delete, VideoDeleteTask finishes it.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Lets the adapter clear its selection state when the mode closes; selectedVideos
            // itself is emptied only when the next mode is created.
            videoAdapter.clearSelection();
        }
    }

    /**
     * Deletes the videos selected when it was made, then drops them from the adapter and redraws
     * the list on the main thread.
     */
    public class VideoDeleteTask extends AsyncTask<Void, Void, Void> {

        // A copy, as rows checked while the task runs change selectedVideos.
        public List<VideoInfo> toDelete = new ArrayList<>(selectedVideos);

        /**
         * Runs the repository delete off the main thread, using a VideoRepository built on the
         * activity context.
         */
        @Override
        public Void doInBackground(Void... params) {

            VideoRepository repository = new VideoRepository(AllVideoActivity.this);
            repository.deleteVideos(toDelete);

            return null;
        }

        @Override
        public void onPostExecute(Void result) {

            // The adapter's list changes only here, on the main thread that draws it.
            videoAdapter.removeItems(toDelete);
            videoAdapter.notifyDataSetChanged();
            // Relies on actionMode having been set when delete was chosen; finishing it fires
            // onDestroyActionMode, which clears the adapter's selection.
            actionMode.finish();
            super.onPostExecute(result);
        }
    }
}
