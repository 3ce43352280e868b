package com.ralnonex.tvsdk.internal;

import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnonex.apisdk.data.TVApiError;
import com.ralnonex.tvsdk.LayoutIds;
import com.ralnonex.tvsdk.R;
import com.ralnonex.tvsdk.ViewIds;

import java.util.List;

/**
 * Shows the cropped card side. Confirm uploads it through UploadCardImageCallback, which may run
 * the ID sanity check before the flow moves on; the back side (autoConfirm) uploads without a tap.
 * Try again returns to the camera, and upload errors show in a list with a retry.
 */
public class IdConfirmFragment extends CaptureFragment {

    private ImageItem captureData;
    boolean autoConfirm;
    /**
     * Set once the screen is left, so an answer that arrives later does not move the flow on.
     */
    boolean viewPaused;

    ImageButton confirmButton;
    private ImageButton tryAgainButton;
    private ImageButton retryButton;
    private ImageView cardView;
    private TextView descriptionView;
    private LoadingProgressBar progressBar;
    private RecyclerView errorsList;
    private Group confirmGroup;
    private Group errorGroup;

    void setCaptureData(ImageItem captureData) {
        this.captureData = captureData;
    }

    void setAutoConfirm(boolean autoConfirm) {
        this.autoConfirm = autoConfirm;
    }

    @Override
    protected int layoutResId() {
        return LayoutIds.fragment_id_confirm;
    }

    @Override
    protected void bindViews(View view) {
        cardView = view.findViewById(ViewIds.iv_id_card);
        descriptionView = view.findViewById(ViewIds.tv_description);
        progressBar = view.findViewById(ViewIds.progress_bar);
        confirmButton = view.findViewById(ViewIds.ib_confirm);
        tryAgainButton = view.findViewById(ViewIds.ib_try_again);
        retryButton = view.findViewById(ViewIds.ib_try_again_error);
        errorsList = view.findViewById(ViewIds.rv_errors);
        confirmGroup = view.findViewById(ViewIds.group_confirm_action);
        errorGroup = view.findViewById(ViewIds.group_error);
    }

    @Override
    protected void setUp() {
        cardView.setImageBitmap(captureData.getBitmap());
        errorsList.setLayoutManager(new LinearLayoutManager(getContext()));
        RetryUploadClickListener upload = new RetryUploadClickListener(this);
        confirmButton.setOnClickListener(upload);
        retryButton.setOnClickListener(upload);
        tryAgainButton.setOnClickListener(new ActivityBackClickListener(this));
        if (autoConfirm) {
            upload.onClick(confirmButton);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        viewPaused = true;
    }

    final void resetState() {
        confirmGroup.setVisibility(View.INVISIBLE);
        errorGroup.setVisibility(View.INVISIBLE);
    }

    final void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        descriptionView.setText(R.string.uploading_id_card);
    }

    final void hideProgress() {
        progressBar.setVisibility(View.INVISIBLE);
        descriptionView.setText("");
        confirmGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Uploads the card side under its name, id_card.&lt;code&gt;.front or .back.
     */
    final void uploadCard() {
        ImageUploader.upload(captureData.getBitmap(), captureData.getName(), null,
                new UploadCardImageCallback(this, captureData.getBitmap()));
    }

    /**
     * Called on the network thread; the errors are shown on the main thread.
     */
    final void showErrors(List<TVApiError> errors) {
        handler.post(new ShowErrorsRunnable(this, errors));
    }

    final void showErrorList(List<TVApiError> errors) {
        confirmGroup.setVisibility(View.INVISIBLE);
        errorsList.setAdapter(new ErrorsAdapter(errors));
        errorGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Called on the network thread once the side is stored (and checked).
     */
    final void onCaptureDone() {
        handler.post(new CaptureDoneRunnable(this));
    }

    /**
     * Ends the upload round once the side is stored: clears the capture screens off the back stack
     * and starts the next step.
     */
    final void startNextStep() {
        if (!viewPaused) {
            submitCapture();
            activity.doNextStep();
        }
    }
}
