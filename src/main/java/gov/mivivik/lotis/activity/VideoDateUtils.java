/*
 * Turns phrases whose second space-separated word is a count of hours, days or weeks into past
 * dates, and compares two dates by calendar day.
 */
package gov.mivivik.lotis.activity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoDateUtils {

    public static Date getAbsoluteDateFromRelativeTime(String relativeTime) {
        long milliseconds = 0;

        // The units are tested in the order hour, day, week. Text matching none leaves 0, which
        // gives the epoch date. For example, "in 2 days" resolves to now minus 172,800,000 ms.
        if (relativeTime.contains("hour")) {
            int hours = Integer.parseInt(relativeTime.split(" ")[1]);
            milliseconds = System.currentTimeMillis() - (hours * 60L * 60 * 1000);
        } else if (relativeTime.contains("day")) {
            int days = Integer.parseInt(relativeTime.split(" ")[1]);
            milliseconds = System.currentTimeMillis() - (days * 24L * 60 * 60 * 1000);
        } else if (relativeTime.contains("week")) {
            int weeks = Integer.parseInt(relativeTime.split(" ")[1]);
            milliseconds = System.currentTimeMillis() - (weeks * 7 * 24L * 60 * 60 * 1000);
        }

        return new Date(milliseconds);
    }

    public static boolean isSameDate(Date date1, Date date2) {
        // Compares day, month and year as formatted in the default time zone, so the time of day
        // is ignored.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        return sdf.format(date1).equals(sdf.format(date2));
    }
}
