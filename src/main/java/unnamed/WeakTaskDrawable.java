/*
 * Color drawable that also holds a weak reference to a bitmap load task. getTask returns that
 * task, or null once it has been garbage-collected.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;

import java.lang.ref.WeakReference;

public class WeakTaskDrawable extends ColorDrawable {
	private final WeakReference taskRef;

	public WeakTaskDrawable(int color, BitmapLoadTask task) {
		super(color);
		taskRef = new WeakReference(task);
	}

	public BitmapLoadTask getTask() {
		return (BitmapLoadTask)taskRef.get();
	}
}
