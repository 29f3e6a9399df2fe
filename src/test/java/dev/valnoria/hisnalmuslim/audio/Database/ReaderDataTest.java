package dev.valnoria.hisnalmuslim.audio.Database;

import static org.junit.Assert.assertEquals;

import dev.valnoria.hisnalmuslim.audio.Constants;

import org.junit.Test;

import java.util.HashSet;
import java.util.LinkedHashMap;

public class ReaderDataTest {
    /**
     * Each category keeps one entry, with its own URL, for every clip that its file puts.
     */
    @Test
    public void everyClipPutKeepsItsEntry() {
        ReaderData[] categories = Constants.QARI_DATA;
        int[] clips = {114, 25, 29, 6, 10, 16};
        for (int i = 0; i < categories.length; i++) {
            LinkedHashMap<String, String> data = categories[i].getReaderData();
            assertEquals(clips[i], data.size());
            assertEquals(clips[i], new HashSet<>(data.values()).size());
        }
    }
}
