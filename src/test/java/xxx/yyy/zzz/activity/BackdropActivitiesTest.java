package xxx.yyy.zzz.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;

import xxx.yyy.zzz.event.OnFullScreenAdShown;

@RunWith(RobolectricTestRunner.class)
public class BackdropActivitiesTest {

    @Test
    public void backdropClosesOnATapOrWhenTheAdShowsAndTheBlankActivityFinishesAtOnce() {
        assertTrue(Robolectric.buildActivity(BKActivity.class).create().get().isFinishing());

        BackgroundActivity tapped = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
        assertFalse(tapped.isFinishing());
        tapped.getWindow().getDecorView().performClick();
        assertTrue(tapped.isFinishing());

        BackgroundActivity backdrop = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
        EventBus.getDefault().post(new OnFullScreenAdShown());
        assertTrue(backdrop.isFinishing());
        assertFalse(EventBus.getDefault().isRegistered(backdrop));
    }
}
