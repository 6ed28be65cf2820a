/*
 * Inflates the VIP feature list layout and adds no behaviour of its own: onViewCreated only calls
 * the base class, and newInstance returns a fresh instance with no arguments.
 */
package com.brivetix.app.modules.iab;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivetix.common.base.BaseFragment;

import cool.clean.master.boost.R;

public class VIPFeatureListFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ct, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public static VIPFeatureListFragment newInstance() {
        return new VIPFeatureListFragment();
    }
}
