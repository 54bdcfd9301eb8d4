/*
 * Keeps its own copy of the texts and the index of the one in view. schedule posts switchNext
 * after SHOW_MS, and switchNext runs a SLIDE_MS animator that raises progress from 0 to 1. While
 * it runs, onDraw moves the current text up by progress times the height and draws the next one a
 * full height below it. When a slide ends, the index advances with wrap-around, the callback hears
 * the new index and the next switch is scheduled. The cycle runs only while the view is attached
 * and holds two or more texts; stop and detaching cancel both the pending post and any running
 * slide.
 */
package com.android.wsldy.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of text that turns through a list of texts: every few seconds the current one slides
 * up out of view and the next slides in from below, going back to the first after the last. The
 * VerticalSwitchTextViewCbInterface is told the index of each text that comes into view and the
 * index of the text shown when the view is clicked.
 */
public class VerticalSwitchTextView extends AppCompatTextView {

    private static final long SHOW_MS = 3000;
    private static final long SLIDE_MS = 400;

    /**
     * Filled element by element in setTextContent, so later changes to the caller's list do not
     * reach this one.
     */
    private final List<String> contents = new ArrayList<>();
    private int currentIndex;
    /**
     * Zero while the text rests and up to 1 during a slide; it is reset to 0 before the index
     * moves.
     */
    private float progress;
    private ValueAnimator slideAnimator;
    private VerticalSwitchTextViewCbInterface cbInterface;

    private final Runnable switchNext = new Runnable() {
        @Override
        public void run() {
            slideToNext();
        }
    };

    public VerticalSwitchTextView(Context context) {
        super(context);
        setSingleLine();
    }

    public VerticalSwitchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
    }

    public VerticalSwitchTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine();
    }

    /** Shows the texts from the first one on. */
    public void setTextContent(List<String> texts) {
        // Stops first, so a pending switch or running slide from the old list cannot advance the
        // index into the new one.
        stop();
        contents.clear();
        if (texts != null) {
            contents.addAll(texts);
        }
        currentIndex = 0;
        progress = 0f;
        // onDraw paints from contents and uses the TextView's own drawing only when the list is
        // empty, where this text is empty too.
        setText(contents.isEmpty() ? "" : contents.get(0));
        if (!contents.isEmpty() && cbInterface != null) {
            cbInterface.showNext(0);
        }
        // Does nothing yet if the view is unattached; onAttachedToWindow schedules again.
        schedule();
    }

    public void setCbInterface(VerticalSwitchTextViewCbInterface cbInterface) {
        this.cbInterface = cbInterface;
    }

    private void schedule() {
        // Removing first keeps at most one switchNext pending, so calls from both attach and
        // setTextContent do not double the pace.
        removeCallbacks(switchNext);
        if (contents.size() > 1 && getWindowToken() != null) {
            postDelayed(switchNext, SHOW_MS);
        }
    }

    private void stop() {
        removeCallbacks(switchNext);
        if (slideAnimator != null) {
            slideAnimator.cancel();
            slideAnimator = null;
        }
    }

    private void slideToNext() {
        if (contents.size() < 2) {
            return;
        }
        slideAnimator = ValueAnimator.ofFloat(0f, 1f);
        slideAnimator.setDuration(SLIDE_MS);
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            // Android calls onAnimationEnd after onAnimationCancel too, so without this flag
            // stop() would still advance the index.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                progress = 0f;
                if (cancelled || contents.size() < 2) {
                    invalidate();
                    return;
                }
                // With three texts, index 2 becomes (2 + 1) % 3 = 0, back to the first.
                currentIndex = (currentIndex + 1) % contents.size();
                setText(contents.get(currentIndex));
                if (cbInterface != null) {
                    cbInterface.showNext(currentIndex);
                }
                schedule();
            }
        });
        slideAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (contents.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        float width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Centres the text vertically, with top negative, then shifts it up; height 100, top -30,
        // bottom 8 gives (100 - 8 + 30) / 2 = 61, then 11 at progress 0.5.
        float baseline = (height - metrics.bottom - metrics.top) / 2f - progress * height;
        float x = getCompoundPaddingLeft();
        canvas.drawText(fit(contents.get(currentIndex), paint, width), x, baseline, paint);
        // The next text is drawn only during a slide, one height below, and reaches the resting
        // baseline as progress reaches 1.
        if (progress > 0f) {
            String next = contents.get((currentIndex + 1) % contents.size());
            canvas.drawText(fit(next, paint, width), x, baseline + height, paint);
        }
    }

    private static String fit(String text, TextPaint paint, float width) {
        if (text == null) {
            return "";
        }
        // Before layout the width is not positive, and the text is returned whole instead of being
        // cut with an ellipsis.
        return width > 0 ? TextUtils.ellipsize(text, paint, width, TextUtils.TruncateAt.END).toString() : text;
    }

    @Override
    public boolean performClick() {
        // During a slide this still reports the outgoing text, since the index changes only when
        // the slide ends.
        if (cbInterface != null && !contents.isEmpty()) {
            cbInterface.onItemClick(currentIndex);
        }
        return super.performClick();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling mid-slide keeps the index through the cancelled flag, and clearing progress
        // stops a half-shifted frame from being drawn after reattach.
        stop();
        progress = 0f;
        super.onDetachedFromWindow();
    }

    public interface VerticalSwitchTextViewCbInterface {

        /** The text at index has come into view. */
        void showNext(int index);

        /** The view was clicked while the text at index was shown. */
        void onItemClick(int index);
    }
}
