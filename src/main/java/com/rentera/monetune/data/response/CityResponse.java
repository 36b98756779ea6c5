/*
 * Wraps the server answer's "d" array as City objects parsed by Gson; the list stays null if "d"
 * is missing.
 */
package com.rentera.monetune.data.response;

import com.google.gson.annotations.SerializedName;
import com.rentera.monetune.data.vos.City;

import java.util.List;

public class CityResponse {

    @SerializedName("d")
    private List<City> cityList;

    public List<City> getCityList() {
        return cityList;
    }
}
