/*
 * Collects the texts of list rows by walking a view tree. A ListView adds what its adapter builds
 * for every position. Any other ViewGroup is searched child by child, and plain views add nothing.
 */
package com.ui.monyapp.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ui.monyapp.testing.ScreenTest;

import java.util.ArrayList;
import java.util.List;

/** Test helpers for the earlier app's start screens. */
public final class AccountScreens {
    /**
     * Never instantiated: only the static helper is meant to be called.
     */
    private AccountScreens() {
    }

    /** The texts of every row that the adapters of the lists under view make, laid out or not. */
    public static List<String> rowTexts(View view) {
        List<String> out = new ArrayList<>();
        // A ListView is not searched through its children, so rows it has laid out are not counted
        // twice.
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            // Rows are built from the adapter with a null convertView, so rows not on screen count
            // too; a ListView with no adapter adds nothing.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                out.addAll(ScreenTest.texts(list.getAdapter().getView(i, null, list)));
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(rowTexts(group.getChildAt(i)));
            }
        }
        return out;
    }
}
