package xxx.yyy.zzz.event;

public class OnUI2Refresh3Toolbar {
    public boolean stopForeground;
}
