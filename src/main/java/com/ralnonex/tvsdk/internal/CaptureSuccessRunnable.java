/*
 * Gives success feedback for a liveness frame: plays the well-done sound, cancels the countdown
 * and shows the captured bitmap in the steps view.
 */
package com.ralnonex.tvsdk.internal;

import android.graphics.Bitmap;

import com.ralnonex.tvsdk.RawResIds;

class CaptureSuccessRunnable implements Runnable {

    final CaptureCallback owner;
    final Bitmap bitmap;

    CaptureSuccessRunnable(CaptureCallback owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        owner.owner.soundPlayer.play(RawResIds.weldone);
        owner.owner.cancelCooldown();
        owner.owner.stepsView.show(bitmap);
    }
}
