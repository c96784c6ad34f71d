/*
 * Shares one dismiss listener under three names, and builds a single-choice list whose tapped row
 * is marked by colour.
 */
package com.zensavan.wifi.view.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Dialog helpers: a button listener that just closes the dialog, and a one-choice list for a dialog
 * whose tapped row is marked.
 */
public final class CancelListeners {
    private static final int MARK_COLOR = Color.parseColor("#FFB3E5FC");

    /**
     * A single stateless instance serves every dialog, since it acts only on the dialog passed to
     * onClick.
     */
    private static final DialogInterface.OnClickListener DISMISS = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    private CancelListeners() {
    }

    public static DialogInterface.OnClickListener get() {
        return DISMISS;
    }

    public static DialogInterface.OnClickListener cancel() {
        return DISMISS;
    }

    public static DialogInterface.OnClickListener dismissListener() {
        return DISMISS;
    }

    /** A list of the given texts, one row each, to put in a dialog. */
    public static ListView createListView(Context context, String[] items) {
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
        // simple_list_item_1 rows are plain text views with no check mark, so the choice is made
        // visible by highlightItem.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        return listView;
    }

    /** Marks the tapped row and unmarks the others. */
    public static void highlightItem(AdapterView parent, View view) {
        // Clears selection and colour on every row that currently exists as a child view, then
        // marks the tapped view. Marking is tied to views, not to adapter positions.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            child.setSelected(false);
            child.setBackgroundColor(Color.TRANSPARENT);
        }
        view.setSelected(true);
        view.setBackgroundColor(MARK_COLOR);
    }

    /**
     * Same behaviour as highlightItem under another name.
     */
    public static void markSelected(AdapterView parent, View view) {
        highlightItem(parent, view);
    }
}
