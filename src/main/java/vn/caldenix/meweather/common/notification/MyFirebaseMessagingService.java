/*
 * Handles Firebase messaging callbacks. A refreshed token is written to the shared static
 * Constraint.DEVICE_PUSH_ID, where other code can read it. Every incoming message becomes one
 * system notification: onMessageReceived turns the data payload map into text and passes it to
 * sendNotification. sendNotification makes sure the channel exists on Android O and later, then
 * posts. The notification payload's body is only logged and never shown.
 */
package vn.caldenix.meweather.common.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import vn.caldenix.meweather.R;
import vn.caldenix.meweather.common.util.Utils;
import vn.caldenix.meweather.constraint.Constraint;
import vn.caldenix.meweather.ui.screen.FireBaseMessageLoadDataScreen;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Used both to create the channel and to build the notification. The two must match, or on
     * Android O and later the post targets a channel that does not exist and nothing shows.
     */
    private static final String CHANNEL_ID = "meweather_push";

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token");
        sendRegistrationToServer(token);
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * Stores the new FCM token.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
            Constraint.DEVICE_PUSH_ID = token;
        if(!Utils.isNullOrEmpty(Constraint.DEVICE_PUSH_ID)){
            Utils.isNullOrEmpty(Constraint.DEVICE_ID);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // Starts as an empty string, so sendNotification still gets non-null text when there is no
        // data payload.
        String data ="";
        // Check if message contains a data payload.
        if (remoteMessage.getData() != null) {
            // The map's toString gives text such as "{key=value}". That text becomes the
            // notification body unchanged.
            data = remoteMessage.getData().toString();
            Log.d(TAG, "--------------Message data payload: " + data);
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null ) {
            Log.d(TAG, "-------------Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Runs for every message, even one with no data, so a notification with an empty body can
        // be posted.
        sendNotification(data);
    }

    /**
     * Posts the message under the app name; a tap opens FireBaseMessageLoadDataScreen. Each push
     * replaces the previous one.
     */
    private void sendNotification(String data) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with the same id does not add another, so
            // calling this on every push keeps the channel present without extra state.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(this, FireBaseMessageLoadDataScreen.class);
        // NEW_TASK is required because the activity starts from a service context. CLEAR_TOP
        // removes activities above an existing instance of the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE exists only from API 23, so it is added only there. UPDATE_CURRENT reuses
        // the single PendingIntent for request code 0 and updates it instead of making another.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, flags);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(data)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // Because the id is fixed at 0, NotificationUtil.cancelNotification(context, 0) removes
        // this notification.
        manager.notify(0, builder.build());
    }
}
