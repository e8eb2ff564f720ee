package xxx.yyy.zzz.event;

public class OnCallRingEvent extends ACallEvent {

    public OnCallRingEvent(String numer) {
        super(numer);
    }
}
