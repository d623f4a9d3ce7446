/*
 * Each method corresponds to a call the detail page makes.
 */
package com.zenbefen.android.factory.callbacks;

/** The calls the detail page's JS makes on the "news" interface. */
public interface INewsDetailJSCallback {
    void openVideoUrl(String column, String imageurl, String videoUrl);

    void getPosition(String videoUrl, String positionStr);

    /**
     * Three-argument form: the position comes first and a column is added. The two-argument form
     * takes the url first.
     */
    void getPosition(String positionStr, String videoUrl, String column);

    void openImageUrl(String imgUrl, int position);

    void openImageUrls(String imgUrl, String column);

    void openAudioUrl(String audioUrl, String imgUrl, String title, String duration);

    void getAudioPosition(String positionStr, String audioUrl);

    void goToLink(String link);
}
