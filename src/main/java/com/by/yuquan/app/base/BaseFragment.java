/*
 * Holds the inflated root view and its ButterKnife binder. onDestroyView unbinds and nulls the
 * binder, which subclasses test before touching views.
 */
package com.by.yuquan.app.base;

import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.Unbinder;

public class BaseFragment extends Fragment {
    protected View mView;
    protected Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
