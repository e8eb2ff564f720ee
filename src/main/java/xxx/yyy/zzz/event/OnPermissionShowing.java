package xxx.yyy.zzz.event;

public class OnPermissionShowing {
    public String className;

    public OnPermissionShowing(String className) {
        this.className = className;
    }
}
