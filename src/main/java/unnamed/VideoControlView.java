/*
 * Draws and drives an overlay of playback controls for a video activity: top and bottom bars, a
 * center volume/brightness readout, a short-lived info text and a seek bar. The constructor, fed
 * by the nested Builder, inflates the layout, wires the button and seek listeners, and calls
 * showController, which slides the bars in and schedules messages on a weak-referenced Handler.
 * FADE_OUT slides the bars away after 6 seconds, and SHOW_PROGRESS refreshes the time and seek bar
 * about once a second while the controls are shown and the video is playing. onTouchEvent turns
 * taps into show/hide, vertical one-finger swipes into volume (right half) or brightness (left
 * half), two-finger pinches into zoom, and horizontal swipes into 800 ms seeks. The constructor
 * casts the activity, and every player call casts playerControl, to VideoPlayerActivity, so both
 * must be that class; the shared flags isLocked and isSeeking suppress seeking and progress
 * updates respectively.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlavex.indianmxplayer.Activities.VideoPlayerActivity;
import com.zenlavex.indianmxplayer.R;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

/**
 * Not built from XML: its only constructor takes a Builder, so it is created in code and may add
 * itself to the builder's anchor view in showController.
 */
@SuppressLint("ViewConstructor")
public class VideoControlView extends FrameLayout {

    /**
     * Last position in milliseconds returned by updateProgress, written by each SHOW_PROGRESS
     * message; it is static, so every instance shares it.
     */
    public static int currentPosition;

    public VideoPlayerActivity activity;
    public String videoTitle;
    public PlayerControl playerControl;

    public View topLayout;
    public View bottomLayout;
    public View centerLayout;
    public ViewGroup anchorView;

    public boolean isShowing;
    public boolean hasVolumeControl;
    public boolean canSeek;

    public View controlsView;
    public SurfaceView surfaceView;
    public SeekBar seekBar;

    public ImageButton rotationButton;

    public ImageButton scaleButton;

    public View.OnClickListener closeListener = new FloatCloseClickListener();
    public View.OnClickListener scaleListener = new FloatScaleModeClickListener();
    public ImageButton nextButton;
    public ImageButton prevButton;

    public MediaMetadataRetriever metaDataReader;

    public StringBuilder formatBuilder;
    public Formatter formatter;
    public TextView totalTimeText;
    public TextView currentTimeText;
    public TextView titleView;

    public TextView infoText;
    public View volumeBrightnessLayout;
    public TextView volumeBrightnessText;
    public ImageView volumeIcon;

    public ImageButton backButton;
    public ImageButton playPauseButton;
    public ImageButton lockButton;
    public ImageButton screenshotButton;

    public int backIconRes;
    public int pauseIconRes;
    public int playIconRes;
    public int unlockedIconRes;
    public int lockedIconRes;

    public float pinchDistance;
    public int touchSlop;
    public ViewConfiguration viewConfiguration;
    public float touchDownX;
    public float touchDownY;
    public long lastDownTime;

    /**
     * Active gesture: -1 after ACTION_DOWN, 1 while swiping volume, 2 while swiping brightness, 3
     * once a second finger touches. Mode 3 blocks the vertical swipe branch until the next
     * ACTION_DOWN.
     */
    public int gestureMode;

    /**
     * Window brightness (0 to 1) captured at the first brightness move of a swipe; -1 means not
     * yet captured, and ACTION_UP sets it back to -1.
     */
    public float startBrightness = -1;

    // scale modes
    public String[] scaleNames = {"Fit Screen", "Crop", "Stretch", "100%"};
    /**
     * Indexed with the same scaleIndex as scaleNames: after the mode scaleNames[i] is applied, the
     * button shows scaleIcons[i].
     */
    public int[] scaleIcons = {
            R.drawable.ic_crop,
            R.drawable.ic_stretch,
            R.drawable.ic_100,
            R.drawable.ic_fit_screen
    };
    /**
     * Index of the next mode to apply; starting at 1 makes the first tap apply "Crop", then
     * "Stretch", "100%", "Fit Screen", and around again.
     */
    public int scaleIndex = 1;

    /**
     * Stream volume at the start of a volume swipe; -1 means not captured, and ACTION_UP resets it
     * so each swipe counts from the volume it began at.
     */
    public int startVolume = -1;
    public int maxVolume;
    public AudioManager audioManager;

    /**
     * Message codes for handler: FADE_OUT slides the bars away, and SHOW_PROGRESS refreshes the
     * time and reschedules itself.
     */
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;
    /**
     * Holds this view only through a weak reference, so delayed messages still in the queue do not
     * keep the view reachable.
     */
    public Handler handler = new MessageHandler(this);



    /**
     * While true, horizontal seek swipes and pinch zoom are ignored and showLockedLayout hides the
     * playback buttons.
     */
    public boolean isLocked = false;

    public View.OnClickListener lockListener = new LockClickListener();

    // Listener for Next Button
    public View.OnClickListener nextListener = new NextClickListener();

    // Listener for Play Pause Button
    public View.OnClickListener pauseListener = new PlayPauseClickListener();

    // Listener for Prev Button
    public View.OnClickListener prevListener = new PreviousClickListener();

    // Listener for Orientation
    public View.OnClickListener rotateListener = new OrientationClickListener();

    /**
     * Set by a horizontal seek during ACTION_MOVE; on ACTION_UP it makes the player start, so
     * playback resumes after the swipe.
     */
    public boolean isSwipeSeeking = false;

    /**
     * Copies the builder settings before setAnchorView, because initControllerView reads
     * backIconRes and setAnchorView reads hasVolumeControl. showController comes last because it
     * needs anchorView, topLayout and the handler.
     */
    public VideoControlView(Builder builder) {
        super(builder.activity);

        activity = (VideoPlayerActivity) builder.activity;
        playerControl = builder.playerControl;

        videoTitle = builder.videoTitle;

        canSeek = builder.enableSeek;
        hasVolumeControl = builder.enableVolume;
        backIconRes = builder.backIconRes;

        pauseIconRes = builder.pauseIconRes;
        playIconRes = builder.playIconRes;
        unlockedIconRes = builder.lockIconRes;
        lockedIconRes = builder.lockedIconRes;

        surfaceView = builder.surfaceView;

        // Switches the system brightness mode to manual, then seeds the window brightness from the
        // system value. The system setting runs 0 to 255 while window brightness runs 0 to 1, so
        // 128 becomes about 0.50; the brightness swipe later reads this window value as its
        // starting point.
        Settings.System.putInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.screenBrightness = Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS) / 255.0f;
            activity.getWindow().setAttributes(lp);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        setAnchorView(builder.anchorView);

        showController();
    }

    /**
     * Set the view that acts as the anchor for the control view.
     * This can for example be a VideoView, or your Activity's main view.
     *
     * @param view The view to which to anchor the controller when it is visible.
     */
    private void setAnchorView(ViewGroup view) {
        anchorView = view;

        FrameLayout.LayoutParams frameParams =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );

        // Clears earlier children, so calling this again leaves a single controls layout. The
        // layout is inflated with a null parent, and addView then gives it frameParams.
        removeAllViews();
        // Create the controller layout

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        controlsView = inflater.inflate(com.zenlavex.indianmxplayer.R.layout.media_controller, null);
        initControllerView();
        addView(controlsView, frameParams);
        // audioManager and maxVolume are set only when volume control is enabled; the volume swipe
        // reads both.
        if (hasVolumeControl) {
            audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
    }

    //binding the user interface to this controller view
    private void initControllerView() {
        // top
        topLayout = controlsView.findViewById(R.id.layout_top);
        backButton = controlsView.findViewById(R.id.top_back);
        backButton.setImageResource(backIconRes);

        if (backButton != null) {
            backButton.requestFocus();
            backButton.setOnClickListener(closeListener);
        }

        titleView = controlsView.findViewById(R.id.top_title);

        // center
        centerLayout = controlsView.findViewById(R.id.layout_center);
        // The center volume/brightness readout starts hidden; a vertical swipe shows it and
        // ACTION_UP hides it again.
        centerLayout.setVisibility(View.GONE);

        volumeBrightnessText = controlsView.findViewById(R.id.tv_volume_brightness);
        scaleButton = controlsView.findViewById(R.id.screens);

        // volume/brightness
        volumeIcon = controlsView.findViewById(R.id.iv_volume_brightness);

        infoText = controlsView.findViewById(R.id.tv_info);

        rotationButton = controlsView.findViewById(R.id.ib_rotation);

        bottomLayout = controlsView.findViewById(R.id.layout_bottom);
        playPauseButton = controlsView.findViewById(R.id.bottom_pause);
        lockButton = controlsView.findViewById(R.id.bottom_lock);

        screenshotButton = controlsView.findViewById(R.id.screenshot);
        nextButton = controlsView.findViewById(R.id.bottom_next);
        prevButton = controlsView.findViewById(R.id.bottom_previous);

        seekBar = controlsView.findViewById(R.id.bottom_seekbar);
        viewConfiguration = ViewConfiguration.get(activity);
        // touchSlop is the pinch threshold in pixels: the finger distance must change by more than
        // this before a zoom step is taken.
        touchSlop = viewConfiguration.getScaledTouchSlop();

        if (rotationButton != null) {
            rotationButton.setOnClickListener(rotateListener);
        }
        else{
            Toast.makeText(getContext(), "Its Null", Toast.LENGTH_SHORT).show();
        }

        if (playPauseButton != null) {
            playPauseButton.setOnClickListener(pauseListener);
        }

        if (nextButton != null) {
            nextButton.setOnClickListener(nextListener);
        }

        if (scaleButton != null) {
            scaleButton.setOnClickListener(scaleListener);
        }

        if (prevButton != null) {
            prevButton.setOnClickListener(prevListener);
        }

        if (lockButton != null) {
            lockButton.setOnClickListener(lockListener);
        }

        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(seekListener);
            // Progress runs 0 to 1000 as thousandths of the duration; updateProgress and
            // seekListener both convert using this scale.
            seekBar.setMax(1000);
        }

        if(screenshotButton != null) {
            screenshotButton.setOnClickListener(new ScreenshotClickListener(this));
        }

        totalTimeText = controlsView.findViewById(R.id.bottom_time);
        currentTimeText = controlsView.findViewById(R.id.bottom_time_current);
        // formatter writes into formatBuilder, so formatTime clears the builder before each use;
        // toString then hands back a new String.
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
    }

    //formats position and total as "position / total"
    public final String formatProgress(int progress, int total) {
        // Each number is passed to DisplayUtils.formatMillis as a decimal string, and the results
        // are joined as "position / total" for the info text shown during a swipe seek.
        return DisplayUtils.formatMillis(progress + "") + " / " + DisplayUtils.formatMillis(total + "");
    }

    //calculates the distance between two pointers
    public float pointerDistance(MotionEvent event, int first, int second) {
        // getX(1) needs a second pointer, so fewer than two pointers yield 0. Example: pointers at
        // (100,200) and (400,600) give sqrt(300² + 400²) = 500.
        if (event.getPointerCount() < 2) {
            return 0.0f;
        }
        float x = event.getX(first) - event.getX(second);
        float y = event.getY(first) - event.getY(second);
        return (float) Math.sqrt((x * x + y * y));
    }

    /**
     * When locked, this hides play/pause, next, previous, the seek bar, both time texts and the
     * rotation button with INVISIBLE, which keeps their space so the bar does not reflow. The lock
     * button stays visible so the user can unlock; false shows everything again.
     */
    public final void showLockedLayout(boolean locked) {
        if (locked) {
            bottomLayout.setBackgroundColor(Color.TRANSPARENT);
            lockButton.setImageResource(lockedIconRes);

            playPauseButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
            prevButton.setVisibility(View.INVISIBLE);

            seekBar.setVisibility(View.INVISIBLE);
            currentTimeText.setVisibility(View.INVISIBLE);
            totalTimeText.setVisibility(View.INVISIBLE);

            rotationButton.setVisibility(View.INVISIBLE);

        } else {
            bottomLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            lockButton.setImageResource(unlockedIconRes);

            playPauseButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            prevButton.setVisibility(View.VISIBLE);

            seekBar.setVisibility(View.VISIBLE);
            currentTimeText.setVisibility(View.VISIBLE);
            totalTimeText.setVisibility(View.VISIBLE);

            rotationButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True while the user drags the seek bar; updateProgress and the SHOW_PROGRESS loop then stop
     * writing the bar, so the thumb does not jump under the finger.
     */
    public boolean isSeeking;

    /**
     * Returns the current position in ms and also writes the seek bar, both time texts and the
     * title. With no control, or while a drag is in progress, it returns 0 without touching any
     * view.
     */
    public int updateProgress() {
        if (playerControl == null || isSeeking) {
            return 0;
        }

        int position = ((VideoPlayerActivity)playerControl).getCurrentPosition();
        int duration = ((VideoPlayerActivity)playerControl).getDuration();
        if (seekBar != null) {
            // A duration of zero or less leaves the bar where it was and avoids dividing by zero.
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
            }
            seekBar.setSecondaryProgress(0);
        }

        if (totalTimeText != null)
            totalTimeText.setText(formatTime(duration));
        if (currentTimeText != null) {
            currentTimeText.setText(formatTime(position));

            // Once playback has completed, the current time shows the full duration, so both texts
            // match at the end.
            if (((VideoPlayerActivity) playerControl).isCompleted) {
                currentTimeText.setText(formatTime(duration));

            }
        }
        titleView.setText(videoTitle);

        return position;
    }

    /**
     * Show the controller on screen. It will go away
     * automatically after 6 seconds of inactivity.
     */
    public void showController() {
        // The bars slide in only when they are not already shown. The refresh, restarted fade
        // timer and play-button update below run on every call, so each button press keeps the
        // controls up for another 6 seconds.
        if (!isShowing && (anchorView != null)) {
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
            // This view is added to the anchor only when the anchor holds exactly two children, so
            // once it has become a third child, later calls do not add it again.
            if (anchorView.getChildCount() == 2) {
                anchorView.addView(this, params);
            }
            ViewAnimator topAnimator = new ViewAnimator(topLayout);
            AnimationSetup animationSetup = new AnimationSetup();
            // AnimationSetup is passed to PreDrawListener together with topAnimator; isShowing
            // becomes true only in its end callback, not here.
            topAnimator.view.getViewTreeObserver().addOnPreDrawListener(
                    new PreDrawListener(topAnimator, animationSetup));
        }
        updateProgress();
        if(playPauseButton!=null){
            playPauseButton.requestFocus();
        }
        // Removing any pending FADE_OUT before sending the new one restarts the 6000 ms hide
        // timer, so repeated calls keep pushing the hide back.
        Message msg = handler.obtainMessage(FADE_OUT);
        handler.removeMessages(FADE_OUT);
        handler.sendMessageDelayed(msg, 6000);
        updatePlayButton();
        // Starts the progress loop at once; it reschedules itself only while the controls are
        // shown and the video is playing.
        handler.sendEmptyMessage(SHOW_PROGRESS);
    }

    /**
     * The end listener is attached to the bottom bar's builder, which is chained from the top
     * bar's builder through andAnimate.
     */
    public class AnimationSetup implements AnimationSetListener {

        @Override
        public void setupAnimation(ViewAnimator topAnimator) {
            // The bars slide back from where the hide animation left them, over 300 ms.
            ViewAnimator.AnimationBuilder topBuilder = new ViewAnimator.AnimationBuilder(topAnimator);
            topBuilder.animation.translationY(0);
            topBuilder.animation.setDuration(300L);
            ViewAnimator.AnimationBuilder bottomBuilder = topBuilder.andAnimate(bottomLayout);
            bottomBuilder.animation.translationY(0);
            bottomBuilder.animation.setDuration(300L);
            bottomBuilder.endListener = new AnimationCallback();
        }

        public class AnimationCallback implements AnimationStateListener {

            @Override
            public void onAnimationEnd() {
                // Shown: the next tap hides, and the progress loop keeps going while playing.
                isShowing = true;
                handler.sendEmptyMessage(SHOW_PROGRESS);
            }
        }
    }

    /**
     * Each call cancels any pending hide, so the text stays fully visible until 500 ms after the
     * latest call and then fades. During a swipe seek, each move event pushes the fade back. Alpha
     * is reset to 1 because an earlier fade leaves it at 0.
     */
    public void showInfoText(String text) {
        infoText.setVisibility(View.VISIBLE);
        infoText.setAlpha(1);
        infoText.setText(text);
        hideHandler.removeCallbacksAndMessages(null);
        hideHandler.postDelayed(new HideInfoTask(), 500);
    }

    /**
     * Kept apart from handler so that removeCallbacksAndMessages(null) in showInfoText clears only
     * info-text hides and leaves FADE_OUT and SHOW_PROGRESS queued.
     */
    public Handler hideHandler = new Handler();

    /**
     * Runs at the end of the FADE_OUT slide-out: it stops the progress loop and clears isShowing,
     * so the next tap shows the controls instead of hiding them.
     */
    public class ControlsHideListener implements AnimationEndListener {

        @Override
        public void onAnimationEnd() {
            handler.removeMessages(SHOW_PROGRESS);
            isShowing = false;
        }

    }

    /**
     * Fades infoText to alpha 0 over 200 ms; the end listener then sets it GONE so it takes no
     * layout space.
     */
    public class HideInfoTask implements Runnable {

        @Override
        public void run() {
            ViewAnimator infoAnimator = new ViewAnimator(infoText);
            ViewAnimator.AnimationBuilder builder = new ViewAnimator.AnimationBuilder(infoAnimator);
            builder.animation.alpha(0f);
            builder.animation.setDuration(200L);
            builder.endListener = new HideInfoEndListener();
        }

        public class HideInfoEndListener implements AnimationEndListener {

            @Override
            public void onAnimationEnd() {
                infoText.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Truncates to whole seconds and shows hours only when they are nonzero. Example: 3725000 ms
     * is 3725 s, giving "1:02:05"; 65000 ms gives "01:05".
     */
    public String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;

        // Clears the text from the previous call; without this the formatter would append to it.
        formatBuilder.setLength(0);
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }

    }

    /**
     * A tap while the controls are shown hides them after 100 ms through the same FADE_OUT path as
     * the timer; otherwise the tap shows them.
     */
    public void toggleController() {
        if (isShowing) {
            Message msg = handler.obtainMessage(FADE_OUT);
            handler.removeMessages(FADE_OUT);
            handler.sendMessageDelayed(msg, 100);
        } else {
            showController();
        }
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise, so the icon names the action
     * a press would take.
     */
    public void updatePlayButton() {
        if ((controlsView != null) && (playPauseButton != null) && (playerControl != null)) {
            if (((VideoPlayerActivity) playerControl).isPlaying()) {
                playPauseButton.setImageResource(pauseIconRes);
            } else {
                playPauseButton.setImageResource(playIconRes);
            }
        }
    }

    /**
     * Raw screen coordinates of the current ACTION_DOWN; -1 means no gesture is in progress, and
     * ACTION_UP sets them back.
     */
    public float downRawX = -1;
    public float downRawY = -1;

    /**
     * Distances are measured in raw screen coordinates from the ACTION_DOWN point, so each move
     * sees the whole travel since the touch began, not the step since the last event. Most events
     * return true so the gesture stream keeps coming; a vertical move under 8% of screen height
     * and a pinch while locked return false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float xDistance, yDistance;
        float verticalRatio;
        if (downRawX != -1 && downRawY != -1) {
            yDistance = event.getRawY() - downRawY;
            xDistance = event.getRawX() - downRawX;
        } else {
            yDistance = 0;
            xDistance = 0;
        }
        // This is the ratio of vertical to horizontal travel: over 2, the move is mostly
        // vertical. Before any ACTION_DOWN both distances are 0, which gives NaN, and NaN fails
        // every comparison below. A zero xDistance with nonzero yDistance gives Infinity, which
        // counts as vertical.
        verticalRatio = Math.abs(yDistance / xDistance);
        // Masking drops the pointer index bits, so ACTION_POINTER_DOWN matches whichever finger is
        // added.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Time and local position of the press, used on ACTION_UP to decide whether the
                // touch was a tap.
                lastDownTime = System.currentTimeMillis();
                touchDownX = event.getX();
                touchDownY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                gestureMode = -1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger starts pinch mode and records the starting finger distance for
                // the zoom steps.
                gestureMode = 3;
                pinchDistance = pointerDistance(event, 0, 1);
                break;
            case MotionEvent.ACTION_UP:
                // click event
                if (System.currentTimeMillis() - lastDownTime < 1000) {
                    float dx = touchDownX - event.getX();
                    float dy = touchDownY - event.getY();
                    if ((float) Math.sqrt(dy * dy + dx * dx) / activity.getResources().getDisplayMetrics().density < 15) {
                        // click event
                        toggleController();
                    }
                }
                // Ends the gesture: clears the down point and the captured volume and brightness
                // so the next swipe starts fresh, and hides the center readout.
                downRawX = -1;
                downRawY = -1;
                startVolume = -1;
                startBrightness = -1;
                centerLayout.setVisibility(GONE);
                // On lift after a horizontal seek, playback is started and isCompleted is cleared;
                // the play button is then refreshed to match.
                if (isSwipeSeeking) {
                    isSwipeSeeking = false;
                    VideoPlayerActivity playerActivity = (VideoPlayerActivity) playerControl;
                    MediaPlayer mediaPlayer = playerActivity.mediaPlayer;
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                        playerActivity.isCompleted = false;
                    }
                    updatePlayButton();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The vertical branch needs a mostly vertical move (ratio over 2), a single
                // finger, and no pinch earlier in this gesture.
                if (verticalRatio > 2.0f && event.getPointerCount() == 1 && (gestureMode == 2 || gestureMode == 1 || gestureMode == -1)) {
                    // On a 2000-pixel-tall screen, vertical travel up to 160 pixels stays below
                    // the 0.08 threshold and changes nothing.
                    if (Math.abs(yDistance / DisplayUtils.getScreenHeight(activity, "pixel")) < 0.08) { //非滑动区域
                        return false;
                    }

                    // Right of the screen's horizontal midpoint controls volume and left of it
                    // controls brightness; a move exactly on the midpoint matches neither.
                    if (event.getRawX() > DisplayUtils.getScreenWidth(activity, "pixel") / 2f) {

                        volumeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.volume));
                        // Moving up makes yDistance negative, so the sign flip gives a positive
                        // delta for an upward swipe.
                        float delta = -yDistance / DisplayUtils.getScreenHeight(activity, "pixel");
                        centerLayout.setVisibility(VISIBLE);
                        gestureMode = 1;
                        if (startVolume == -1) {
                            startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            if (startVolume < 0) {
                                startVolume = 0;
                            }
                        }
                        // Because of the factor 2.2, a swipe of about 45% of screen height spans
                        // the full range. Example: maxVolume 15, startVolume 5 and an upward swipe
                        // of 0.2 screen height give 0.2 × 15 × 2.2 = 6.6, truncated to 6, so
                        // volume 11; results are clamped to 0..maxVolume.
                        int v = (int) (delta * maxVolume * 2.2) + startVolume;
                        if (v > maxVolume) v = maxVolume;
                        if (v < 0) v = 0;
                        // Flags 0 sets the volume without showing the system volume UI or playing
                        // a sound.
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, v, 0);
                        volumeBrightnessText.setText(String.valueOf(v));
                    }

                    if (event.getRawX() < DisplayUtils.getScreenWidth(activity, "pixel") / 2f) {
                        volumeIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.briteness));
                        float delta = -yDistance / DisplayUtils.getScreenHeight(activity, "pixel");
                        if (startBrightness == -1) {
                            // The 0.01 floor also replaces a negative screenBrightness, such as
                            // -1, which means the window does not override brightness.
                            startBrightness = activity.getWindow().getAttributes().screenBrightness;
                            if (startBrightness <= 0.01f) {
                                startBrightness = 0.01f;
                            }
                        }
                        centerLayout.setVisibility(VISIBLE);
                        gestureMode = 2;
                        // A swipe of the whole screen height goes from none to full brightness.
                        final float FULL_BRIGHTNESS_REQ = 1;
                        float brightnessIncrement = delta / FULL_BRIGHTNESS_REQ;
                        // The delta is measured from the down point, so brightness follows the
                        // distance from there, as the volume does: from startBrightness 0.5, a
                        // delta of 0.3 gives 0.8 however many move events report it.
                        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                        lp.screenBrightness = startBrightness + brightnessIncrement;
                        // The result is clamped to 0.01..1.0, so brightness never goes below 0.01
                        // rather than reaching 0.
                        if (lp.screenBrightness >= 1.0f) {
                            lp.screenBrightness = 1.0f;
                        } else if (lp.screenBrightness <= 0.01f) {
                            lp.screenBrightness = 0.01f;
                        }
                        activity.getWindow().setAttributes(lp);
                        // Shown as a whole percentage: 0.8 becomes 80%, and the 0.01 floor shows
                        // as 1%.
                        int r = (int) (lp.screenBrightness / 1.0f * 100);
                        volumeBrightnessText.setText(r + "%");
                    }

                    // Consumes the event so the pinch and seek code below does not also run for
                    // this move.
                    return true;
                }

                // When this condition holds, nothing else in this if/else runs and control
                // continues to the seek code below.
                if (Math.abs(xDistance) > 60 && event.getPointerCount() == 1 && (gestureMode != -1 && gestureMode != 0)) {
                    // nothing
                } else if (event.getPointerCount() == 2) {
                    if (isLocked) {
                        return false;
                    }
                    float distance = pointerDistance(event, 0, 1);
                    float change = distance - pinchDistance;
                    // This zooms in when the fingers moved apart by more than touchSlop since the
                    // last zoom step, and out when they moved closer by more. Within the slop
                    // nothing changes and pinchDistance is kept, so a slow pinch adds up.
                    if (change > touchSlop) {
                        ((VideoPlayerActivity) playerControl).zoom("z_in");
                    } else if (change < -touchSlop) {
                        ((VideoPlayerActivity) playerControl).zoom("z_out");
                    } else {
                        return true;
                    }
                    pinchDistance = distance;
                    return true;
                }

                // Direction comes from the total horizontal travel since ACTION_DOWN, so it does
                // not flip until the finger crosses back past the down point; zero travel counts
                // as leftward.
                boolean seekToRight = xDistance > 0;

                if (isLocked || !canSeek) {
                    return true;
                }

                // Each move event seeks 800 ms from the current position, so the total amount
                // depends on how many move events arrive, not on swipe length; for example, 10
                // moves to the right go about 8 seconds ahead.
                if (seekToRight && playerControl != null) {
                    isSwipeSeeking = true;
                    int distance = 800;
                    int to = ((VideoPlayerActivity) playerControl).getCurrentPosition() + distance;
                    ((VideoPlayerActivity) playerControl).seekTo(to);
                    updateProgress();
                    showInfoText(formatProgress(to, ((VideoPlayerActivity) playerControl).getDuration()));
                    if (isShowing && !isSwipeSeeking) {
                        showController();
                    }
                } else if (playerControl != null) {
                    isSwipeSeeking = true;
                    int distance = 800;
                    int to = ((VideoPlayerActivity) playerControl).getCurrentPosition() - distance;
                    ((VideoPlayerActivity) playerControl).seekTo(to);
                    updateProgress();
                    showInfoText(formatProgress(to, ((VideoPlayerActivity) playerControl).getDuration()));
                    if (isShowing && !isSwipeSeeking) {
                        showController();
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Enables or disables the play/pause button and the seek bar.
     *
     * @param enabled Whether the media controller is usable.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (playPauseButton != null) {
            playPauseButton.setEnabled(enabled);
        }
        if (seekBar != null) {
            seekBar.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    /**
     * Swapping the control refreshes the play button from the new player's state.
     */
    public void setMediaPlayerControlListener(PlayerControl playerControl) {
        this.playerControl = playerControl;
        updatePlayButton();
    }

    /**
     * Only stores the title; it appears on screen at the next updateProgress.
     */
    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    /**
     * Static, so the handler holds no implicit reference to the view; through the WeakReference,
     * messages still queued after the view is gone find null and return.
     */
    public static class MessageHandler extends Handler {
        public final WeakReference<VideoControlView> mView;

        public MessageHandler(VideoControlView view) {
            mView = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoControlView view = mView.get();
            if (view == null || view.playerControl == null) {
                return;
            }

            int pos;
            switch (msg.what) {
                case FADE_OUT:
                    if (view.anchorView != null) {
                        // Slides the top bar up and the bottom bar down by their own heights over
                        // 300 ms, moving both off their edges; without an anchor nothing moves and
                        // isShowing stays as it was.
                        ViewAnimator topAnimator = new ViewAnimator(view.topLayout);
                        ViewAnimator.AnimationBuilder topBuilder = new ViewAnimator.AnimationBuilder(topAnimator);
                        topBuilder.animation.translationY(-view.topLayout.getHeight());
                        topBuilder.animation.setDuration(300L);
                        ViewAnimator.AnimationBuilder bottomBuilder = topBuilder.andAnimate(view.bottomLayout);
                        bottomBuilder.animation.translationY(view.bottomLayout.getHeight());
                        bottomBuilder.animation.setDuration(300L);
                        bottomBuilder.endListener = view.new ControlsHideListener();
                    }
                    break;
                case SHOW_PROGRESS:
                    pos = view.updateProgress();
                    currentPosition = pos;
                    // Reschedules only while not dragging, shown and playing, so pausing, dragging
                    // or hiding ends the loop; showController, onStopTrackingTouch or the
                    // slide-in's end restart it.
                    if (!view.isSeeking && view.isShowing && ((VideoPlayerActivity) view.playerControl).isPlaying()) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        // Aims the next update at the next whole second of playback: at position
                        // 12345 ms the delay is 1000 - 345 = 655 ms, so the text changes near
                        // 13000 ms.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
            }
        }
    }

    /**
     * Holds constructor settings with defaults; only activity and playerControl are required. The
     * constructor reads anchorView, surfaceView, enableSeek, enableVolume, videoTitle and the
     * back, play, pause, lock and locked icons.
     */
    public static class Builder {
        public ViewGroup anchorView;
        public SurfaceView surfaceView;
        public boolean enableControls = true;
        public boolean enableVolume = true;
        public boolean enableSeek = true;
        public int backIconRes = R.drawable.ic_arrow_back_black_24dp;
        public int lockIconRes = R.drawable.onlock;
        public int nextIconRes = R.drawable.next;
        public int pauseIconRes = R.drawable.pause;
        public int playIconRes = R.drawable.play;
        public int previousIconRes = R.drawable.pre;
        public int originalSizeIconRes = R.drawable.ic_100;
        public int fitScreenIconRes = R.drawable.ic_fit_screen;
        public int lockedIconRes = R.drawable.lock;
        public String videoTitle = "";
        public Activity activity;
        public PlayerControl playerControl;

        /**
         * The view's constructor casts activity to VideoPlayerActivity, so it must be that type;
         * anchorView must be set before building, or showController will neither attach nor
         * animate the controls.
         */
        public Builder(Activity activity, PlayerControl playerControl) {
            this.activity = activity;
            this.playerControl = playerControl;
        }
    }


    /**
     * The interface that MediaPlayerControl classes must implement in order to use a
     * VideoController class to control the MediaPlayer
     */
    public interface PlayerControl {
    }

    /**
     * Resets and releases the player and clears the activity's reference before finishing it, so
     * later null checks on mediaPlayer treat the player as gone.
     */
    public class FloatCloseClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            VideoPlayerActivity playerActivity = (VideoPlayerActivity) playerControl;
            MediaPlayer mediaPlayer = playerActivity.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                playerActivity.mediaPlayer.release();
                playerActivity.mediaPlayer = null;
            }
            playerActivity.finish();
        }
    }

    public class FloatScaleModeClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Applies the mode at scaleIndex: the activity's videoScaler receives the screen size,
            // the video size and the mode name, and then the icon and an info text are updated.
            if (scaleIndex < 4) {
                VideoPlayerActivity playerActivity = (VideoPlayerActivity) playerControl;
                playerActivity.scaleMode = scaleNames[scaleIndex];
                playerActivity.videoScaler.scale(DisplayUtils.getScreenWidth(playerActivity, "pixel"),
                        DisplayUtils.getScreenHeight(playerActivity, "pixel"),
                        playerActivity.videoWidth, playerActivity.videoHeight, playerActivity.scaleMode);
                scaleButton.setImageResource(scaleIcons[scaleIndex]);
                showInfoText(scaleNames[scaleIndex]);
            }
            // Advances with wraparound from 3 to 0, so four taps starting at index 1 apply Crop,
            // Stretch, 100% and Fit Screen.
            if (scaleIndex == 3) {
                scaleIndex = 0;
            } else {
                scaleIndex++;
            }
            showController();
        }
    }

    // Seekbar listener
    public SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek; the setProgress calls in updateProgress arrive with fromUser
            // false and return here.
            if (playerControl == null || !fromUser) {
                return;
            }

            int newPosition;
            long duration = ((VideoPlayerActivity) playerControl).getDuration();


            // Converts thousandths of the bar back to ms; duration is a long, so duration ×
            // progress does not overflow. Example: progress 250 on a 120000 ms video seeks to
            // 30000.
            newPosition = (int) ((duration * progress) / 1000L);

            ((VideoPlayerActivity) playerControl).seekTo(newPosition);

            // currentTime View
            if (currentTimeText != null)
                currentTimeText.setText(formatTime(newPosition));
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // showController restarts the hide timer and queues a SHOW_PROGRESS, which the removal
            // below cancels; isSeeking then keeps updateProgress from moving the thumb during the
            // drag.
            showController();
            isSeeking = true;
            handler.removeMessages(SHOW_PROGRESS);
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // The flag is cleared before updateProgress, which would otherwise return 0 without
            // redrawing; the progress loop is then restarted.
            isSeeking = false;
            updateProgress();
            updatePlayButton();
            showController();
            handler.sendEmptyMessage(SHOW_PROGRESS);
        }
    };
    
     public class OrientationClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (playerControl != null) {
                // Only a portrait request switches to landscape; any other requested orientation,
                // including landscape or unspecified, switches to portrait.
                boolean isPortrait = ((VideoPlayerActivity) playerControl).getRequestedOrientation()
                        == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                if (isPortrait) {
                    ((VideoPlayerActivity) playerControl).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    ((VideoPlayerActivity) playerControl).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
            showController();
        }
    }

    public class PreviousClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // Steps back one video; at index 0 it stays at 0 and plays the first video again. An
            // empty list skips playback, but the controls are still shown.
            if (activity.videoList.size() != 0) {
                int index = activity.currentIndex - 1;
                if (index >= 0) {
                    activity.currentIndex = index;
                    activity.playVideo();
                } else {
                    activity.currentIndex = 0;
                    activity.playVideo();
                }
            }

            showController();
        }
    }

    public class PlayPauseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (playerControl != null) {
                // Pauses only if the MediaPlayer itself reports playing; starting also clears
                // isCompleted, which updateProgress uses to show the full duration as the current
                // time.
                if (((VideoPlayerActivity) playerControl).isPlaying()) {
                    VideoPlayerActivity playerActivity = (VideoPlayerActivity) playerControl;
                    MediaPlayer mediaPlayer = playerActivity.mediaPlayer;
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        playerActivity.mediaPlayer.pause();
                    }
                } else {
                    VideoPlayerActivity playerActivity = (VideoPlayerActivity) playerControl;
                    MediaPlayer mediaPlayer = playerActivity.mediaPlayer;
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                        playerActivity.isCompleted = false;
                    }
                }
                updatePlayButton();
            }
            showController();
        }
    }

    public class NextClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // Advances to the next video and wraps to index 0 after the last one; for example,
            // with 3 videos, index 2 goes to 0.
            if (activity.videoList.size() != 0) {
                if (activity.currentIndex + 1 < activity.videoList.size() && activity.videoList.size() != 0) {
                    activity.currentIndex++;
                    activity.playVideo();
                } else {
                    activity.currentIndex = 0;
                    activity.playVideo();
                }
            }

            showController();
        }
    }

    public class LockClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Toggles isLocked and the bar layout together; without the controls view or a player,
            // the press only shows the controller.
            if ((controlsView != null) && (playerControl != null)) {
                if (isLocked) {
                    isLocked = false;
                    showLockedLayout(false);
                } else {
                    isLocked = true;
                    showLockedLayout(true);
                }
            }

            showController();

        }

    }

}
