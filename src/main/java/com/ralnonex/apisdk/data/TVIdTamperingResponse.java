/*
 * Polling result of an ID card tampering check, holding a tampering score and verdict plus the ids
 * of the examined images.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

public class TVIdTamperingResponse extends TVPollingStatusResponse
{
    public class TVCardTampering
    {
        @SerializedName("score")
        private float score;
        @SerializedName("verdict")
        private String verdict;

        /**
         * Any verdict other than good, compared without regard to case, becomes an error whose
         * code and message are both the verdict. A missing verdict also fails the test and gives
         * an error with null code and message.
         */
        public TVApiError getError()
        {
            if(!"good".equalsIgnoreCase(verdict))
            {
                return new TVApiError(verdict, verdict);
            }

            return null;
        }

        public float getScore()
        {
            return score;
        }

        public String getVerdict()
        {
            return verdict;
        }
    }

    @SerializedName("card_tampering")
    private TVCardTampering cardTampering;

    @SerializedName("image2_id")
    private String image2Id;

    @SerializedName("image_id")
    private String imageId;

    public TVCardTampering getCardTampering()
    {
        return cardTampering;
    }

    public String getImage2Id()
    {
        return image2Id;
    }

    public String getImageId()
    {
        return imageId;
    }
}
