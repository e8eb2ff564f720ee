/*
 * Empty EventBus marker posted after the install referrer and channel are stored.
 */
package xxx.yyy.zzz.broadcast.event;

public class OnRefererUpdated {
}
