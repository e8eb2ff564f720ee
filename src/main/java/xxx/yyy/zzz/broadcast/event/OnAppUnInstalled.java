/*
 * EventBus payload for a removed package, flagging whether the removal is part of an update.
 */
package xxx.yyy.zzz.broadcast.event;

public class OnAppUnInstalled {
    public String packageName;
    public boolean isReplacing;

    public OnAppUnInstalled(String packageName, boolean isReplacing) {
        this.packageName = packageName;
        this.isReplacing = isReplacing;
    }
}
