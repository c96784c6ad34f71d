/*
 * Two flags, refreshing and loading, keep refresh and load-more from overlapping: loadMore does
 * nothing while either is set, and refresh does nothing while refreshing. Touches that begin with
 * the top row in view drive the header's text. A scroll that stops with the footer in view, or a
 * tap on the footer, runs loadMore. The owner must call onRefreshComplete and onLoadComplete when
 * its work ends, or the flags stay set and no further refresh or load starts.
 */
package com.zensavan.wifi.view.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zensavan.wifi.R;

/**
 * A ListView with pull-down refresh and load-more at its end. Row 0 is the refresh header (not
 * clickable) and the last row the load-more footer. A page smaller than PAGE_SIZE (see
 * setResultSize) shows "no more" and stops loading more.
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {
    public static final int PAGE_SIZE = 10;

    /** How far (px) a pull must go to start a refresh. */
    private static final int PULL_DISTANCE = 80;

    private final TextView header;
    private final TextView footer;
    private OnRefreshListener refreshListener;
    private OnLoadListener loadListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loading;
    /**
     * Set by setResultSize. While true, loadMore never sets loading and never calls onLoadMore.
     */
    private boolean loadFull;
    /**
     * -1 means no pull is being tracked, either because the press began below the top row or
     * because the gesture has ended.
     */
    private float downY = -1;
    private int firstVisible;
    private int lastVisible;

    public AutoListView(Context context) {
        this(context, null);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, 16, 0, 16);
        header.setText(R.string.pull_to_refresh);
        header.setVisibility(View.GONE);
        // The header is GONE but still takes position 0, so firstVisible == 0 means the list is
        // scrolled to its top.
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 16, 0, 16);
        footer.setText(R.string.more);
        footer.setOnClickListener(this);
        // The footer has its own click listener, so a tap reaches onClick here and not the list's
        // item click.
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Shows the header in its refreshing state. */
    public void showRefreshing() {
        refreshing = true;
        header.setText(R.string.refreshing);
        header.setVisibility(View.VISIBLE);
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setText(R.string.pull_to_refresh);
        header.setVisibility(View.GONE);
    }

    public void onLoadComplete() {
        loading = false;
    }

    public void onLoadMoreComplete() {
        onLoadComplete();
    }

    public void onLoadComplete(int resultSize) {
        onLoadComplete();
        setResultSize(resultSize);
    }

    /** The size of the page just loaded: a page smaller than PAGE_SIZE is the last one. */
    public void setResultSize(int resultSize) {
        // For example, a page of 7 rows sets loadFull and shows "no more", while a page of 10
        // clears it. An empty page of 0 also counts as the last one.
        loadFull = resultSize < PAGE_SIZE;
        footer.setText(loadFull ? R.string.no_more_hint : R.string.more);
    }

    /** The footer's text: "more" or "no more". */
    public CharSequence getFooterText() {
        return footer.getText();
    }

    @Override
    public void onClick(View view) {
        loadMore();
    }

    private void loadMore() {
        // Scroll-end events that arrive during a load or a refresh return here, so only one page
        // is requested at a time.
        if (loading || refreshing) {
            return;
        }
        if (loadFull) {
            if (loadListener != null) {
                loadListener.onLoad();
            }
            return;
        }
        loading = true;
        if (loadListener != null) {
            loadListener.onLoad();
        }
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    private void refresh() {
        if (refreshing) {
            return;
        }
        showRefreshing();
        if (refreshListener != null) {
            refreshListener.onRefresh();
        } else {
            // With no listener the header is hidden again at once, so a pull never leaves it stuck
            // in its refreshing state.
            onRefreshComplete();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getAdapter returns the wrapper that counts the header and footer rows, so count - 1 is
        // the footer. loadMore runs when scrolling stops with the footer in view.
        if (scrollState == SCROLL_STATE_IDLE && getAdapter() != null && lastVisible >= getAdapter().getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        firstVisible = firstVisibleItem;
        // For example, a first visible row of 5 with 4 rows visible gives lastVisible 8.
        lastVisible = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A pull starts only when the press lands while row 0 is first visible. Otherwise -1
            // makes MOVE and UP ignore the gesture.
            downY = firstVisible == 0 ? event.getY() : -1;
            break;
        case MotionEvent.ACTION_MOVE:
            if (downY >= 0 && !refreshing) {
                header.setVisibility(event.getY() - downY > 0 ? View.VISIBLE : View.GONE);
                // For example, a press at y 100 that moves to 185 gives 85, which is at least 80,
                // so the header says release to refresh; a move to 150 says pull to refresh.
                header.setText(event.getY() - downY >= PULL_DISTANCE ? R.string.release_to_refresh : R.string.pull_to_refresh);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (downY >= 0 && !refreshing) {
                // A CANCEL never refreshes, even past the distance, and only hides the header.
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() - downY >= PULL_DISTANCE) {
                    refresh();
                } else {
                    header.setVisibility(View.GONE);
                }
            }
            downY = -1;
            break;
        default:
            break;
        }
        // Every event still goes to ListView, so the list keeps scrolling during a pull.
        return super.onTouchEvent(event);
    }
}
