/*
 * Empty marker class with no fields, so subscribers match it by type alone.
 */
package xxx.yyy.zzz.broadcast.event;

public class OnWallpaperUnlockedEvent {
}
