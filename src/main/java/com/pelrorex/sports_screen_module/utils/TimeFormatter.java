/*
 * Formats second counts as zero-padded clock strings and measures the absolute gap between two
 * dates in milliseconds.
 */
package com.pelrorex.sports_screen_module.utils;

import java.util.Date;
import java.util.Locale;

public class TimeFormatter {

  public static String formatToHHmmss(int totalSeconds) {
    // For example, 3725 seconds gives hours 1, minutes 2 and seconds 5, formatted as "01:02:05".
    int hours = totalSeconds / 3600;
    int minutes = (totalSeconds % 3600) / 60;
    int seconds = totalSeconds % 60;

    return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
  }

  public static String formatTommss(int totalSeconds) {
    // Minutes are not wrapped at 60, so 3725 seconds gives "62:05".
    int minutes = totalSeconds / 60;
    int seconds = totalSeconds % 60;

    return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
  }

  public static long getDifferenceInMilliseconds(Date date1, Date date2) {
    if (date1 == null || date2 == null) {
      throw new IllegalArgumentException("Date objects cannot be null");
    }

    long millis1 = date1.getTime();
    long millis2 = date2.getTime();
    long differenceInMillis = millis2 - millis1;

    // Taking the absolute value makes the result the same whichever date is passed first.
    return Math.abs(differenceInMillis);
  }
}
