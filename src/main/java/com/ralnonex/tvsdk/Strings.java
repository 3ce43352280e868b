/*
 * Re-exports string resource ids from R.string as public constants for the camera, ID card side,
 * orientation and upload prompts. Each value matches the resource table of the build it ships in.
 */
package com.ralnonex.tvsdk;

/**
 * Resource ids for strings.
 */
public final class Strings {
    public static final int hold_camera = R.string.hold_camera;
    public static final int id_detector_txt_back_side = R.string.id_detector_txt_back_side;
    public static final int id_detector_txt_front_side = R.string.id_detector_txt_front_side;
    public static final int keep_phone_vertically = R.string.keep_phone_vertically;
    public static final int phone_not_horizontal = R.string.phone_not_horizontal;
    public static final int txt_capture_now = R.string.txt_capture_now;
    public static final int uploading_selfie = R.string.uploading_selfie;
}
