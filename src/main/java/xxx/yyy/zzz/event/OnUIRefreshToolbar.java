package xxx.yyy.zzz.event;

public class OnUIRefreshToolbar {
    public boolean stopForeground;
}
