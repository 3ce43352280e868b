package com.ralnonex.tvsdk.internal;

import com.ralnonex.apisdk.data.TVVerifyLivenessResponse;
import com.ralnonex.tvsdk.LivenessResult;

/**
 * Runs on the fragment handler after a passive liveness check. It takes the front image from the
 * last image and last id, records score and live flag, then advances. Requires non-empty images
 * and imageIds and a state.livenessBuilder set by submitResult.
 */
class VerifySuccessRunnable implements Runnable {
    final VerifyCallback owner;
    final TVVerifyLivenessResponse response;


    VerifySuccessRunnable(VerifyCallback owner, TVVerifyLivenessResponse response) {
        this.owner = owner;
        this.response = response;
    }

    public void run() {
        owner.fragment.state.selfieBitmap = owner.fragment.images.get(owner.fragment.images.size() - 1).getBitmap();
        owner.fragment.state.selfieImageId = owner.fragment.imageIds.get(owner.fragment.imageIds.size() - 1);
        LivenessResult.LivenessBuilder liveness = owner.fragment.state.livenessBuilder;
        liveness.setScore(response.getScore());
        liveness.setLive(response.getIsLive());
        owner.fragment.activity.doNextStep();
    }
}
