/*
 * Follows the same three-override shape as the other categories, here for supplication clips
 * stored as numbered files in one archive collection. The URLs run from 001 to 029 in the order of
 * the put calls, so the listing follows the file numbers. A fresh map is built per call.
 */
package dev.valnoria.hisnalmuslim.audio.Database;

import dev.valnoria.hisnalmuslim.audio.R;

import java.util.LinkedHashMap;

/**
 * Category of supplication clips keyed by reader label. A label that recurs carries trailing
 * spaces on its earlier entries, one more for each later one, so every clip keeps its own entry.
 */
public class ad3ya extends ReaderData {
    @Override
    public LinkedHashMap<String, String> getReaderData() {
        LinkedHashMap<String, String> readers = new LinkedHashMap<>();

        // This label has two trailing spaces because the same name recurs at 90 with one and at 95
        // with none. The three distinct keys keep files 001, 018 and 023 as separate entries.
        readers.put("فارس عباد  ","https://archive.org/download/koonoz-Doaa/001.mp3");
        readers.put("خالد الجليل ","https://archive.org/download/koonoz-Doaa/002.mp3");
        readers.put("أحمد بن علي العجمي","https://archive.org/download/koonoz-Doaa/003.mp3");
        readers.put("ماهر المعيقلي ","https://archive.org/download/koonoz-Doaa/004.mp3");
        readers.put("عبد الباسط عبد الصمد","https://archive.org/download/koonoz-Doaa/005.mp3");
        readers.put("ناصر القطامي","https://archive.org/download/koonoz-Doaa/006.mp3");
        readers.put("وديع اليمني ","https://archive.org/download/koonoz-Doaa/007.mp3");
        // Written with Unicode escapes, which the compiler turns into characters before the key is
        // stored. This key and the one at 92 differ only by the trailing space, so clips 008 and
        // 020 both stay.
        readers.put("ماهر \u0645\u0639\u06cc\u0642\u0644\u06cc ","https://archive.org/download/koonoz-Doaa/008.mp3");
        readers.put("سعد الغامدي","https://archive.org/download/koonoz-Doaa/009.mp3");
        readers.put("سلمان العتيبي","https://archive.org/download/koonoz-Doaa/010.mp3");
        readers.put("فهد الكندري","https://archive.org/download/koonoz-Doaa/011.mp3");
        readers.put("ياسر الدوسري ","https://archive.org/download/koonoz-Doaa/012.mp3");
        readers.put("عبد الرحمان السديس ","https://archive.org/download/koonoz-Doaa/013.mp3");
        readers.put("سعود الشريم","https://archive.org/download/koonoz-Doaa/014.mp3");
        // Without the trailing space on the key at 74, this put would overwrite URL 002 with 015
        // and leave that entry in second position.
        readers.put("خالد الجليل","https://archive.org/download/koonoz-Doaa/015.mp3");
        readers.put("هزاع البلوشي ","https://archive.org/download/koonoz-Doaa/016.mp3");
        readers.put("مشاري العفاسي","https://archive.org/download/koonoz-Doaa/017.mp3");
        readers.put("فارس عباد ","https://archive.org/download/koonoz-Doaa/018.mp3");
        readers.put("صلاح بوخاطر","https://archive.org/download/koonoz-Doaa/019.mp3");
        readers.put("ماهر \u0645\u0639\u06cc\u0642\u0644\u06cc","https://archive.org/download/koonoz-Doaa/020.mp3");
        readers.put("ابو بكر الشاطري","https://archive.org/download/koonoz-Doaa/021.mp3");
        readers.put("منصور السالمي ","https://archive.org/download/koonoz-Doaa/022.mp3");
        readers.put("فارس عباد","https://archive.org/download/koonoz-Doaa/023.mp3");
        readers.put("يحي حوى","https://archive.org/download/koonoz-Doaa/024.mp3");
        readers.put("إدريس أبكر","https://archive.org/download/koonoz-Doaa/025.mp3");
        readers.put("ماهر المعيقلي","https://archive.org/download/koonoz-Doaa/026.mp3");
        readers.put("محمد البراك","https://archive.org/download/koonoz-Doaa/027.mp3");
        readers.put("محمد أيوب","https://archive.org/download/koonoz-Doaa/028.mp3");
        readers.put("ياسر الدوسري","https://archive.org/download/koonoz-Doaa/029.mp3");

        return readers;
    }

    @Override
    public int getReaderImg() {
        return R.drawable.logo;
    }

    @Override
    public String getReaderName() {
        return "أدعية";
    }
}
