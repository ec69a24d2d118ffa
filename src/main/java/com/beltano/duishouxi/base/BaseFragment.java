package com.beltano.duishouxi.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.beltano.duishouxi.AppContext;

/**
 * Base of the fragments: gives them the host activity, which is always a BaseActivity, and the app.
 * Both are set on attach, before onCreate.
 */
public class BaseFragment extends Fragment {
    protected BaseActivity _activity;
    protected AppContext ac;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _activity = (BaseActivity) context;
        ac = AppContext.getInstance();
    }
}
