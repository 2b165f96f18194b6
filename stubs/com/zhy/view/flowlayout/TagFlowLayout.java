// Stand-in for the zhy FlowLayout library (not served by any registry here): only the members this app calls.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A FlowLayout of tags from a TagAdapter. Clicking a tag toggles its selection (shown through the
 * tag view's selected state), up to setMaxSelectCount tags; with a maximum of 1 the new tag
 * replaces the old one, with a larger maximum further tags are refused once it is reached. After a
 * change the OnSelectListener gets the selected positions; then the OnTagClickListener hears of
 * the click.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    /** No limit when 0 or less. */
    private int maxSelectCount = -1;
    /** Selected positions, oldest first. */
    private final LinkedHashSet<Integer> selected = new LinkedHashSet<>();
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        selected.clear();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClicked(v, position);
                }
            });
            addView(tag);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    private void onTagClicked(View tag, int position) {
        boolean changed = true;
        if (selected.contains(position)) {
            selected.remove(position);
            tag.setSelected(false);
        } else if (maxSelectCount == 1 && selected.size() == 1) {
            Integer oldest = selected.iterator().next();
            selected.remove(oldest);
            getChildAt(oldest).setSelected(false);
            selected.add(position);
            tag.setSelected(true);
        } else if (maxSelectCount > 0 && selected.size() >= maxSelectCount) {
            changed = false;
        } else {
            selected.add(position);
            tag.setSelected(true);
        }
        if (changed && onSelectListener != null) {
            onSelectListener.onSelected(new LinkedHashSet<>(selected));
        }
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(tag, position, this);
        }
    }

    /**
     * The layout's own selected state is not passed on to the tags: each tag shows only its own
     * selection.
     */
    @Override
    public void dispatchSetSelected(boolean selected) {
    }
}
