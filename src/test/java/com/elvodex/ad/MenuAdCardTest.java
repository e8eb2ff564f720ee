/*
 * Robolectric test of the ad column in the menu window: with its ad id set, it holds one
 * BigCardView whose title contains the SWIPE constant and whose download button has text, and
 * tapping the card closes the menu. After SwipeMgr.setAdSid(0), reopening the menu leaves the
 * column hidden and empty while the menu itself still opens.
 */
package com.elvodex.ad;

import static com.elvodex.SwipeTestApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvodex.R;
import com.elvodex.SwipeMgr;
import com.elvodex.SwipeTestApp;
import com.elvodex.ad.card.BigCardView;
import com.elvodex.ui.SwipeMainLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import xxx.yyy.zzz.constant.DappConstant;

/** The DU ad card in the ad column of the menu opened from an edge strip. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SwipeTestApp.class)
public class MenuAdCardTest {
    private final SwipeTestApp app = (SwipeTestApp) RuntimeEnvironment.getApplication();

    /**
     * The column's id comes from the xxx.yyy.zzz resources, not com.elvodex.R.
     */
    private FrameLayout openColumn() {
        app.openMenu();
        return (FrameLayout) app.windows(SwipeMainLayout.class).get(0)
                .findViewById(xxx.yyy.zzz.R.id.ad_column_view);
    }

    @Test
    public void aFilledPlacementShowsTheBigCardWhoseTapClosesTheMenuAndAFailedOneHidesTheColumn() {
        FrameLayout column = openColumn();
        assertEquals(View.VISIBLE, column.getVisibility());
        assertEquals(1, column.getChildCount());
        BigCardView card = (BigCardView) column.getChildAt(0);
        String title = ((TextView) card.findViewById(R.id.title)).getText().toString();
        // The title is passed as the message, so a failure prints the text that was shown.
        assertTrue(title, title.contains(String.valueOf(DappConstant.SWIPE)));
        assertFalse(((TextView) card.findViewById(R.id.btn_dl)).getText().toString().isEmpty());

        card.performClick();
        idle(1000);
        assertFalse(SwipeMgr.getInstance().isSwipeActive());

        // With ad id 0 the menu still opens, but the column is GONE with no child.
        SwipeMgr.getInstance().setAdSid(0);
        column = openColumn();
        assertTrue(SwipeMgr.getInstance().isSwipeActive());
        assertEquals(View.GONE, column.getVisibility());
        assertEquals(0, column.getChildCount());
    }
}
