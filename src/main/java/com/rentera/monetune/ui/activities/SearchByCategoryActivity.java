/*
 * Shows a dialog with a checkbox for each row of the category table and, on SEARCH, opens the
 * category results screen with the ids of the checked boxes. DynamicCheckBox builds the checkboxes
 * from the category cursor before the dialog is created, and their view ids are read back as
 * category ids. Every dismissal of the dialog finishes this activity, whichever button closed it.
 */
package com.rentera.monetune.ui.activities;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rentera.monetune.R;
import com.rentera.monetune.component.DynamicCheckBox;
import com.rentera.monetune.data.database.DataContents;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers one checkbox per category in a dialog, then opens the songs of the checked categories.
 */
public class SearchByCategoryActivity extends BaseActivity {

    @BindView(R.id.activity_search_by_category)
    LinearLayout linearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_category);
        ButterKnife.bind(this, this);

        // The root layout is passed only for layout parameters (attach is false); the dialog, not
        // the activity layout, ends up holding the view.
        View dialogView = getLayoutInflater().inflate(R.layout.view_search_by_category, linearLayout, false);
        final LinearLayout layoutCheckBox = (LinearLayout) dialogView.findViewById(R.id.layout_checkbox);
        // Ordered by _id, so the checkboxes appear in id order.
        Cursor cursor = getContentResolver().query(DataContents.TABLE_CATEGORY.getUri(), null, null, null, "_id ASC");
        // The cursor is closed in finally even if building the checkboxes throws, so checkbox must
        // read everything it needs before returning.
        try {
            DynamicCheckBox.checkbox(layoutCheckBox, getLayoutInflater(), linearLayout, cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        new MaterialDialog.Builder(this)
                .title("Search by Category")
                .customView(dialogView, false)
                .positiveText("SEARCH")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        List<String> categoryIds = new ArrayList<>();
                        // Every child of the checkbox layout is cast to CheckBox, so the layout
                        // may hold nothing else.
                        for (int i = 0; i < layoutCheckBox.getChildCount(); i++) {
                            CheckBox checkBox = (CheckBox) layoutCheckBox.getChildAt(i);
                            if (checkBox.isChecked()) {
                                // The view id is taken as the category id: a checked box with id 3
                                // adds "3".
                                categoryIds.add(String.valueOf(checkBox.getId()));
                            }
                        }
                        // With no box checked, an empty array is passed.
                        startActivity(SearchByCategoryDetailActivity.newInstance(categoryIds.toArray(new String[0])));
                    }
                })
                .negativeText("CANCEL")
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The activity only hosts the dialog, so it closes whenever the dialog
                        // goes away.
                        finish();
                    }
                })
                .show();
    }
}
