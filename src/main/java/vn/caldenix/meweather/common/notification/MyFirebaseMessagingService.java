package vn.caldenix.meweather.common.notification;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import vn.caldenix.meweather.common.util.Utils;
import vn.caldenix.meweather.constraint.Constraint;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called whenever FCM issues or rotates the token. The new value goes only into a static field
     * here.
     */
    @Override
    public void onNewToken(String s) {
        Log.d(TAG, "Refreshed token");
        sendRegistrationToServer(s);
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
            // Overwrites any token stored earlier.
            Constraint.DEVICE_PUSH_ID = token;
        if(!Utils.isNullOrEmpty(Constraint.DEVICE_PUSH_ID)){
            Utils.isNullOrEmpty(Constraint.DEVICE_ID);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // Starts empty so sendNotification always gets a non-null string, even when the message
        // carries no data payload.
        String data ="";
        // Check if message contains a data payload.
        if (remoteMessage.getData() != null) {
            data = remoteMessage.getData().toString();
            Log.d(TAG, "--------------Message data payload: " + data);
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null ) {
            Log.d(TAG, "-------------Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Runs for every incoming message, whether or not it has a data or notification payload.
        sendNotification(data);
    }

    private void sendNotification(String data) {
    }
}
