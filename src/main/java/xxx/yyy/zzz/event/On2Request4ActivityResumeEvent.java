package xxx.yyy.zzz.event;

public class On2Request4ActivityResumeEvent {
}
