// Stand-in for androidx.core's NotificationManagerCompat, over the framework NotificationManager.
package androidx.core.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.NonNull;

public final class NotificationManagerCompat {

    private final NotificationManager mNotificationManager;

    private NotificationManagerCompat(Context context) {
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @NonNull
    public static NotificationManagerCompat from(@NonNull Context context) {
        return new NotificationManagerCompat(context);
    }

    public void createNotificationChannel(@NonNull NotificationChannel channel) {
        // Calls through on every API level, unlike AndroidX, which does nothing below API 26.
        mNotificationManager.createNotificationChannel(channel);
    }

    public void notify(int id, @NonNull Notification notification) {
        mNotificationManager.notify(id, notification);
    }
}
