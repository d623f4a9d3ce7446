package com.zenbefen.android.factory.callbacks;

/** The like button of the detail page was pressed. */
public interface ILikeQuickCommentListener {
    void onLike();
}
