/*
 * Static wrappers over the system NotificationManager. One removes a single posted notification by
 * id, the other removes all of this app's notifications. A null context makes either call return
 * without doing anything.
 */
package vn.caldenix.meweather.common.notification;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtil {
  public static   void cancelNotification(Context context, int notifyId){
        if (context == null){
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notifyId);
    }
    public static void cancelAllNotification(Context context){
        if (context == null){
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }
}
