package xxx.yyy.zzz.event;

public class On0CallEnd1Event extends ACallEvent {

    public On0CallEnd1Event(String numer) {
        super(numer);
    }
}
