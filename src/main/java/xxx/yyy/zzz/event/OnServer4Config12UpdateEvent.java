package xxx.yyy.zzz.event;

public class OnServer4Config12UpdateEvent {

    public OnServer4Config12UpdateEvent() {

    }
}
