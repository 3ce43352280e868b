/*
 * Shows the last captured selfie, uploads every captured image, then runs either a selfie sanity
 * check or the result submission before the activity moves on. setUp starts the flow: it registers
 * StartCheckRunnable as the callback for pendingUploads reaching zero, then calls uploadNext.
 * uploadNext starts one upload per image and acquires the counter once for each. Progress is
 * judged by comparing the size of imageIds with images; once they match, uploadNext branches to
 * checkSelfieSanity or submitResult. Upload errors reset the counter and the uploading flag and
 * are posted to the handler unless finished is set.
 */
package com.ralnonex.tvsdk.internal;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.VerificationSdk;

import com.ralnonex.apisdk.data.TVApiError;
import com.ralnonex.apisdk.data.TVSyncImage;
import com.ralnonex.tvsdk.ImageUtil;
import com.ralnonex.tvsdk.LayoutIds;
import com.ralnonex.tvsdk.LivenessResult;
import com.ralnonex.tvsdk.R;
import com.ralnonex.tvsdk.SanityResult;
import com.ralnonex.tvsdk.Strings;
import com.ralnonex.tvsdk.VerificationOptions;
import com.ralnonex.tvsdk.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceConfirmationFragment extends CaptureFragment {
    /**
     * Captured frames in capture order; the last one is shown in selfieView and stored as the
     * selfie bitmap.
     */
    List<ImageItem> images;

    private ImageView selfieView;
    private TextView descriptionView;

    ImageButton confirmButton;
    private ImageButton tryAgainButton;
    private ImageButton tryAgainErrorButton;
    private RecyclerView errorsList;

    private Group confirmGroup;
    private LoadingProgressBar progressBar;
    private Group errorGroup;
    /**
     * Uploaded image ids, compared by size with images; its last id becomes the selfie id and its
     * first id is sent to the sanity check.
     */
    List<String> imageIds = new ArrayList<>();

    /**
     * Bounds passed to ImageUtil.resize for every upload, so only the resized bitmap is sent,
     * never the full-size one.
     */
    private final int targetWidth = 400;
    private final int targetHeight = 400;

    /**
     * Acquired once per image upload. The zero callback is registered in setUp.
     */
    RefCounter pendingUploads = new RefCounter();
    /**
     * Set while a batch is running so a second uploadNext call cannot start a duplicate batch;
     * handleErrors clears it.
     */
    boolean uploading = false;
    /**
     * While true, both submitResult and handleErrors return at once without acting.
     */
    boolean finished = true;
    boolean sanityChecked = false;

    private CameraFacing facing = CameraFacing.FRONT;

    @SuppressLint("ValidFragment")
    FaceConfirmationFragment(List<ImageItem> imageItems) {
        super();
        images = imageItems;
    }

    private void uploadImage(int i) {
        if (images.size() == 0) {
            return;
        }
        // The counter is raised before the asynchronous upload starts, so it is already counted
        // when that upload's callback arrives.
        pendingUploads.acquire();

        Bitmap full = ImageUtil.toBitmap(images.get(i).getBitmap());
        Bitmap resized = ImageUtil.resize(full, targetWidth, targetHeight);

        // The full-size bitmap is recycled right after resizing; only resized is handed to the
        // uploader.
        full.recycle();

        Map<String, String> meta = new HashMap<>();
        meta.put("camera", facing.toString());

        ImageUploader.upload(resized, images.get(i).getName(), meta, new UploadImageCallback(this));
    }

    void handleErrors(List<TVApiError> errors) {
        // Clearing both the counter and the uploading flag lets a later uploadNext start a fresh
        // batch.
        pendingUploads.reset();
        uploading = false;
        if (finished) {
            return;
        }
        // The error display is posted to the fragment handler, so the view changes run on that
        // handler's thread.
        handler.post(new ErrorRunnable(this, errors));
    }

    private List<TVSyncImage> toSyncImages(List<String> imageIds) {
        List<TVSyncImage> images = new ArrayList<>();
        for (String id : imageIds) {
            images.add(TVSyncImage.createById(id));
        }
        return images;
    }

    final void showErrors(List<TVApiError> errors) {
        confirmGroup.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        // A new adapter is built on each call, so the list shows only the latest errors.
        ErrorsAdapter errorAdapter = new ErrorsAdapter(errors);

        errorsList.setAdapter(errorAdapter);

        errorGroup.setVisibility(View.VISIBLE);
    }

    /**
     * When the earlier upload batch stopped part way, its ids are dropped, so uploadNext sends every
     * image once more. A batch still under way is left to finish.
     */
    final void reset() {
        // Example: with 3 images and 2 stored ids and no batch running, the ids are cleared, so
        // uploadNext sees 0 < 3 and uploads all three. With 3 of 3 ids stored, nothing changes.
        if (!uploading && imageIds.size() < images.size()) {
            imageIds.clear();
        }
    }

    final void hideUploading() {
        progressBar.setVisibility(View.INVISIBLE);
        confirmGroup.setVisibility(View.VISIBLE);
        descriptionView.setText(getString(R.string.liveness_confirm_selfie));
    }

    final void postSubmit() {
        handler.post(new ResumeRunnable(this));
    }

    final void showUploading() {
        confirmGroup.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        descriptionView.setText(getString(Strings.uploading_selfie));
        errorGroup.setVisibility(View.INVISIBLE);
    }

    final void submitResult() {
        if (finished) {
            return;
        }
        // There are three outcomes. Passive liveness sends every uploaded id to the server and
        // leaves advancing to VerifyCallback. Any other liveness mode stores the last image and id
        // as the selfie and records score 1 and live true without a request. With liveness off,
        // only the selfie is stored. Each path reads the last element of images and imageIds, so
        // both must be non-empty.
        if (config.isLivenessCheckEnabled()) {
            // A fresh builder is put in state before branching, so VerifySuccessRunnable or the
            // local branch below can fill it.
            state.livenessBuilder = new LivenessResult.LivenessBuilder();
            if (config.getLivenessMode() == VerificationOptions.LivenessMode.PASSIVE) {
                VerificationSdk.getInstance().verifyFaceLiveness(toSyncImages(imageIds), null, new VerifyCallback(this));
            } else {
                state.selfieBitmap = images.get(images.size() - 1).getBitmap();
                state.selfieImageId = imageIds.get(imageIds.size() - 1);
                LivenessResult.LivenessBuilder liveness = state.livenessBuilder;
                liveness.setScore(1f);
                liveness.setLive(true);
                activity.doNextStep();
            }
        } else {
            state.selfieBitmap = images.get(images.size() - 1).getBitmap();
            state.selfieImageId = imageIds.get(imageIds.size() - 1);
            activity.doNextStep();
        }
    }

    final void uploadNext() {
        // Example: 3 images, 0 ids and not uploading starts 3 uploads with the counter at 3. With
        // 3 ids, the check or submit branch runs instead.
        if (imageIds.size() < images.size()) {
            if (uploading) {
                return;
            }
            uploading = true;
            // The loop covers all images, not only those without an id, so a retry after reset
            // sends each image again.
            for (int i = 0; i < images.size(); i++) {
                uploadImage(i);
            }
        } else {
            if (SdkEntry.isSelfieSanityCheckEnabled()) {
                checkSelfieSanity();
            } else {
                submitResult();
            }
        }
    }

    /**
     * With sanityChecked the sanity check is skipped and ResumeRunnable is posted. The check
     * otherwise uses the first uploaded id.
     */
    final void checkSelfieSanity() {
        if (sanityChecked) {
            postSubmit();
            return;
        }
        // A new builder replaces any earlier one in state before the request is made.
        state.primaryResultBuilder = new SanityResult.SanityBuilder();
        // imageIds.get(0) requires at least one uploaded id.
        VerificationSdk.getInstance().verifyPortraitSanity(TVSyncImage.createById(imageIds.get(0)), new SelfieSanityCallback(this));
    }

    @Override
    protected void bindViews(View view) {
        selfieView = view.findViewById(ViewIds.iv_selfie);
        descriptionView = view.findViewById(ViewIds.tv_description);
        confirmGroup = view.findViewById(ViewIds.group_confirm_action);
        progressBar = view.findViewById(ViewIds.progress_bar);
        confirmButton = view.findViewById(ViewIds.ib_confirm);
        tryAgainButton = view.findViewById(ViewIds.ib_try_again);
        tryAgainErrorButton = view.findViewById(ViewIds.ib_try_again_error);
        errorsList = view.findViewById(ViewIds.rv_errors);
        errorsList.setLayoutManager(new LinearLayoutManager(getContext()));
        errorGroup = view.findViewById(ViewIds.group_error);
    }

    public void setFacing(CameraFacing facing) {
        this.facing = facing;
    }

    @Override
    protected int layoutResId() {
        return LayoutIds.fragment_face_confirmation;
    }

    @Override
    protected void setUp() {
        // With no captured images, no buttons get listeners and nothing is uploaded.
        if (images.size() == 0) {
            return;
        }
        selfieView.setImageBitmap(ImageUtil.toBitmap(images.get(images.size() - 1).getBitmap()));

        confirmButton.setOnClickListener(new ResendClickListener(this));
        tryAgainButton.setOnClickListener(new BackButtonListener(this));
        tryAgainErrorButton.setOnClickListener(new CloseButtonListener(this));

        errorsList.setLayoutManager(new LinearLayoutManager(getContext()));

        // The callback is registered before uploadNext, so it is in place when the first upload
        // completes.
        pendingUploads.setOnZeroCallback(new StartCheckRunnable(this));

        uploadNext();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_face_confirmation, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
