/*
 * EventBus payload for an added package; isReplacing mirrors EXTRA_REPLACING.
 */
package xxx.yyy.zzz.broadcast.event;

public class OnAppInstalled {
    public String packageName;
    public boolean isReplacing;
}
