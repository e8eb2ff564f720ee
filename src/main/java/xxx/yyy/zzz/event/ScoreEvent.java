package xxx.yyy.zzz.event;

public class ScoreEvent {
}
