/*
 * Plays audio from a network URL or a local file with ExoPlayer inside a started Android service,
 * controlled by intents that carry an action plus a stream name and URL. onStartCommand first
 * stores the name and URL in static fields and runs PLAY, PAUSE or STOP on the player. On Lollipop
 * and later it then repeats the action through a MediaSession controller, whose callbacks rebuild
 * the foreground notification and broadcast the action locally. Player state changes, position
 * ticks and errors leave as local broadcasts, and seek requests arrive through a local receiver.
 * Audio focus changes come back into the service through startAction.
 */
package dev.valnoria.hisnalmuslim.audio.Services;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.media.app.NotificationCompat.MediaStyle;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.widget.Toast;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import dev.valnoria.hisnalmuslim.audio.Activities.MainActivity;
import dev.valnoria.hisnalmuslim.audio.R;

import java.util.List;

/**
 * Listens for audio focus itself, so a loss pauses playback and a later gain can resume it, both
 * by sending an intent back to this service.
 */
public class MediaPlayerService extends Service implements AudioManager.OnAudioFocusChangeListener {
    /**
     * When streamURL equals this marker or starts with "file:", the STATE_READY handler flags the
     * playback as a recording rather than a stream.
     */
    public static final String FROM_RECORDING_PLAYER = "from_recording_player";

    //public constants
    static public final String ACTION_PLAY = "action_play";
    /**
     * These strings are used both as intent actions sent to this service and as local broadcast
     * actions sent by broadcastAction. onStartCommand matches PLAY exactly and the rest ignoring
     * case.
     */
    static public final String ACTION_PAUSE = "action_pause";
    static public final String ACTION_STOP = "action_stop";
    static public final String ACTION_NEXT = "action_next";
    static public final String ACTION_PREVIOUS = "action_previous";
    /**
     * Position ticks use this action, with the duration under "total" and the position under
     * ACION_PAYLOAD.
     */
    static public final String ACTION_CURRENT_POS = "action_current_pos";
    static public final String ACTION_BUFFERING = "action_buffering";
    /**
     * Extra key for every outgoing payload and for the seek seconds read by
     * seekbarBroadcastReceiver.
     */
    static public final String ACION_PAYLOAD = "action_payload";
    /**
     * The only action seekbarBroadcastReceiver is registered for; its payload is a whole number of
     * seconds as a decimal string.
     */
    static public final String ACION_SEEK_TO = "action_seek_to";
    static public final String ACTION_BUFFERING_TIME = "action_buffering_time";
    static public final String ACTION_LOADED = "action_loaded";
    static public final String ACTION_ERROR = "action_error";
    /**
     * Used by the notification's Stop button; onStartCommand turns it into a fresh ACTION_STOP
     * intent instead of stopping directly.
     */
    public final static String ACTION_NOTIF_STOP = "notif_action_stop";
    /**
     * onStartCommand overwrites the stored name only when the extra is non-null, so a caller
     * passing null keeps the current value.
     */
    static public String streamName = "";
    /**
     * Starts empty, so the first PLAY carrying any non-empty URL differs from it and forces the
     * stream to be prepared.
     */
    static public String streamURL = "";
    /**
     * isPlaying becomes true on STATE_READY and false on buffering, end, timeline change, error
     * and stop; it also decides whether the position loop keeps ticking.
     */
    static public boolean isPlaying, isPaused;
    static public List<String> surahList, surahNames;
    /**
     * isRepeatOn is checked when playback ends: true replays the current item, false broadcasts
     * ACTION_NEXT.
     */
    static public boolean isShuffleOn, isRepeatOn;
    /**
     * totalVersus and selectedQariIndex are copied into the notification's tap intent along with
     * the name and URL.
     */
    static public String totalVersus = "0";
    static public int currentStationIndex = 1;
    /**
     * Reset to -1 whenever a non-recording stream reaches STATE_READY.
     */
    static public int currentPlayinRecording = -1;
    static public int selectedQariIndex =0;
    static public boolean playingRecording;
    /**
     * Set in onStartCommand before the seek receiver is registered; onDestroy uses it to
     * unregister.
     */
    LocalBroadcastManager broadcastManager;
    /**
     * Each startGettingPlayerPosition call replaces this handler, and a running tick reposts
     * itself through whichever handler the field holds at that moment.
     */
    Handler handlerPlayerPosition;
    boolean playerStoped;
    private final String MY_TAG = "mytag";
    /**
     * Created on the first PLAY that is granted audio focus; a null value makes the next PLAY
     * build a player and prepare the stream.
     */
    private ExoPlayer exoPlayer;
    /**
     * The session and its controller are created together in initMediaSessions, and controller
     * transport calls reach this service's own session callback.
     */
    private MediaSession mSession;
    private MediaController mController;
    private static final String STREAM_NAME_PARAMETER = "parameter_stream_name";
    /**
     * The same id is used by startForeground and by the cancel on STOP, so each new notification
     * replaces the last one.
     */
    private static final int NOTIFICATION_ID = 7953;
    private static final String STREAM_URL_PARAMETER = "parameter_stream_url";
    private WifiManager.WifiLock wifiLock;
    private AudioManager mAudioManager;
    /**
     * Recorded on focus loss: true only if a player existed and was set to play, so a gain resumes
     * only audio that was actually playing.
     */
    private boolean shouldResumeAfterInterruption;

    public MediaPlayerService() {

    }

    /**
     * Builds an explicit intent for this service carrying the action and both extras.
     * onStartCommand keeps the stored name or URL when the matching extra is null.
     */
    public static void startAction(Context context, String action, String streamName, String streamUrl) {
        Intent intent = new Intent(context, MediaPlayerService.class);
        intent.setAction(action);
        intent.putExtra(STREAM_NAME_PARAMETER, streamName);
        intent.putExtra(STREAM_URL_PARAMETER, streamUrl);
        context.startService(intent);
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers inside this app process get it; every
     * call shown here passes a null payload.
     */
    private void broadcastAction(String action, String payload) {
        Intent i = new Intent(action);
        i.putExtra(ACION_PAYLOAD, payload);
        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
    }

    /* Notifications */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Notification.Action generateAction(int icon, String title, String intentAction) {
        // A tap on the action delivers an intent with this action to onStartCommand. All actions
        // share request code 1, but their PendingIntents stay distinct because the action takes
        // part in intent equality.
        Intent intent = new Intent(getApplicationContext(), MediaPlayerService.class);
        intent.setAction(intentAction);
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1, intent, 0);
        return new Notification.Action.Builder(icon, title, pendingIntent).build();
    }

    /**
     * Same as generateAction, but builds the compat action type used by the NotificationCompat
     * branch.
     */
    private NotificationCompat.Action generateCompactAction(int icon, String title, String intentAction) {
        Intent intent = new Intent(getApplicationContext(), MediaPlayerService.class);
        intent.setAction(intentAction);
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1, intent, 0);

        return new NotificationCompat.Action.Builder(icon, title, pendingIntent).build();
    }

    /**
     * Both branches post under NOTIFICATION_ID through startForeground, so each call replaces the
     * previous notification. Actions are added as previous, play/pause, next, stop.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void buildNotification(Notification.Action playPauseButton) {

        //Intent to notification
        Intent notificationIntent = new Intent(this, MainActivity.class);
        // These extras give MainActivity the current surah name, verse count, URL and qari index
        // when the notification is tapped. FLAG_UPDATE_CURRENT replaces the extras of an existing
        // PendingIntent, so the latest values win.
        notificationIntent.putExtra("surah_name", streamName);
        notificationIntent.putExtra("surah_versus", totalVersus);
        notificationIntent.putExtra("surah_url", streamURL);
        notificationIntent.putExtra("qari_index",selectedQariIndex);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The outer test means API 26 or later, so the inner O check is always true here. For
        // example, on API 26, 26 > 25 holds, and 26 >= 26 also holds.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createChannel();
            }

            // The channel id is the package name, matching the id createChannel registers just
            // before.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getPackageName());
            // Cancelling or swiping the notification sends a media-button stop intent built by
            // MediaButtonReceiver, not ACTION_NOTIF_STOP.
            MediaStyle mediaStyle = new MediaStyle().setShowCancelButton(true).setCancelButtonIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(this,
                    PlaybackStateCompat.ACTION_STOP));

            builder.setStyle(mediaStyle).setSmallIcon(R.mipmap.ic_launcher_round).setVisibility(NotificationCompat.VISIBILITY_PUBLIC).setOnlyAlertOnce(true)
                    .setContentIntent(pendingIntent).setContentTitle(streamName).setContentText(getString(R.string.app_name)).setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(this,
                    PlaybackStateCompat.ACTION_STOP));

            builder.addAction(generateCompactAction(android.R.drawable.ic_media_previous, "Previous", ACTION_PREVIOUS));
            // The play/pause button comes in as a platform Notification.Action, so it is rebuilt
            // as a compat action with its own service PendingIntent.
            builder.addAction(changeToCompactAction(playPauseButton));
            builder.addAction(generateCompactAction(android.R.drawable.ic_media_next, "Next", ACTION_NEXT));
            builder.addAction(generateCompactAction(android.R.drawable.ic_delete, "Stop", ACTION_NOTIF_STOP));
            // Indices 0 to 3 refer to previous, play/pause, next and stop, in the order they were
            // added above.
            mediaStyle.setShowActionsInCompactView(0, 1, 2, 3);
            ContextCompat.startForegroundService(this, notificationIntent);
            startForeground(NOTIFICATION_ID, builder.build());
        } else {
            Notification.MediaStyle mediaStyle = new Notification.MediaStyle();
            // Before O there are no channels; the notification is marked ongoing, so the user
            // cannot swipe it away while it is in the foreground.
            Notification.Builder builder = new Notification.Builder(this).setShowWhen(false).setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_round)).setSmallIcon(R.mipmap.ic_launcher_round).setContentTitle(streamName).setContentText(getString(R.string.app_name)).setStyle(mediaStyle).setOngoing(true);

            builder.addAction(generateAction(android.R.drawable.ic_media_previous, "Previous", ACTION_PREVIOUS));
            builder.addAction(playPauseButton);
            builder.addAction(generateAction(android.R.drawable.ic_media_next, "Next", ACTION_NEXT));
            builder.addAction(generateAction(android.R.drawable.ic_delete, "Stop", ACTION_NOTIF_STOP));
            builder.setContentIntent(pendingIntent);
            mediaStyle.setShowActionsInCompactView(0, 1, 2, 3);
            startForeground(NOTIFICATION_ID, builder.build());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private NotificationCompat.Action changeToCompactAction(Notification.Action playPauseButton) {
        Intent intent = new Intent(getApplicationContext(), MediaPlayerService.class);

        // The button title picks the command: the "Play" button built on pause sends ACTION_PLAY,
        // and any other title sends ACTION_PAUSE.
        if (playPauseButton.title == "Play") {
            intent.setAction(ACTION_PLAY);
        } else {
            intent.setAction(ACTION_PAUSE);
        }
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 1, intent, 0);

        // Keeps the original icon and title, so the compact button looks the same as the platform
        // one.
        return new NotificationCompat.Action.Builder(playPauseButton.icon, playPauseButton.title, pendingIntent).build();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createChannel() {
        // IMPORTANCE_LOW keeps playback notifications silent. Creating a channel whose id already
        // exists only updates its name and description, so calling this on every notification is
        // harmless.
        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        String notificationChannelId = getPackageName();
        String audioNotificationChannelName = getString(R.string.app_name);
        String audioNotificationChannelDesc = audioNotificationChannelName + " media playback controls";

        NotificationChannel channel = new NotificationChannel(notificationChannelId, audioNotificationChannelName, NotificationManager.IMPORTANCE_LOW);
        channel.setDescription(audioNotificationChannelDesc);
        channel.setShowBadge(false);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        mNotificationManager.createNotificationChannel(channel);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The session is created only once, on the first command on Lollipop or later; later
        // commands reuse it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mSession == null) {
                initMediaSessions();
            }
        }
        /*
         *  Reading broadcast messages *******************************
         */
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // Registration happens before the null-intent check, so seek requests are handled even
        // when the system restarts the service without an intent.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACION_SEEK_TO);
        broadcastManager.registerReceiver(seekbarBroadcastReceiver, intentFilter);
        Log.d(MY_TAG, "ACION_SEEK_TO is registered");

        // A restart with no intent, or an intent without an action, leaves playback untouched and
        // returns the default start mode.
        if (intent == null || intent.getAction() == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        String action = intent.getAction();
        String streamNameParameter = intent.getStringExtra(STREAM_NAME_PARAMETER);
        String streamUrlParameter = intent.getStringExtra(STREAM_URL_PARAMETER);
        // A stream must be prepared when there is no player or when the URL changed. For example,
        // stored "a.mp3" and incoming "b.mp3" prepare again, while the same URL with a live player
        // only resumes.
        boolean needsToPrepareStream = exoPlayer == null;
        if (streamNameParameter != null) {
            streamName = streamNameParameter;
        }

        if (streamUrlParameter != null) {
            // The comparison must come before the assignment below, or the old URL would be lost
            // and a change could never be seen.
            if (!streamURL.equals(streamUrlParameter)) {
                needsToPrepareStream = true;
            }
            streamURL = streamUrlParameter;
        }

        /*
         * Player Presets *********************************************
         */
        if (action.equals(ACTION_PLAY)) {
            Log.d("log", "---SERVICE RECEIVED PLAY COMMAND");
            isPaused = false;
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // If focus is denied, nothing in this branch runs, but the session step further down
            // still issues play and shows a Pause notification.
            int result = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {

                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // Keeps Wi-Fi awake so a network stream keeps loading while the device is idle. One
                // lock is held at a time, until stop or the service's end.
                if (wifiLock == null)
                    wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "wifiLock");
                // Wi-Fi locks are reference-counted by default, so the isHeld check stops a second
                // acquire that a single release could not undo.
                if (!wifiLock.isHeld())
                    wifiLock.acquire();

                if (exoPlayer == null) {
                    // Instantiate the player.
                    ExoTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
                    // The adaptive track selector and default load control are combined into one
                    // player, which the stop path and onDestroy later release.
                    exoPlayer = new SimpleExoPlayer.Builder(this).setTrackSelector(new DefaultTrackSelector(trackSelectionFactory)).setLoadControl(new DefaultLoadControl()).build();
                    exoPlayer.addListener(new ExoPlayer.EventListener() {
                        @Override
                        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                            // A timeline change, such as the one that follows preparing a new
                            // source, is reported to listeners as a stop until STATE_READY
                            // arrives.
                            isPlaying = false;
                            Log.d(MY_TAG, "onTimelineChanged()");
                            broadcastAction(ACTION_STOP, null);
                        }

                        @Override
                        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                        }

                        @Override
                        public void onLoadingChanged(boolean isLoading) {

                        }

                        @Override
                        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                            // At the end of the item, repeat seeks back to 0 in the same window
                            // and the player keeps playing. Otherwise ACTION_NEXT is broadcast so
                            // a listener can choose the next item.
                            if ((playbackState == ExoPlayer.STATE_ENDED)) {
                                isPlaying = false;
                                Log.d(MY_TAG, "ExoPlayer.STATE_ENDED");
                                if (isRepeatOn) {
                                    exoPlayer.seekTo(exoPlayer.getCurrentWindowIndex(), 0);
                                } else {
                                    broadcastAction(ACTION_NEXT, null);
                                }
                            } else if (playbackState == ExoPlayer.STATE_BUFFERING) {
                                // Buffering clears isPlaying, which also ends the position loop at
                                // its next tick.
                                isPlaying = false;
                                Log.d(MY_TAG, "ExoPlayer.STATE_BUFFERING");
                                broadcastAction(ACTION_BUFFERING, null);

                            } else if (playbackState == ExoPlayer.STATE_READY) {
                                // STATE_READY is reached again after each buffering or seek, so
                                // this block, and with it the position loop, can start more than
                                // once for the same item.
                                try {
                                    // A pause sets isPaused, so a READY event that follows it does
                                    // not restart playback.
                                    if (!isPaused)
                                        startPlaying();

                                    if (streamURL.startsWith("file:") || streamURL.equals(FROM_RECORDING_PLAYER)) {
                                        Log.d(MY_TAG, "Playing Recorded File");
                                        isPlaying = true;
                                        playingRecording = true;
                                    } else {
                                        Log.d(MY_TAG, "Streaming URL: " + streamURL);
                                        isPlaying = true;
                                        playingRecording = false;
                                        currentPlayinRecording = -1;
                                    }
                                    startGettingPlayerPosition();
                                } catch (Exception e) {
                                    Log.e(MY_TAG, "ExoPlayer.STATE_BUFFERING :: File Exception - " + e.toString());
                                    e.printStackTrace();
                                }
                                // ACTION_LOADED goes out even when the block above threw, so
                                // listeners always leave the buffering state.
                                broadcastAction(ACTION_LOADED, null);
                                Log.d(MY_TAG, "ExoPlayer.STATE_READY");
                            }
                        }

                        @Override
                        public void onPlayerError(ExoPlaybackException error) {
                            Log.e(MY_TAG, "-- Playback error " + error.getMessage());
                            error.printStackTrace();
                            broadcastAction(ACTION_ERROR, null);
                            // Releasing and dropping the player means the next PLAY builds a
                            // fresh one and, since exoPlayer is null, prepares the stream again.
                            exoPlayer.release();
                            exoPlayer = null;
                            isPlaying = false;
                            playerStoped = true;
                            stopSelf();
                        }

                        @Override
                        public void onPositionDiscontinuity(int reason) {

                        }
                    });
                }
                if (needsToPrepareStream) {
                    try {
                        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                        // Loads the URI through a data source that reports to a bandwidth meter
                        // and identifies itself with the given user agent.
                        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "AudioStreamClient"), bandwidthMeter);
                        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

                        // The source has no event listener of its own, so load failures reach
                        // onPlayerError.
                        MediaSource audioSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(Uri.parse(streamURL));
                        // Preparing replaces any earlier source, and play-when-ready starts output
                        // as soon as enough data is buffered.
                        exoPlayer.prepare(audioSource);
                        exoPlayer.setPlayWhenReady(true);
                    } catch (Exception e) {
                        // If building or preparing the source throws, the error is broadcast, the
                        // player reference is cleared so the next PLAY builds a new one, and the
                        // service asks to stop.
                        e.printStackTrace();

                        Log.d("log", "--STATION LOADING FAILED " + e);
                        broadcastAction(ACTION_ERROR, null);
                        exoPlayer = null;
                        stopSelf();
                    }
                } else {
                    // The source is already loaded, so resuming only needs play-when-ready.
                    // Recordings also restart the position loop directly.
                    exoPlayer.setPlayWhenReady(true);
                    if (playingRecording == true) {
                        startGettingPlayerPosition();
                    }
                }
            }
        } else if (action.equalsIgnoreCase(ACTION_PAUSE)) {
            Log.d("log", "---SERVICE RECEIVED PAUSE COMMAND");
            // Pause keeps the prepared source, so a later PLAY with the same URL resumes without
            // preparing again.
            if (exoPlayer != null) {
                isPaused = true;
                exoPlayer.setPlayWhenReady(false);
            }
        } else if (action.equalsIgnoreCase(ACTION_STOP)) {
            Log.d("log", "---SERVICE RECEIVED STOP COMMAND");
            if (exoPlayer != null) {
                // The player is released but the field keeps its reference; stopSelf then leads to
                // onDestroy.
                exoPlayer.stop();
                isPlaying = false;
                isPaused = true;
                exoPlayer.release();
                playerStoped = true;
                playingRecording = false;
                broadcastAction(ACTION_STOP, null);
            }
            // Released here and again checked in onDestroy, so the Wi-Fi lock cannot outlive a
            // stop.
            if (wifiLock != null && wifiLock.isHeld())
                wifiLock.release();

            stopSelf();
        }

        // mController is set here because initMediaSessions ran under the same API check at the
        // top of this method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (action.equalsIgnoreCase(ACTION_PLAY)) {
                // Each transport call is routed to the matching session callback, which also
                // rebuilds the notification and broadcasts the action locally.
                mController.getTransportControls().play();
                buildNotification(generateAction(android.R.drawable.ic_media_pause, "Pause", ACTION_PAUSE));

            } else if (action.equalsIgnoreCase(ACTION_PAUSE)) {
                mController.getTransportControls().pause();
                buildNotification(generateAction(android.R.drawable.ic_media_play, "Play", ACTION_PLAY));
            } else if (action.equalsIgnoreCase(ACTION_STOP)) {
                NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                // STOP takes away the foreground notification with the same id startForeground
                // used.
                manager.cancel(NOTIFICATION_ID);
            } else if (action.equalsIgnoreCase(ACTION_PREVIOUS)) {
                mController.getTransportControls().skipToPrevious();
                buildNotification(generateAction(android.R.drawable.ic_media_pause, "Pause", ACTION_PAUSE));
            } else if (action.equalsIgnoreCase(ACTION_NEXT)) {
                mController.getTransportControls().skipToNext();
                buildNotification(generateAction(android.R.drawable.ic_media_pause, "Pause", ACTION_PAUSE));
            } else if (action.equalsIgnoreCase(ACTION_NOTIF_STOP)) {
                // Re-enters this service with ACTION_STOP, passing the current name and URL so
                // neither stored value changes.
                startAction(this, MediaPlayerService.ACTION_STOP, MediaPlayerService.streamName, MediaPlayerService.streamURL);
            }
        }

        // Every handled action ends here with the default start mode of the base Service.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Every 500 ms, broadcasts ACTION_CURRENT_POS with "total" (duration) and ACION_PAYLOAD
     * (position), both in whole seconds. For example, 61500 ms becomes "61". The loop ends once
     * isPlaying is false. It then sends total "-100" with position "0" as an end marker.
     */
    private void startGettingPlayerPosition() {
        // One intent is reused for every tick; each tick overwrites its extras before sending.
        final Intent localIntent = new Intent(MediaPlayerService.ACTION_CURRENT_POS);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);

        // The Handler binds to the looper of the calling thread, which runs the ticks.
        handlerPlayerPosition = new Handler();
        try {
            handlerPlayerPosition.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A playback error drops the player while a tick is still due.
                    if (exoPlayer != null) {
                        // Times are truncated to whole seconds, for example a duration of 125900
                        // ms becomes "125".
                        localIntent.putExtra("total", String.valueOf(exoPlayer.getDuration() / 1000));
                        localIntent.putExtra(ACION_PAYLOAD, String.valueOf(exoPlayer.getCurrentPosition() / 1000));
                    }
                    broadcastManager.sendBroadcast(localIntent);
                    // A tick stops rescheduling once isPlaying is false, which happens on
                    // buffering, end, error or stop.
                    if (isPlaying & handlerPlayerPosition != null) {
                        handlerPlayerPosition.postDelayed(this, 500);
                    } else {
                        Log.d(MY_TAG, "Buffering: Thread stops");
                        // The -100 total is sent only when the loop ends, so a receiver can tell
                        // the end marker apart from a real duration.
                        localIntent.putExtra("total", "-100");
                        localIntent.putExtra(ACION_PAYLOAD, "" + 0);
                        broadcastManager.sendBroadcast(localIntent);
                    }
                }
            }, 500);
        } catch (Exception e) {
            Log.e(MY_TAG, "Exception: " + e.toString());
            e.printStackTrace();
        }
    }

    private void startPlaying() {
        // Used only by the READY handler when the user has not paused.
        exoPlayer.setPlayWhenReady(true);
    }

    private void print(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // The service only runs as a started service; returning null refuses every bind request.
        return null;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // You can apply any logic or just pausing the music
        if (focusChange <= 0) {
            try {
                // Read before pausing, because the pause below clears play-when-ready.
                shouldResumeAfterInterruption = exoPlayer != null && exoPlayer.getPlayWhenReady();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Pausing through an intent sends the request through onStartCommand, so the player,
            // the session and the notification all update together.
            startAction(this, MediaPlayerService.ACTION_PAUSE, streamName, streamURL);
        } else {
            if (shouldResumeAfterInterruption) {
                startAction(this, MediaPlayerService.ACTION_PLAY, streamName, streamURL);
            }

        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initMediaSessions() {

        // The controller is built on this session's token, so its transport calls reach the
        // callback registered below.
        mSession = new MediaSession(getApplicationContext(), "Player Session");
        mController = new MediaController(getApplicationContext(), mSession.getSessionToken());
        // Each callback rebuilds the notification with the matching button (Play after a pause,
        // Pause otherwise) and broadcasts the action for in-app listeners.
        mSession.setCallback(new MediaSession.Callback() {
            @Override
            public void onPlay() {
                super.onPlay();
                Log.d("log", "onPlay");
                buildNotification(generateAction(android.R.drawable.ic_media_pause, "Pause", ACTION_PAUSE));
                broadcastAction(ACTION_PLAY, null);
            }

            @Override
            public void onPause() {
                super.onPause();
                Log.d("log", "onPause");
                buildNotification(generateAction(android.R.drawable.ic_media_play, "Play", ACTION_PLAY));
                broadcastAction(ACTION_PAUSE, null);
            }

            @Override
            public void onSkipToPrevious() {
                super.onSkipToPrevious();
                Log.d("log", "onSkipToPrevious");
                buildNotification(generateAction(android.R.drawable.ic_media_pause, "Pause", ACTION_PAUSE));
                broadcastAction(ACTION_PREVIOUS, null);
            }

            @Override
            public void onSkipToNext() {
                super.onSkipToNext();
                Log.d("log", "onSkipToNext");
                buildNotification(generateAction(android.R.drawable.ic_media_pause, "Pause", ACTION_PAUSE));
                broadcastAction(ACTION_NEXT, null);
            }
        });
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Releases the session on unbind, on Lollipop or later, when a session exists.
            if (mSession != null) {
                mSession.release();
            }
        }

        return super.onUnbind(intent);
    }

    /**
     * Releases focus, the seek receiver, the Wi-Fi lock, the player and the media session.
     * onStartCommand sets broadcastManager before it registers the receiver.
     */
    @Override
    public void onDestroy() {
        // Focus is abandoned first so no focus callback can send a new command while the service
        // is shutting down.
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(this);
        }

        if (broadcastManager != null) {
            // Guarded because broadcastManager is set only once a start command has arrived.
            broadcastManager.unregisterReceiver(seekbarBroadcastReceiver);
        }

        if (wifiLock != null && wifiLock.isHeld())
            wifiLock.release();

        if (exoPlayer != null) {
            Log.d("log", "SERVICE DESTROY");
            exoPlayer.release();
        }

        // A started service is never unbound, so onUnbind doesn't release the session.
        if (mSession != null) {
            mSession.release();
        }
    }

    BroadcastReceiver seekbarBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(MY_TAG, "Seekbar progress received");
            try {
                // The payload is whole seconds as text. For example, "75" seeks to 75000 ms in the
                // current window. An empty payload or a missing player is ignored, and a missing
                // or non-numeric payload throws and is caught below.
                if (!intent.getStringExtra(ACION_PAYLOAD).equals("") && exoPlayer != null) {

                    long timeToSeekExo = Long.valueOf(intent.getStringExtra(ACION_PAYLOAD));
                    try {
                        exoPlayer.seekTo(exoPlayer.getCurrentWindowIndex(), timeToSeekExo * 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

}
