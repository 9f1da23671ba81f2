/*
 * Queries MediaStore's external video table, newest first, into VideoInfo objects and keeps the
 * result in videos. getFolders groups that kept list, so it sees nothing until getAllVideos has
 * run; getVideosInFolder re-queries on every call. Deleting removes each file from disk and then
 * its MediaStore row, matched by its DATA path.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the device's videos from MediaStore, groups them by folder and deletes them, file and row.
 */
public class VideoRepository {
    /**
     * The order here fixes the cursor indexes getAllVideos reads: 0 path, 1 title, 2 display name,
     * 3 date added, 4 mime type, 5 resolution, 6 duration, 7 size.
     */
    public static final String[] COLUMNS = {
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.RESOLUTION,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE
    };

    public Context context;
    /**
     * The videos of the last getAllVideos() call, which getFolders() groups.
     */
    public ArrayList<VideoInfo> videos = new ArrayList<>();

    public VideoRepository(Context context) {
        this.context = context;
    }

    public ArrayList<VideoInfo> getAllVideos() {
        // A fresh list on each call replaces the previous result rather than adding to it, so
        // getFolders sees only the latest query.
        videos = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                COLUMNS, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        // ContentResolver.query can return null, for example when no provider answers; the empty
        // list is then kept and returned.
        if (cursor == null) {
            return videos;
        }
        while (cursor.moveToNext()) {
            // DATE_ADDED is in seconds.
            String dateAdded = DateFormat.getDateTimeInstance().format(new Date(cursor.getLong(3) * 1000));
            // Path is column 0 but is the third constructor argument, so the indexes here do not
            // run in order.
            videos.add(new VideoInfo(cursor.getString(1), cursor.getString(2), cursor.getString(0), dateAdded,
                    cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getLong(7)));
        }
        cursor.close();
        return videos;
    }

    /**
     * The kept videos grouped by the folder that holds them, in the order the folders first appear.
     */
    public ArrayList<FolderInfo> getFolders() {
        LinkedHashMap<String, FolderInfo> folders = new LinkedHashMap<>();
        for (VideoInfo video : videos) {
            File folder = new File(video.path).getParentFile();
            // Keyed by full folder path, so two folders with the same name in different places
            // stay apart; the LinkedHashMap keeps first-seen order, which follows the newest-first
            // query.
            FolderInfo info = folders.get(folder.getPath());
            if (info == null) {
                info = new FolderInfo(folder.getName(), folder.getPath());
                folders.put(folder.getPath(), info);
            }
            // E.g. a.mp4 of 1000 bytes and b.mp4 of 2000 bytes in Movies give that folder
            // videoCount 2 and sizeBytes 3000.
            info.videoCount++;
            info.sizeBytes += video.sizeBytes;
        }
        return new ArrayList<>(folders.values());
    }

    /**
     * The videos directly in the folder at path; none for a null path.
     */
    public ArrayList<VideoInfo> getVideosInFolder(String path) {
        ArrayList<VideoInfo> inFolder = new ArrayList<>();
        // Goes through getAllVideos, so each call re-queries MediaStore and also replaces the kept
        // videos list.
        for (VideoInfo video : getAllVideos()) {
            // Only the direct parent is compared, so videos in subfolders are left out, and path
            // must match getParent's form exactly, with no trailing separator.
            if (path != null && path.equals(new File(video.path).getParent())) {
                inFolder.add(video);
            }
        }
        return inFolder;
    }

    public void deleteVideos(List<VideoInfo> toDelete) {
        for (VideoInfo video : toDelete) {
            // The result of File.delete is not checked; the MediaStore row below is removed either
            // way.
            new File(video.path).delete();
            context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Video.Media.DATA + " = ?", new String[]{video.path});
        }
    }

    public void deleteFolders(List<String> paths) {
        for (String path : paths) {
            // Each path costs a full MediaStore query through getVideosInFolder.
            deleteVideos(getVideosInFolder(path));
        }
    }
}
