package unnamed;

import android.view.SurfaceView;
import android.view.ViewGroup;

/**
 * Sizes the video's SurfaceView for a scale mode: "Fit Screen" (whole video on screen), "Crop"
 * (screen filled), both keeping the aspect, "Stretch" (the screen's size) or "100%" (the video's
 * own size).
 */
public class VideoScaler {
    public final SurfaceView surfaceView;

    public VideoScaler(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public void scale(int screenWidth, int screenHeight, int videoWidth, int videoHeight, String mode) {
        // Before the video's size is known there is nothing to scale.
        if (videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        float widthRatio = (float) screenWidth / videoWidth;
        float heightRatio = (float) screenHeight / videoHeight;
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        if ("Stretch".equals(mode)) {
            params.width = screenWidth;
            params.height = screenHeight;
        } else if ("100%".equals(mode)) {
            params.width = videoWidth;
            params.height = videoHeight;
        } else {
            float ratio = "Crop".equals(mode) ? Math.max(widthRatio, heightRatio) : Math.min(widthRatio, heightRatio);
            params.width = Math.round(videoWidth * ratio);
            params.height = Math.round(videoHeight * ratio);
        }
        surfaceView.setLayoutParams(params);
    }
}
