/*
 * Empty EventBus marker posted on USER_PRESENT, after screenLocked is cleared.
 */
package xxx.yyy.zzz.broadcast.event;

public class OnUserPresentEvent {
}
