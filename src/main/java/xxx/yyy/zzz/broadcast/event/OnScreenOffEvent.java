/*
 * Empty EventBus marker posted when the screen turns off, after screenLocked is set.
 */
package xxx.yyy.zzz.broadcast.event;

public class OnScreenOffEvent {
}
