/*
 * Supplies the ruqya category: a title, the shared logo id, and a map from clip title to MP3
 * address, rebuilt on every getReaderData call so callers never share an instance. All sixteen
 * keys are distinct, so each put adds an entry and the returned order is the put order.
 */
package dev.valnoria.hisnalmuslim.audio.Database;

import dev.valnoria.hisnalmuslim.audio.R;

import java.util.LinkedHashMap;

public class ro9ya extends ReaderData {
    @Override
    public LinkedHashMap<String, String> getReaderData() {
        LinkedHashMap<String, String> readers = new LinkedHashMap<>();

        readers.put("رقية السحر المدمرة والحارقة بإذن الله","http://www.ashefaa.com/ruqia/Abou-Aya/si7er-2.mp3");
        readers.put("رقية علاج خلايا المخ والدماغ الميتة ","http://www.ashefaa.com/ruqia/Abou-Aya/3laj-alamrad.mp3");
        readers.put("رقية شرعية لعلاج توحد الاطفال","http://www.ashefaa.com/ruqia/3ilag-tawa7od/tawahod.mp3");
        readers.put("آية الكرسي مكررة","http://www.ashefaa.com/ruqia/Abou-Aya/kursi-mokarr.mp3");
        readers.put("الرقية الشرعية رقية السحر والمس كاملة","http://www.ashefaa.com/ruqia/Abou-Aya/Ruqya-se7er-1.mp3");
        readers.put("آيات الشفاء والحفظ والسكينة","http://www.ashefaa.com/ruqia/Abou-Aya/Ruqya-shefaa.mp3");
        readers.put("الرقية الشرعية الشيخ مشاري العفاسي","http://www.ashefaa.com/ruqia/Alroqyah_Mshary.mp3");
        readers.put("الرقية الشرعية للشيخ احمد العجمي","http://www.ashefaa.com/ruqia/Alroqyah_Al3gmy.mp3");
        readers.put("رقية العين","http://www.ashefaa.com/ruqia/Rogya_al3ayn1.mp3");
        // The %20 is the URL-encoded space in the file name. The string is stored as written, so
        // the encoding must stay for the address to contain no literal space.
        readers.put("رقية السحر والمس والعين","http://www.ashefaa.com/ruqia/ruqya%20ahmad%20alajmi.mp3");
        readers.put("الاستشفاء بالدعاء","http://www.ashefaa.com/ruqia/ALDo3AA.mp3");
        readers.put("تسلط الجن على الجسد","http://www.ashefaa.com/ruqia/roqia.mp3");
        readers.put("التحصين من العين","http://www.ashefaa.com/ruqia/assayari-ayn.mp3");
        readers.put("آيات القتل التدمير","http://www.ashefaa.com/ruqia/habashi/tadmer.mp3");
        readers.put("آيات الحرق","http://www.ashefaa.com/ruqia/habashi/harq.mp3");
        // The trailing spaces on this key and the one at 197 are part of the key, so a lookup by
        // the trimmed title would not find either entry.
        readers.put("دعاء ابطال سحر الارحام ","http://www.ashefaa.com/ruqia/GPR/Roqia-7abashy.mp3");

        return readers;
    }

    @Override
    public int getReaderImg() {
        return R.drawable.logo;
    }

    @Override
    public String getReaderName() {
        return "الرقية الشرعية";
    }
}
