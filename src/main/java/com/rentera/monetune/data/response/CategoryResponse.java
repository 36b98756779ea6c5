/*
 * Gson maps the answer's "d" array to a list of Category objects; getCategoryList returns null
 * when no "d" key arrives.
 */
package com.rentera.monetune.data.response;

import com.google.gson.annotations.SerializedName;
import com.rentera.monetune.data.vos.Category;

import java.util.List;

public class CategoryResponse {

    @SerializedName("d")
    private List<Category> categoryList;

    public List<Category> getCategoryList() {
        return categoryList;
    }
}
