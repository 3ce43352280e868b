/*
 * Describes an image sent inline with a synchronous request and converts it to org.json form. A
 * private constructor forces use of the factories: one sets base64 data, label and metadata, and
 * the other sets only an id, leaving the remaining fields null.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;
import app.sdk.api.net.JsonUtils;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TVSyncImage
{
    @SerializedName("id")
    private String id;

    @SerializedName("base64")
    private String base64;

    @SerializedName("label")
    private String label;

    @SerializedName("metadata")
    private Map<String, String> metadata;

    private TVSyncImage()
    {
    }

    public static TVSyncImage createByBase64(String base64, String label,
                                             Map<String, String> metadata)
    {
        TVSyncImage syncImage = new TVSyncImage();
        syncImage.base64 = base64;
        syncImage.label = label;
        syncImage.metadata = metadata;
        return syncImage;
    }

    public static TVSyncImage createById(String id)
    {
        TVSyncImage syncImage = new TVSyncImage();
        syncImage.id = id;
        return syncImage;
    }

    /**
     * The collection must not be null; its items are converted through toJSONObject and appended
     * in iteration order.
     */
    public static JSONArray map(Collection<TVSyncImage> collection)
    {
        JSONArray array = new JSONArray();
        for (TVSyncImage item : collection)
        {
            array.put(item.toJSONObject());
        }

        return array;
    }

    public JSONObject toJSONObject()
    {
        try
        {
            // Serializes this object with JsonUtils to a string, then parses that string into an
            // org.json object. On a JSONException it prints the stack trace and returns null.
            return new JSONObject(JsonUtils.toJson(this));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
