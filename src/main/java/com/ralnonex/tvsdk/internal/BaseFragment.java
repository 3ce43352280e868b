/*
 * Base for the flow's screens. Each subclass supplies a layout id, binds its views in bindViews
 * and wires them in setUp, while this class links them to the shared host activity, verification
 * state, options and pending upload items. onCreate casts the host to the flow's activity, so
 * every subclass must be attached to that activity type. onViewCreated then reads state, config
 * and items from that activity before calling bindViews and setUp. Navigation helpers forward to
 * the activity's replace, show and pop-all methods, so screens never touch the fragment manager
 * themselves.
 */
package com.ralnonex.tvsdk.internal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.ralnonex.tvsdk.VerificationOptions;
import com.ralnonex.tvsdk.ViewIds;

import java.util.List;

abstract class BaseFragment extends Fragment {
    List<ImageItem> uploadItems;

    ImageButton closeButton;
    TrustVisionActivity activity;
    VerificationState state;
    VerificationOptions config;

    protected void bindCloseButton() {
        if (this.closeButton != null) {
            // A click finishes the host activity, which ends the whole flow rather than just this
            // screen.
            this.closeButton.setOnClickListener(new CloseClickListener(this));
        }
    }

    void submitCapture() {
        this.activity.popAllFragments();
    }

    void showFragment(Fragment fragment) {
        this.activity.replaceFragment(fragment);
    }

    protected abstract void bindViews(View view);

    protected void showToast(String message) {
        // Posted to the UI thread so background callbacks can call it. getActivity() is read on
        // the calling thread, so the fragment must still be attached at that point.
        getActivity().runOnUiThread(new ToastRunnable(this, message));
    }

    protected void disableCloseButton() {
        if (this.closeButton != null) {
            this.closeButton.setEnabled(false);
            // An alpha of 130 out of 255 dims the icon to about half, so the disabled state is
            // visible. enableCloseButton restores it to 255.
            this.closeButton.setImageAlpha(130);
        }
    }

    void addFragment(Fragment fragment) {
       this.activity.showFragment(fragment);
    }

    protected void enableCloseButton() {
        if (this.closeButton != null) {
            this.closeButton.setEnabled(true);
            this.closeButton.setImageAlpha(255);
        }
    }

    protected abstract int layoutResId();

    void finishOnUiThread() {
        // Uses the activity field rather than getActivity(), so it works only after onCreate has
        // set that field.
        this.activity.runOnUiThread(new FinishActivityTask(this));
    }

    protected abstract void setUp();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is hosted by any other activity type.
        this.activity = (TrustVisionActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutResId(), container, false);
    }

    /**
     * state, config and uploadItems are read before bindViews and setUp, so subclasses can use
     * them there. closeButton is looked up only after setUp, so on first creation setUp sees it
     * unassigned.
     */
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        Log.e("BaseFragment", "onViewCreated");
        super.onViewCreated(v, savedInstanceState);
        this.state = this.activity.getState();
        this.config = this.activity.getConfig();
        this.uploadItems = this.activity.pendingItems;
        bindViews(v);
        setUp();
        this.closeButton = v.findViewById(ViewIds.btn_close);
        bindCloseButton();
    }
}
