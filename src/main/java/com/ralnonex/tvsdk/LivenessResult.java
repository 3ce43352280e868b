package com.ralnonex.tvsdk;

import java.io.Serializable;

/**
 * The response of the Liveness check.
 */
public class LivenessResult implements Serializable {

    /**
     * The confidence score of the Liveness check.
     */
    private float score;

    /**
     * Whether the person is considered live or a spoof/photo.
     */
    private boolean live;

    /**
     * A message explaining the Liveness result.
     */
    private String message;


    /**
     * Values are taken from the builder as they stand. An unset score is 0 and an unset live flag
     * is false.
     */
    private LivenessResult(LivenessBuilder builder) {
        score = builder.score;
        live = builder.live;
        message = builder.message;
    }

    /**
     * Returns some additional message explaining the Liveness result.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Returns false when the builder never called setLive.
     */
    public boolean isLive() {
        return live;
    }

    public static class LivenessBuilder {
        private float score;
        private boolean live;
        /**
         * The builder has no setter for message, so getMessage() returns null for results built
         * here.
         */
        private String message;

        public LivenessBuilder setScore(float score) {
            this.score = score;
            return this;
        }

        public LivenessBuilder setLive(boolean live) {
            this.live = live;
            return this;
        }

        public LivenessResult build() {
            return new LivenessResult(this);
        }
    }
}
