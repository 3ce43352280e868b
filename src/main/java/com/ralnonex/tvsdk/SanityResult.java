/*
 * Holds the outcome of a sanity check: a pass flag, an error text and a score. SanityBuilder
 * gathers the values and build() copies them into a result that has no setters. Serializable lets
 * it travel in an Intent or Bundle.
 */
package com.ralnonex.tvsdk;

import java.io.Serializable;

/**
 * The verdict of an ID card or selfie sanity check.
 */
public class SanityResult implements Serializable {
    private boolean passed;
    private String error;
    private float score;

    private SanityResult(SanityBuilder builder) {
        passed = builder.passed;
        error = builder.error;
        score = builder.score;
    }

    /**
     * The server's verdict when the check failed, null when it passed.
     */
    public String getError() {
        return error;
    }

    public boolean isPassed() {
        return passed;
    }

    public float getScore() {
        return score;
    }

    /**
     * Unset fields keep Java defaults (false, null, 0), so a bare build() reads as a failed check
     * with no error and score 0.
     */
    public static class SanityBuilder {
        private boolean passed;
        private String error;
        private float score;

        public SanityBuilder setSanityPassed(boolean passed) {
            this.passed = passed;
            return this;
        }

        public SanityBuilder setSanityError(String error) {
            this.error = error;
            return this;
        }

        public SanityBuilder setSanityScore(float score) {
            this.score = score;
            return this;
        }

        /**
         * Each call makes a new result from the builder's current values, so one builder can
         * produce several results.
         */
        public SanityResult build() {
            return new SanityResult(this);
        }
    }
}
