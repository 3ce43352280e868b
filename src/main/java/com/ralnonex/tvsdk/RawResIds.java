/*
 * Exposes raw resource ids as public int constants, one per name, so code can refer to these
 * sounds and images through this class. Most entries copy their value from the generated R.raw
 * class, so they match whatever id the resource build assigns.
 */
package com.ralnonex.tvsdk;

public final class RawResIds {
    public static final int blink_left = R.raw.blink_left;
    public static final int blink_right = R.raw.blink_right;
    public static final int blinkeyes = R.raw.blinkeyes;
    public static final int congrats = 2131492867;
    public static final int face_down = R.raw.face_down;
    public static final int face_mask = R.raw.face_mask;
    public static final int face_up = R.raw.face_up;
    public static final int id_border = R.raw.id_border;
    public static final int left_face = R.raw.left_face;
    public static final int look_straight = R.raw.look_straight;
    public static final int open_mouth = R.raw.open_mouth;
    public static final int right_face = R.raw.right_face;
    public static final int smile = R.raw.smile;
    public static final int sorry_detect = 2131492877;
    public static final int sorry_not_match = 2131492878;
    public static final int weldone = R.raw.weldone;
}
