package dev.valnoria.hisnalmuslim.audio;

import dev.valnoria.hisnalmuslim.audio.Database.AhmadAlAjmy;
import dev.valnoria.hisnalmuslim.audio.Database.ReaderData;
import dev.valnoria.hisnalmuslim.audio.Database.Tilawat;
import dev.valnoria.hisnalmuslim.audio.Database.ad3ya;
import dev.valnoria.hisnalmuslim.audio.Database.adan;
import dev.valnoria.hisnalmuslim.audio.Database.adkar;
import dev.valnoria.hisnalmuslim.audio.Database.ro9ya;

/**
 * The categories, as parallel arrays: the same index reaches a category's data, its English name
 * (used in download file names), its Arabic name and its image.
 */
public class Constants {
    public static final ReaderData[] QARI_DATA = {new AhmadAlAjmy(), new Tilawat(), new ad3ya(), new adkar(), new adan(), new ro9ya()};
    public static final String[] QARI_NAMES_ENG = {"AhmadAlAjmy", "Tilawat", "ad3ya", "adkar", "adan", "ro9ya"};
    public static final String[] QARI_NAMES_ARB = new String[QARI_DATA.length];
    public static final int[] QARI_IMAGES = new int[QARI_DATA.length];

    static {
        for (int i = 0; i < QARI_DATA.length; i++) {
            QARI_NAMES_ARB[i] = QARI_DATA[i].getReaderName();
            QARI_IMAGES[i] = QARI_DATA[i].getReaderImg();
        }
    }
}
