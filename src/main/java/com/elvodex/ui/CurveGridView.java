/*
 * Turns a FanMenuAdapter's items into child views and places them on the arcs. Any data change on
 * the adapter, through the registered observer, rebuilds every child and wires its click and long
 * click back to the AdapterView listeners by position. onMeasure gives each child the item width,
 * and onLayout computes each centre from the child's index, the item count and the side. The pivot
 * set in onLayout is the bottom corner, so rotation and scaling applied to the view act around
 * that corner.
 */
package com.elvodex.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.elvodex.R;
import com.elvodex.adapter.FanMenuAdapter;
import com.elvodex.menu.item.FanMenuItem;

import java.util.List;

/**
 * The items of one sector, laid on two arcs around the bottom corner of the menu's side: 4 on the
 * inner arc, the rest on the outer one. The inner arc leaves the corner free for the corner icons
 * and the Close button (dimens duswipe_*_image_margin_*), so a tap on an item reaches the item on
 * phones from w320dp up.
 */
public class CurveGridView extends AdapterView<FanMenuAdapter> {
    private static final int INNER_COUNT = 4;

    /**
     * Created in the constructor, so it is never null; setAdapter swaps it.
     */
    protected FanMenuAdapter adapter;
    protected MenuSide side = MenuSide.LEFT;

    private DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildChildren();
        }
    };

    public CurveGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new FanMenuAdapter(context);
        adapter.registerDataSetObserver(observer);
    }

    public List<FanMenuItem> getItems() {
        return adapter.getItems();
    }

    public void setItems(List<FanMenuItem> items) {
        adapter.setList(items);
    }

    public void addItem(FanMenuItem item) {
        adapter.addItem(item);
    }

    public void removeItem(int position) {
        adapter.removeItem(position);
    }

    public void setSide(MenuSide side) {
        this.side = side;
        requestLayout();
    }

    @Override
    public FanMenuAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(FanMenuAdapter fanMenuAdapter) {
        // Detaching the observer first keeps the old adapter's later changes from rebuilding this
        // view.
        adapter.unregisterDataSetObserver(observer);
        adapter = fanMenuAdapter;
        adapter.registerDataSetObserver(observer);
        rebuildChildren();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void rebuildChildren() {
        removeAllViewsInLayout();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // A null convert view is passed, so no child view is reused across rebuilds.
            final View child = adapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick(v, position, adapter.getItemId(position));
                }
            });
            child.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    OnItemLongClickListener listener = getOnItemLongClickListener();
                    // Returns false when no long-click listener is set, so the long click counts
                    // as not handled.
                    return listener != null && listener.onItemLongClick(CurveGridView.this, v, position, adapter.getItemId(position));
                }
            });
            LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            addViewInLayout(child, -1, lp, true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int itemWidth = getResources().getDimensionPixelSize(R.dimen.duswipe_menu_item_width);
        for (int i = 0; i < getChildCount(); i++) {
            // Width is forced to the item dimension; height is left unspecified so each item takes
            // the height its content needs.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        int size = Math.min(width, height);
        setPivotX(side == MenuSide.LEFT ? 0 : width);
        setPivotY(height);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            boolean inner = i < INNER_COUNT;
            // The first four children are inner (fewer if the count is smaller); the outer arc
            // shares the rest and is only reached when count exceeds four, so its slot count is
            // never zero.
            int slots = inner ? Math.min(count, INNER_COUNT) : count - INNER_COUNT;
            int slot = inner ? i : i - INNER_COUNT;
            float radius = size * (inner ? 0.56f : 0.82f);
            // Each quarter circle is split into equal slots with the item at a slot's middle.
            // Example with 7 items: inner angles 11.25, 33.75, 56.25 and 78.75 degrees at 0.56 of
            // the smaller side, outer angles 15, 45 and 75 degrees at 0.82 of it.
            double angle = Math.toRadians((slot + 0.5) * 90.0 / slots);
            int cx = (int) (radius * Math.cos(angle));
            // Angles are measured from the bottom edge; y is flipped because view coordinates grow
            // downwards, and on the RIGHT x is mirrored from the right edge.
            int cy = height - (int) (radius * Math.sin(angle));
            if (side == MenuSide.RIGHT) {
                cx = width - cx;
            }
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            child.layout(cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
        }
    }
}
