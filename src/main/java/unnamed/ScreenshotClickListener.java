package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the frame of the playing video at its current position as a PNG in the app's pictures
 * folder, and says where in a toast.
 */
public class ScreenshotClickListener implements View.OnClickListener {
    public final VideoControlView controlView;

    public ScreenshotClickListener(VideoControlView controlView) {
        this.controlView = controlView;
    }

    @Override
    public void onClick(View v) {
        // The retriever takes the time in microseconds.
        Bitmap frame = controlView.metaDataReader.getFrameAtTime(controlView.activity.getCurrentPosition() * 1000L,
                MediaMetadataRetriever.OPTION_CLOSEST);
        if (frame == null) {
            Toast.makeText(controlView.activity, "No frame to save", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(controlView.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "screenshot_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
            Toast.makeText(controlView.activity, "Saved to " + file.getPath(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(controlView.activity, "Screenshot not saved", Toast.LENGTH_SHORT).show();
        }
    }
}
