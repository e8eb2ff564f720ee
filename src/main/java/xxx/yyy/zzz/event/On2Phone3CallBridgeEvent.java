package xxx.yyy.zzz.event;

public class On2Phone3CallBridgeEvent {
}
