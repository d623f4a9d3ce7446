/*
 * Data holder naming the content (its id and module) whose praise count is tracked.
 */
package com.zenbefen.android.factory.bean;

/** The content a praise or share is counted for. */
public class CloudStatisticsShareBean {
    private String id;
    private String module_id;
    private String praise_num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    /**
     * The count is kept as a String, as it is received, not as a number.
     */
    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }
}
