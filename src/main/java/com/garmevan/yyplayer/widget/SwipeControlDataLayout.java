/*
 * Adds load-more paging to a pull-to-refresh layout. On layout it finds its first RecyclerView
 * child and attaches a scroll listener. When scrolling stops at the last item while load-more is
 * allowed and no load is pending, it marks a load as pending and calls the registered listener.
 * The caller must call doneLoadingMore or finishLoading when the page arrives, or no further load
 * will fire.
 */
package com.garmevan.yyplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garmevan.yyplayer.R;

/**
 * 自带加载更多滑动功能 SwipeRefreshLayout
 */

public class SwipeControlDataLayout extends SwipeRefreshLayout {

    private RecyclerView mRecyclerView;
    private boolean isLoading;
    private boolean canLoadMore = false;
    private OnLoadMoreListener mLoadMoreListener;
    /**
     * Set before the listener is called and cleared only by doneLoadingMore, so it blocks repeat
     * triggers while a page is fetched.
     */
    protected boolean isLoadingMore = false;
    private int mItemCount;

    public SwipeControlDataLayout(Context context) {
        super(context);
    }

    public SwipeControlDataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置默认风格
     */
    public void setDefaultColorScheme() {
        setColorSchemeResources(R.color.app_theme);//加载动画的颜色
    }

    /**
     * 设置是否可用，同时关闭加载更多
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Both enabling and disabling switch off load-more, so callers must call
        // setCanLoadMore(true) after setEnabled(true) to get paging back.
        super.setEnabled(enabled);
        setCanLoadMore(false);
    }

    /**
     * 设置是否可以加载更多的权限
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void doneLoadingMore() {
        isLoadingMore = false;
    }

    public void finishLoading() {
        setRefreshing(false);
        doneLoadingMore();
    }

    /**
     * 设置加载更多回调
     */
    public void setOnLoadMoreListener(OnLoadMoreListener mLoadMoreListener) {
        this.mLoadMoreListener = mLoadMoreListener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs on each layout until a RecyclerView is found, so one added after the first pass is
        // still picked up; once found, the listener is attached only once.
        if (mRecyclerView == null && getChildCount() > 0) {
            //查找第一个 RecyclerView 子 view
            for (int i = 0; i < getChildCount(); i++) {
                View childView = getChildAt(i);
                if (childView instanceof RecyclerView) {
                    mRecyclerView = (RecyclerView) childView;
                    setLoadMore();
                    break;
                }
            }
        }
    }

    /**
     * 为 RecyclerView 添加滑动到底部加载更多的监听
     */
    private void setLoadMore() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(!canLoadMore) {
                    return;
                }
                //为了直接获得最后一个可见的 ItemPositon
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                //LinearLayoutManager  GridLayoutManager
                if (!(layoutManager instanceof LinearLayoutManager)) {
                    return;
                }
                //接着由布局获取最后一个可见Item的Position
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                int lastVisibleItemPosition = linearManager.findLastVisibleItemPosition();

                // 判断 是否 静止滑动  是否正在加载中  有没有item
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && !isLoadingMore //没有正在加载 避免触发就加载
                        && layoutManager.getChildCount() > 0 //有数据  才可以滚动加载
                        && lastVisibleItemPosition >= layoutManager.getItemCount() - 1) {//滑动到底部
                    // Set even when no listener is registered, in which case load-more stays
                    // blocked until doneLoadingMore is called.
                    isLoadingMore = true;//标记正在加载
                    if (mLoadMoreListener != null) {
                        mLoadMoreListener.loadMore();
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public interface OnLoadMoreListener {
        void loadMore();
    }
}
