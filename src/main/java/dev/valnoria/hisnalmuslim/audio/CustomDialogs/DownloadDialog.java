/*
 * Provides a dialog with four actions for one audio file: download it, or make it the ringtone,
 * the notification sound or the alarm sound. Download asks for storage write permission through
 * Dexter. When FileManager does not already report the file, it queues a system DownloadManager
 * request into the public Downloads directory. Each sound action first requires the file to be
 * reported as downloaded. It then passes its alert type and the file in FileManager's download
 * folder to setSoundAs. setSoundAs registers the file with MediaStore and makes it the default for
 * that type. fileName links both paths: it is the download destination, the name checked before
 * acting and the MediaStore title.
 */
package dev.valnoria.hisnalmuslim.audio.CustomDialogs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import dev.valnoria.hisnalmuslim.audio.FileManager.FileManager;
import dev.valnoria.hisnalmuslim.audio.R;

import java.io.File;

public class DownloadDialog extends Dialog {

    // RingtoneManager alert types, each passed alone as the type to setActualDefaultRingtoneUri
    private final int RINGTONE = RingtoneManager.TYPE_RINGTONE;
    private final int NOTIFICATION = RingtoneManager.TYPE_NOTIFICATION;
    private final int ALARM = RingtoneManager.TYPE_ALARM;

    LinearLayout downloadWrapper;
    LinearLayout setRingtoneWrapper;
    LinearLayout setNotificationWrapper;
    LinearLayout setAlarmWrapper;

    /**
     * Kept as an Activity because Dexter.withActivity needs one; it also serves the toasts, the
     * system services and the settings intent.
     */
    Activity context;

    Typeface customeFont;

    /**
     * The click handlers and downloadFile read these at click time, so changing them after
     * construction affects the next action.
     */
    public String downloadURL, fileName;

    public DownloadDialog(@NonNull final Activity context, String downloadURL, String fileName) {
        super(context);

        this.context = context;
        this.downloadURL = downloadURL;
        this.fileName = fileName;

        // Must come before the findViewById calls below, which need the inflated layout to find
        // the views.
        setContentView(R.layout.download_dialog_layout);

        customeFont = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.qari_list_font));

        ((TextView) findViewById(R.id.download_txt)).setTypeface(customeFont);
        ((TextView) findViewById(R.id.ringtone_txt)).setTypeface(customeFont);
        ((TextView) findViewById(R.id.notification_txt)).setTypeface(customeFont);
        ((TextView) findViewById(R.id.alarm_txt)).setTypeface(customeFont);


        downloadWrapper = findViewById(R.id.download_option);
        setRingtoneWrapper = findViewById(R.id.set_ringtone_option);
        setNotificationWrapper = findViewById(R.id.set_notification_option);
        setAlarmWrapper = findViewById(R.id.set_alarm_option);

        downloadWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission result arrives later through the listener, so the download
                // decision is made there and not here.
                Dexter.withActivity(context).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        // A file that is already present is not queued a second time; the user
                        // gets a toast instead.
                        if (FileManager.isFileDownloaded(DownloadDialog.this.fileName))
                            Toast.makeText(context, "Looks like this Surah is already downloaded", Toast.LENGTH_LONG).show();
                        else downloadFile();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        Toast.makeText(context, "Permission denied, unable to download", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Lets the system prompt go ahead without showing a custom explanation
                        // first.
                        token.continuePermissionRequest();
                    }
                }).check();

            }
        });

        setRingtoneWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the three sound handlers differs only in the alert type. The File is
                // rebuilt from the download folder and fileName on each click.
                if (FileManager.isFileDownloaded(DownloadDialog.this.fileName))
                    setSoundAs(RINGTONE, new File(FileManager.getDownloadFolder(), DownloadDialog.this.fileName));
                else
                    Toast.makeText(context, "Before using, Please first download this file", Toast.LENGTH_LONG).show();
            }
        });


        setNotificationWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FileManager.isFileDownloaded(DownloadDialog.this.fileName))
                    setSoundAs(NOTIFICATION, new File(FileManager.getDownloadFolder(), DownloadDialog.this.fileName));
                else
                    Toast.makeText(context, "Before using, Please first download this file", Toast.LENGTH_LONG).show();
            }
        });

        setAlarmWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FileManager.isFileDownloaded(DownloadDialog.this.fileName))
                    setSoundAs(ALARM, new File(FileManager.getDownloadFolder(), DownloadDialog.this.fileName));
                else
                    Toast.makeText(context, "Before using, Please first download this file", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void downloadFile() {

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadURL));

        // Lets the media scanner index the file once the download finishes.
        request.allowScanningByMediaScanner();

        // Keeps the system notification visible after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        // The returned download ID is not kept, so this dialog gets no completion callback. The
        // download continues in the system service after the dialog hides.
        downloadManager.enqueue(request);

        Toast.makeText(context, "Downloading File", Toast.LENGTH_LONG).show();

        // hide, not dismiss, keeps the dialog object so it can be shown again.
        hide();
    }

    /**
     * givenAlertType is one of RINGTONE, NOTIFICATION or ALARM; tone is the downloaded file.
     */
    private void setSoundAs(final int givenAlertType, final File tone) {

        PermissionListener listener = new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, tone.getAbsolutePath());
                values.put(MediaStore.MediaColumns.TITLE, fileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                values.put(MediaStore.MediaColumns.SIZE, tone.length());
                values.put(MediaStore.Audio.Media.ARTIST, context.getString(R.string.app_name));
                // The file is flagged as a ringtone, notification and alarm together, whichever
                // type was chosen. IS_MUSIC false keeps it out of music listings.
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                values.put(MediaStore.Audio.Media.IS_ALARM, true);
                values.put(MediaStore.Audio.Media.IS_MUSIC, false);


                // Chooses the internal or external audio table from the file's path, and both the
                // delete and the insert use it.
                Uri uri = MediaStore.Audio.Media.getContentUriForPath(tone.getAbsolutePath());

                // Drop any previous entry for this file before inserting it again
                context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{tone.getAbsolutePath()});
                Uri newUri = context.getContentResolver().insert(uri, values);
                // A failure to set the default is caught and shown as a toast, so the dialog stays
                // usable.
                try {
                    RingtoneManager.setActualDefaultRingtoneUri(context, givenAlertType, newUri);
                    Toast.makeText(context, "Changes Saved Successfully", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.e("Response", "change tone: " + e.toString());
                    Toast.makeText(context, "Unable to use tone try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                Toast.makeText(context, "Permission denied, unable to change settings", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                token.continuePermissionRequest();
            }
        };
        // From Android 6 this permission can't be requested at run time: the user allows it on the
        // system's settings screen for this app, and taps the option again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The listener never reads its response argument, so calling it with null runs the
            // update directly once writing settings is allowed.
            if (Settings.System.canWrite(context))
                listener.onPermissionGranted(null);
            else
                context.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName())));
        } else {
            // Below Android 6 the same listener is driven by a normal Dexter permission check.
            Dexter.withActivity(context).withPermission(Manifest.permission.WRITE_SETTINGS).withListener(listener).check();
        }

        // Before Android 6 this runs right after check() returns, not after the sound has been set,
        // so the dialog closes while the permission result is still pending.
        hide();
    }
}
