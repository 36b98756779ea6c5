/*
 * Gson fills userList with each User (id and username) from the answer's "d" array; null when "d"
 * is absent.
 */
package com.rentera.monetune.data.response;

import com.google.gson.annotations.SerializedName;
import com.rentera.monetune.data.vos.User;

import java.util.List;

public class UserResponse {

    @SerializedName("d")
    private List<User> userList;

    public List<User> getUserList() {
        return userList;
    }
}
