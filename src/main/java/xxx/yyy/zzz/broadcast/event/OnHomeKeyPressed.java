/*
 * EventBus payload for a home-key press, with a chainable setter for contextmenu.
 */
package xxx.yyy.zzz.broadcast.event;

public class OnHomeKeyPressed {
    public boolean contextmenu;
    public boolean consumed;

    public OnHomeKeyPressed setContextmenu(boolean contextmenu) {
        this.contextmenu = contextmenu;
        return this;
    }
}
