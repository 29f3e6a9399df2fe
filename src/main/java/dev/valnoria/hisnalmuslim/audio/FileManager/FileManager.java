package dev.valnoria.hisnalmuslim.audio.FileManager;

import android.os.Environment;

import java.io.File;

/**
 * Downloads are saved in the public Downloads directory under their file name.
 */
public class FileManager {
    public static File getDownloadFolder() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    public static boolean isFileDownloaded(String fileName) {
        return new File(getDownloadFolder(), fileName).exists();
    }
}
