/*
 * Formats a signed coordinate as whole degrees, minutes and rounded seconds, carrying any overflow
 * upward.
 */
package unnamed;

/**
 * Writes a latitude or longitude in degrees, minutes and seconds, e.g. 30°15'36".
 */
public class CoordinateUtil {

    public static String format(double value) {
        double abs = Math.abs(value);
        int degrees = (int) abs;
        double minutesValue = (abs - degrees) * 60;
        int minutes = (int) minutesValue;
        int seconds = (int) Math.round((minutesValue - minutes) * 60);
        // Rounding can reach 60 seconds. For example, 0.99999 is 59.9994 minutes, which leaves
        // 59.96 seconds and rounds to 60. That carries to 60 minutes, then to 1°0'0".
        if (seconds == 60) {
            seconds = 0;
            minutes++;
        }
        if (minutes == 60) {
            minutes = 0;
            degrees++;
        }
        return (value < 0 ? "-" : "") + degrees + "°" + minutes + "'" + seconds + "\"";
    }
}
