package app;

import com.dorrolin.ajourdemo.R;

/**
 * Attribute arrays the custom widgets pass to obtainStyledAttributes. The widgets read them by
 * index, in the order of the declare-styleable entries in res/values/adapters.xml.
 */
public final class AttrIds {
    /** Theme background of gallery thumbnails. */
    public static final int[] GALLERY_ITEM_BACKGROUND = { android.R.attr.galleryItemBackground };

    /** 0: buttonBackground (drawable of the inner button). */
    public static final int[] buttonBackground = R.styleable.ButtonBackground;
    /** 0: buttonToggle (whether a click toggles the inner button). */
    public static final int[] buttonToggle = R.styleable.ButtonToggle;

    public static final int[] TOOLBAR_BUTTON_BACKGROUND = R.styleable.ButtonBackground;
    /** 0: buttonLabel (text under the toolbar button). */
    public static final int[] TOOLBAR_BUTTON_LABEL = R.styleable.ToolbarButtonLabel;
    public static final int[] TOOLBAR_BUTTON_TOGGLE = R.styleable.ButtonToggle;

    /** 0: overruled, 1: statusText. */
    public static final int[] STATUS_BUTTON = R.styleable.StatusButton;

    /** 0: cancelable (adds a cancel row to the default picker). */
    public static final int[] dropDownAttrs = R.styleable.DropDown;

    public static final int[] FramedSquareButtonBackground = R.styleable.ButtonBackground;
    /** 0: caption, 1: scale. */
    public static final int[] FramedSquareButtonOptions = R.styleable.FramedSquareButtonOptions;

    private AttrIds() {
    }
}
