/*
 * Re-exports the SDK's layout resource ids from R.layout as public int constants. Each field is
 * named after its layout, so screens can name layouts through one class.
 */
package com.ralnonex.tvsdk;

/**
 * Resource ids for layouts.
 */
public final class LayoutIds {
    /**
     * Activity layouts; the fragment layouts below are shown inside activities.
     */
    public static final int activity_liveness = R.layout.activity_liveness;
    public static final int activity_trustvision = R.layout.activity_trustvision;
    public static final int fragment_face_compare = R.layout.fragment_face_compare;
    public static final int fragment_face_confirmation = R.layout.fragment_face_confirmation;
    /**
     * CaptureStepFragment returns this from layoutResId for its front-camera capture screen.
     */
    public static final int fragment_face_login_capture = R.layout.fragment_face_login_capture;
    public static final int fragment_face_login_capture_loading = R.layout.fragment_face_login_capture_loading;
    public static final int fragment_face_login_check_login = R.layout.fragment_face_login_check_login;
    public static final int fragment_face_login_input_info = R.layout.fragment_face_login_input_info;
    public static final int fragment_face_login_register = R.layout.fragment_face_login_register;
    public static final int fragment_face_login_result = R.layout.fragment_face_login_result;
    public static final int fragment_face_login_show_account = R.layout.fragment_face_login_show_account;
    public static final int fragment_face_login_thank_you = R.layout.fragment_face_login_thank_you;
    public static final int fragment_face_login_with_pin = R.layout.fragment_face_login_with_pin;
    /**
     * ID card screens: confirming a captured card and detecting a card in the camera.
     */
    public static final int fragment_id_confirm = R.layout.fragment_id_confirm;
    public static final int fragment_id_detector = R.layout.fragment_id_detector;
    public static final int item_error = R.layout.item_error;
    public static final int layout_mask_view = R.layout.layout_mask_view;
}
