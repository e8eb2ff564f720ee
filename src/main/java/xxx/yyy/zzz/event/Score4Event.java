package xxx.yyy.zzz.event;

public class Score4Event {
}
