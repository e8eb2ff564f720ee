/*
 * EventBus payload for an updated package; the receiver fills only packageName.
 */
package xxx.yyy.zzz.broadcast.event;

public class OnAppReplaced {
    public String packageName;
    public String versionNamePre;
    public int versionCodePre;
}
