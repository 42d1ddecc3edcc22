// Stand-in for the app's frame library: the base of the fragments.
package com.szw.framelibrary.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class MyBaseFragment extends Fragment {
    public View rootView;

    public abstract void initView();

    public void initEvent() {
    }

    /** The view, which the support library 28 Fragment offers no require-call for. */
    public final View requireView() {
        View view = getView();
        if (view == null) throw new IllegalStateException("Fragment " + this + " has no view");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initEvent();
    }
}
