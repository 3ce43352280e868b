package com.ralnonex.apisdk.data;

import vendor.json.annotations.field.JsonKey;

import java.util.List;

public class TVCompareFaceResponse extends TVPollingStatusResponse
{
    public enum MatchResult
    {
        MATCHED("matched"), UNMATCHED("unmatched"), UNSURE("unsure");

        /**
         * This field holds the wire value, such as "matched". Enum.name() still returns "MATCHED".
         */
        public final String name;

        MatchResult(String name)
        {
            this.name = name;
        }

        /**
         * Matches the exact string or its lower-case form, so "UNSURE" gives UNSURE. Null or
         * unknown names give null.
         */
        public static MatchResult fromName(String name)
        {
            if (name == null)
                return null;
            for (MatchResult result: values())
                if (result.name.equals(name) || result.name.equals(name.toLowerCase()))
                    return result;
            return null;
        }
    }

    public class CompareFaces
    {
        @JsonKey("face1_id")
        private String face1Id;
        @JsonKey("face2_id")
        private String face2Id;
        /**
         * The raw result string. getResult returns null for anything outside matched, unmatched
         * and unsure.
         */
        @JsonKey("result")
        private String result;
        @JsonKey("score")
        private float score;

        public String getFace1Id()
        {
            return face1Id;
        }

        public String getFace2Id()
        {
            return face2Id;
        }

        public MatchResult getResult()
        {
            return MatchResult.fromName(result);
        }

        public float getScore()
        {
            return score;
        }
    }

    /**
     * Edges are floats plus an angle, unlike the integer point list used by card OCR.
     */
    public class BoundingBox
    {
        @JsonKey("angle")
        private float angle;
        @JsonKey("bottom")
        private float bottom;
        @JsonKey("left")
        private float left;
        @JsonKey("right")
        private float right;
        @JsonKey("top")
        private float top;

        public float getAngle()
        {
            return angle;
        }

        public float getBottom()
        {
            return bottom;
        }

        public float getLeft()
        {
            return left;
        }

        public float getRight()
        {
            return right;
        }

        public float getTop()
        {
            return top;
        }
    }

    public class Face
    {
        @JsonKey("bounding_box")
        private BoundingBox boundingBox;
        @JsonKey("id")
        private String id;

        public BoundingBox getBoundingBox()
        {
            return boundingBox;
        }

        public String getId()
        {
            return id;
        }
    }

    public class Image extends TVImage
    {
        /**
         * The JSON key is capitalised "Faces", unlike the snake_case keys elsewhere. It must match
         * the server exactly to be read.
         */
        @JsonKey("Faces")
        private List<Face> Faces;

        public List<Face> getFaces()
        {
            return Faces;
        }
    }

    /**
     * Each entry pairs two face ids with a result string and a score.
     */
    @JsonKey("compare_faces")
    private List<CompareFaces> compareFaces;

    @JsonKey("image1")
    private Image image1;

    @JsonKey("image2")
    private Image image2;

    public List<CompareFaces> getCompareFaces()
    {
        return compareFaces;
    }

    public Image getImage1()
    {
        return image1;
    }

    public Image getImage2()
    {
        return image2;
    }
}
