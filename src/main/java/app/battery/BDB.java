package app.battery;

/**
 * A remaining time as whole hours and the minutes left over.
 */
public class BDB {
    public int hour;
    public int minute;

    void setMinutes(int minutes) {
        hour = minutes / 60;
        minute = minutes % 60;
    }
}
