/*
 * Turns a face-comparison response into a pass or fail for FaceLoginCheckFragment. The fragment
 * finishes with true only when the first comparison's result is MATCHED. A null or empty list, any
 * other result, or an error finishes it with false. Each path calls finishWithResult exactly once.
 */
package com.ralnonex.tvsdk.internal;

import com.ralnonex.apisdk.data.TVApiError;
import com.ralnonex.apisdk.data.TVCallback;
import com.ralnonex.apisdk.data.TVCompareFaceResponse;

import java.util.List;

class FaceLoginCallback implements TVCallback<TVCompareFaceResponse>  {

    final FaceLoginCheckFragment fragment;

    FaceLoginCallback(FaceLoginCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(TVCompareFaceResponse response) {

        if (response.getCompareFaces() != null && response.getCompareFaces().size() > 0) {

            TVCompareFaceResponse.CompareFaces faces = response.getCompareFaces().get(0);

            if (faces.getResult() == TVCompareFaceResponse.MatchResult.MATCHED) {
                fragment.finishWithResult(true);
                // Returning here keeps the false call below from also running.
                return;
            }
        }

        fragment.finishWithResult(false);
    }

    @Override
    public void onError(List<TVApiError> errors) {
        fragment.finishWithResult(false);
    }
}
