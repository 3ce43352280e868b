package com.ralnonex.tvsdk.internal;

import android.view.View;

import com.ralnonex.tvsdk.LayoutIds;

/**
 * Shown while the ID face and the selfie are compared; the host moves on when the answer comes.
 */
public class FaceCompareFragment extends BaseFragment {

    @Override
    protected int layoutResId() {
        return LayoutIds.fragment_face_compare;
    }

    @Override
    protected void bindViews(View view) {
    }

    @Override
    protected void setUp() {
    }
}
