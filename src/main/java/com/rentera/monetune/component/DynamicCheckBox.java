package com.rentera.monetune.component;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.rentera.monetune.R;

/**
 * Add checkbox to ScrollView inside the dialog
 */

public class DynamicCheckBox {
    /**
     * @param layoutCheckBox = layout checkbox in ScrollView
     * @param inflater       = for getting layout
     * @param container      = for getting added checkbox from layout
     * @param cursor         = category rows from DB
     */
    public static void checkbox(LinearLayout layoutCheckBox, LayoutInflater inflater, ViewGroup container, Cursor cursor) {
        CheckBox cb;
        String displayCheckBoxText;
        String id;

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    //inflate layout checkbox from R.layout.item_dynamic_checkbox
                    final View viewCheckBox = inflater.inflate(R.layout.item_dynamic_checkbox, container, false);
                    cb = (CheckBox) viewCheckBox.findViewById(R.id.cb_search);
                    displayCheckBoxText = cursor.getString(cursor.getColumnIndex("category"));
                    id = cursor.getString(cursor.getColumnIndex("_id"));
                    cb.setText(displayCheckBoxText);
                    cb.setId(Integer.parseInt(id));
                    layoutCheckBox.addView(viewCheckBox);
                } while (cursor.moveToNext());
            }
        }

    }
}
