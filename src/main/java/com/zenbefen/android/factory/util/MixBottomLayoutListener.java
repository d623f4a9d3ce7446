/*
 * One callback per action of the detail's bottom bar, implemented by the screen that hosts the
 * bar.
 */
package com.zenbefen.android.factory.util;

/** The buttons of the detail's bottom bar. */
public interface MixBottomLayoutListener {
    void onShareAction();

    void onCommentAction();

    void onDownloadPicAction();

    void goCommentList();

    void onFaverAction();

    void onDanmuAction(boolean isInput);

    void onSupportAction();

    void onBackAction();

    void onLikeQuickCommentAction();
}
