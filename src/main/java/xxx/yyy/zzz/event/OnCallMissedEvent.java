/*
 * ACallEvent subtype for a missed call, adding no fields.
 */
package xxx.yyy.zzz.event;

public class OnCallMissedEvent extends ACallEvent{
    public OnCallMissedEvent(String numer) {
        super(numer);
    }
}
