package com.ralnonex.tvsdk.internal;

/**
 * One gesture that the native liveness library asks for. The types are the library's.
 */
class LivenessStep {
    private final int type;

    LivenessStep(int type) {
        this.type = type;
    }

    int getType() {
        return type;
    }
}
