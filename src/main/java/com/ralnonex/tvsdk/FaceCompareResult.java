package com.ralnonex.tvsdk;

import java.io.Serializable;

/**
 * The result of the Face Compare operation.
 */
public class FaceCompareResult implements Serializable {
    /**
     * The confidence score of the comparison.
     */
    private double score;

    /**
     * The status of the comparison.
     */
    private MatchStatus status;

    /**
     * Some additional message explaining the status or other information.
     */
    private String message;

    private FaceCompareResult(FaceCompareBuilder builder) {
        score = builder.score;
        status = builder.status;
        message = builder.message;
    }

    /**
     * Returns the status of the comparison.
     */
    public MatchStatus getStatus() {
        return status;
    }

    /**
     * Returns some additional message explaining the status or other information.
     */
    public String getMessage() {
        return message;
    }

    /**
     * The different matching statuses.
     */
    public enum MatchStatus {
        /**
         * Each constant's name() is what fromString matches against, so renaming a constant
         * changes which input strings parse to it.
         */
        MATCHED, UNMATCHED, UNSURE;

        /**
         * Parses a status case-insensitively; unknown or null values map to {@link #UNMATCHED}.
         */
        public static MatchStatus fromString(String status) {
            // Case-insensitive because the input is upper-cased before comparing. "matched" gives
            // MATCHED, but " matched" with a space stays UNMATCHED because nothing is trimmed.
            if (status == null) return UNMATCHED;

            for (MatchStatus matchStatus : MatchStatus.values()) {
                if (matchStatus.name().equals(status.toUpperCase())) {
                    return matchStatus;
                }
            }

            // Any unrecognised text lands here, so a bad status reads as a non-match rather than
            // throwing.
            return UNMATCHED;
        }
    }

    public static class FaceCompareBuilder {
        private double score;
        /**
         * Stays null if setStatus is never called, and getStatus then returns null.
         */
        private MatchStatus status;
        private String message;

        public FaceCompareBuilder setScore(double score) {
            this.score = score;
            return this;
        }

        public FaceCompareBuilder setStatus(MatchStatus status) {
            this.status = status;
            return this;
        }

        public FaceCompareResult build() {
            return new FaceCompareResult(this);
        }
    }
}
