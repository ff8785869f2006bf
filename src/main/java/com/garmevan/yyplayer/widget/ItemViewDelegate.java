/*
 * One list row type: its layout, which items match it, and how to fill it.
 */
package com.garmevan.yyplayer.widget;

public interface ItemViewDelegate<T>
{
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
