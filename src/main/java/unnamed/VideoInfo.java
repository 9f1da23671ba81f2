/*
 * Carries one video's MediaStore fields as read by VideoRepository, plus duration and size turned
 * into display text once, at construction, through DisplayUtils. The selected flag is what
 * VideoAdapter tints by; setChecked changes it, and the public fields may also be set directly.
 */
package unnamed;

import java.io.Serializable;

/**
 * One video from MediaStore, with its duration and size as text. Serializable, so that lists of
 * it travel to the player in an Intent.
 */
public class VideoInfo implements Serializable {
    public String title;
    public String displayName;
    public String path;
    public String dateAdded;
    public String mimeType;
    public String resolution;
    public String duration;
    public String sizeText;
    /**
     * Kept as raw bytes beside sizeText so that folder totals are summed as numbers, not parsed
     * from text.
     */
    public long sizeBytes;
    /**
     * Set by setChecked; VideoAdapter reads it for the row tint and clearSelection resets it on
     * every item.
     */
    public boolean selected;

    public VideoInfo(String title, String displayName, String path, String dateAdded, String mimeType, String resolution, String durationMillis, long sizeBytes) {
        this.title = title;
        this.displayName = displayName;
        this.path = path;
        this.dateAdded = dateAdded;
        this.mimeType = mimeType;
        this.resolution = resolution;
        // durationMillis arrives as text because the duration column is read with getString; e.g.
        // the tests pass "60000", which the player shows as 01:00.
        this.duration = DisplayUtils.formatMillis(durationMillis);
        this.sizeText = DisplayUtils.formatSize(sizeBytes, false);
        this.sizeBytes = sizeBytes;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return displayName;
    }

    public String getPath() {
        return path;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public String getMime() {
        return mimeType;
    }

    public String getResolution() {
        return resolution;
    }

    public String getDuration() {
        return duration;
    }

    public String getSize() {
        return sizeText;
    }

    public long getSizeBytes() {
        return sizeBytes;
    }

    public void setChecked(boolean checked) {
        selected = checked;
    }
}
