/*
 * Marker with an explicit empty constructor and no state to carry.
 */
package xxx.yyy.zzz.event;

public class OnRequestFlashlightEvent {

    public OnRequestFlashlightEvent() {
    }
}
