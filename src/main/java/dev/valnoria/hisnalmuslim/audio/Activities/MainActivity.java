/*
 * Shows a two-level list: first the categories from Constants, then the clips of one tapped
 * category, and back returns to the categories. Tapping a clip copies the category's clip names,
 * URLs and index into MediaPlayerService's static fields and starts the service with that clip,
 * playing a same-named file from the download folder when one exists. A long press on a clip opens
 * DownloadDialog for it instead. The seek bar and repeat box send to the service. A local
 * receiver, registered in onCreate and removed in onDestroy, moves the bar, shows play errors and
 * steps through the list on next and previous.
 */
package dev.valnoria.hisnalmuslim.audio.Activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import dev.valnoria.hisnalmuslim.audio.Adapters.QarisListAdapter;
import dev.valnoria.hisnalmuslim.audio.Adapters.SurahListAdapter;
import dev.valnoria.hisnalmuslim.audio.Constants;
import dev.valnoria.hisnalmuslim.audio.CustomDialogs.DownloadDialog;
import dev.valnoria.hisnalmuslim.audio.FileManager.FileManager;
import dev.valnoria.hisnalmuslim.audio.R;
import dev.valnoria.hisnalmuslim.audio.Services.MediaPlayerService;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Lists the categories, then one category's clips. A tap plays a clip through MediaPlayerService,
 * a long press opens the DownloadDialog, and the player bar follows the service's broadcasts.
 */
public class MainActivity extends Activity {
    ListView listView;
    TextView playerName;
    SeekBar seekBar;
    /**
     * The category whose clips are listed, or -1 while the categories are listed.
     */
    int qariIndex = -1;
    /**
     * Clip labels and URLs of the listed category, paired by index in the category map's order.
     * showClips replaces them, and a tap hands these same list objects to the service.
     */
    List<String> names, urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        listView = findViewById(R.id.list);
        playerName = findViewById(R.id.player_name);
        seekBar = findViewById(R.id.player_seek);

        // The same tap has two meanings: while qariIndex is below 0 it opens a category, and
        // otherwise it plays a clip.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (qariIndex < 0) {
                    showClips(position);
                } else {
                    // play reads the name and URL back from these static lists, and the receiver's
                    // next and previous step through them, so all three must be set before play.
                    MediaPlayerService.surahNames = names;
                    MediaPlayerService.surahList = urls;
                    MediaPlayerService.selectedQariIndex = qariIndex;
                    play(position);
                }
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false while categories show leaves the long press unhandled, and no
                // dialog opens.
                if (qariIndex < 0)
                    return false;
                // The dialog gets the clip's URL and the same file name that play later checks
                // for, so a saved clip is found again.
                new DownloadDialog(MainActivity.this, urls.get(position), fileName(qariIndex, names.get(position))).show();
                return true;
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are sent. setProgress in the receiver also calls this listener
                // with fromUser false, and without the check it would send the service's own
                // position back as a seek. The progress is sent as a decimal string.
                if (fromUser) {
                    Intent intent = new Intent(MediaPlayerService.ACION_SEEK_TO);
                    intent.putExtra(MediaPlayerService.ACION_PAYLOAD, String.valueOf(progress));
                    LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(intent);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        ((CompoundButton) findViewById(R.id.repeat)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This sets the service's static flag directly; no broadcast or intent is
                // involved.
                MediaPlayerService.isRepeatOn = isChecked;
            }
        });

        // The receiver takes only these four actions. It stays registered until onDestroy, so it
        // also runs while the activity is in the background.
        IntentFilter filter = new IntentFilter();
        filter.addAction(MediaPlayerService.ACTION_NEXT);
        filter.addAction(MediaPlayerService.ACTION_PREVIOUS);
        filter.addAction(MediaPlayerService.ACTION_CURRENT_POS);
        filter.addAction(MediaPlayerService.ACTION_ERROR);
        LocalBroadcastManager.getInstance(this).registerReceiver(playerReceiver, filter);

        // Opened from the service's notification: show the playing clip's category.
        Intent intent = getIntent();
        if (intent.hasExtra("qari_index")) {
            showClips(intent.getIntExtra("qari_index", 0));
            playerName.setText(intent.getStringExtra("surah_name"));
        } else {
            showCategories();
        }
    }

    private void showCategories() {
        // Setting the index to -1 switches the tap, long-press and back handlers back to category
        // mode.
        qariIndex = -1;
        listView.setAdapter(new QarisListAdapter(this));
    }

    private void showClips(int index) {
        qariIndex = index;
        // names and urls come from one LinkedHashMap, so index i in both belongs to the same clip.
        // An index outside QARI_DATA throws ArrayIndexOutOfBoundsException.
        LinkedHashMap<String, String> clips = Constants.QARI_DATA[index].getReaderData();
        names = new ArrayList<>(clips.keySet());
        urls = new ArrayList<>(clips.values());
        listView.setAdapter(new SurahListAdapter(this, index, names));
    }

    private static String fileName(int qariIndex, String name) {
        // Both the long press and play build the name here. For example, index 1 and clip "x" give
        // QARI_NAMES_ENG[1] + "-x.mp3".
        return Constants.QARI_NAMES_ENG[qariIndex] + "-" + name + ".mp3";
    }

    /**
     * Plays entry position of the service's lists, from the downloaded file when there is one.
     */
    private void play(int position) {
        // The index is stored first so that later next and previous broadcasts step from the clip
        // now playing.
        MediaPlayerService.currentStationIndex = position;
        String name = MediaPlayerService.surahNames.get(position);
        String url = MediaPlayerService.surahList.get(position);
        String fileName = fileName(MediaPlayerService.selectedQariIndex, name);
        if (FileManager.isFileDownloaded(fileName))
            url = Uri.fromFile(new File(FileManager.getDownloadFolder(), fileName)).toString();
        playerName.setText(name);
        // The service receives the clip name for its notification and the URL or file URI to play.
        MediaPlayerService.startAction(this, MediaPlayerService.ACTION_PLAY, name, url);
    }

    BroadcastReceiver playerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both extras are decimal strings. A total of "-100", which the service sends after an
            // error, only resets the progress and leaves the max as it was.
            if (action.equals(MediaPlayerService.ACTION_CURRENT_POS)) {
                String total = intent.getStringExtra("total");
                if (total.equals("-100")) {
                    seekBar.setProgress(0);
                } else {
                    seekBar.setMax(Integer.parseInt(total));
                    seekBar.setProgress(Integer.parseInt(intent.getStringExtra(MediaPlayerService.ACION_PAYLOAD)));
                }
            } else if (action.equals(MediaPlayerService.ACTION_ERROR)) {
                Toast.makeText(context, R.string.play_error, Toast.LENGTH_SHORT).show();
            } else if (MediaPlayerService.surahList != null) {
                // The service only announces next and previous; the list wraps at both ends.
                int size = MediaPlayerService.surahList.size();
                // Any action other than next, including previous, steps back by one.
                int step = action.equals(MediaPlayerService.ACTION_NEXT) ? 1 : -1;
                // Adding size before the modulo keeps the index non-negative. In a list of 6,
                // previous from 0 gives (0 - 1 + 6) % 6 = 5, and next from 5 gives (5 + 1 + 6) % 6
                // = 0.
                play((MediaPlayerService.currentStationIndex + step + size) % size);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // From a clip list, back returns to the categories instead of closing the activity.
        if (qariIndex >= 0)
            showCategories();
        else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // This pairs with the registration in onCreate. Without it, the process-wide
        // LocalBroadcastManager would keep delivering to a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(playerReceiver);
        super.onDestroy();
    }
}
