/*
 * getComparedList2 reads the saved ids (or takes the caller's), puts the matching columns first in
 * saved order, and appends the rest in their given order. saveSortList writes an order back in the
 * form getComparedList2 reads.
 */
package com.zenbefen.android.factory.views.tab;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.FinalDb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the column order in the database under the module sign (or the subscribe sign when one
 * is set), as comma-separated column ids.
 */
public class ColumnSortUtil implements IColumnSortUtil {
    private static final String TABLE = "column_sort";
    private final FinalDb fdb;
    private final String sign;

    public ColumnSortUtil(FinalDb fdb, String sign) {
        this.fdb = fdb;
        this.sign = sign;
    }

    private String key(String subscribeSign) {
        return TextUtils.isEmpty(subscribeSign) ? sign : subscribeSign;
    }

    @Override
    public List<TagBean> getComparedList2(List<TagBean> list, int openColumnSort, List<String> savedIds, String subscribeSign) {
        // The list comes back unchanged when sorting is off or the list is null.
        if (openColumnSort == 0 || list == null) {
            return list;
        }
        if (savedIds == null) {
            String data = fdb == null ? null : fdb.find(TABLE, key(subscribeSign));
            // No database or nothing stored: the given order stands.
            if (TextUtils.isEmpty(data)) {
                return list;
            }
            // Example: stored "7,3" with columns [3,5,7] gives [7,3,5].
            savedIds = Arrays.asList(data.split(","));
        }
        ArrayList<TagBean> sorted = new ArrayList<>();
        for (String id : savedIds) {
            for (TagBean bean : list) {
                // Repeated ids add a column once, and ids of columns no longer present are
                // skipped.
                if (TextUtils.equals(id, bean.getId()) && !sorted.contains(bean)) {
                    sorted.add(bean);
                }
            }
        }
        for (TagBean bean : list) {
            if (!sorted.contains(bean)) {
                sorted.add(bean);
            }
        }
        return sorted;
    }

    @Override
    public void saveSortList(List<TagBean> list, String subscribeSign) {
        StringBuilder ids = new StringBuilder();
        for (TagBean bean : list) {
            // Ids are joined with commas and no trailing one; an empty list saves "", which later
            // reads as no saved order.
            ids.append(ids.length() > 0 ? "," : "").append(bean.getId());
        }
        fdb.save(TABLE, key(subscribeSign), ids.toString());
    }
}
