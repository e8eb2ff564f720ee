package xxx.yyy.zzz.event;

public class OnServerConfigUpdateEvent {

    public OnServerConfigUpdateEvent() {

    }
}
