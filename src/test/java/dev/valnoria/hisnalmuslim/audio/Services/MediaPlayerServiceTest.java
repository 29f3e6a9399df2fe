/*
 * Robolectric tests that run MediaPlayerService's player on a short MP3 test resource, played from
 * the cache directory as a file URI and, in one test, from a local HTTP server. Commands go in as
 * the intents that startAction sends, replayed into the service controller. Each local broadcast
 * of the listed actions is recorded for counting. The player works on its own thread while
 * Robolectric's main looper only moves when told, so the helpers advance looper time in small
 * steps with short real sleeps until a condition holds. tearDown clears the static repeat flag,
 * destroys the service and removes the receiver.
 */
package dev.valnoria.hisnalmuslim.audio.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.exoplayer2.ExoPlayer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerServiceTest {
    Application app = RuntimeEnvironment.getApplication();
    ServiceController<MediaPlayerService> controller;
    List<Intent> broadcasts = new ArrayList<>();
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast is stored as a copy, so later changes to a sent intent cannot alter
            // the record.
            broadcasts.add(new Intent(intent));
        }
    };
    byte[] mp3;
    String fileUri;

    @Before
    public void setUp() throws Exception {
        // The resource lasts 3 s, which the position, repeat and error tests rely on.
        mp3 = Files.readAllBytes(Paths.get(getClass().getResource("/tone.mp3").toURI()));
        File file = new File(app.getCacheDir(), "tone.mp3");
        Files.write(file.toPath(), mp3);
        fileUri = "file://" + file.getAbsolutePath();
        // create() only runs onCreate; each command is delivered later through send.
        controller = Robolectric.buildService(MediaPlayerService.class).create();
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{MediaPlayerService.ACTION_LOADED, MediaPlayerService.ACTION_CURRENT_POS,
                MediaPlayerService.ACTION_STOP, MediaPlayerService.ACTION_NEXT, MediaPlayerService.ACTION_ERROR})
            filter.addAction(action);
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);
    }

    @After
    public void tearDown() {
        MediaPlayerService.isRepeatOn = false;
        controller.destroy();
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
    }

    /**
     * Delivers the intent that startAction sends, as Android would, skipping the MainActivity
     * intents that buildNotification queues among the started services.
     */
    void send(String action, String name, String url) {
        MediaPlayerService.startAction(app, action, name, url);
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (!intent.getComponent().getClassName().equals(MediaPlayerService.class.getName()));
        // Runs onStartCommand with that intent, flags 0 and start id 1.
        controller.withIntent(intent).startCommand(0, 1);
    }

    /**
     * Lets time pass on the main looper while the player's own thread works.
     */
    void advance(long millis) throws InterruptedException {
        // Each step moves looper time by 20 ms and sleeps 2 ms of real time. For example,
        // advance(200) takes 10 steps: 200 ms of looper time for about 20 ms of real waiting.
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(2);
        }
    }

    void await(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 2000 rounds of 20 ms, which is 40 s of looper time, and the final assert
        // then fails the test.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++)
            advance(20);
        assertTrue(condition.getAsBoolean());
    }

    int count(String action) {
        int n = 0;
        for (Intent intent : broadcasts)
            if (intent.getAction().equals(action)) n++;
        return n;
    }

    Intent last(String action) {
        Intent found = null;
        // Returns the most recent recorded intent with that action, or null if there is none.
        for (Intent intent : broadcasts)
            if (intent.getAction().equals(action)) found = intent;
        return found;
    }

    Object field(String name) throws Exception {
        // Reads a private field of the running service by reflection.
        Field field = MediaPlayerService.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(controller.get());
    }

    long position() throws Exception {
        return ((ExoPlayer) field("exoPlayer")).getCurrentPosition();
    }

    void play(String url) throws InterruptedException {
        send(MediaPlayerService.ACTION_PLAY, "Tone", url);
        // Waits until at least one load and one position broadcast have been recorded since
        // broadcasts was last cleared.
        await(() -> count(MediaPlayerService.ACTION_LOADED) > 0 && count(MediaPlayerService.ACTION_CURRENT_POS) > 0);
    }

    @Test
    public void playsFileAndHttpUrlWithMediaNotification() throws Exception {
        // Port 0 lets the system choose a free port, which is read back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/tone.mp3", exchange -> {
            // The known content length lets the whole clip go out as one fixed-length response.
            exchange.sendResponseHeaders(200, mp3.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(mp3);
            }
        });
        server.start();
        try {
            for (String url : new String[]{fileUri, "http://127.0.0.1:" + server.getAddress().getPort() + "/tone.mp3"}) {
                // Clearing first makes the waits count only the broadcasts for this URL.
                broadcasts.clear();
                play(url);
                // The position is whole seconds, beside the clip's total of 3 s.
                await(() -> {
                    Intent pos = last(MediaPlayerService.ACTION_CURRENT_POS);
                    return pos.getStringExtra("total").equals("3") && pos.getStringExtra(MediaPlayerService.ACION_PAYLOAD).equals("1");
                });

                Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
                // The foreground notification should carry the clip name as its title and four
                // actions in the listed order.
                assertEquals("Tone", notification.extras.getString(Notification.EXTRA_TITLE));
                String[] titles = {"Previous", "Pause", "Next", "Stop"};
                assertEquals(titles.length, notification.actions.length);
                for (int i = 0; i < titles.length; i++)
                    assertEquals(titles[i], notification.actions[i].title);
            }
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void pauseKeepsPositionAndSeekMovesIt() throws Exception {
        play(fileUri);
        send(MediaPlayerService.ACTION_PAUSE, null, null);
        // Looper time is advanced before reading so that the pause has taken effect. The longer
        // wait after it shows the position no longer moves.
        advance(200);
        long paused = position();
        advance(1500);
        assertEquals(paused, position());

        Intent seek = new Intent(MediaPlayerService.ACION_SEEK_TO);
        // The payload is in seconds, so "1" should move the player to 1000 ms.
        seek.putExtra(MediaPlayerService.ACION_PAYLOAD, "1");
        LocalBroadcastManager.getInstance(app).sendBroadcast(seek);
        advance(500);
        assertEquals(1000, position());
    }

    @Test
    public void stopBroadcastsStopAndRemovesNotification() throws Exception {
        play(fileUri);
        // Playing again after a pause keeps the one Wi-Fi lock, which stop releases.
        WifiManager.WifiLock wifiLock = (WifiManager.WifiLock) field("wifiLock");
        send(MediaPlayerService.ACTION_PAUSE, null, null);
        send(MediaPlayerService.ACTION_PLAY, null, null);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // After the pause and the null-argument play, exactly one notification is shown.
        assertEquals(1, shadowOf(manager).size());
        int stops = count(MediaPlayerService.ACTION_STOP);
        send(MediaPlayerService.ACTION_STOP, null, null);
        // Stop should add one ACTION_STOP broadcast, remove the notification and release the lock
        // read before the pause.
        assertEquals(stops + 1, count(MediaPlayerService.ACTION_STOP));
        assertEquals(0, shadowOf(manager).size());
        assertFalse(wifiLock.isHeld());
    }

    @Test
    public void endOfClipBroadcastsNextUnlessRepeatIsOn() throws Exception {
        play(fileUri);
        // With repeat off, the end of the 3 s clip should broadcast next exactly once.
        await(() -> count(MediaPlayerService.ACTION_NEXT) == 1);

        broadcasts.clear();
        MediaPlayerService.isRepeatOn = true;
        // A new service is built after the flag is set, so the first service's player cannot add
        // broadcasts to the cleared record.
        controller.destroy();
        controller = Robolectric.buildService(MediaPlayerService.class).create();
        play(fileUri);
        // 5000 ms passes the end of the 3 s clip. With repeat on, the service loads the clip again
        // instead of broadcasting next, so at least two loads are recorded.
        advance(5000);
        assertEquals(0, count(MediaPlayerService.ACTION_NEXT));
        assertTrue(count(MediaPlayerService.ACTION_LOADED) >= 2);
    }

    @Test
    public void unplayableUrlBroadcastsErrorAndEndsPositionUpdates() throws Exception {
        play(fileUri);
        // A page in place of a clip fails at once, while the playing clip's position is still due.
        File page = new File(app.getCacheDir(), "page.mp3");
        Files.write(page.toPath(), "<html>Not found</html>".getBytes());
        send(MediaPlayerService.ACTION_PLAY, "Page", "file://" + page.getAbsolutePath());
        // The page fails as soon as it is loaded, so exactly one error should be recorded.
        await(() -> count(MediaPlayerService.ACTION_ERROR) == 1);
        advance(1000);
        // A further second of looper time shows that the last position broadcast is the "-100" end
        // marker rather than a position of the failed clip.
        assertEquals("-100", last(MediaPlayerService.ACTION_CURRENT_POS).getStringExtra("total"));

        // The error stops the service, whose end lets the Wi-Fi lock go.
        WifiManager.WifiLock wifiLock = (WifiManager.WifiLock) field("wifiLock");
        controller.destroy();
        assertFalse(wifiLock.isHeld());
        // A new controller gives tearDown a live service to destroy.
        controller = Robolectric.buildService(MediaPlayerService.class).create();
    }
}
