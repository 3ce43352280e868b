package com.ralnonex.tvsdk.internal;

import android.os.Handler;
import android.os.Looper;

/**
 * Base of the capture screens: API callbacks post their view work to the main thread through
 * handler; the camera screens bind cameraView.
 */
abstract class CaptureFragment extends BaseFragment {
    final Handler handler = new Handler(Looper.getMainLooper());
    CameraView cameraView;
}
