/*
 * Gson turns the answer's "d" array into Operator objects; getOperatorList returns null when the
 * answer carries no "d" key.
 */
package com.rentera.monetune.data.response;

import com.google.gson.annotations.SerializedName;
import com.rentera.monetune.data.vos.Operator;

import java.util.List;

public class OperatorResponse {

    @SerializedName("d")
    private List<Operator> operatorList;

    public List<Operator> getOperatorList() {
        return operatorList;
    }
}
