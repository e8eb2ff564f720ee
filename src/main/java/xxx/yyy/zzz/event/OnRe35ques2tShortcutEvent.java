package xxx.yyy.zzz.event;

public class OnRe35ques2tShortcutEvent {
}
