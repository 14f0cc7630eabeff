/*
 * Template for screens built on fragments: onCreateView inflates the subclass layout, binds it,
 * passes any arguments to getArgumentsForFragmentIntent, then calls initView, and onDestroyView
 * releases the bindings. The Unbinder made in onCreateView is the only state kept, and
 * onDestroyView depends on it being set, so each destroy must pair with an earlier create.
 */
package com.jalrano.browser.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments. The view is inflated from getFragmentLayoutRes() and ButterKnife-
 * bound before initView() runs, so subclasses can use their bound fields there. The bindings are
 * released in onDestroyView.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set by every onCreateView and released in onDestroyView; it is null until the first view is
     * created.
     */
    private Unbinder mUnbinder;

    /**
     * The layout the fragment's view is inflated from.
     */
    protected abstract int getFragmentLayoutRes();

    /**
     * Runs once the view is inflated and bound, and after getArgumentsForFragmentIntent.
     */
    protected abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the container only supplies layout params here.
        View view = inflater.inflate(getFragmentLayoutRes(), container, false);
        // Binding comes before initView, since subclasses read their bound fields there.
        mUnbinder = ButterKnife.bind(this, view);
        // Arguments are handed over before initView, so initView can use them.
        if (getArguments() != null) {
            getArgumentsForFragmentIntent(getArguments());
        }
        initView();
        return view;
    }

    /**
     * Receives the fragment's arguments when it has any. Does nothing by default.
     */
    protected void getArgumentsForFragmentIntent(Bundle extras) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here the bound view fields are null until the next onCreateView.
        mUnbinder.unbind();
    }
}
