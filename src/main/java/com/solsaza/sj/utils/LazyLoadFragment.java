package com.solsaza.sj.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment that inflates setContentView(), then calls finishCreateView once the view is made
 * (after the subclass's onCreateView has returned, so views it binds there are ready), and
 * lazyLoad once the page is both made and visible to the user. A view that is destroyed and made
 * again is loaded again.
 */
public abstract class LazyLoadFragment extends Fragment {

    private View mRootView;
    private boolean isViewReady;
    private boolean isLoaded;

    /** Layout id of the page. */
    protected abstract int setContentView();

    /** Sets up the views of the page. */
    protected abstract void finishCreateView(View view);

    /** Loads the page's data the first time the page is shown. */
    protected abstract void lazyLoad();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(setContentView(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        finishCreateView(view);
        isViewReady = true;
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfVisible();
    }

    private void loadIfVisible() {
        if (isViewReady && !isLoaded && getUserVisibleHint()) {
            isLoaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewReady = false;
        isLoaded = false;
    }

    protected View findViewById(int id) {
        return mRootView.findViewById(id);
    }
}
