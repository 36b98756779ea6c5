package com.rentera.monetune.data.vos;

import com.google.gson.annotations.SerializedName;

/**
 * Ad shown in the tabs' sliders, as sent by the server. It is not stored locally.
 */
public class Ads {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("adsimage")
    private String adsimage;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAdsimage() {
        return adsimage;
    }
}
