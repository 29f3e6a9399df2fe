/*
 * Supplies the rows of a reciter list from three parallel constant arrays: English names, Arabic
 * names and image resources. The list can switch into a selection mode, where each row shows a
 * check circle in place of the portrait. Checked positions live in selectedItems. itemClickedAt
 * toggles a position in that list and asks the list to redraw. getView reads both the selection
 * flag and the checked positions each time it binds a row.
 */
package dev.valnoria.hisnalmuslim.audio.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import dev.valnoria.hisnalmuslim.audio.Constants;
import dev.valnoria.hisnalmuslim.audio.R;

import java.util.ArrayList;
import java.util.List;

public class QarisListAdapter extends BaseAdapter {
    /**
     * When true, getView swaps the portrait for the check circle. Callers set this directly, so
     * rows only change once the list next redraws.
     */
    public boolean selectionEnable = false;
    String[] qariListNamesEng = Constants.QARI_NAMES_ENG;
    String[] qariListNamesArb = Constants.QARI_NAMES_ARB;
    public static int selectedItem = -1;
    /**
     * Holds each checked position at most once, because itemClickedAt adds a position only when it
     * is absent.
     */
    public List<Integer> selectedItems;
    Context context;
    int[] qariListImages = Constants.QARI_IMAGES;
    Typeface customeFont;

    public QarisListAdapter(Context context) {
        this.context = context;
        selectedItems = new ArrayList<>();
        // Loaded once from an asset path stored in a string resource, then reused for every row's
        // Arabic name.
        this.customeFont = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.qari_list_font));
    }

    @Override
    public int getCount() {
        // Taking the shorter array keeps getView inside both name arrays; for example, 30 English
        // and 29 Arabic names give 29 rows.
        return Math.min(qariListNamesEng.length, qariListNamesArb.length);
    }

    @Override
    public Object getItem(int position) {
        return qariListNamesEng[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View viewHolder = convertView;
        // A recycled row keeps its old texts and visibilities, so everything below is set again on
        // every call.
        if (convertView == null)
            viewHolder = LayoutInflater.from(context).inflate(R.layout.qaris_list_item, parent, false);

        TextView name_eng_text = viewHolder.findViewById(R.id.qari_name_eng);
        TextView name_arb_text = viewHolder.findViewById(R.id.qari_name_arb);
        CircleImageView qari_image_view = viewHolder.findViewById(R.id.qari_image);
        ImageView check_image_view = viewHolder.findViewById(R.id.check_image);

        name_eng_text.setText(qariListNamesEng[position]);
        name_arb_text.setText(qariListNamesArb[position]);
        name_arb_text.setTypeface(customeFont);

        if (selectionEnable) {
            if (selectedItems.contains(position))
                check_image_view.setBackgroundResource(R.drawable.colored_circle);
            else check_image_view.setBackgroundResource(R.drawable.gray_circle);
            check_image_view.setVisibility(View.VISIBLE);
            qari_image_view.setVisibility(View.GONE);
        } else {
            check_image_view.setVisibility(View.GONE);
            qari_image_view.setVisibility(View.VISIBLE);
        }

        // The portrait is loaded even in selection mode, where it is hidden, so it is ready when
        // the mode is turned off.
        Glide.with(context).load(qariListImages[position]).into(qari_image_view);
        return viewHolder;
    }

    public void itemClickedAt(int position) {
        // The cast makes remove work by value rather than by index; with [5, 2] checked, removing
        // index 2 would throw instead of dropping the entry 2.
        if (selectedItems.contains(position))
            selectedItems.remove((Integer) position);
        else
            selectedItems.add(position);
        // Triggers getView again so the check circles show the new state.
        notifyDataSetChanged();
    }
}
