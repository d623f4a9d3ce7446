/*
 * Holds the two column notifications, content and content2. Both use the same ContentBean shape
 * and either may be null when absent.
 */
package com.zenbefen.android.factory.bean;

/**
 * A column notification: content is shown as the bottom button, content2 as a dialog.
 */
public class ContentNotifyBean {
    private ContentBean content;
    private ContentBean content2;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public ContentBean getContent2() {
        return content2;
    }

    public void setContent2(ContentBean content2) {
        this.content2 = content2;
    }

    /**
     * Shared by both notifications: an outside link, a column id and a picture.
     */
    public static class ContentBean {
        private String outlink;
        private String column_id;
        private String index_pic;

        public String getOutlink() {
            return outlink;
        }

        public void setOutlink(String outlink) {
            this.outlink = outlink;
        }

        public String getColumn_id() {
            return column_id;
        }

        public void setColumn_id(String column_id) {
            this.column_id = column_id;
        }

        public String getIndex_pic() {
            return index_pic;
        }

        public void setIndex_pic(String index_pic) {
            this.index_pic = index_pic;
        }
    }
}
