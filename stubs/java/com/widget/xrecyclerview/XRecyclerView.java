/*
 * Stand-in for the maker's list library type com.widget.xrecyclerview.XRecyclerView, which is not
 * available. Written from the home lists and HomeLoadMoreHelper, which use it.
 */
package com.widget.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import com.widget.irecyclerview.IRecyclerView;

/**
 * An IRecyclerView that can leave load-more to its caller: in home mode
 * ({@link #setIsHomeSpecial(boolean)}) it starts no load-more itself and instead tells an
 * {@link OnScrollIdleListenter} each time scrolling stops.
 */
public class XRecyclerView extends IRecyclerView {

    /** Told each time the list stops scrolling. */
    public interface OnScrollIdleListenter {
        void onScrollIdle();
    }

    private boolean isHomeSpecial;
    private OnScrollIdleListenter onScrollIdleListener;

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setIsHomeSpecial(boolean isHomeSpecial) {
        this.isHomeSpecial = isHomeSpecial;
    }

    public void setOnScrollIdleListener(OnScrollIdleListenter listener) {
        this.onScrollIdleListener = listener;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return !isHomeSpecial && super.isLoadMoreEnabled();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && onScrollIdleListener != null) {
            onScrollIdleListener.onScrollIdle();
        }
    }
}
