/*
 * Carries a mobile operator record, read from JSON by Gson through the field annotations, into the
 * provider table at DataContents.TABLE_MOBILE_OPERATOR. saveOperator converts every list entry
 * with parseToContentValues and hands the whole array to one bulkInsert call, while clearOperator
 * removes rows from that table. Both go through the application context from Tune4UApp and do
 * nothing when it is null.
 */
package com.rentera.monetune.data.vos;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.rentera.monetune.Tune4UApp;
import com.rentera.monetune.data.database.DataContents;

import java.util.List;

public class Operator {

    @SerializedName("id")
    private String id;

    @SerializedName("operatorname")
    private String operatorname;

    @SerializedName("operatorcode")
    private String operatorcode;

    @SerializedName("description")
    private String description;

    public Operator() {
    }

    public Operator(String id, String operatorname, String operatorcode, String description) {
        this.id = id;
        this.operatorname = operatorname;
        this.operatorcode = operatorcode;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOperatorname() {
        return operatorname;
    }

    public void setOperatorname(String operatorname) {
        this.operatorname = operatorname;
    }

    public String getOperatorcode() {
        return operatorcode;
    }

    public void setOperatorcode(String operatorcode) {
        this.operatorcode = operatorcode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    //insert operator objects into table
    public static void saveOperator(List<Operator> operatorList) {
        ContentValues[] cvs = new ContentValues[operatorList.size()];
        // Index i of the array holds the values of list entry i, so a list of three operators
        // gives an array of three.
        for (int i = 0; i < cvs.length; i++) {
            Operator operator = operatorList.get(i);
            cvs[i] = operator.parseToContentValues();
        }
        Context context = Tune4UApp.getContext();
        if (context != null) {
            // The row count returned by bulkInsert is discarded.
            context.getContentResolver().bulkInsert(DataContents.TABLE_MOBILE_OPERATOR.getUri(), cvs);
        }
    }


    //delete operator objects from table
    public static void clearOperator() {
        Context context = Tune4UApp.getContext();
        if (context != null) {
            // Null selection and arguments mean no row filter is sent.
            context.getContentResolver().delete(DataContents.TABLE_MOBILE_OPERATOR.getUri(), null, null);
        }
    }

    //parse into content values
    private ContentValues parseToContentValues() {
        ContentValues cv = new ContentValues();
        // Keys must match the table's column names: the id is stored as "_id" and the other fields
        // keep their JSON names.
        cv.put("_id", id);
        cv.put("operatorname", operatorname);
        cv.put("operatorcode", operatorcode);
        cv.put("description", description);
        return cv;
    }
}
