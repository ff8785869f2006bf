/*
 * Stand-in for hellocsl's GalleryLayoutManager (github.hellocsl.layoutmanager.gallery); the
 * library is not served here. A small horizontal RecyclerView.LayoutManager: items sit in a row of
 * equal slots (the first item's width), the selected one centred. While scrolling it hands each
 * item to the ItemTransformer with its distance from the centre in slots (0 = centred, +-1 = one
 * slot away); when scrolling stops it snaps the nearest item to the centre and reports it to the
 * OnItemSelectedListener. attach(recyclerView, position) installs it and selects that position.
 */
package github.hellocsl.layoutmanager.gallery;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GalleryLayoutManager extends RecyclerView.LayoutManager {
    private RecyclerView recyclerView;
    private ItemTransformer itemTransformer;
    private OnItemSelectedListener onItemSelectedListener;
    private int slotWidth;
    // Row offset in pixels: item i is centred when scrollX == i * slotWidth.
    private int scrollX;
    private int pendingPosition = -1;
    private int selectedPosition = -1;

    /**
     * Only the horizontal orientation (0) is laid out.
     */
    public GalleryLayoutManager(int orientation) {
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        this.itemTransformer = itemTransformer;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void attach(RecyclerView recyclerView, int selectedPosition) {
        this.recyclerView = recyclerView;
        this.selectedPosition = -1;
        pendingPosition = Math.max(0, selectedPosition);
        if (recyclerView.getLayoutManager() == this) {
            requestLayout();
        } else {
            recyclerView.setLayoutManager(this);
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Lets a wrap_content RecyclerView take the height of its items.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (count == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        if (slotWidth == 0) {
            View first = recycler.getViewForPosition(0);
            measureChildWithMargins(first, 0, 0);
            slotWidth = Math.max(1, getDecoratedMeasuredWidth(first));
            recycler.recycleView(first);
        }
        if (pendingPosition >= 0) {
            scrollX = Math.min(pendingPosition, count - 1) * slotWidth;
        }
        scrollX = Math.max(0, Math.min(scrollX, (count - 1) * slotWidth));
        fill(recycler, count);
        if (pendingPosition >= 0) {
            final int position = Math.min(pendingPosition, count - 1);
            pendingPosition = -1;
            recyclerView.post(() -> select(position));
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (getChildCount() == 0 || count == 0) {
            return 0;
        }
        int target = Math.max(0, Math.min(scrollX + dx, (count - 1) * slotWidth));
        int consumed = target - scrollX;
        scrollX = target;
        fill(recycler, count);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (slotWidth == 0) {
            scrollToPosition(position);
            return;
        }
        recyclerView.smoothScrollBy(position * slotWidth - scrollX, 0);
    }

    /**
     * When scrolling stops, the nearest item is snapped to the centre; once centred it is selected.
     */
    @Override
    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || slotWidth == 0 || getItemCount() == 0) {
            return;
        }
        int nearest = Math.min(Math.round(scrollX / (float) slotWidth), getItemCount() - 1);
        int dx = nearest * slotWidth - scrollX;
        if (dx != 0) {
            recyclerView.smoothScrollBy(dx, 0);
        } else {
            select(nearest);
        }
    }

    private void select(int position) {
        if (position == selectedPosition) {
            return;
        }
        selectedPosition = position;
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(recyclerView, findViewByPosition(position), position);
        }
    }

    /**
     * Lays out the items that show, each centred in its slot and vertically, then transforms them.
     */
    private void fill(RecyclerView.Recycler recycler, int count) {
        detachAndScrapAttachedViews(recycler);
        int centre = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < count; i++) {
            int slotLeft = centre - slotWidth / 2 + i * slotWidth - scrollX;
            if (slotLeft + slotWidth <= 0 || slotLeft >= getWidth()) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            int left = slotLeft + (slotWidth - width) / 2;
            int top = getPaddingTop() + (contentHeight - height) / 2;
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);
            if (itemTransformer != null) {
                itemTransformer.transformItem(this, view, (left + width / 2f - centre) / slotWidth);
            }
        }
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            recycler.recycleView(holder.itemView);
        }
    }

    public interface ItemTransformer {
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }
}
