/*
 * Reads timestamps written as MMM dd, yyyy hh:mm:ss a and returns either a dd MMM yyyy display
 * string or epoch milliseconds. A timestamp that fails to parse has its stack trace printed and
 * yields an empty string or 0 instead of an exception.
 */
package app.report;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {

    public static String formatDate(String endTime){
        String endTimeFormatted = "";
        try {
            // Month names and the AM/PM marker are matched in the device's default locale.
            Date date = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a").parse(endTime);
            SimpleDateFormat newFormat = new SimpleDateFormat("dd MMM yyyy");
            endTimeFormatted = newFormat.format(date);
        }catch (Exception e){
            e.printStackTrace();
        }
        return endTimeFormatted;
    }

    public static Long parseToMillis(String endTime){
        Long endMillis = 0L;
        try {
            Date date = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a").parse(endTime);
            endMillis = date.getTime();
        }catch (Exception e){
            e.printStackTrace();
        }
        return endMillis;
    }
}
