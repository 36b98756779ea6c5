package com.rentera.monetune.data.vos;

import com.google.gson.annotations.SerializedName;

/**
 * Logged-in user as answered by the server's user select.
 */
public class User {

    @SerializedName("id")
    private String id;

    @SerializedName("username")
    private String username;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }
}
