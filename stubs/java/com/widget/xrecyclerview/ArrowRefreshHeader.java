/*
 * Stand-in for the maker's list library type com.widget.xrecyclerview.ArrowRefreshHeader, which
 * is not available. Written from IRecyclerView's pull-to-refresh and the screens that listen to
 * the header.
 */
package com.widget.xrecyclerview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The pull-to-refresh header of an IRecyclerView, shown above the first row. Its visible height
 * follows the pull; past its full height a release starts a refresh, which lasts until
 * {@link #refreshComplete()}.
 */
public class ArrowRefreshHeader extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    /** Told when a pull starts from a closed header and when the header has closed again. */
    public interface RefreshStateListener {
        void startPull();

        void reset();
    }

    private final TextView statusView;
    private final ProgressBar progressBar;
    private final int fullHeight;
    private int state = STATE_NORMAL;
    private int visibleHeight;
    private RefreshStateListener refreshListener;

    public ArrowRefreshHeader(Context context) {
        super(context);
        fullHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                context.getResources().getDisplayMetrics());
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        int barSize = fullHeight / 2;
        content.addView(progressBar, new LinearLayout.LayoutParams(barSize, barSize));
        statusView = new TextView(context);
        statusView.setTextColor(0xFF888888);
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        statusView.setPadding(fullHeight / 6, 0, 0, 0);
        content.addView(statusView);
        addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fullHeight));
        setState(STATE_NORMAL);
    }

    public void setRefreshListener(RefreshStateListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        progressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                statusView.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                statusView.setText("正在刷新...");
                break;
            case STATE_DONE:
                statusView.setText("刷新完成");
                break;
            default:
                statusView.setText("下拉刷新");
                break;
        }
    }

    /** The height of the header's full content. */
    public int getFullHeight() {
        return fullHeight;
    }

    /** How much of the header shows, in pixels. */
    public int getVisibleHeight() {
        return visibleHeight;
    }

    public void setVisibleHeight(int height) {
        visibleHeight = Math.max(0, height);
    }

    /** Follows a pull (positive delta) or a push back (negative delta), in pixels. */
    public void onMove(float delta) {
        int visible = getVisibleHeight();
        if (visible <= 0 && delta <= 0) {
            return;
        }
        if (visible <= 0 && refreshListener != null) {
            refreshListener.startPull();
        }
        setVisibleHeight(visible + (int) delta);
        if (state <= STATE_RELEASE_TO_REFRESH) {
            setState(getVisibleHeight() > fullHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
        }
        if (getVisibleHeight() == 0 && state == STATE_NORMAL && refreshListener != null) {
            refreshListener.reset();
        }
    }

    /**
     * Ends a pull. Returns true when it starts a refresh; the header then stays open until
     * refreshComplete.
     */
    public boolean releaseAction() {
        boolean startsRefresh = false;
        if (state == STATE_RELEASE_TO_REFRESH || (state == STATE_NORMAL && getVisibleHeight() > fullHeight)) {
            setState(STATE_REFRESHING);
            startsRefresh = true;
        }
        if (state == STATE_REFRESHING) {
            setVisibleHeight(fullHeight);
        } else if (getVisibleHeight() > 0) {
            reset();
        }
        return startsRefresh;
    }

    /** Closes the header after a refresh. */
    public void refreshComplete() {
        if (state == STATE_REFRESHING) {
            setState(STATE_DONE);
        }
        reset();
    }

    /** Closes the header and returns it to its idle state. */
    public void reset() {
        boolean wasOpen = getVisibleHeight() > 0;
        setVisibleHeight(0);
        setState(STATE_NORMAL);
        if (wasOpen && refreshListener != null) {
            refreshListener.reset();
        }
    }
}
