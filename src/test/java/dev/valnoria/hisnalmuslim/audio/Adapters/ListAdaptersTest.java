/*
 * Robolectric tests that render rows of QarisListAdapter and SurahListAdapter into a plain
 * FrameLayout parent and read the texts, visibilities and backgrounds of the returned views. A
 * clip row's download status depends on a file in FileManager's download folder, so the test
 * creates one for clip "a" only. A second test toggles a category row's selection twice and checks
 * the check circle's drawable after each toggle.
 */
package dev.valnoria.hisnalmuslim.audio.Adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import dev.valnoria.hisnalmuslim.audio.Constants;
import dev.valnoria.hisnalmuslim.audio.FileManager.FileManager;
import dev.valnoria.hisnalmuslim.audio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    FrameLayout parent = new FrameLayout(activity);

    String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowNamesAndDownloadStatus() throws Exception {
        View qari = new QarisListAdapter(activity).getView(1, null, parent);
        assertEquals(Constants.QARI_NAMES_ENG[1], text(qari, R.id.qari_name_eng));
        assertEquals(Constants.QARI_NAMES_ARB[1], text(qari, R.id.qari_name_arb));

        FileManager.getDownloadFolder().mkdirs();
        // The file name is the category's English name, a dash, the label and ".mp3", so clip "a"
        // counts as downloaded and clip "b" does not.
        new File(FileManager.getDownloadFolder(), Constants.QARI_NAMES_ENG[1] + "-a.mp3").createNewFile();
        SurahListAdapter surahs = new SurahListAdapter(activity, 1, Arrays.asList("a", "b"));
        View downloaded = surahs.getView(0, null, parent);
        // A clip row shows the clip label, a dash, then the category's Arabic name.
        assertEquals("a-" + Constants.QARI_NAMES_ARB[1], text(downloaded, R.id.surah_name_arb));
        assertEquals("يعمل بدون انترنت", text(downloaded, R.id.surah_download_status));
        // Passing the first row back as convertView checks that getView rewrites the status text
        // for an undownloaded clip instead of keeping the old text.
        assertEquals("( قم بالتحميل كي يعمل بدون انترنت )", text(surahs.getView(1, downloaded, parent), R.id.surah_download_status));
    }

    @Test
    public void itemClickedAtTogglesSelectionAndCheckCircle() {
        QarisListAdapter adapter = new QarisListAdapter(activity);
        // Selection is enabled first. The first itemClickedAt(2) should select position 2 and show
        // a colored check circle in place of the image, and the second should deselect it and turn
        // the circle gray.
        adapter.selectionEnable = true;
        adapter.itemClickedAt(2);
        View row = adapter.getView(2, null, parent);
        assertEquals(Arrays.asList(2), adapter.selectedItems);
        assertEquals(View.VISIBLE, row.findViewById(R.id.check_image).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.qari_image).getVisibility());
        assertEquals(R.drawable.colored_circle, shadowOf(row.findViewById(R.id.check_image).getBackground()).getCreatedFromResId());

        adapter.itemClickedAt(2);
        adapter.getView(2, row, parent);
        assertEquals(Arrays.asList(), adapter.selectedItems);
        assertEquals(R.drawable.gray_circle, shadowOf(row.findViewById(R.id.check_image).getBackground()).getCreatedFromResId());
    }
}
