package com.ralnonex.tvsdk.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnonex.tvsdk.R;
import com.ralnonex.tvsdk.RawResIds;
import com.ralnonex.tvsdk.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * The gesture panel of the liveness screen: the current step's icon and label, a message line and
 * the last captured frame. It keeps the captured frames, each named after its step.
 */
class LivenessStepsView {

    /** Per step type (from 1): icon, label, spoken label (a raw sound) and frame name. */
    private static final int[] ICONS = {R.drawable.ic_left, R.drawable.ic_right, R.drawable.ic_up,
            R.drawable.ic_smile, R.drawable.ic_blink};
    private static final int[] LABELS = {R.string.liveness_turn_left, R.string.liveness_turn_right,
            R.string.liveness_face_up, R.string.liveness_smile, R.string.liveness_blink};
    private static final int[] SOUNDS = {RawResIds.left_face, RawResIds.right_face, RawResIds.face_up,
            RawResIds.smile, RawResIds.blinkeyes};
    private static final String[] NAMES = {"left", "right", "up", "smile", "blink"};

    private final View layout;
    private final ImageView icon;
    private final TextView label;
    private final TextView message;
    private final ImageView frame;
    private List<LivenessStep> steps = new ArrayList<>();
    /** The step shown: -1 before start, steps.size() once all are done. */
    private int index = -1;
    final List<ImageItem> frames = new ArrayList<>();

    LivenessStepsView(Context context, View layout) {
        this.layout = layout;
        icon = layout.findViewById(ViewIds.iv_liveness);
        label = layout.findViewById(ViewIds.tv_step_instruction);
        message = layout.findViewById(ViewIds.tv_liveness_error);
        frame = layout.findViewById(ViewIds.iv_selected);
    }

    void setSteps(List<LivenessStep> steps) {
        this.steps = steps;
        index = -1;
    }

    void reset() {
        index = -1;
        frames.clear();
        message.setText("");
        frame.setImageDrawable(null);
    }

    /**
     * Shows the panel with the first step.
     */
    void start() {
        index = 0;
        layout.setVisibility(View.VISIBLE);
        showStep();
    }

    /**
     * Moves on to the step after the one of this type; after the last, asks to look straight.
     */
    void showAfter(int type) {
        index = after(type);
        showStep();
    }

    /**
     * The position after the step of this type. Steps are matched by type, since the detector's
     * list holds other objects than this view's.
     */
    private int after(int type) {
        for (int i = 0; i < steps.size(); i++) {
            if (steps.get(i).getType() == type) {
                return i + 1;
            }
        }
        return steps.size();
    }

    private void showStep() {
        boolean done = index >= steps.size();
        icon.setImageResource(done ? 0 : ICONS[steps.get(index).getType() - 1]);
        label.setText(done ? R.string.liveness_look_straight : LABELS[steps.get(index).getType() - 1]);
        message.setText("");
    }

    /**
     * Keeps a captured frame, named after the step shown ("portrait" outside the steps), and shows
     * it.
     */
    void show(Bitmap bitmap) {
        boolean inStep = index >= 0 && index < steps.size();
        frames.add(new ImageItem(inStep ? NAMES[steps.get(index).getType() - 1] : "portrait", bitmap));
        frame.setImageBitmap(bitmap);
    }

    void setMessage(String text) {
        message.setText(text);
    }

    /**
     * The spoken label of a step.
     */
    int getStepLabelRes(LivenessStep step) {
        return SOUNDS[step.getType() - 1];
    }

    /**
     * What to say once a step was passed: the next step's spoken label, after the last one to look
     * straight.
     */
    int getSoundRes(LivenessStep passed) {
        int next = after(passed.getType());
        return next < steps.size() ? getStepLabelRes(steps.get(next)) : RawResIds.look_straight;
    }
}
