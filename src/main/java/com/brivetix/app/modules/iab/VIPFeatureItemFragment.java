/*
 * Shows one VIP feature page. newInstance stores an index in the fragment's arguments and onCreate
 * reads it back. onViewCreated then sets a shared title, plus the picture and description that
 * match the index. Because the index travels in the arguments bundle, it is still there when the
 * system recreates the fragment, so callers should create pages through newInstance rather than
 * the constructor.
 */
package com.brivetix.app.modules.iab;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetix.common.base.BaseFragment;

import cool.clean.master.boost.R;

public class VIPFeatureItemFragment extends BaseFragment {
    /**
     * Chosen feature, meaningful from 1 to 4; stays 0 when no arguments were set, which lands in
     * the default branch below.
     */
    private int index;
    private ImageView imageView;
    private TextView titleView;
    private TextView descriptionView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read in onCreate, which runs before onViewCreated, so index is set by the
        // time the views are filled.
        Bundle bundle = getArguments();
        if (null != bundle) {
            index = bundle.getInt("index");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cs, container, false);
    }

    private void bindViews(View view) {
        imageView = view.findViewById(R.id.r4);
        titleView = view.findViewById(R.id.et);
        descriptionView = view.findViewById(R.id.o9);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        titleView.setText(R.string.d9);
        // Only indices 1 to 4 change the image and description. Any other value, such as 0 from
        // missing arguments, keeps whatever the inflated layout shows, while the title above is
        // still set.
        switch (index) {
            case 1:
                imageView.setImageResource(R.drawable.ju);
                descriptionView.setText(R.string.n0);
                break;
            case 2:
                imageView.setImageResource(R.drawable.no);
                descriptionView.setText(R.string.n3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.m8);
                descriptionView.setText(R.string.n1);
                break;
            case 4:
                imageView.setImageResource(R.drawable.nl);
                descriptionView.setText(R.string.n2);
                break;
            default:
                break;
        }
    }

    /**
     * Puts the index under key "index", the same key onCreate reads; for example newInstance(3)
     * ends up showing drawable m8 with string n1.
     */
    public static VIPFeatureItemFragment newInstance(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        VIPFeatureItemFragment fragment = new VIPFeatureItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
