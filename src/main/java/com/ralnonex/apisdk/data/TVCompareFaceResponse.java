/*
 * Maps the polling result of a face comparison, adding the faces detected in two images and a list
 * of pairwise comparisons to the inherited request id and status. Each Face pairs an id with a
 * bounding box given by four edges and an angle. Each CompareFaces entry names two face ids with a
 * match verdict and a score. The verdict stays a string and becomes a MatchResult only when
 * getResult is called.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TVCompareFaceResponse extends TVPollingStatusResponse
{
    public enum MatchResult
    {
        MATCHED("matched"), UNMATCHED("unmatched"), UNSURE("unsure");

        public final String name;

        MatchResult(String name)
        {
            this.name = name;
        }

        /**
         * Returns null for null input, then accepts an exact or lower-cased match against matched,
         * unmatched or unsure. UNSURE gives UNSURE, and anything else gives null.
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
        @SerializedName("face1_id")
        private String face1Id;
        @SerializedName("face2_id")
        private String face2Id;
        /**
         * Kept as text; getResult yields null when the value is missing or is not one of the three
         * known results.
         */
        @SerializedName("result")
        private String result;
        @SerializedName("score")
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

    public class BoundingBox
    {
        @SerializedName("angle")
        private float angle;
        @SerializedName("bottom")
        private float bottom;
        @SerializedName("left")
        private float left;
        @SerializedName("right")
        private float right;
        @SerializedName("top")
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
        @SerializedName("bounding_box")
        private BoundingBox boundingBox;
        @SerializedName("id")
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

    /**
     * Inherits the id and transformed image id from TVImage.
     */
    public class Image extends TVImage
    {
        /**
         * The JSON key is capitalized, Faces, unlike the snake_case keys elsewhere, and Gson
         * matches it exactly.
         */
        @SerializedName("Faces")
        private List<Face> Faces;

        public List<Face> getFaces()
        {
            return Faces;
        }
    }

    @SerializedName("compare_faces")
    private List<CompareFaces> compareFaces;

    @SerializedName("image1")
    private Image image1;

    @SerializedName("image2")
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
