/*
 * Robolectric tests of DownloadDialog's options, shown over a MainActivity for one fixed URL and
 * file name. The download option is checked through DownloadManager's shadow. The three
 * set-as-sound options are checked through the Settings.System values they write, with
 * MediaProvider registered under the "media" authority to receive their inserts. Every set-as test
 * except the last creates the file first, and one test revokes settings access through an app op.
 */
package dev.valnoria.hisnalmuslim.audio.CustomDialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import dev.valnoria.hisnalmuslim.audio.Activities.MainActivity;
import dev.valnoria.hisnalmuslim.audio.FileManager.FileManager;
import dev.valnoria.hisnalmuslim.audio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadDialogTest {
    static final String URL = "https://example.org/clip.mp3";
    static final String FILE_NAME = "Tilawat-clip.mp3";
    ActivityController<MainActivity> controller;
    Activity activity;
    DownloadDialog dialog;
    File file;

    /**
     * The media provider that Android has, reduced to the calls the dialog makes.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * Counts inserts so each one returns a new row URI; inserted keeps the latest URI for the
         * assertions.
         */
        static int rows;
        static Uri inserted;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The first insert appends "/1" to the given URI, the second "/2", and so on.
            inserted = Uri.withAppendedPath(uri, String.valueOf(++rows));
            return inserted;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "audio/mp3";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // WRITE_SETTINGS is allowed as an app op on the settings screen, never as a runtime grant.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers MediaProvider under the media authority so that the dialog's inserts reach it.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // The folder must exist both for the dialog's file checks and for the tests' createNewFile
        // calls.
        FileManager.getDownloadFolder().mkdirs();
        file = new File(FileManager.getDownloadFolder(), FILE_NAME);
        // The dialog is shown before any click so that findViewById can reach its option views.
        dialog = new DownloadDialog(activity, URL, FILE_NAME);
        dialog.show();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    void click(int id) {
        dialog.findViewById(id).performClick();
        // Idling the main looper runs any work the click posted, such as a toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    DownloadManager downloads() {
        return (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Test
    public void downloadEnqueuesRequestIntoDownloads() {
        click(R.id.download_option);
        assertEquals(1, shadowOf(downloads()).getRequestCount());
        Cursor cursor = downloads().query(new DownloadManager.Query());
        cursor.moveToFirst();
        DownloadManager.Request request = shadowOf(downloads()).getRequest(cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));
        assertEquals(URL, shadowOf(request).getUri().toString());
        assertEquals(Uri.fromFile(file), shadowOf(request).getDestination());
    }

    @Test
    public void downloadOfPresentFileSaysSoAndEnqueuesNothing() throws Exception {
        // An empty file of the dialog's name already counts as downloaded.
        file.createNewFile();
        click(R.id.download_option);
        assertEquals(0, shadowOf(downloads()).getRequestCount());
        assertEquals("Looks like this Surah is already downloaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setAsSoundSetsThatTypesDefault() throws Exception {
        file.createNewFile();
        // The two arrays pair by index. Each option should write the latest inserted media row's
        // URI into its matching system setting, which is null before the click.
        int[] options = {R.id.set_ringtone_option, R.id.set_notification_option, R.id.set_alarm_option};
        String[] settings = {Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND, Settings.System.ALARM_ALERT};
        for (int i = 0; i < options.length; i++) {
            assertNull(Settings.System.getString(activity.getContentResolver(), settings[i]));
            click(options[i]);
            assertEquals(MediaProvider.inserted.toString(), Settings.System.getString(activity.getContentResolver(), settings[i]));
        }
    }

    @Test
    public void setAsSoundWithoutSettingsAccessOpensItsScreen() throws Exception {
        file.createNewFile();
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_ERRORED for the write-settings op makes the option open that screen for this
        // package instead of writing the ringtone.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        click(R.id.set_ringtone_option);
        Intent screen = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, screen.getAction());
        assertEquals("package:" + activity.getPackageName(), screen.getDataString());
        assertNull(Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));
    }

    @Test
    public void setAsSoundWithoutFileAsksForDownload() {
        // No file was created, so the option only shows its toast and writes no setting.
        click(R.id.set_ringtone_option);
        assertEquals("Before using, Please first download this file", ShadowToast.getTextOfLatestToast());
        assertNull(Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));
    }
}
