/*
 * Supplies one audio category to code written against ReaderData: a title, a drawable resource id,
 * and an ordered map from label to remote MP3 address. getReaderData builds its map from scratch
 * on every call, so each caller gets its own instance and changes to one returned map do not carry
 * into the next call. The three overrides share no state and can be called in any order.
 */
package dev.valnoria.hisnalmuslim.audio.Database;

import dev.valnoria.hisnalmuslim.audio.R;

import java.util.LinkedHashMap;

/**
 * Category of recitation clips, mapping a reader label to one MP3 URL. Iteration follows insertion
 * order. A label that recurs carries a trailing space on its earlier entry, so every clip keeps
 * its own entry.
 */
public class Tilawat extends ReaderData {
    @Override
    public LinkedHashMap<String, String> getReaderData() {
        // A LinkedHashMap rather than a plain HashMap is what keeps the listing in the order of
        // the put calls below; a HashMap would return entries in hash order.
        LinkedHashMap<String, String> readers = new LinkedHashMap<>();

        // Keys are compared exactly, spaces included, so this key and the one at 26 are two
        // entries. If labels were trimmed before insertion, the second put would replace this URL
        // but keep this first slot, and one clip would silently drop out of the list.
        readers.put("منصور السالمي ","https://download.tvquran.com/download/selections/188/59290202e7918.mp3");
        readers.put("ناصر القطامي ","https://download.tvquran.com/download/selections/90/592904b9d8371.mp3");
        readers.put("عبد الرحمن السديس","https://download.tvquran.com/download/tilawa_06/tvQuran.com__212.mp3");
        readers.put("توفيق الصايغ ","https://download.tvquran.com/download/selections/15/5913115513c54.mp3");
        readers.put("هزاع البلوشي","https://download.tvquran.com/download/selections/183/5928fdfa318c4.mp3");
        readers.put("عبد الله يحيى القحطاني ","https://download.tvquran.com/download/tilawa_06/tvQuran.com__240.mp3");
        readers.put("سعود الفايز ","https://download.tvquran.com/download/tilawa_06/tvQuran.com__233.mp3");
        readers.put("تميم الريمي ","https://download.tvquran.com/download/tilawa_05/tvQuran.com__163.mp3");
        readers.put("منصور السالمي","https://download.tvquran.com/download/selections/188/5928fefe74ab8.mp3");
        readers.put("عبد الله الخلف ","https://download.tvquran.com/download/selections/215/591367b67e0ce.mp3");
        readers.put("عبد الله الخلف","https://download.tvquran.com/download/selections/215/5928ff6359010.mp3");
        readers.put("زايد العطية","https://download.tvquran.com/download/tilawa_04/TvQuran.com__124.mp3");
        readers.put("سلطان الروكان ","https://download.tvquran.com/download/tilawa_02/TvQuran.com__062.mp3");
        readers.put("سلمان العتيبي ","https://download.tvquran.com/download/selections/109/59130e57129ec.mp3");
        readers.put("مشاري العفاسي ","https://download.tvquran.com/download/selections/85/59130d849c18f.mp3");
        readers.put("سعد الغامدي ","https://download.tvquran.com/download/selections/27/591364233f4c7.mp3");
        readers.put("عثمان بوسطانجي ","https://download.tvquran.com/download/selections/309/5b19d9882aaf6.mp3");
        readers.put("خالد الجليل ","https://download.tvquran.com/download/tilawa_03/TvQuran.com__097.mp3");
        readers.put("خالد القحطاني ","https://download.tvquran.com/download/tilawa_03/TvQuran.com__094.mp3");
        readers.put("سلمان العتيبي","https://download.tvquran.com/download/tilawa_07/tvQuran.com__260.mp3");
        readers.put("ياسر الدوسري","https://download.tvquran.com/download/tilawa_03/TvQuran.com__113.mp3");
        readers.put("رعد الكردي ","https://download.tvquran.com/download/selections/224/5928ffd0b6387.mp3");
        readers.put("فارس عباد ","https://download.tvquran.com/download/tilawa_01/TvQuran.com__028.mp3");
        readers.put("وديع اليمني","https://download.tvquran.com/download/selections/184/5928faa42465a.mp3");
        readers.put("عبد الباسط عبد الصمد ","https://download.tvquran.com/download/selections/42/5a89f0d48866b.mp3");

        // The map holds 25 entries, one per put above, since no two keys are equal.
        return readers;
    }

    @Override
    public int getReaderImg() {
        // All five categories here return the same logo drawable, so the image does not tell them
        // apart.
        return R.drawable.logo;
    }

    @Override
    public String getReaderName() {
        // Category title. With the shared logo, only this string and the map set this class apart
        // from its siblings.
        return "تلاوات خاشعة";
    }
}
