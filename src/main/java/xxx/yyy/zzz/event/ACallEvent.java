/*
 * Carries a call's number; isOutgoingCall stays false unless set afterwards.
 */
package xxx.yyy.zzz.event;

public class  ACallEvent {
    public String number;
    public boolean isOutgoingCall;

    public ACallEvent(String numer) {
        this.number = numer;
    }
}
