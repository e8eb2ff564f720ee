package xxx.yyy.zzz.utils;

/**
 * One running app as listed by ShellUtil. The pid stays INVALID_PID when no ps row names it.
 */
public class RunningAppInfo {
    public int pid = ShellUtil.INVALID_PID;
    public String packageName;
}
