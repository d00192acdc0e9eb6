package app.ui.adapter;

/**
 * isEnabled returns a boxed Boolean, so callers that unbox it must handle null.
 */
public interface FilterChangeListener {

    void onValuesChanged(Integer from, Integer to, boolean checked);

    void onFlagChanged(Integer position, boolean flag);

    void onRemove(int index);

    Boolean isEnabled();
}
