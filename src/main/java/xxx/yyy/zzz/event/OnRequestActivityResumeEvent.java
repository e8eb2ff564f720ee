package xxx.yyy.zzz.event;

public class OnRequestActivityResumeEvent {
}
