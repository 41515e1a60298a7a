/*
 * A started service that keeps playback of the shared app.player going behind a media notification
 * from ExoPlayer's PlayerNotificationManager. onCreate prepares and starts the player that
 * Radio.setUri loaded, builds the notification manager and attaches the player to it. The manager
 * posts the notification and the service makes itself foreground with it, and when the
 * notification is cancelled the service stops itself. The description adapter also registers a
 * listener that writes app.isPlaying, which Radio reads. onDestroy detaches and releases the
 * player and completes the wakeful intent stored by onStartCommand.
 */
package com.dalrovia.sen_tnt;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;

public class RadioService extends Service {
    private static final String PLAYBACK_CHANNEL_ID = "123";
    private static final int PLAYBACK_NOTIFICATION_ID = 321;
    PlayerNotificationManager playerNotificationManager;
    App app;
    Player.Listener isPlayingListener;

    @Override
    public IBinder onBind(Intent intent) {return null;}
    /**
     * This holds the last start intent so onDestroy can hand it to MyWakefulReceiver.
     */
    Intent intent;
    @Override
    public void onCreate() {
        super.onCreate();
        app = ((App) getApplicationContext());
        // Preparing here is what begins loading the source set by Radio.setUri; with no player,
        // the manager is built with no player attached.
        if(app.player != null){
            app.player.prepare();
            app.player.setPlayWhenReady(true);
        }
        playerNotificationManager = new PlayerNotificationManager.Builder(this, PLAYBACK_NOTIFICATION_ID, PLAYBACK_CHANNEL_ID,
                        new PlayerNotificationManager.MediaDescriptionAdapter() {
                            @Nullable
                            @Override
                            public PendingIntent createCurrentContentIntent(Player player) {
                                // With no content intent, tapping the notification opens nothing.
                                return null;
                            }

                            @Nullable
                            @Override
                            public CharSequence getCurrentContentText(Player player) {
                                // This listener is what keeps app.isPlaying current for
                                // Radio.onResume. It is made once, and adding it again on a
                                // refresh changes nothing.
                                if (isPlayingListener == null) isPlayingListener = new Player.Listener() {
                                    @Override
                                    public void onIsPlayingChanged(boolean isPlaying) {
                                        app.isPlaying = isPlaying;
                                    }
                                };
                                player.addListener(isPlayingListener);
                                // No text is returned; the callback serves to register the
                                // listener above.
                                return  null;
                            }
                            @Override
                            public CharSequence getCurrentContentTitle(Player player) {
                                return null;
                            }
                            @Nullable
                            @Override
                            public Bitmap getCurrentLargeIcon(Player player, PlayerNotificationManager.BitmapCallback callback) {
                                // The icon is decoded synchronously on every call, so the callback
                                // is never used.
                                return BitmapFactory.decodeResource(
                                        RadioService.this.getResources(), R.drawable.sent_tnt_icon);
                            }

                        })
                .setNotificationListener(
                        new PlayerNotificationManager.NotificationListener() {
                            @Override
                            public void onNotificationPosted(
                                    int notificationId, Notification notification, boolean ongoing) {
                                // Each posted or updated notification keeps the service in the
                                // foreground with that notification, as a service started through
                                // startForegroundService requires.
                                startForeground(notificationId, notification);
                            }

                            @Override
                            public void onNotificationCancelled(
                                    int notificationId, boolean dismissedByUser) {
                                // Removing the notification, by the user or by the manager, ends
                                // the service.
                                stopSelf();
                            }
                        }).setChannelImportance(NotificationManager.IMPORTANCE_LOW).setChannelDescriptionResourceId( R.string.app_name).setChannelNameResourceId( R.string.app_name)
                .build();
        playerNotificationManager.setUseChronometer(false);
        playerNotificationManager.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
        playerNotificationManager.setSmallIcon(R.drawable.sent_tnt_icon);
        // Attaching the player is what lets the manager post the notification and query the
        // adapter above.
        playerNotificationManager.setPlayer(app.player);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent may be null on a sticky restart, which onDestroy checks for.
        this.intent = intent;
        return super.onStartCommand(intent, flags, startId);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching first removes the notification before the player it reflects is released.
        playerNotificationManager.setPlayer(null);
        if(app.player != null) {
            app.player.release();
            app.player = null;
        }
        // A sticky restart starts the service with no intent.
        if(intent != null) {
            MyWakefulReceiver.completeWakefulIntent(intent);
        }
    }
}
