package dev.valnoria.hisnalmuslim.audio.Database;

import java.util.LinkedHashMap;

/**
 * One category of clips: its labels mapped to MP3 URLs in list order, its image and its title.
 */
public abstract class ReaderData {
    public abstract LinkedHashMap<String, String> getReaderData();

    public abstract int getReaderImg();

    public abstract String getReaderName();
}
