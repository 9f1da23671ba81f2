/*
 * Registers itself as the provider for the media authority, so the app's MediaStore queries and
 * deletes land on one SQLite table whatever URI they name. install() has to run before a screen
 * loads: it sets the inline AsyncTask executor, creates the provider, then writes three sample
 * files and their rows. query and delete pass selection and sort order straight to SQLite; insert,
 * update and getType do nothing.
 */
package com.zenlavex.indianmxplayer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The device's MediaStore for the tests: the "media" authority over an in-memory SQLite table of
 * videos, each with a real file behind it. AsyncTasks run at once, so a screen's list is loaded
 * when the main looper idles.
 */
public class MediaStoreFake extends ContentProvider {
    public SQLiteDatabase db;
    public File root;

    /**
     * Static so tests can reach the two folders after install; each install replaces them.
     */
    public static File movies;
    public static File camera;

    /**
     * Movies holds a.mp4 (1000 bytes, 1:05) and b.mp4 (2000 bytes, 1:02:05), Camera holds c.mp4
     * (3000 bytes, 0:05); the newest, c, comes first.
     */
    public static MediaStoreFake install() throws IOException {
        // Set before any screen starts a task, so a task's background work runs on the calling
        // thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Robolectric calls onCreate here, so root and db exist before the folders and rows below
        // are built.
        MediaStoreFake store = Robolectric.setupContentProvider(MediaStoreFake.class, "media");
        movies = new File(store.root, "Movies");
        camera = new File(store.root, "Camera");
        store.add(movies, "a", 1000, "65000");
        store.add(movies, "b", 2000, "3725000");
        store.add(camera, "c", 3000, "5000");
        return store;
    }

    public void add(File folder, String title, int size, String durationMillis) throws IOException {
        folder.mkdirs();
        File file = new File(folder, title + ".mp4");
        // The file holds size zero bytes, so its length on disk matches its _size column.
        Files.write(file.toPath(), new byte[size]);
        ContentValues values = new ContentValues();
        // These names are the values of the MediaStore constants VideoRepository projects and
        // filters on.
        values.put("_data", file.getPath());
        values.put("title", title);
        values.put("_display_name", file.getName());
        // Rows are 60 seconds apart: count() is 0, 1 and 2 for a, b and c, so c has the largest
        // value and sorts first under DATE_ADDED DESC.
        values.put("date_added", 1700000000 + count() * 60);
        values.put("mime_type", "video/mp4");
        values.put("resolution", "640x360");
        values.put("duration", durationMillis);
        values.put("_size", size);
        db.insert("video", null, values);
    }

    public long count() {
        return DatabaseUtils.queryNumEntries(db, "video");
    }

    @Override
    public boolean onCreate() {
        root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "storage");
        // A null path gives an in-memory database, so each install starts with no rows.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_data TEXT, title TEXT, _display_name TEXT, date_added INTEGER,"
                + " mime_type TEXT, resolution TEXT, duration TEXT, _size INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Projection, selection and sort order reach SQLite unchanged, so SQLite itself applies
        // VideoRepository's newest-first order.
        return db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Reached by deleteVideos with a _data = ? selection; returns the number of rows removed.
        return db.delete("video", selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
