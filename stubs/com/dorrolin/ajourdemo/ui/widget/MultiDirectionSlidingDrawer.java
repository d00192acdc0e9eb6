// Stand-in for MultiDirectionSlidingDrawer (Alessandro Crugnola's sliding drawer widget): a handle and a content child; open shows the content, close hides it.
package com.dorrolin.ajourdemo.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.dorrolin.ajourdemo.R;

/**
 * Lays out its children in a row or column (by direction) and shows the content child only while
 * opened. A tap on the handle toggles the drawer when allowSingleTap is set.
 */
public class MultiDirectionSlidingDrawer extends LinearLayout implements View.OnClickListener
{
    public static final int ORIENTATION_RTL = 0;
    public static final int ORIENTATION_BTT = 1;
    public static final int ORIENTATION_LTR = 2;
    public static final int ORIENTATION_TTB = 3;

    private static final int ANIMATION_DURATION = 200;

    private final int handleId;
    private final int contentId;
    private final boolean allowSingleTap;
    private final boolean animateOnClick;

    private View handle;
    private View content;
    private boolean expanded;

    public MultiDirectionSlidingDrawer(Context context)
    {
        this(context, null);
    }

    public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiDirectionSlidingDrawer);
        int direction = a.getInt(R.styleable.MultiDirectionSlidingDrawer_direction, ORIENTATION_BTT);
        // Attributes left out read as 0 and are tolerated here, unlike the real drawer, which
        // throws IllegalArgumentException when the handle or content attribute is missing.
        handleId = a.getResourceId(R.styleable.MultiDirectionSlidingDrawer_handle, 0);
        contentId = a.getResourceId(R.styleable.MultiDirectionSlidingDrawer_content, 0);
        allowSingleTap = a.getBoolean(R.styleable.MultiDirectionSlidingDrawer_allowSingleTap, true);
        animateOnClick = a.getBoolean(R.styleable.MultiDirectionSlidingDrawer_animateOnClick, true);
        a.recycle();

        setOrientation(direction == ORIENTATION_BTT || direction == ORIENTATION_TTB ? VERTICAL : HORIZONTAL);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        if (handleId != 0)
            handle = findViewById(handleId);
        if (contentId != 0)
            content = findViewById(contentId);
        // Without a content attribute, the last child is the content.
        if (content == null && getChildCount() > 0)
            content = getChildAt(getChildCount() - 1);

        if (handle != null)
            handle.setOnClickListener(this);
        if (content != null)
            content.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    /** As in the real drawer, the closed (gone) content is still measured and laid out, so it has its size before it opens. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (content != null && content.getVisibility() == View.GONE)
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        if (content != null && content.getVisibility() == View.GONE)
            content.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + content.getMeasuredWidth(), getPaddingTop() + content.getMeasuredHeight());
    }

    /**
     * Only taps reach this stub, and dragging the handle does nothing here, while the real drawer
     * follows the drag to open or close.
     */
    @Override
    public void onClick(View v)
    {
        if (!allowSingleTap)
            return;
        if (animateOnClick)
            animateToggle();
        else
            toggle();
    }

    public View getHandle()
    {
        return handle;
    }

    public View getContent()
    {
        return content;
    }

    public boolean isOpened()
    {
        return expanded;
    }

    public void open()
    {
        setExpanded(true, false);
    }

    public void close()
    {
        setExpanded(false, false);
    }

    public void toggle()
    {
        setExpanded(!expanded, false);
    }

    public void animateOpen()
    {
        setExpanded(true, true);
    }

    public void animateClose()
    {
        setExpanded(false, true);
    }

    public void animateToggle()
    {
        setExpanded(!expanded, true);
    }

    private void setExpanded(boolean value, boolean animate)
    {
        expanded = value;
        if (content == null)
            return;
        content.setVisibility(value ? View.VISIBLE : View.GONE);
        // Only opening animates, and only as a fade, while the real drawer slides the content in
        // on animateOpen and out on animateClose.
        if (animate && value)
        {
            Animation fade = new AlphaAnimation(0f, 1f);
            fade.setDuration(ANIMATION_DURATION);
            content.startAnimation(fade);
        }
        requestLayout();
    }
}
