/*
 * A FrameLayout with the player view at the bottom and text overlays (status, title, and back,
 * close, play and full buttons) above it. Clicks and device rotation only ask the host to change
 * layout, through VideoPlayListener or the portrait-full listener. The full and verticalFull flags
 * change only when the host then calls an onOrientation* method. The player reports to this view
 * through VideoPlayerListener, which updates the status and play label and applies a pending start
 * position.
 */
package com.zenbefen.android.factory.player;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.QiNiuPlayer;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.impl.VideoPlayerListener;

import java.util.Map;

/**
 * 嵌入正文的视频控件: 播放器内核 + 播放/暂停、全屏、关闭、返回按钮
 */
public class VideoPlayerBase extends FrameLayout implements VideoPlayerListener, View.OnClickListener {

    /**
     * Created in the constructor with this view as its listener; its view is the bottom child.
     */
    private final IVideoPlayer player;
    private final TextView statusView, titleView, backBtn, closeBtn, playBtn, fullBtn;
    private VideoPlayListener playListener;
    private VideoOrientationPortraitFullListener verticalFullListener;
    private OnCompletionListener completionListener;
    private OrientationEventListener orientationListener;
    private PlayBean playBean;
    /**
     * Size used in normal portrait, set by setVideoLayoutBaseData; both default to MATCH_PARENT.
     */
    private int videoWidth = LayoutParams.MATCH_PARENT, videoHeight = LayoutParams.MATCH_PARENT;
    /**
     * At most one of full and verticalFull is true. pausedByPage is true only when onPause stopped
     * a playing video.
     */
    private boolean full, verticalFull, pausedByPage;
    /**
     * Start position applied by the next prepared call; 0 means none.
     */
    private long playPosition;

    public VideoPlayerBase(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        player = new QiNiuPlayer(context);
        player.setPlayerListener(this);
        // Added before the overlays, so they draw on top of the video.
        addView(player.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        statusView = addText(R.string.video_loading, Gravity.CENTER, false);
        titleView = addText(0, Gravity.TOP | Gravity.CENTER_HORIZONTAL, false);
        backBtn = addText(R.string.video_back, Gravity.TOP | Gravity.LEFT, true);
        closeBtn = addText(R.string.video_close, Gravity.TOP | Gravity.RIGHT, true);
        playBtn = addText(R.string.video_pause, Gravity.BOTTOM | Gravity.LEFT, true);
        fullBtn = addText(R.string.video_full, Gravity.BOTTOM | Gravity.RIGHT, true);
        // The back button starts hidden while close is shown; showVideoBackBtn and
        // showVideoCloseBtn swap them.
        backBtn.setVisibility(GONE);
    }

    /**
     * A text id of 0 leaves the view without text. Only buttons get the translucent background and
     * this view's click listener.
     */
    private TextView addText(int text, int gravity, boolean button) {
        TextView view = new TextView(getContext());
        if (text != 0) view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(16, 8, 16, 8);
        if (button) {
            view.setBackgroundColor(0x99000000);
            view.setOnClickListener(this);
        }
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == playBtn) {
            if (player.isplay()) {
                player.onpause();
            } else {
                player.play();
            }
            // The label follows the player's state after the toggle.
            playBtn.setText(player.isplay() ? R.string.video_pause : R.string.video_play);
        } else if (v == fullBtn && !full && !verticalFull) {
            if (playBean != null && playBean.isVertical()) {
                updateOrientationPortraitFull();
            } else if (playListener != null) {
                playListener.fullScreen();
            }
        } else if (verticalFull) {
            updateOrientationPortraitFull();
        } else if (playListener != null) {
            playListener.back();
        }
    }

    /** 直播时打开直播选项; 返回值用来设置要播放的视频 */
    public VideoPlayerBase setUploadData(boolean isLive, String url, String id, String title, String column) {
        if (isLive) player.setLive(true);
        return this;
    }

    public void setPlayBean(PlayBean bean) {
        playBean = bean;
        statusView.setText(R.string.video_loading);
        statusView.setVisibility(VISIBLE);
        playBtn.setText(R.string.video_pause);
        // bean must be non-null. The status and play label are reset before the new url starts.
        player.setUrl(bean.getM3u8());
        player.play();
    }

    public VideoPlayerBase setVideoLayoutBaseData(String sign, Map<String, String> module_data, int width, int height, int maxWidth) {
        // Only stored; the size takes effect the next time onOrientationPortrait runs.
        videoWidth = width;
        videoHeight = height;
        return this;
    }

    public VideoPlayerBase setProgramName(String name) {
        titleView.setText(name);
        return this;
    }

    /** 重力感应: 横过手机进入全屏, 竖回来退出全屏 */
    public VideoPlayerBase setAutoRoate(boolean autoRotate) {
        if (autoRotate && orientationListener == null) {
            orientationListener = new OrientationEventListener(getContext()) {
                @Override
                public void onOrientationChanged(int degree) {
                    // Rotation is ignored when the angle is unknown, no listener is set, the video
                    // is not playing, or portrait full is on.
                    if (degree == ORIENTATION_UNKNOWN || playListener == null || !player.isplay() || verticalFull) return;
                    // About 90 or 270 degrees counts as sideways and under 20 or over 340 as
                    // upright. Angles in between change nothing, so small tilts do not flip the
                    // mode. For example, 100 enters full screen and 350 leaves it.
                    boolean side = (degree > 60 && degree < 120) || (degree > 240 && degree < 300);
                    if (side && !full) {
                        playListener.fullScreen();
                    } else if ((degree < 20 || degree > 340) && full) {
                        playListener.back();
                    }
                }
            };
            orientationListener.enable();
        } else if (!autoRotate && orientationListener != null) {
            // Cleared after disabling, so a later setAutoRoate(true) creates a new listener.
            orientationListener.disable();
            orientationListener = null;
        }
        return this;
    }

    public VideoPlayerBase setOnVideoPlayListener(VideoPlayListener listener) {
        playListener = listener;
        return this;
    }

    public void setVideoVerticalFullListener(VideoOrientationPortraitFullListener listener) {
        verticalFullListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setVideoLayout(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }

    public void showVideoCloseBtn() {
        closeBtn.setVisibility(VISIBLE);
        backBtn.setVisibility(GONE);
    }

    public void showVideoBackBtn() {
        backBtn.setVisibility(VISIBLE);
        closeBtn.setVisibility(GONE);
    }

    public boolean isFull() {
        return full;
    }

    public boolean isVerticalFull() {
        return verticalFull;
    }

    /** 竖屏全屏与竖屏小窗互相切换, 由详情页调整布局 */
    public void updateOrientationPortraitFull() {
        // Asks for the opposite of the current state. The flags change only when the host calls
        // onOrientationPortraitFull or onOrientationPortrait.
        if (verticalFullListener != null) verticalFullListener.verticalFull(!verticalFull);
    }

    public void onOrientationLandscape() {
        full = true;
        verticalFull = false;
        player.setParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void onOrientationPortraitFull() {
        verticalFull = true;
        full = false;
        player.setParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void onOrientationPortrait() {
        full = false;
        verticalFull = false;
        // Goes back to the size stored by setVideoLayoutBaseData.
        player.setParams(new LayoutParams(videoWidth, videoHeight, Gravity.CENTER));
    }

    public long getCurrentPosition() {
        return player.getCurrentPos();
    }

    /** 下次准备好时从这里继续播放 */
    public void setPlay_position(long position) {
        playPosition = position;
    }

    public void onResume() {
        // Resumes only a video that onPause paused, so a video the user paused stays paused.
        if (pausedByPage) player.onresume();
        pausedByPage = false;
        if (orientationListener != null) orientationListener.enable();
    }

    public void onPause() {
        if (player.isplay()) {
            player.onpause();
            pausedByPage = true;
        }
        // Rotation events stop while the page is paused and start again in onResume.
        if (orientationListener != null) orientationListener.disable();
    }

    public void onStop() {
        player.onstop();
    }

    public void onDestroy() {
        player.onDestroy();
        // Also disables and drops the orientation listener.
        setAutoRoate(false);
    }

    @Override
    public void prepared() {
        statusView.setVisibility(GONE);
        if (playPosition > 0) {
            player.seek(playPosition);
            // Cleared after use, so a later prepared call starts from the beginning.
            playPosition = 0;
        }
    }

    @Override
    public void seekCompleted() {
    }

    @Override
    public void info(String type, int what, int extra) {
    }

    @Override
    public void error(String type, int what, int extra) {
        statusView.setText(R.string.video_error);
        statusView.setVisibility(VISIBLE);
        // After an error the button shows play, so a tap calls play again.
        playBtn.setText(R.string.video_play);
    }

    @Override
    public void completed() {
        playBtn.setText(R.string.video_play);
        // The label is reset before the completion listener is told.
        if (completionListener != null) completionListener.onComplement();
    }

    @Override
    public void buffered(String type, int percent) {
    }
}
