/*
 * Two Robolectric tests of the image loader, which hand their results back through the main
 * looper. The first test writes an 8×4 red PNG to a temporary folder and displays it by file URL.
 * It then checks that a second view gets the very same Bitmap object during the `displayImage`
 * call itself, with no load task attached. The second test runs a `BitmapLoadTask` directly on a
 * file that does not exist, and expects the listener's failure reason while the view keeps its
 * placeholder. Both tests poll and idle the main looper until a result arrives.
 */
package com.elvodex.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.BitmapLoadTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Gives null both when there is no drawable and when the drawable is not a BitmapDrawable, so
     * a ColorDrawable placeholder counts as "nothing loaded yet".
     */
    private static Bitmap shown(ImageView view) {
        Drawable d = view.getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    /**
     * Polls at most 500 rounds of 10 ms, about 5 s, and idles the main looper each round so posted
     * results reach the view; on timeout it simply returns and the caller's assertions fail.
     */
    private static void await(ImageView view) throws InterruptedException {
        for (int i = 0; i < 500 && shown(view) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsAFileUrlAndServesTheSecondRequestFromTheCache() throws Exception {
        Bitmap source = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        File file = folder.newFile("icon.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // `toURI()` turns the temporary file into a file: URL, so the loader reads from disk
        // rather than a network.
        String url = file.toURI().toString();

        ImageView first = new ImageView(RuntimeEnvironment.getApplication());
        ImageLoader.getInstance().displayImage(url, first);
        await(first);
        Bitmap loaded = shown(first);
        assertNotNull(loaded);
        assertEquals(8, loaded.getWidth());
        // Checking a pixel as well as the width shows the image was decoded from the PNG and not
        // just sized like it.
        assertEquals(Color.RED, loaded.getPixel(1, 1));
        assertEquals(View.VISIBLE, first.getVisibility());

        ImageView second = new ImageView(RuntimeEnvironment.getApplication());
        ImageLoader.getInstance().displayImage(url, second);
        // No await here: `assertSame` passes only if the cached Bitmap is put on the view
        // synchronously inside `displayImage`.
        assertSame(loaded, shown(second));
        // A cache hit must not leave a load task attached to the view.
        assertNull(ImageLoader.getLoadTask(second));
    }

    @Test
    public void anUnreadableUrlReportsAFailureAndLeavesTheView() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ColorDrawable before = new ColorDrawable(Color.BLUE);
        view.setImageDrawable(before);
        // A one-element array lets the anonymous listener write back; 0 means no failure reported
        // yet, which is what the polling loop waits on.
        final int[] reason = {0};
        ImageLoadListener listener = new ImageLoadListener() {
            public void onLoadingStarted(String imageUri, View v) {
            }

            public void onLoadingFailed(String imageUri, View v, int r) {
                reason[0] = r;
            }

            public void onLoadingComplete(String imageUri, View v, Bitmap b) {
            }
        };
        String url = new File(folder.getRoot(), "missing.png").toURI().toString();
        // The cast passes the String array as the whole varargs array rather than as a single
        // element of it.
        new BitmapLoadTask(ImageLoader.getInstance(), view, listener).execute((Object[]) new String[]{url});
        for (int i = 0; i < 500 && reason[0] == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(6, reason[0]);
        // A failed load leaves the drawable that was there before, checked by identity.
        assertSame(before, view.getDrawable());
    }
}
