/*
 * Drives the folder list, the video list, the player and Home's folder page over a MediaStoreFake
 * that setUp installs before each test and tearDown closes. Tests build activities with
 * Robolectric and idle the paused main looper so posted work lands. They then check rows through
 * the list's choice action mode and pick menu items. For deletions, the AsyncTasks started by the
 * confirm button are held, the selection is changed while they wait, and then they are run. The
 * result must therefore come from the rows chosen at confirm time. Checks read files on disk, the
 * store's row count and the adapters.
 */
package com.zenlavex.indianmxplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ActionMode;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlavex.indianmxplayer.Activities.AllVideoActivity;
import com.zenlavex.indianmxplayer.Activities.MainActivity;
import com.zenlavex.indianmxplayer.Activities.VideoFolderActivity;
import com.zenlavex.indianmxplayer.Activities.VideoPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.DisplayUtils;
import unnamed.FolderVideosFragment;
import unnamed.HomeFragment;
import unnamed.VideoInfo;

/**
 * The Folders and Videos screens and Home's folder page, on two folders of videos in MediaStore
 * and on disk.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListsTest {
    /**
     * Tests read the store's row count through count(), and tearDown closes its db after each
     * test.
     */
    public MediaStoreFake store;

    @Before
    public void setUp() throws Exception {
        store = MediaStoreFake.install();
    }

    @After
    public void tearDown() {
        store.db.close();
    }

    private static void idle() {
        // Runs the messages already queued on the paused main looper, so lists the activities load
        // and dialogs they post exist before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks the rows at positions, as a long press and taps do, then picks a menu item. */
    private static ActionMode selectAndChoose(ListView list, int menuItemId, int... positions) {
        // Checking rows makes the list start or extend its choice action mode, which the next line
        // reads back.
        for (int position : positions) {
            list.setItemChecked(position, true);
        }
        // The list keeps its action mode in a private field. When no positions are passed, as in
        // the Home test, this is the mode still open from the previous call, with its rows still
        // checked.
        ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
        // Runs the item through the mode's menu as a tap would; the idle after it lets the dialog
        // or result it posts appear.
        mode.getMenu().performIdentifierAction(menuItemId, 0);
        idle();
        return mode;
    }

    /** Holds the AsyncTasks started from now on, as a busy background thread would. */
    private static List<Runnable> holdTasks() {
        List<Runnable> held = new ArrayList<>();
        // Every AsyncTask started after this hands its background runnable to the list instead of
        // running it. Nothing runs until runHeld.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        return held;
    }

    /** Runs the held background work, lays the list out as the UI thread may meanwhile, then idles. */
    private static void runHeld(List<Runnable> held, ListView list) {
        // This does the background work; results the tasks post back to the main thread wait until
        // the idle below.
        held.forEach(Runnable::run);
        // layoutChildren is not public, so it is reached by reflection. It runs before idle, so
        // the layout sees the list while the task's result is still unposted.
        ReflectionHelpers.callInstanceMethod(list, "layoutChildren");
        idle();
    }

    private static String text(Dialog dialog, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // dialog has no view with that id.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static AllVideoActivity openVideos(Bundle extras) {
        // The extras go straight into the intent. An empty Bundle lists all three videos, while
        // "path" and "name" restrict the list to one folder.
        AllVideoActivity activity = Robolectric.buildActivity(AllVideoActivity.class,
                new Intent().putExtras(extras)).setup().get();
        idle();
        return activity;
    }

    private static void setCanWriteSettings(boolean allowed) {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the WRITE_SETTINGS app op for this app's uid in the shadow AppOpsManager. The video
        // taps below branch on it: allowed opens the player, errored shows a toast and the
        // settings page instead.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_WRITE_SETTINGS,
                app.getApplicationInfo().uid, app.getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    @Test
    public void foldersScreenGroupsVideosByFolderAndATapOpensThatFolder() {
        VideoFolderActivity activity = Robolectric.buildActivity(VideoFolderActivity.class).setup().get();
        idle();
        // The folders come out as Camera then Movies, so position 0 is Camera and position 1 is
        // Movies in every folder test.
        assertEquals(2, activity.folderAdapter.getCount());
        assertEquals("Camera", activity.folders.get(0).getName());
        assertEquals(1, activity.folders.get(0).getVideoCount());
        assertEquals("Movies", activity.folders.get(1).getName());
        assertEquals(2, activity.folders.get(1).getVideoCount());
        // 3000 is the sum of the two Movies files: a.mp4 is 1000 bytes (see the info test) and
        // b.mp4 makes up the other 2000.
        assertEquals(3000, activity.folders.get(1).getSizeBytes());

        // The click is recorded, not launched, so the test reads the intent and builds the next
        // activity from it itself.
        activity.listView.performItemClick(null, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStoreFake.movies.getPath(), opened.getStringExtra("path"));

        AllVideoActivity videos = Robolectric.buildActivity(AllVideoActivity.class, opened).setup().get();
        idle();
        assertEquals("Movies", ((TextView) videos.findViewById(R.id.tit)).getText().toString());
        assertEquals("Movies", videos.getTitle().toString());
        assertEquals(2, videos.videoAdapter.getCount());
    }

    @Test
    public void foldersDeleteTakesTheirVideosOffDiskMediaStoreAndTheList() {
        VideoFolderActivity activity = Robolectric.buildActivity(VideoFolderActivity.class).setup().get();
        idle();
        // The tasks are held only after Delete has shown its confirm dialog, so only the work
        // started by OK is held.
        selectAndChoose(activity.listView, R.id.menu_delete, 1);
        List<Runnable> held = holdTasks();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // A new selection while the deletion runs neither joins it nor changes it.
        activity.listView.setItemChecked(0, true);
        runHeld(held, activity.listView);

        assertFalse(new File(MediaStoreFake.movies, "a.mp4").exists());
        assertFalse(new File(MediaStoreFake.movies, "b.mp4").exists());
        assertTrue(new File(MediaStoreFake.camera, "c.mp4").exists());
        // The store started with three rows; deleting Movies' two leaves one.
        assertEquals(1, store.count());
        assertEquals(1, activity.folderAdapter.getCount());
        assertEquals("Camera", activity.folderAdapter.items.get(0).getName());
    }

    @Test
    public void foldersDetailsShowOneFolderOrTheCountAndSizeOfSeveral() {
        VideoFolderActivity activity = Robolectric.buildActivity(VideoFolderActivity.class).setup().get();
        idle();
        selectAndChoose(activity.listView, R.id.menu_details, 1);
        Dialog one = ShadowDialog.getLatestDialog();
        assertEquals("Movies", text(one, R.id.folder_name));
        assertEquals(MediaStoreFake.movies.getPath(), text(one, R.id.folder_path));
        assertEquals("2", text(one, R.id.total_videos));
        // 3000 bytes / 1024 = 2.93, which is shown as 2.9 KB.
        assertEquals("2.9 KB", text(one, R.id.size));

        // Row 1 is still checked from the first call, so this call adds row 0. Both folders are
        // then selected, and the dialog switches to the several-folder layout with a count of 2.
        selectAndChoose(activity.listView, R.id.menu_details, 0);
        Dialog several = ShadowDialog.getLatestDialog();
        assertEquals("2", text(several, R.id.total_selected));
        assertEquals("5.9 KB", text(several, R.id.video_size));
    }

    @Test
    public void videosTapOpensThePlayerOnTheListWhenWriteSettingsIsGranted() {
        setCanWriteSettings(true);
        AllVideoActivity activity = openVideos(new Bundle());
        // Position 1 of the all-videos list; the player gets the whole three-item list with index
        // 1.
        activity.listView.performItemClick(null, 1, 1);

        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        Bundle info = player.getBundleExtra("video_info");
        assertEquals(1, info.getInt("video_index"));
        List<?> list = (List<?>) info.getSerializable("video_list");
        assertEquals(3, list.size());
        assertEquals("b", ((VideoInfo) list.get(1)).getTitle());

        VideoPlayerActivity opened = Robolectric.buildActivity(VideoPlayerActivity.class, player).setup().get();
        // The shadow player needs media info, here 1000 ms long, registered for b's path before
        // the activity opens it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(((VideoInfo) list.get(1)).getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(opened.surfaceView).getFakeSurfaceHolder();
        // The fake surface never announces itself, so the test fires the activity's registered
        // SurfaceHolder callback by hand.
        holder.getCallbacks().iterator().next().surfaceCreated(holder);
        idle();
        assertTrue(opened.isPlaying());
        assertEquals("b", ((TextView) opened.findViewById(R.id.top_title)).getText().toString());
    }

    @Test
    public void videosTapAsksForWriteSettingsWhenItIsMissing() {
        setCanWriteSettings(false);
        AllVideoActivity activity = openVideos(new Bundle());
        // With the op errored, the tap does not start the player.
        activity.listView.performItemClick(null, 0, 0);

        assertEquals("Permission is required", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.action.MANAGE_WRITE_SETTINGS", settings.getAction());
        // The settings intent carries this package as a package: URI, so the settings page opens
        // for this app.
        assertEquals("package:com.zenlavex.indianmxplayer", settings.getDataString());
    }

    @Test
    public void videosDeleteTakesTheVideoOffDiskMediaStoreAndTheList() {
        Bundle folder = new Bundle();
        folder.putString("path", MediaStoreFake.movies.getPath());
        folder.putString("name", "Movies");
        // With the Movies extras only a and b are listed.
        AllVideoActivity activity = openVideos(folder);
        // b is newer than a, so it is first.
        selectAndChoose(activity.listView, R.id.delete, 0);
        List<Runnable> held = holdTasks();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // A row checked while the deletion runs is not deleted with it.
        activity.listView.setItemChecked(1, true);
        runHeld(held, activity.listView);

        assertFalse(new File(MediaStoreFake.movies, "b.mp4").exists());
        assertTrue(new File(MediaStoreFake.movies, "a.mp4").exists());
        // The store goes from three rows to two, and the list keeps only a.
        assertEquals(2, store.count());
        assertEquals(1, activity.videoList.size());
        assertEquals("a", activity.videoAdapter.items.get(0).getTitle());
    }

    @Test
    public void videosInfoShowsOneVideoOrTheCountAndSizeOfSeveral() {
        AllVideoActivity activity = openVideos(new Bundle());
        // Position 2 of the all-videos list is a.mp4.
        selectAndChoose(activity.listView, R.id.info, 2);
        Dialog one = ShadowDialog.getLatestDialog();
        File a = new File(MediaStoreFake.movies, "a.mp4");
        assertEquals("a", text(one, R.id.video_title));
        assertEquals("a.mp4", text(one, R.id.video_name));
        assertEquals(a.getPath(), text(one, R.id.video_path));
        // The date is formatted with the default locale's date-time format, so the expected string
        // is built the same way rather than written out.
        assertEquals(DateFormat.getDateTimeInstance().format(new Date(1700000000000L)), text(one, R.id.video_date_added));
        assertEquals("video/mp4", text(one, R.id.video_mime));
        assertEquals("640x360", text(one, R.id.video_resolution));
        assertEquals("01:05", text(one, R.id.video_duration));
        // 1000 is below 1024, so the size stays in bytes.
        assertEquals("1000 B", text(one, R.id.video_size));

        // Rows 0 and 1 join row 2, which is still checked from the call above, so three videos are
        // selected.
        selectAndChoose(activity.listView, R.id.info, 0, 1);
        Dialog several = ShadowDialog.getLatestDialog();
        assertEquals("3", text(several, R.id.total_selected));
        assertEquals("5.9 KB", text(several, R.id.video_size));
    }

    @Test
    public void homeFolderPagePlaysDeletesAndDescribesItsVideos() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((HomeFragment) home.getSupportFragmentManager().findFragmentByTag("check")).listView.performItemClick(null, 1, 1);
        // This idle commits the folder page that the tap on Movies puts into flContent. The second
        // idle lets the work that the new fragment posts finish.
        idle();
        FolderVideosFragment folder = (FolderVideosFragment) home.getSupportFragmentManager().findFragmentById(R.id.flContent);
        idle();
        setCanWriteSettings(true);
        // The player gets only this folder's two videos, with index 1.
        folder.listView.performItemClick(null, 1, 1);
        Bundle played = shadowOf(home).getNextStartedActivity().getBundleExtra("video_info");
        assertEquals(1, played.getInt("video_index"));
        assertEquals(2, ((List<?>) played.getSerializable("video_list")).size());

        ActionMode mode = selectAndChoose(folder.listView, R.id.info, 0, 1);
        Dialog several = ShadowDialog.getLatestDialog();
        assertEquals("2", text(several, R.id.total_selected));
        assertEquals("2.9 KB", text(several, R.id.video_size));
        // Finishing the mode clears its checked rows.
        mode.finish();

        // A new selection starts empty: one video gives its own details.
        selectAndChoose(folder.listView, R.id.info, 1);
        assertEquals("a", text(ShadowDialog.getLatestDialog(), R.id.video_title));

        // No positions are given, so Delete acts on row 1 (a), which is still checked from the
        // call above.
        selectAndChoose(folder.listView, R.id.delete);
        List<Runnable> held = holdTasks();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // b is checked while the deletion is held, and it survives.
        folder.listView.setItemChecked(0, true);
        runHeld(held, folder.listView);
        assertFalse(new File(MediaStoreFake.movies, "a.mp4").exists());
        assertTrue(new File(MediaStoreFake.movies, "b.mp4").exists());
        assertEquals(1, folder.adapter.getCount());
    }

    @Test
    public void sizesAndTimesReadAsText() {
        // 1023 is just under 1024 and stays in bytes, while 1024 becomes 1.0 KB.
        assertEquals("1023 B", DisplayUtils.formatSize(1023, false));
        assertEquals("1.0 KB", DisplayUtils.formatSize(1024, false));
        // 1572864 / 1024² = 1.5 MB, and 3000000000 / 1024³ = 2.79, shown as 2.8 GB. With the flag
        // true the same size shows as 3.0 GB, which matches steps of 1000.
        assertEquals("1.5 MB", DisplayUtils.formatSize(1572864, false));
        assertEquals("2.8 GB", DisplayUtils.formatSize(3000000000L, false));
        assertEquals("3.0 GB", DisplayUtils.formatSize(3000000000L, true));
        // formatMillis takes a string. Null gives 00:00, and 3599999 ms is cut down to 59:59
        // rather than rounded. An hour field appears at 3600000.
        assertEquals("00:00", DisplayUtils.formatMillis(null));
        assertEquals("59:59", DisplayUtils.formatMillis("3599999"));
        assertEquals("1:00:00", DisplayUtils.formatMillis("3600000"));
    }
}
