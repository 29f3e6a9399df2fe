/*
 * Supplies the remembrance category in the same way as its siblings: a new insertion-ordered map
 * of title to MP3 on each getReaderData call, plus a title and the shared logo.
 */
package dev.valnoria.hisnalmuslim.audio.Database;

import dev.valnoria.hisnalmuslim.audio.R;

import java.util.LinkedHashMap;

public class adkar extends ReaderData {
    @Override
    public LinkedHashMap<String, String> getReaderData() {
        LinkedHashMap<String, String> readers = new LinkedHashMap<>();

        // Display order follows the put calls, not the file numbers: 03, 01, 07, 11, 08, 02.
        readers.put("أذكار الصباح","https://download.tvquran.com/download/TvQuran.com__Athkar/TvQuran.com_athkar_03.mp3");
        readers.put("الإستيقاظ من النوم","https://download.tvquran.com/download/TvQuran.com__Athkar/TvQuran.com_athkar_01.mp3");
        // The trailing space sits here on the later of two equal titles. It keeps file 07 from
        // replacing file 03 in the first slot.
        readers.put("أذكار الصباح ","https://download.tvquran.com/download/TvQuran.com__Athkar/TvQuran.com_athkar_07.mp3");
        readers.put("أذكار النوم","https://download.tvquran.com/download/TvQuran.com__Athkar/TvQuran.com_athkar_11.mp3");
        readers.put("أذكار المساء","https://download.tvquran.com/download/TvQuran.com__Athkar/TvQuran.com_athkar_08.mp3");
        readers.put("أذكار اليوم والليلة","https://download.tvquran.com/download/TvQuran.com__Athkar/TvQuran.com_athkar_02.mp3");

        return readers;
    }

    @Override
    public int getReaderImg() {
        return R.drawable.logo;
    }

    @Override
    public String getReaderName() {
        return "أذكار الصباح والمساء";
    }
}
