package xxx.yyy.zzz.event;

public class Start1Call5Flash3Event {

}
