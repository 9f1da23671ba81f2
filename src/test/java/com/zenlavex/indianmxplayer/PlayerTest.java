/*
 * Drives VideoPlayerActivity through its control view's buttons, seek bar and touch handling, and
 * checks the media player, window and views that result. setUp registers 60-second media for both
 * paths with ShadowMediaPlayer, sends the list and index 1 inside a bundle, sets system brightness
 * to 128, starts the activity, fires surfaceCreated by hand and idles the main looper 400 ms. The
 * helpers click controls by id, read icons and texts, and replay a one-finger swipe as down, moves
 * and up, idling after each event.
 */
package com.zenlavex.indianmxplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenlavex.indianmxplayer.Activities.VideoPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import unnamed.DisplayUtils;
import unnamed.VideoControlView;
import unnamed.VideoInfo;

/**
 * The player on a list of two one-minute videos, opened on the second, with Robolectric's media
 * player, audio manager and frame retriever standing in for the device.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    public VideoPlayerActivity player;
    public VideoControlView controls;
    public ArrayList<VideoInfo> videos = new ArrayList<>();
    /**
     * Read in pixels after setup, for the scaling and gesture checks.
     */
    public int screenWidth;
    public int screenHeight;

    @Before
    public void setUp() {
        for (String title : new String[]{"first", "second"}) {
            String path = "/storage/Movies/" + title + ".mp4";
            videos.add(new VideoInfo(title, title + ".mp4", path, "", "video/mp4", "640x360", "60000", 1000));
            // MediaInfo(60000, 0) means a 60000 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        Bundle info = new Bundle();
        info.putSerializable("video_list", videos);
        info.putInt("video_index", 1);
        // The brightness test adds to this start value: 128 / 255, about 0.502.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        player = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent().putExtra("video_info", info)).setup().get();
        controls = player.controlView;
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(player.surfaceView).getFakeSurfaceHolder();
        // The fake holder creates no surface by itself, so the activity's surface callbacks run
        // only when called here.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Runs work the activity posted during startup before any test begins.
        idleFor(400);
        screenWidth = DisplayUtils.getScreenWidth(player, "pixel");
        screenHeight = DisplayUtils.getScreenHeight(player, "pixel");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void click(int id) {
        controls.findViewById(id).performClick();
    }

    private int iconOf(int id) {
        return shadowOf(((ImageButton) controls.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private String textOf(int id) {
        return ((TextView) controls.findViewById(id)).getText().toString();
    }

    /** One finger goes down at the first point, moves through the others and lifts at the last. */
    private void swipe(float... xy) {
        long down = SystemClock.uptimeMillis();
        // Index of the last x; points come as x, y pairs, so swipe(50, 100, 150, 102, 150, 102) is
        // a down at (50, 100), a move to (150, 102) and an up there.
        int last = xy.length - 2;
        for (int i = 0; i <= last; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each event's time is its array index after the down time, in milliseconds.
            controls.onTouchEvent(MotionEvent.obtain(down, down + i, action, xy[i], xy[i + 1], 0));
            // Idling after each event runs whatever the controls posted, such as a seek, before
            // the next event arrives.
            idle();
        }
    }

    @Test
    public void opensOnTheTappedVideoAndPlaysIt() {
        assertEquals(3, ((ViewGroup) controls.anchorView).getChildCount());
        assertSame(controls.anchorView, controls.getParent());
        assertEquals("second", textOf(R.id.top_title));
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.pause, iconOf(R.id.bottom_pause));
        // The 60000 ms length registered in setUp, shown as minutes and seconds.
        assertEquals("01:00", textOf(R.id.bottom_time));
    }

    @Test
    public void nextWrapsToTheFirstAndPreviousStaysOnTheFirst() {
        click(R.id.bottom_next);
        idleFor(10);
        assertEquals(0, player.currentIndex);
        assertEquals(DataSource.toDataSource(videos.get(0).getPath()), shadowOf(player.mediaPlayer).getDataSource());
        assertEquals("first", textOf(R.id.top_title));

        click(R.id.bottom_previous);
        idleFor(10);
        assertEquals(0, player.currentIndex);
        assertTrue(player.isPlaying());
    }

    @Test
    public void playPauseTogglesPlaybackAndItsIcon() {
        click(R.id.bottom_pause);
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.play, iconOf(R.id.bottom_pause));

        // Marks playback as having reached its end; the next play click has to clear this flag.
        player.isCompleted = true;
        click(R.id.bottom_pause);
        assertTrue(player.isPlaying());
        assertFalse(player.isCompleted);
        assertEquals(R.drawable.pause, iconOf(R.id.bottom_pause));
    }

    @Test
    public void seekBarSeeksInThousandthsOfTheDuration() {
        click(R.id.bottom_pause);
        // Progress 250 of 1000 on a 60000 ms video is 15000 ms, which shows as 00:15.
        controls.seekListener.onProgressChanged(controls.seekBar, 250, true);
        assertEquals("00:15", textOf(R.id.bottom_time_current));
        idle();
        assertEquals(15000, player.getCurrentPosition());

        player.seekTo(30000);
        idle();
        controls.updateProgress();
        // 30000 of 60000 ms maps back to 500 thousandths.
        assertEquals(500, controls.seekBar.getProgress());
    }

    @Test
    public void lockHidesTheControlsAndBlocksSwipeSeekUntilUnlocked() {
        click(R.id.bottom_pause);
        click(R.id.bottom_lock);
        assertEquals(View.INVISIBLE, controls.findViewById(R.id.bottom_pause).getVisibility());
        assertEquals(View.INVISIBLE, controls.findViewById(R.id.bottom_seekbar).getVisibility());
        assertEquals(R.drawable.lock, iconOf(R.id.bottom_lock));
        int position = player.getCurrentPosition();
        // One 100 px move to the right, which adds 800 ms when the controls are unlocked; locked,
        // the position stays put.
        swipe(50, 100, 150, 102, 150, 102);
        assertEquals(position, player.getCurrentPosition());

        click(R.id.bottom_lock);
        assertEquals(View.VISIBLE, controls.findViewById(R.id.bottom_pause).getVisibility());
        assertEquals(View.VISIBLE, controls.findViewById(R.id.bottom_seekbar).getVisibility());
        assertEquals(R.drawable.onlock, iconOf(R.id.bottom_lock));
    }

    @Test
    public void scaleButtonCyclesTheModesAndSizesTheSurface() {
        // Reports a 640x360 video so the scaler has a size to work from.
        player.new ScaleOnSizeListener().onVideoSizeChanged(player.mediaPlayer, 640, 360);
        // Fit takes the smaller of the two screen-to-video ratios and Crop the larger, applied to
        // both sides and rounded; on a 1000x800 screen the ratios are 1.5625 and about 2.222,
        // giving Fit 1000x563 and Crop 1422x800.
        float fit = Math.min(screenWidth / 640f, screenHeight / 360f);
        float crop = Math.max(screenWidth / 640f, screenHeight / 360f);
        int[][] sizes = {
                {Math.round(640 * crop), Math.round(360 * crop)},
                {screenWidth, screenHeight},
                {640, 360},
                {Math.round(640 * fit), Math.round(360 * fit)}};
        // Each click moves to the next mode in this order; four clicks return to Fit Screen, which
        // the surface already had before the first.
        String[] modes = {"Crop", "Stretch", "100%", "Fit Screen"};
        assertEquals(sizes[3][0], player.surfaceView.getLayoutParams().width);
        for (int i = 0; i < modes.length; i++) {
            click(R.id.screens);
            assertEquals(modes[i], player.scaleMode);
            assertEquals(modes[i], textOf(R.id.tv_info));
            assertEquals(sizes[i][0], player.surfaceView.getLayoutParams().width);
            assertEquals(sizes[i][1], player.surfaceView.getLayoutParams().height);
        }
    }

    @Test
    public void pinchOutZoomsInAndPinchInZoomsOut() {
        idleFor(10);
        int width = player.surfaceView.getWidth();
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // PointerProperties start with id 0, so only the second finger needs its id set.
        ids[1].id = 1;
        // The fourth event holds the fingers still, which zooms neither way.
        float[] spans = {100, 100, 200, 200, 40};
        // The second finger's down carries its pointer index 1 in the action's index bits.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        // Spreading from 100 to 200 px grows the width by 5% and closing to 40 px shrinks it by 5%
        // of that; a 1000 px surface goes to 1050, then round(997.5) = 998.
        int zoomed = Math.round(width * 1.05f);
        int[] widths = {width, width, zoomed, zoomed, Math.round(zoomed * 0.95f)};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            coords[0].x = 100;
            coords[1].x = 100 + spans[i];
            // Only the action, pointer count and x positions change between events; the trailing
            // arguments are fixed meta, button, precision, device, edge, source and flag values.
            controls.onTouchEvent(MotionEvent.obtain(0, i, actions[i], i == 0 ? 1 : 2, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0));
            idleFor(20);
            assertEquals(widths[i], player.surfaceView.getWidth());
        }
    }

    @Test
    public void swipeSeeksBy800MsAMoveAndPlaybackResumesOnLift() {
        click(R.id.bottom_pause);
        player.seekTo(10000);
        idle();
        // Two 100 px moves right, 800 ms each: 10000 + 1600 = 11600, and the lift resumes
        // playback.
        swipe(50, 100, 150, 102, 250, 104, 250, 104);
        assertEquals(11600, player.getCurrentPosition());
        assertTrue(player.isPlaying());

        click(R.id.bottom_pause);
        // One 100 px move left takes 800 ms off: 11600 − 800 = 10800.
        swipe(250, 100, 150, 102, 150, 102);
        assertEquals(10800, player.getCurrentPosition());
    }

    @Test
    public void verticalSwipeSetsVolumeOnTheRightAndBrightnessOnTheLeft() {
        AudioManager audio = player.getSystemService(AudioManager.class);
        // Volume starts at zero, so the level reached comes from the swipe alone.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        float right = screenWidth * 0.75f;
        // Three quarters across is the volume side; the finger rises one tenth of the screen
        // height.
        swipe(right, screenHeight * 0.6f, right, screenHeight * 0.5f, right, screenHeight * 0.5f);
        // The tenth of the height times maxVolume times 2.2, truncated; with a maxVolume of 15
        // this is (int) 3.3 = 3.
        int volume = (int) (0.1f * controls.maxVolume * 2.2);
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(String.valueOf(volume), textOf(R.id.tv_volume_brightness));

        float left = screenWidth * 0.25f;
        // The finger is held still before it lifts: brightness follows the distance alone.
        swipe(left, screenHeight * 0.6f, left, screenHeight * 0.3f, left, screenHeight * 0.3f, left, screenHeight * 0.3f);
        // The system value 128 out of 255 plus the three tenths of height swiped: 0.502 + 0.3 =
        // 0.802, shown as 80%.
        float brightness = 128 / 255f + 0.3f;
        assertEquals(brightness, player.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals((int) (brightness * 100) + "%", textOf(R.id.tv_volume_brightness));
    }

    @Test
    public void controlsHideAfterSixSecondsAndATapShowsThemAgain() {
        assertTrue(controls.isShowing);
        assertTrue(controls.handler.hasMessages(2));

        // 6400 ms passes the six-second delay with time left for the hide to run.
        idleFor(6400);
        assertFalse(controls.isShowing);
        // Hidden means the top layout is moved up by exactly its own height.
        assertEquals(-controls.topLayout.getHeight(), controls.topLayout.getTranslationY(), 0.1f);
        assertFalse(controls.handler.hasMessages(2));

        // A down and an up at one point with no move between, a tap.
        swipe(100, 100, 100, 100);
        idleFor(400);
        assertTrue(controls.isShowing);
        assertEquals(0, controls.topLayout.getTranslationY(), 0.1f);
        assertTrue(controls.handler.hasMessages(2));
    }

    @Test
    public void screenshotSavesTheFrameAtThePositionOrSaysThereIsNone() {
        click(R.id.bottom_pause);
        player.seekTo(5000);
        idle();
        // Frame times are in microseconds, so 5000000 is the 5000 ms position; only there does the
        // retriever hold a frame.
        ShadowMediaMetadataRetriever.addFrame(videos.get(1).getPath(), 5000000L, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        click(R.id.screenshot);
        // One shot leaves one PNG in the app's external Pictures folder.
        File[] saved = player.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        assertEquals("Saved to " + saved[0].getPath(), ShadowToast.getTextOfLatestToast());

        // No frame was added at 6000 ms, so nothing is saved and a toast says so.
        player.seekTo(6000);
        idle();
        click(R.id.screenshot);
        assertEquals("No frame to save", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rotateTurnsTheScreenAndBackClosesThePlayer() {
        // Each click flips the requested orientation between portrait and landscape; the first
        // asks for portrait.
        click(R.id.ib_rotation);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        click(R.id.ib_rotation);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());

        click(R.id.top_back);
        assertTrue(player.isFinishing());
        // Closing releases the player and clears the field to null.
        assertNull(player.mediaPlayer);
    }
}
