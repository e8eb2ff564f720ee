package xxx.yyy.zzz.event;

public class On1PermissionShowing {
    public String className;

    public On1PermissionShowing(String className) {
        this.className = className;
    }
}
