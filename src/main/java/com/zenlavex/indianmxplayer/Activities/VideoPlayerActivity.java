/*
 * Reads the video list and start index from the intent's "video_info" bundle, builds the control
 * view and waits for the SurfaceView's surface before calling playVideo for the first time. Each
 * playVideo releases the previous MediaPlayer, makes a new one bound to the surface and prepares
 * it asynchronously. The prepared listener starts playback and shows the controls, the size
 * listener rescales the surface, and the completion listener sets isCompleted. The control view
 * drives playback through the PlayerControl methods, which return 0 or false while no player
 * exists, and onDestroy releases the player.
 */
package com.zenlavex.indianmxplayer.Activities;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zenlavex.indianmxplayer.R;

import java.io.IOException;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.DisplayUtils;
import unnamed.VideoControlView;
import unnamed.VideoInfo;
import unnamed.VideoScaler;

/**
 * Plays the videos handed over in the "video_info" extra ("video_list" and "video_index") on a
 * SurfaceView, under a VideoControlView that moves through the list.
 */
public class VideoPlayerActivity extends BaseActivity implements VideoControlView.PlayerControl {

    /**
     * Null until the surface first exists and again after onDestroy; surfaceCreated uses null to
     * tell a first surface from one made again.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Set when the current video plays to its end, and cleared by each playVideo.
     */
    public boolean isCompleted;
    public List<VideoInfo> videoList;
    /**
     * The index in videoList that playVideo plays; it must lie inside the list or get() throws.
     */
    public int currentIndex;
    /**
     * Handed to videoScaler.scale on each video size report.
     */
    public String scaleMode = "Fit Screen";
    public VideoScaler videoScaler;
    /**
     * The last video size the player reported, in video pixels; both stay 0 until the first
     * report.
     */
    public int videoWidth;
    public int videoHeight;
    public SurfaceView surfaceView;
    public VideoControlView controlView;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        // The caller must put both "video_list" and "video_index" in this bundle, and the index
        // must fall inside the list.
        Bundle videoInfo = getIntent().getBundleExtra("video_info");
        videoList = (List<VideoInfo>) videoInfo.getSerializable("video_list");
        currentIndex = videoInfo.getInt("video_index");

        surfaceView = findViewById(R.id.surface_view);
        videoScaler = new VideoScaler(surfaceView);

        VideoControlView.Builder builder = new VideoControlView.Builder(this, this);
        builder.anchorView = findViewById(R.id.video_frame);
        builder.surfaceView = surfaceView;
        builder.videoTitle = videoList.get(currentIndex).getTitle();
        controlView = new VideoControlView(builder);
        // playVideo gives this retriever each video's path, so ScreenshotClickListener reads
        // frames from the file that is playing.
        controlView.metaDataReader = new MediaMetadataRetriever();

        // The video needs the surface, so playback starts once it exists.
        surfaceView.getHolder().addCallback(new SurfaceReadyCallback());
    }

    /**
     * Plays videoList.get(currentIndex) from the start, in place of what played before.
     */
    public void playVideo() {
        // A released player can't be used again, so a new one is built below for every video.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        VideoInfo video = videoList.get(currentIndex);
        controlView.setVideoTitle(video.getTitle());
        isCompleted = false;
        mediaPlayer = new MediaPlayer();
        // The display is bound before preparing so frames reach the surface as soon as playback
        // starts.
        mediaPlayer.setDisplay(surfaceView.getHolder());
        // The listeners are set before prepareAsync so that none of its callbacks can be missed.
        mediaPlayer.setOnPreparedListener(new StartWhenPreparedListener());
        mediaPlayer.setOnVideoSizeChangedListener(new ScaleOnSizeListener());
        mediaPlayer.setOnCompletionListener(new CompletionListener());
        try {
            mediaPlayer.setDataSource(video.getPath());
            controlView.metaDataReader.setDataSource(video.getPath());
            // prepareAsync returns at once, and playback begins in StartWhenPreparedListener.
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // Only a toast follows; the unprepared player stays in mediaPlayer until the next
            // playVideo or onDestroy.
            Toast.makeText(this, "Cannot play " + video.getName(), Toast.LENGTH_LONG).show();
        }
    }

    public int getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void seekTo(int position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    /**
     * "z_in" grows the video a step and "z_out" shrinks it, while its width stays between half
     * and twice the screen's.
     */
    public void zoom(String direction) {
        // Any direction other than "z_in" shrinks the video.
        float step = "z_in".equals(direction) ? 1.05f : 0.95f;
        int width = Math.round(surfaceView.getWidth() * step);
        int screenWidth = DisplayUtils.getScreenWidth(this, "pixel");
        // For example, a 1080-pixel screen allows widths from 540 to 2160; a 2100-wide surface
        // zooming in would become 2205, which is over the limit, so nothing changes.
        if (width < screenWidth / 2 || width > screenWidth * 2) {
            return;
        }
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        params.width = width;
        // The height scales by the same step from its own current value, so the aspect ratio holds
        // up to rounding.
        params.height = Math.round(surfaceView.getHeight() * step);
        surfaceView.setLayoutParams(params);
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling the field after release keeps the PlayerControl getters from calling a
            // released player.
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Starts playback when the surface first exists; its changed and destroyed callbacks do
     * nothing.
     */
    public class SurfaceReadyCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // A surface made again, after the app was in the background, only gets the display.
            if (mediaPlayer == null) {
                playVideo();
            } else {
                mediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
    }

    public class StartWhenPreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            mp.start();
            // The controls appear once the video actually starts.
            controlView.showController();
        }
    }

    public class ScaleOnSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            videoWidth = width;
            videoHeight = height;
            // The surface is fitted to the full screen size in pixels each time the player reports
            // the video's size.
            videoScaler.scale(DisplayUtils.getScreenWidth(VideoPlayerActivity.this, "pixel"),
                    DisplayUtils.getScreenHeight(VideoPlayerActivity.this, "pixel"), width, height, scaleMode);
        }
    }

    public class CompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            isCompleted = true;
            controlView.updatePlayButton();
        }
    }
}
