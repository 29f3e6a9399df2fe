/*
 * Builds the surah rows for one reciter, labelling each surah with that reciter's English and
 * Arabic name. Each row also shows whether the matching audio file is already in the download
 * folder. The reciter names and the folder are fixed in the constructor. The file check runs again
 * every time a row is bound.
 */
package dev.valnoria.hisnalmuslim.audio.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dev.valnoria.hisnalmuslim.audio.Constants;
import dev.valnoria.hisnalmuslim.audio.FileManager.FileManager;
import dev.valnoria.hisnalmuslim.audio.R;

import java.io.File;
import java.util.List;

public class SurahListAdapter extends BaseAdapter {

    List<String> surahNames;
    private String qariNameEng;
    private String qariNameArb;
    private Context context;
    private Typeface arabicFont;
    private File downloadDirectory;


    /**
     * qariIndex must be valid for both constant name arrays, otherwise construction throws.
     */
    public SurahListAdapter(Context context,int qariIndex, List<String> surahNames) {
        this.context = context;
        this.surahNames = surahNames;

        this.qariNameArb = Constants.QARI_NAMES_ARB[qariIndex];
        this.qariNameEng = Constants.QARI_NAMES_ENG[qariIndex];

        arabicFont = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.surah_list_font));

        downloadDirectory = FileManager.getDownloadFolder();
    }

    @Override
    public int getCount() {
        return surahNames.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the surah name.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View viewHolder = convertView;

        if (convertView == null)
            viewHolder = LayoutInflater.from(context).inflate(R.layout.surah_list_item, parent, false);

        TextView surah_name_eng = viewHolder.findViewById(R.id.surah_name_eng);
        TextView surah_name_arb = viewHolder.findViewById(R.id.surah_name_arb);
        TextView surah_versus = viewHolder.findViewById(R.id.surah_versus);
        TextView surah_download_status = viewHolder.findViewById(R.id.surah_download_status);


        // The same font is applied to the English label and to the status text as well.
        surah_name_eng.setTypeface(arabicFont);
        surah_name_arb.setTypeface(arabicFont);
        surah_download_status.setTypeface(arabicFont);

        surah_name_eng.setText(surahNames.get(position)+"-"+qariNameEng);
        surah_name_arb.setText(surahNames.get(position)+"-"+qariNameArb);


        // The file name puts the reciter first, for example reciter "A" and surah "B" give
        // "A-B.mp3", while the labels above put the surah first.
        File surahFile = new File(downloadDirectory,qariNameEng+"-"+surahNames.get(position)+ ".mp3");

        // Picks one of two fixed status texts. A download that finishes later only shows after the
        // list rebinds this row.
        if (surahFile.exists())
            surah_download_status.setText("يعمل بدون انترنت");
        else surah_download_status.setText("( قم بالتحميل كي يعمل بدون انترنت )");

        return viewHolder;
    }
}
