package com.zenbefen.android.factory.views.tab;

import com.zenbefen.android.factory.bean.TagBean;

import java.util.List;

/**
 * Orders a module's columns by the order the user saved.
 */
public interface IColumnSortUtil {

    /**
     * The columns in the saved order (savedIds, or the stored order when null), new columns
     * appended; unchanged when openColumnSort is 0.
     */
    List<TagBean> getComparedList2(List<TagBean> list, int openColumnSort, List<String> savedIds, String subscribeSign);

    /**
     * Stores the ids in list order under subscribeSign when it is non-empty, otherwise under the
     * module sign.
     */
    void saveSortList(List<TagBean> list, String subscribeSign);
}
