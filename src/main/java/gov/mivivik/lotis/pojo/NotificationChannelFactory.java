/*
 * Builds a platform NotificationChannel from an id, display name and importance through one static
 * call.
 */
package gov.mivivik.lotis.pojo;

import android.app.NotificationChannel;

public final class NotificationChannelFactory {
    public static NotificationChannel create(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
