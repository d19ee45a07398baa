// Stands in for the platform's DateTimeUtils.
package kd.ebg.egf.common.utils.datetime;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class DateTimeUtils {
    /** The current time as yyyy-MM-ddTHH:mm:ss. */
    public static String getNowFixedString() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }
}
