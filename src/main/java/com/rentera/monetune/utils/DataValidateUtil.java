/*
 * Reports whether the city table, queried through the content resolver, holds at least one row;
 * the cursor is closed in finally whether counting succeeds or throws.
 */
package com.rentera.monetune.utils;

import android.content.Context;
import android.database.Cursor;

import com.rentera.monetune.data.database.DataContents;

public class DataValidateUtil {

    public static boolean checkCityData(Context context){
        Cursor cursor = context.getContentResolver().query(DataContents.TABLE_CITY.getUri(),
                null,null,null,null);
        try {
            int count = cursor.getCount();
            return (count > 0) && (cursor != null);
        }finally {
            cursor.close();
        }

    }
}
