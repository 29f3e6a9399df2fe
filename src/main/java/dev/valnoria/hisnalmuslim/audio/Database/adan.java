/*
 * Supplies the call-to-prayer category: a title, the shared logo id, and a freshly built ordered
 * map. Its keys are descriptive titles naming a reciter or place rather than bare reader names. No
 * key recurs, so none needs the trailing-space device used in the other categories.
 */
package dev.valnoria.hisnalmuslim.audio.Database;

import dev.valnoria.hisnalmuslim.audio.R;

import java.util.LinkedHashMap;

public class adan extends ReaderData {
    @Override
    public LinkedHashMap<String, String> getReaderData() {
        LinkedHashMap<String, String> readers = new LinkedHashMap<>();

        readers.put("اذان ناصر القطامي","http://www.ashefaa.com/ruqia/Azan/naser-alkatamy.mp3");
        readers.put("أذان الفجر مميز جداً - العفاسي","http://www.ashefaa.com/ruqia/Azan-alfajer.mp3");
        readers.put("أذان الفجر - منصور الزهراني","http://www.ashefaa.com/ruqia/Azan/mansour-zahrani.mp3");
        readers.put("اذان مصر - محمود البنا","http://www.ashefaa.com/ruqia/Azan/bana.mp3");
        readers.put("تواشيح واذان الفجر من صيدا","http://www.ashefaa.com/ruqia/Azan/azan-alfajer-saida.mp3");
        readers.put("أذان - مكة المكرمة","http://www.ashefaa.com/ruqia/Azan/49.mp3");
        readers.put("أذان محمد صديق المنشاوي","http://www.ashefaa.com/ruqia/Azan/3.mp3");
        // This title and the one at 129 are worded differently, so they are separate keys pointing
        // at separate files.
        readers.put("أذان مميز جدا - العفاسي","http://www.ashefaa.com/ruqia/Azan.mp3");
        readers.put("أذان - المدينة المنورة","http://www.ashefaa.com/ruqia/Azan/20.mp3");
        readers.put("أذان الشيخ عبد الباسط ","http://www.ashefaa.com/ruqia/Azan/63.mp3");

        // Ten entries, in the order of the puts above.
        return readers;
    }

    @Override
    public int getReaderImg() {
        return R.drawable.logo;
    }

    @Override
    public String getReaderName() {
        return "الاذان";
    }
}
