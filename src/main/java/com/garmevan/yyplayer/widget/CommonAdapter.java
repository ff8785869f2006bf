/*
 * Lets a subclass show a list with a single row layout by implementing only convert.
 */
package com.garmevan.yyplayer.widget;

import android.content.Context;

import java.util.List;

/**
 * Single-layout list adapter: a MultiItemTypeAdapter with one delegate that takes every item and
 * hands it to convert.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    /**
     * The delegate reads this field each time a row is created, so a subclass that changes it
     * affects only rows created afterwards.
     */
    protected int mLayoutId;

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return mLayoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Added first and accepting every item, this delegate gives every row view type 0,
                // so any delegate added later is never picked.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
