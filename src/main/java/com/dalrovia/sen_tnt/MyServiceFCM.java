/*
 * Turns data-only Firebase pushes into system notifications whose tap opens MainActivity with the
 * push's url as an extra. onMessageReceived reads title, body and url from the data map and passes
 * them to displayCustomNotificationForOrders. That method takes a channel-based path on Android O
 * and later and a legacy builder path below it. The NotificationManager and the notification
 * channel are cached in fields, created on the first message and reused by later ones.
 */
package com.dalrovia.sen_tnt;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyServiceFCM extends FirebaseMessagingService {
    private NotificationManager notifManager;
    private NotificationChannel mChannel;
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // on déclenche la notification
        if(remoteMessage.getData().size() > 0) {

            displayCustomNotificationForOrders(remoteMessage.getData().get("title"), remoteMessage.getData().get("body"), remoteMessage.getData().get("url"));

        }
        remoteMessage.getNotification();
    }
    private void displayCustomNotificationForOrders(String title, String body, String url) {
        // This is fetched once per service instance and used by the O branch; the legacy branch
        // looks the manager up again on its own.
        if (notifManager == null) {

            notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent i = new Intent(this, MainActivity.class);
            // The fixed ID of 0 makes each new push replace the previous notification instead of
            // stacking a new one.
            int notificationID = 0;
            i.putExtra("url", url);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The channel is created only for the first message, so its user-visible name and
            // description stay that message's title and body, and later pushes post to the same
            // channel without changing them.
            if(mChannel == null) {
                mChannel = new NotificationChannel("0", title, NotificationManager.IMPORTANCE_HIGH);
                mChannel.setDescription(body);
                mChannel.enableVibration(true);
                notifManager.createNotificationChannel(mChannel);
            }
            NotificationCompat.Builder builder =  new NotificationCompat.Builder(this, "0");

            // setFlags overwrites the flags added above, keeping CLEAR_TOP and adding SINGLE_TOP
            // so a MainActivity already on top receives the intent instead of being recreated.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            int requestID = 1251;
            // Android 12 and later need an explicit mutability flag. The pre-O branch never runs
            // there, so it needs none. Both update the extras of the intent a last push left.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, requestID, i,PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentTitle(title)
                    .setSmallIcon(getNotificationIcon())
                    .setContentText(body)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.walftv_launcher))
                    .setContentIntent(pendingIntent)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            Notification notification = builder.build();
            notifManager.notify(notificationID, notification);
        }else {
            Intent intent = new Intent(this, MainActivity.class);
            int requestID = 1251;
            intent.putExtra("url", url);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT lets this content intent fire only once, and FLAG_UPDATE_CURRENT
            // refreshes the url extra of a matching pending intent.
            PendingIntent contentIntent = PendingIntent.getActivity(this, requestID, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setColor(ContextCompat.getColor(getBaseContext(), R.color.colorPrimary))
                    .setSound(defaultSoundUri)
                    .setSmallIcon(getNotificationIcon())
                    .setContentIntent(contentIntent)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .setBigContentTitle(title)
                            .bigText(body));


            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Below O the notification ID is 1251, the same number as the request code, so these
            // notifications also replace one another.
            notificationManager.notify(requestID, notificationBuilder.build());

        }
    }
    private int getNotificationIcon() {
        return R.drawable.sent_tnt_icon;
    }

}
