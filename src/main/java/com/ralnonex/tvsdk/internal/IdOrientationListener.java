/*
 * Gates ID capture on phone orientation. A phone that is not horizontal shows a warning and
 * disables the capture button; a horizontal phone clears the warning and enables it.
 */
package com.ralnonex.tvsdk.internal;

import com.ralnonex.tvsdk.Strings;

class IdOrientationListener implements OrientationDetector.OrientationListener {

    final IdDetectorFragment fragment;

    IdOrientationListener(IdDetectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOrientation(boolean isHorizontal, boolean isRotated) {
        if (!isHorizontal) {
            fragment.errorText.setText(Strings.phone_not_horizontal);
        } else {
            fragment.errorText.setText("");
        }
        fragment.captureButton.setEnabled(isHorizontal);
    }
}
