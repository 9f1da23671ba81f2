package unnamed;

/**
 * A folder that holds videos: its name, path, how many videos and their total size.
 */
public class FolderInfo {
    public String name;
    public String path;
    public int videoCount;
    public long sizeBytes;
    public boolean checked;

    public FolderInfo(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public long getSizeBytes() {
        return sizeBytes;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
