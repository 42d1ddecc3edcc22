// Stand-in for the tag flow layout: shows a TagAdapter's views in wrapping rows; a tap selects one tag (tap again clears) and reports the selection.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> mAdapter;
    private OnSelectListener mListener;
    private int mSelected = -1;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagAdapter<?> getAdapter() {
        return mAdapter;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter<?> adapter) {
        mAdapter = adapter;
        mSelected = -1;
        removeAllViews();
        TagAdapter<Object> a = (TagAdapter<Object>) adapter;
        for (int i = 0; i < a.getCount(); i++) {
            View v = a.getView(this, i, a.getItem(i));
            final int position = i;
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only one tag can be selected at a time here; the real TagFlowLayout reads a
                    // max_select attribute whose default of -1 allows any number.
                    select(position == mSelected ? -1 : position);
                }
            });
            addView(v);
        }
    }

    private void select(int position) {
        mSelected = position;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            v.setSelected(i == position);
            if (v instanceof Checkable) ((Checkable) v).setChecked(i == position);
        }
        Set<Integer> set = new HashSet<>();
        if (position >= 0) set.add(position);
        if (mListener != null) mListener.onSelected(set);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }
}
