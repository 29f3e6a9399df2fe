/*
 * Supplies one audio reader's catalogue: an ordered map from 114 Arabic chapter titles to remote
 * MP3 addresses, plus a drawable id and a display name. The class plugs into the ReaderData
 * hierarchy by overriding three getters and keeps no fields. Every call to getReaderData builds
 * its map from scratch. The map's insertion order, and not its keys, is what lines titles up with
 * files 001 through 114. Callers that walk the entries therefore see them in numeric file order.
 */
package dev.valnoria.hisnalmuslim.audio.Database;

import dev.valnoria.hisnalmuslim.audio.R;

import java.util.LinkedHashMap;

/**
 * Stateless ReaderData subclass. Each getter returns a value computed on the spot, so instances
 * can be created freely and share nothing with one another.
 */
public class AhmadAlAjmy extends ReaderData {

    /**
     * Builds and returns a new map on every call, so a caller that edits the result cannot affect
     * later callers. The cost is re-creating 114 entries each time, so a caller that needs the map
     * repeatedly should keep its own copy.
     */
    @Override
    public LinkedHashMap<String, String> getReaderData() {
        // LinkedHashMap is chosen over HashMap because iteration must follow insertion order. With
        // a HashMap, a list built from entrySet() would come out in hash order and no longer
        // follow the file numbers.
        LinkedHashMap<String, String> readerData = new LinkedHashMap<>();

        // Every value shares one server path and differs only in the three-digit, zero-padded file
        // name. The first entry maps to 001.mp3, and each following put raises the number by one.
        // An entry inserted out of place would shift the order a list shows, even though each key
        // still maps to its own file.
        readerData.put("الفاتحة", "http://server10.mp3quran.net/ajm/128/001.mp3");
        readerData.put("البقرة", "http://server10.mp3quran.net/ajm/128/002.mp3");
        // Many keys end in a trailing space and others, such as the first two, do not. The space
        // is part of the key, so a get() must pass the exact string. Looking up the title on this
        // line without its space returns null.
        readerData.put("آل عمران ", "http://server10.mp3quran.net/ajm/128/003.mp3");
        readerData.put("النساء ", "http://server10.mp3quran.net/ajm/128/004.mp3");
        readerData.put("المائدة ", "http://server10.mp3quran.net/ajm/128/005.mp3");
        readerData.put("الأنعام ", "http://server10.mp3quran.net/ajm/128/006.mp3");
        readerData.put("الأعراف", "http://server10.mp3quran.net/ajm/128/007.mp3");
        readerData.put("الأنفال ", "http://server10.mp3quran.net/ajm/128/008.mp3");
        readerData.put("التوبة ", "http://server10.mp3quran.net/ajm/128/009.mp3");
        readerData.put("يونس ", "http://server10.mp3quran.net/ajm/128/010.mp3");
        readerData.put("هود ", "http://server10.mp3quran.net/ajm/128/011.mp3");
        readerData.put("يوسف ", "http://server10.mp3quran.net/ajm/128/012.mp3");
        readerData.put("الرعد ", "http://server10.mp3quran.net/ajm/128/013.mp3");
        readerData.put("إبراهيم ", "http://server10.mp3quran.net/ajm/128/014.mp3");
        readerData.put("الحجر ", "http://server10.mp3quran.net/ajm/128/015.mp3");
        readerData.put("النحل ", "http://server10.mp3quran.net/ajm/128/016.mp3");
        readerData.put("الإسراء ", "http://server10.mp3quran.net/ajm/128/017.mp3");
        readerData.put("الكهف ", "http://server10.mp3quran.net/ajm/128/018.mp3");
        readerData.put("مريم ", "http://server10.mp3quran.net/ajm/128/019.mp3");
        readerData.put("طه ", "http://server10.mp3quran.net/ajm/128/020.mp3");
        readerData.put("الأنبياء ", "http://server10.mp3quran.net/ajm/128/021.mp3");
        readerData.put("الحج ", "http://server10.mp3quran.net/ajm/128/022.mp3");
        readerData.put("المؤمنون ", "http://server10.mp3quran.net/ajm/128/023.mp3");
        readerData.put("النّور ", "http://server10.mp3quran.net/ajm/128/024.mp3");
        readerData.put("الفرقان ", "http://server10.mp3quran.net/ajm/128/025.mp3");
        readerData.put("الشعراء", "http://server10.mp3quran.net/ajm/128/026.mp3");
        readerData.put("النّمل ", "http://server10.mp3quran.net/ajm/128/027.mp3");
        readerData.put("القصص ", "http://server10.mp3quran.net/ajm/128/028.mp3");
        readerData.put("العنكبوت ", "http://server10.mp3quran.net/ajm/128/029.mp3");
        readerData.put("الرّوم ", "http://server10.mp3quran.net/ajm/128/030.mp3");
        readerData.put("لقمان ", "http://server10.mp3quran.net/ajm/128/031.mp3");
        readerData.put("السجدة ", "http://server10.mp3quran.net/ajm/128/032.mp3");
        readerData.put("الأحزاب ", "http://server10.mp3quran.net/ajm/128/033.mp3");
        readerData.put("سبأ ", "http://server10.mp3quran.net/ajm/128/034.mp3");
        readerData.put("فاطر ", "http://server10.mp3quran.net/ajm/128/035.mp3");
        readerData.put("يس ", "http://server10.mp3quran.net/ajm/128/036.mp3");
        readerData.put("الصافات ", "http://server10.mp3quran.net/ajm/128/037.mp3");
        // A one-letter title is stored like any other key. Writing it with or without a trailing
        // space gives two different keys, so a lookup must use the stored form.
        readerData.put("ص", "http://server10.mp3quran.net/ajm/128/038.mp3");
        readerData.put("الزمر ", "http://server10.mp3quran.net/ajm/128/039.mp3");
        readerData.put("غافر", "http://server10.mp3quran.net/ajm/128/040.mp3");
        readerData.put("فصّلت ", "http://server10.mp3quran.net/ajm/128/041.mp3");
        readerData.put("الشورى", "http://server10.mp3quran.net/ajm/128/042.mp3");
        readerData.put("الزخرف", "http://server10.mp3quran.net/ajm/128/043.mp3");
        readerData.put("الدّخان ", "http://server10.mp3quran.net/ajm/128/044.mp3");
        readerData.put("الجاثية ", "http://server10.mp3quran.net/ajm/128/045.mp3");
        readerData.put("الأحقاف ", "http://server10.mp3quran.net/ajm/128/046.mp3");
        readerData.put("محمد ", "http://server10.mp3quran.net/ajm/128/047.mp3");
        readerData.put("الفتح ", "http://server10.mp3quran.net/ajm/128/048.mp3");
        readerData.put("الحجرات ", "http://server10.mp3quran.net/ajm/128/049.mp3");
        // Here the one-letter key does carry a trailing space, unlike the one-letter key above.
        // This shows that the spacing has to be read entry by entry and cannot be assumed from the
        // length of a title.
        readerData.put("ق ", "http://server10.mp3quran.net/ajm/128/050.mp3");
        readerData.put("الذاريات ", "http://server10.mp3quran.net/ajm/128/051.mp3");
        readerData.put("الطور ", "http://server10.mp3quran.net/ajm/128/052.mp3");
        readerData.put("النجم ", "http://server10.mp3quran.net/ajm/128/053.mp3");
        readerData.put("القمر ", "http://server10.mp3quran.net/ajm/128/054.mp3");
        readerData.put("الرحمن ", "http://server10.mp3quran.net/ajm/128/055.mp3");
        readerData.put("الواقعة ", "http://server10.mp3quran.net/ajm/128/056.mp3");
        readerData.put("الحديد ", "http://server10.mp3quran.net/ajm/128/057.mp3");
        readerData.put("المجادلة ", "http://server10.mp3quran.net/ajm/128/058.mp3");
        readerData.put("الحشر ", "http://server10.mp3quran.net/ajm/128/059.mp3");
        readerData.put("الممتحنة", "http://server10.mp3quran.net/ajm/128/060.mp3");
        readerData.put("الصف ", "http://server10.mp3quran.net/ajm/128/061.mp3");
        readerData.put("الجمعة ", "http://server10.mp3quran.net/ajm/128/062.mp3");
        readerData.put("المنافقون ", "http://server10.mp3quran.net/ajm/128/063.mp3");
        readerData.put("التغابن", "http://server10.mp3quran.net/ajm/128/064.mp3");
        readerData.put("الطلاق ", "http://server10.mp3quran.net/ajm/128/065.mp3");
        readerData.put("التحريم ", "http://server10.mp3quran.net/ajm/128/066.mp3");
        readerData.put("الملك ", "http://server10.mp3quran.net/ajm/128/067.mp3");
        readerData.put("القلم ", "http://server10.mp3quran.net/ajm/128/068.mp3");
        readerData.put("الحاقة ", "http://server10.mp3quran.net/ajm/128/069.mp3");
        readerData.put("المعارج ", "http://server10.mp3quran.net/ajm/128/070.mp3");
        readerData.put("نوح ", "http://server10.mp3quran.net/ajm/128/071.mp3");
        readerData.put("الجن ", "http://server10.mp3quran.net/ajm/128/072.mp3");
        // Some keys include combining diacritic marks, which change the string's code points. A
        // lookup that uses the same letters without the marks will not match this key.
        readerData.put("المزّمّل ", "http://server10.mp3quran.net/ajm/128/073.mp3");
        readerData.put("المدّثر ", "http://server10.mp3quran.net/ajm/128/074.mp3");
        readerData.put("القيامة ", "http://server10.mp3quran.net/ajm/128/075.mp3");
        readerData.put("الإنسان ", "http://server10.mp3quran.net/ajm/128/076.mp3");
        readerData.put("المرسلات ", "http://server10.mp3quran.net/ajm/128/077.mp3");
        readerData.put("النبأ ", "http://server10.mp3quran.net/ajm/128/078.mp3");
        readerData.put("النازعات ", "http://server10.mp3quran.net/ajm/128/079.mp3");
        readerData.put("عبس ", "http://server10.mp3quran.net/ajm/128/080.mp3");
        readerData.put("التكوير ", "http://server10.mp3quran.net/ajm/128/081.mp3");
        readerData.put("الإنفطار ", "http://server10.mp3quran.net/ajm/128/082.mp3");
        readerData.put("المطفّفين ", "http://server10.mp3quran.net/ajm/128/083.mp3");
        readerData.put("الإنشقاق ", "http://server10.mp3quran.net/ajm/128/084.mp3");
        readerData.put("البروج ", "http://server10.mp3quran.net/ajm/128/085.mp3");
        readerData.put("الطارق", "http://server10.mp3quran.net/ajm/128/086.mp3");
        readerData.put("الأعلى ", "http://server10.mp3quran.net/ajm/128/087.mp3");
        readerData.put("الغاشية ", "http://server10.mp3quran.net/ajm/128/088.mp3");
        readerData.put("الفجر ", "http://server10.mp3quran.net/ajm/128/089.mp3");
        readerData.put("البلد ", "http://server10.mp3quran.net/ajm/128/090.mp3");
        readerData.put("الشمس ", "http://server10.mp3quran.net/ajm/128/091.mp3");
        readerData.put("الليل ", "http://server10.mp3quran.net/ajm/128/092.mp3");
        readerData.put("الضحى ", "http://server10.mp3quran.net/ajm/128/093.mp3");
        readerData.put("الشرح", "http://server10.mp3quran.net/ajm/128/094.mp3");
        readerData.put("التين ", "http://server10.mp3quran.net/ajm/128/095.mp3");
        readerData.put("العلق ", "http://server10.mp3quran.net/ajm/128/096.mp3");
        readerData.put("القدر ", "http://server10.mp3quran.net/ajm/128/097.mp3");
        readerData.put("البينة ", "http://server10.mp3quran.net/ajm/128/098.mp3");
        readerData.put("الزلزلة ", "http://server10.mp3quran.net/ajm/128/099.mp3");
        readerData.put("العاديات ", "http://server10.mp3quran.net/ajm/128/100.mp3");
        readerData.put("القارعة ", "http://server10.mp3quran.net/ajm/128/101.mp3");
        readerData.put("التكاثر ", "http://server10.mp3quran.net/ajm/128/102.mp3");
        readerData.put("العصر ", "http://server10.mp3quran.net/ajm/128/103.mp3");
        readerData.put("الهمزة ", "http://server10.mp3quran.net/ajm/128/104.mp3");
        readerData.put("الفيل ", "http://server10.mp3quran.net/ajm/128/105.mp3");
        readerData.put("قريش ", "http://server10.mp3quran.net/ajm/128/106.mp3");
        readerData.put("الماعون ", "http://server10.mp3quran.net/ajm/128/107.mp3");
        readerData.put("الكوثر ", "http://server10.mp3quran.net/ajm/128/108.mp3");
        readerData.put("الكافرون ", "http://server10.mp3quran.net/ajm/128/109.mp3");
        readerData.put("النصر ", "http://server10.mp3quran.net/ajm/128/110.mp3");
        readerData.put("المسد ", "http://server10.mp3quran.net/ajm/128/111.mp3");
        readerData.put("الإخلاص ", "http://server10.mp3quran.net/ajm/128/112.mp3");
        readerData.put("الفلق ", "http://server10.mp3quran.net/ajm/128/113.mp3");
        // This is the last of 114 entries, and its value ends in 114.mp3. If a later put reused an
        // existing key, it would replace that URL but keep the key's original position. The map
        // would then still iterate in file order, with one title fewer.
        readerData.put("النّاس", "http://server10.mp3quran.net/ajm/128/114.mp3");

        // The caller owns the returned map outright, since no reference to it is kept here.
        return readerData;
    }

    /**
     * Returns the id of the shared drawable named logo from the generated R class, not an image
     * specific to this reader.
     */
    @Override
    public int getReaderImg() {
        return R.drawable.logo;
    }

    /**
     * Returns the fixed Arabic title "The Noble Quran" as this reader's display name. The value is
     * a constant literal and is not derived from the class name or from the map above.
     */
    @Override
    public String getReaderName() {
        return "القرآن الكريم";
    }
}
