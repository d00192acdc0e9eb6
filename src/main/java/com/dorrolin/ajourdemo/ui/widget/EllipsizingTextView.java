/*
 * Draws text cut down to a maximum number of lines, ending in "..." at a word boundary, and
 * reports whether the text was shortened. onTextChanged keeps the untruncated text and marks it
 * stale; the next onDraw builds a StaticLayout at the view's inner width, trims the text to fit,
 * and writes it back with a flag set so that write is not taken as new full text. Listeners hear
 * only when the shortened state flips. The platform's own ellipsize setting is turned off and
 * ignored.
 */
package com.dorrolin.ajourdemo.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class EllipsizingTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "...";

    public EllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public EllipsizingTextView(Context context) {
        super(context);
    }

    public interface EllipsizeListener {
        void ellipsizeStateChanged(boolean ellipsized);
    }

    private java.lang.String fullText;

    /**
     * -1 means no limit; both constructors that get attributes replace it with the maxLines
     * attribute, default 2.
     */
    private int maxLines = -1;
    private float lineSpacingMultiplier = 1.0f;
    private float lineAdditionalVerticalPadding = 0.0f;


    private boolean isStale;
    /**
     * Set while resetText writes shortened text, so onTextChanged does not replace fullText with
     * it.
     */
    private boolean programmaticChange;
    private boolean isEllipsized;

    private final java.util.List<EllipsizeListener> ellipsizeListeners = new java.util.ArrayList<EllipsizeListener>();


    public void addEllipsizeListener(EllipsizeListener listener) {
        if (listener == null) {
            // Rejecting null up front means the notify loop never calls a null listener.
            throw new NullPointerException();
        }

        ellipsizeListeners.add(listener);
    }


    public void removeEllipsizeListener(EllipsizeListener listener) {
        ellipsizeListeners.remove(listener);
    }

    public boolean isEllipsized() {
        return isEllipsized;
    }


    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);

        this.maxLines = maxLines;

        // Forces recomputation on the next draw.
        isStale = true;
    }


    @Override
    public int getMaxLines() {
        return maxLines;
    }


    @Override
    public void setLineSpacing(float add, float mult) {
        // Kept so the working layout measures lines with the same spacing the view uses.
        lineAdditionalVerticalPadding = add;
        lineSpacingMultiplier = mult;

        super.setLineSpacing(add, mult);
    }

    private Layout createWorkingLayout(java.lang.String workingText) {
        // Width is the view width minus horizontal padding, so the line count matches what is
        // drawn.
        return new StaticLayout(workingText, getPaint(),
                getWidth() - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier,
                lineAdditionalVerticalPadding, false);
    }


    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        if (isStale) {
            // Bypasses the ignoring override to turn off built-in ellipsizing, which would
            // otherwise cut the text a second time.
            super.setEllipsize(null);
            resetText();
        }

        super.onDraw(canvas);
    }


    @Override
    protected void onTextChanged(java.lang.CharSequence text, int start,
                                 int before, int after) {
        super.onTextChanged(text, start, before, after);

        if (!programmaticChange) {
            fullText = text.toString();
            isStale = true;
        }
    }

    private void resetText() {
        int maxLines = getMaxLines();
        java.lang.String workingText = fullText;

        boolean ellipsized = false;

        if (maxLines != -1) {
            Layout layout = createWorkingLayout(workingText);

            if (layout.getLineCount() > maxLines) {
                workingText = fullText.substring(0, layout.getLineEnd(maxLines - 1)).trim();

                // Removes whole words from the end until text plus "..." fits; a text without
                // spaces is left as is and may still overflow.
                while (createWorkingLayout(workingText + ELLIPSIS).getLineCount() > maxLines) {
                    int lastSpace = workingText.lastIndexOf(' ');
                    if (lastSpace == -1) {
                        break;
                    }

                    workingText = workingText.substring(0, lastSpace);
                }

                workingText = workingText + ELLIPSIS;

                ellipsized = true;
            }
        }

        if (!workingText.equals(getText())) {
            programmaticChange = true;

            try {
                setText(workingText);
            } finally {
                programmaticChange = false;
            }
        }

        isStale = false;

        // Notifies only on a change of state, not on every recompute.
        if (ellipsized != isEllipsized) {
            isEllipsized = ellipsized;

            for (EllipsizeListener listener : ellipsizeListeners) {
                listener.ellipsizeStateChanged(ellipsized);
            }
        }
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        // Ellipsize settings are not respected
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{
                android.R.attr.maxLines
        });

        // Defaults to 2 lines when the attribute is absent.
        setMaxLines(a.getInt(0, 2));
        a.recycle();
    }
}
