/*
 * Runs each screen against MediaStoreFake's three videos, installed before and closed after every
 * test. Screens the launcher opens are read from the intents Robolectric records, not started,
 * except All Videos, which is built from its recorded intent and idled so its list loads. Home's
 * folder list and fragment back stack are driven through its support FragmentManager.
 */
package com.zenlavex.indianmxplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;

import com.zenlavex.indianmxplayer.Activities.AllVideoActivity;
import com.zenlavex.indianmxplayer.Activities.VideoFolderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.FolderVideosFragment;
import unnamed.HomeFragment;

/**
 * The start screen, Home, the Thanks screen and the root MainActivity, each run as the app runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    public MediaStoreFake store;

    @Before
    public void setUp() throws Exception {
        store = MediaStoreFake.install();
    }

    @After
    public void tearDown() {
        // Closing the in-memory database drops its rows; the next test's install builds a new one.
        store.db.close();
    }

    private static Intent clickAndGetStarted(StartActivity start, int buttonId) {
        start.findViewById(buttonId).performClick();
        // getNextStartedActivity takes the oldest recorded intent off the queue, so each call
        // returns the one this click started.
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void launcherOpensItsThreeScreensAndBackOpensThanks() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        // Home opens the MainActivity in the Activities package, not the root MainActivity tested
        // further down.
        assertEquals(com.zenlavex.indianmxplayer.Activities.MainActivity.class.getName(),
                clickAndGetStarted(start, R.id.btn_home).getComponent().getClassName());
        assertEquals(VideoFolderActivity.class.getName(),
                clickAndGetStarted(start, R.id.btn_folders).getComponent().getClassName());

        Intent allVideos = clickAndGetStarted(start, R.id.btn_videos);
        AllVideoActivity videos = Robolectric.buildActivity(AllVideoActivity.class, allVideos).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("All Videos", videos.getTitle().toString());
        // All three fake videos are listed together, not grouped by folder.
        assertEquals(3, videos.listView.getAdapter().getCount());

        start.onBackPressed();
        assertEquals(ActivityThanks.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeShowsFoldersAndAFolderTapShowsItsVideosThenBackOpensStart() {
        com.zenlavex.indianmxplayer.Activities.MainActivity home =
                Robolectric.buildActivity(com.zenlavex.indianmxplayer.Activities.MainActivity.class).setup().get();
        FragmentManager fragments = home.getSupportFragmentManager();
        // HomeFragment is added under the tag "check"; its list holds one row per folder, here
        // Camera and Movies.
        ListView folders = ((HomeFragment) fragments.findFragmentByTag("check")).listView;
        assertEquals(2, folders.getAdapter().getCount());

        // Camera (newest video) comes first, Movies second.
        folders.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The folder's videos take over the flContent container, and that transaction is put on
        // the back stack, hence one entry.
        FolderVideosFragment folder = (FolderVideosFragment) fragments.findFragmentById(R.id.flContent);
        assertEquals("Movies", home.getTitle().toString());
        assertEquals(2, folder.listView.getAdapter().getCount());
        assertEquals(1, fragments.getBackStackEntryCount());

        home.onBackPressed();
        assertEquals(StartActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // On the folder list, with the back stack empty, the up arrow leaves Home.
        fragments.popBackStackImmediate();
        shadowOf(home).clickMenuItem(android.R.id.home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void thanksKeepsTheAdContainersHiddenAndYesClosesTheApp() {
        ActivityThanks thanks = Robolectric.buildActivity(ActivityThanks.class).setup().get();
        for (int id : new int[]{R.id.my_template, R.id.ad_rl, R.id.fb_container, R.id.trending_recyclerrr}) {
            assertEquals(View.GONE, thanks.findViewById(id).getVisibility());
        }

        thanks.findViewById(R.id.btn_yes).performClick();
        assertTrue(thanks.isFinishing());
    }

    @Test
    public void rootMainActivityShowsItsLayout() {
        // The root MainActivity in the app package, separate from the Home screen above.
        MainActivity root = Robolectric.buildActivity(MainActivity.class).setup().get();
        // isShown holds only if the view and each of its ancestors are visible and attached to a
        // window, so it checks the whole chain.
        assertTrue(root.findViewById(R.id.toolbar).isShown());
        assertTrue(root.findViewById(R.id.flContent).isShown());
    }
}
