package xxx.yyy.zzz.event;

public class On3f23CallRingEvent extends ACallEvent {

    public On3f23CallRingEvent(String numer) {
        super(numer);
    }
}
