package com.ralnonex.tvsdk.internal;

/**
 * One gesture that the native liveness library asks for. The types are the library's.
 */
class LivenessStep {
    static final int TURN_LEFT = 1;
    static final int TURN_RIGHT = 2;
    static final int FACE_UP = 3;
    static final int SMILE = 4;
    static final int BLINK = 5;

    private final int type;

    LivenessStep(int type) {
        this.type = type;
    }

    int getType() {
        return type;
    }
}
