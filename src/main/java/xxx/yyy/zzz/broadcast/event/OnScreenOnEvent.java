/*
 * Empty EventBus marker posted when the screen turns on; it carries no state.
 */
package xxx.yyy.zzz.broadcast.event;

public class OnScreenOnEvent {
}
