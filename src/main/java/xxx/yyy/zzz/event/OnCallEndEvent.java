package xxx.yyy.zzz.event;

public class OnCallEndEvent extends ACallEvent {

    public OnCallEndEvent(String numer) {
        super(numer);
    }
}
