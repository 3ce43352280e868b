/*
 * Uploads the resized selfie as a "portrait" image as soon as the view is created, then asks the
 * SDK for a portrait sanity check on the returned id. A clean result stores the bitmap and id and
 * moves on to sign-up. Any upload or check error is shown in the error group. setSelfieBitmap must
 * be called before the view is created, because setUp displays that bitmap and onViewCreated
 * uploads it.
 */
package com.ralnonex.tvsdk.internal;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.api.VerificationSdk;
import com.ralnonex.apisdk.data.TVApiError;
import com.ralnonex.apisdk.data.TVSyncImage;
import com.ralnonex.tvsdk.ImageUtil;
import com.ralnonex.tvsdk.LayoutIds;
import com.ralnonex.tvsdk.SharedPrefs;
import com.ralnonex.tvsdk.ViewIds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelfieCheckFragment extends CaptureFragment {

    RecyclerView errorsList;

    private Bitmap selfieBitmap;
    private ImageView selfieView;
    LoadingProgressBar progressBar;
    ConstraintLayout errorGroup;

    private ImageButton tryAgainErrorButton;

    void showErrors(List<TVApiError> errors) {
        // The view changes run through handler rather than directly inside the SDK callback.
        handler.post(new SelfieCheckErrorsRunnable(this, errors));
    }

    /**
     * Stores the selfie as selfieBitmap and the image id in preferences, then opens sign-up.
     */
    final void proceed(String imageId) {
        this.state.selfieBitmap = selfieBitmap;
        // The key is a fixed preference name, so a later selfie overwrites the saved id.
        SharedPrefs.savePreference(getContext(), "com.ralnonex.tvsdk.IMAGE_ID", imageId);
        addFragment(new SignUpFragment());
    }

    final void checkSelfie(String imageId) {
        // The check uses the uploaded copy's id, so the bitmap is not sent again.
        VerificationSdk.getInstance().verifyPortraitSanity(TVSyncImage.createById(imageId), new SelfieCheckSanityCallback(this, imageId));
    }


    public void setSelfieBitmap(Bitmap bitmap) {
        // Only the resized copy is kept; both the preview and the upload use it.
        this.selfieBitmap = ImageUtil.resize(bitmap);
    }

    @Override
    protected void bindViews(View layout) {
        selfieView = layout.findViewById(ViewIds.iv_selfie);
        errorsList = layout.findViewById(ViewIds.rv_errors);
        tryAgainErrorButton = layout.findViewById(ViewIds.ib_try_again_error);
        progressBar = layout.findViewById(ViewIds.progress_bar);
        errorGroup = layout.findViewById(ViewIds.group_view_error);
    }

    @Override
    protected int layoutResId() {
        return LayoutIds.fragment_face_login_capture_loading;
    }

    @Override
    protected void setUp() {
        this.selfieView.setImageBitmap(this.selfieBitmap);
        this.errorsList.setLayoutManager(new LinearLayoutManager(getContext()));
        tryAgainErrorButton.setOnClickListener(new SelfieCheckBackClickListener(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super runs bindViews and setUp first, so the image is already displayed when the upload
        // starts.
        super.onViewCreated(view, savedInstanceState);
        Map<String, String> extras = new HashMap<>();
        // Tagged as the front camera regardless of which side took the picture.
        extras.put("camera", CameraFacing.FRONT.toString());
        ImageUploader.upload(this.selfieBitmap, "portrait", extras, new SelfieUploadCallback(this));
    }
}
