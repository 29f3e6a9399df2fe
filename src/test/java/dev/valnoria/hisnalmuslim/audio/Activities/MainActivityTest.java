/*
 * Robolectric tests of MainActivity that drive it through its list listeners, through the local
 * broadcasts it receives and through the service intents it starts. Each test starts a fresh
 * activity and reads category 1's clip labels and URLs straight from Constants, so expected values
 * follow the category map's order. playIntent checks each started service for the play action and
 * reads its name and URL extras. tearDown destroys the activity and clears the static repeat flag
 * so neither leaks into the next test.
 */
package dev.valnoria.hisnalmuslim.audio.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import dev.valnoria.hisnalmuslim.audio.Adapters.QarisListAdapter;
import dev.valnoria.hisnalmuslim.audio.Adapters.SurahListAdapter;
import dev.valnoria.hisnalmuslim.audio.Constants;
import dev.valnoria.hisnalmuslim.audio.CustomDialogs.DownloadDialog;
import dev.valnoria.hisnalmuslim.audio.FileManager.FileManager;
import dev.valnoria.hisnalmuslim.audio.R;
import dev.valnoria.hisnalmuslim.audio.Services.MediaPlayerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;
    ListView list;
    List<String> names, urls;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.list);
        // Every test opens category 1 with tap(1), so these lists give the expected label and URL
        // at each position.
        LinkedHashMap<String, String> clips = Constants.QARI_DATA[1].getReaderData();
        names = new ArrayList<>(clips.keySet());
        urls = new ArrayList<>(clips.values());
    }

    @After
    public void tearDown() {
        // LocalBroadcastManager outlives the test, so the activity unregisters as it would.
        controller.destroy();
        MediaPlayerService.isRepeatOn = false;
    }

    void tap(int position) {
        // Calls the list's item click listener as a tap would, with no row view; the position also
        // serves as the id.
        list.performItemClick(null, position, position);
    }

    void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        // sendBroadcast only queues delivery on the main looper, so idling the looper runs the
        // activity's receiver before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The intent that the service is started with, as {name, url}.
     */
    String[] playIntent() {
        // Each call takes the next started service that has not been read yet, so successive calls
        // read the play requests in order. It fails if that intent is not ACTION_PLAY.
        Intent intent = shadowOf(activity).getNextStartedService();
        assertEquals(MediaPlayerService.ACTION_PLAY, intent.getAction());
        return new String[]{intent.getStringExtra("parameter_stream_name"), intent.getStringExtra("parameter_stream_url")};
    }

    @Test
    public void categoriesLeadToClipsAndBack() {
        assertTrue(list.getAdapter() instanceof QarisListAdapter);
        assertEquals(Constants.QARI_NAMES_ENG.length, list.getAdapter().getCount());
        // Tapping row 1 switches to that category's clips, one row per entry in its map.
        tap(1);
        assertTrue(list.getAdapter() instanceof SurahListAdapter);
        assertEquals(names.size(), list.getAdapter().getCount());
        activity.onBackPressed();
        assertTrue(list.getAdapter() instanceof QarisListAdapter);
    }

    @Test
    public void tapPlaysUrlOrDownloadedFile() throws Exception {
        tap(1);
        // No downloaded file exists yet, so clip 3 plays its URL, and the service records category
        // 1 and position 3.
        tap(3);
        String[] played = playIntent();
        assertEquals(names.get(3), played[0]);
        assertEquals(urls.get(3), played[1]);
        assertEquals(3, MediaPlayerService.currentStationIndex);
        assertEquals(1, MediaPlayerService.selectedQariIndex);

        // An empty file is enough, because play only checks that the file exists. Clip 4 therefore
        // plays as that file's URI.
        FileManager.getDownloadFolder().mkdirs();
        File file = new File(FileManager.getDownloadFolder(), Constants.QARI_NAMES_ENG[1] + "-" + names.get(4) + ".mp3");
        file.createNewFile();
        tap(4);
        assertEquals(Uri.fromFile(file).toString(), playIntent()[1]);
    }

    @Test
    public void longPressOpensDownloadDialog() {
        tap(1);
        // Calls the long-press listener directly at position 2.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        DownloadDialog dialog = (DownloadDialog) ShadowDialog.getLatestDialog();
        // The dialog's public fields show what it was built with: clip 2's URL and the file name
        // that play would look for.
        assertEquals(urls.get(2), dialog.downloadURL);
        assertEquals(Constants.QARI_NAMES_ENG[1] + "-" + names.get(2) + ".mp3", dialog.fileName);
    }

    @Test
    public void nextAndPreviousPlayTheNeighbourAndWrap() {
        tap(1);
        // Starting from the last clip exercises both ends: next must wrap to 0, and previous must
        // go back to the last clip.
        tap(names.size() - 1);
        // This consumes the tap's own play request so that later calls read the requests caused by
        // the broadcasts.
        playIntent();
        broadcast(new Intent(MediaPlayerService.ACTION_NEXT));
        assertEquals(urls.get(0), playIntent()[1]);
        assertEquals(0, MediaPlayerService.currentStationIndex);
        broadcast(new Intent(MediaPlayerService.ACTION_PREVIOUS));
        assertEquals(names.get(names.size() - 1), playIntent()[0]);
        assertEquals(names.size() - 1, MediaPlayerService.currentStationIndex);
    }

    @Test
    public void playerBarFollowsAndDrivesThePlayer() {
        SeekBar seekBar = activity.findViewById(R.id.player_seek);
        Intent pos = new Intent(MediaPlayerService.ACTION_CURRENT_POS);
        // A total of "10" and a payload of "4" should set the bar's max to 10 and its progress to
        // 4.
        pos.putExtra("total", "10");
        pos.putExtra(MediaPlayerService.ACION_PAYLOAD, "4");
        broadcast(pos);
        assertEquals(10, seekBar.getMax());
        assertEquals(4, seekBar.getProgress());
        // Reusing the intent with a total of "-100" checks that the bar only resets its progress
        // to 0.
        pos.putExtra("total", "-100");
        pos.putExtra(MediaPlayerService.ACION_PAYLOAD, "0");
        broadcast(pos);
        assertEquals(0, seekBar.getProgress());

        final List<String> seeks = new ArrayList<>();
        BroadcastReceiver seekReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                seeks.add(intent.getStringExtra(MediaPlayerService.ACION_PAYLOAD));
            }
        };
        LocalBroadcastManager.getInstance(activity).registerReceiver(seekReceiver, new IntentFilter(MediaPlayerService.ACION_SEEK_TO));
        // Simulates a user drag to 7. The activity should broadcast ACION_SEEK_TO with payload
        // "7", which this temporary receiver collects once the looper idles.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 7, true);
        shadowOf(Looper.getMainLooper()).idle();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(seekReceiver);
        assertEquals(List.of("7"), seeks);

        ((CheckBox) activity.findViewById(R.id.repeat)).performClick();
        // Clicking the unchecked box checks it and sets the static flag, which tearDown clears
        // again.
        assertTrue(MediaPlayerService.isRepeatOn);

        broadcast(new Intent(MediaPlayerService.ACTION_ERROR));
        // An ACTION_ERROR broadcast should show the play_error string as a toast.
        assertEquals(activity.getString(R.string.play_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationExtrasReopenTheirCategory() {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("surah_name", names.get(2));
        intent.putExtra("qari_index", 1);
        // The activity from setUp is destroyed here, because tearDown only destroys whichever
        // controller is held at the end.
        controller.destroy();
        // Starting with the extras a notification carries should open category 1's clip list
        // directly and show clip 2's label in the player bar.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity reopened = controller.get();
        ListView clips = reopened.findViewById(R.id.list);
        assertTrue(clips.getAdapter() instanceof SurahListAdapter);
        assertEquals(names.size(), clips.getAdapter().getCount());
        assertEquals(names.get(2), ((TextView) reopened.findViewById(R.id.player_name)).getText().toString());
    }
}
