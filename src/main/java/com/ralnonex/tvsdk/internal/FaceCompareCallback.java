/*
 * Writes a face-comparison outcome into activity.state.faceCompareBuilder, then always calls
 * activity.doNextStep. This holds for a result, for an empty or null result list, and for an
 * error, so the flow moves on in every case.
 */
package com.ralnonex.tvsdk.internal;

import com.ralnonex.apisdk.data.TVApiError;
import com.ralnonex.apisdk.data.TVCallback;
import com.ralnonex.apisdk.data.TVCompareFaceResponse;
import com.ralnonex.tvsdk.FaceCompareResult;

import java.util.List;

class FaceCompareCallback implements TVCallback<TVCompareFaceResponse>  {

    final TrustVisionActivity activity;

    FaceCompareCallback(TrustVisionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(TVCompareFaceResponse response) {

        // Only the first comparison is used, even when more are returned.
        if (response.getCompareFaces() != null && response.getCompareFaces().size() > 0) {

            TVCompareFaceResponse.CompareFaces faces = response.getCompareFaces().get(0);

            FaceCompareResult.FaceCompareBuilder b = activity.state.faceCompareBuilder;
            b.setScore(faces.getScore());
            // The status is looked up by the name string of the server result.
            b.setStatus(FaceCompareResult.MatchStatus.fromString(faces.getResult().name));
        } else {
            // No comparisons is treated like a failure: score 0.0 and UNMATCHED.
            FaceCompareResult.FaceCompareBuilder b = activity.state.faceCompareBuilder;
            b.setScore(0.0);
            b.setStatus(FaceCompareResult.MatchStatus.UNMATCHED);
        }

        activity.doNextStep();
    }

    @Override
    public void onError(List<TVApiError> errors) {
        // Errors are shown first. The builder is then filled with the same score 0.0 and UNMATCHED
        // defaults as the empty case.
        activity.showErrors(errors);

        FaceCompareResult.FaceCompareBuilder b = activity.state.faceCompareBuilder;
        b.setScore(0.0);
        b.setStatus(FaceCompareResult.MatchStatus.UNMATCHED);

        activity.doNextStep();
    }
}
