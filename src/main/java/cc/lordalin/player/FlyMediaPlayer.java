/*
 * Plays a video that may be split into several URL segments on a SurfaceView, presenting them as
 * one timeline with a comment overlay and a controller. onCreate reads a VideoInfo from the
 * intent, starts a comment downloader thread when there is a comment URL, and calls loadSegments,
 * which makes one VideoLoader per URL and starts only the first. Later downloads start through
 * loadNextSegment, and playNextSegment moves playback forward through the segments. surfaceCreated
 * builds the MediaPlayer and attaches the listener objects and the Handler, which share this
 * activity's fields. run, the body of updateThread, syncs the overlay, asks for controller
 * refreshes and pauses playback when downloaded bytes fall behind an estimate, until release sets
 * finished.
 */
package cc.lordalin.player;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.lordalin.core.StoragePaths;
import cc.drareVik.R;
import cc.drareVik.newui.superlayer.BaseActivity;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class FlyMediaPlayer extends BaseActivity implements SurfaceHolder.Callback, Runnable {
    boolean ready = false;
    private boolean released = false;
    public VideoInfo videoInfo = null;
    protected MediaPlayer mediaPlayer = null;
    private SurfaceView surfaceView = null;
    protected SurfaceHolder surfaceHolder = null;
    protected FlyMediaPlayerController controller = null;
    protected XmlDownloader commentLoader = null;
    protected FlyMessageView messageView = null;
    protected ProgressBar progressBar = null;
    protected TextView loadingText = null;
    private VideoLoader currentSegment = null;
    /**
     * One VideoLoader per entry of videoUrls, in the same order, so an index here also indexes
     * segmentDurations.
     */
    public ArrayList segments = new ArrayList();

    /**
     * Default list used when the intent's VideoInfo has no videoFileUrls; onCreate replaces it
     * otherwise.
     */
    private String[] videoUrls = new String[]{"http://hz3.dhot.v.iask.com/f/1/e453591aab63d7b354a98f7761962e8d46608638.hlv"};

    /**
     * Sized from the default videoUrls by this initializer; onCreate reallocates it when the URLs
     * are replaced. An entry of 0 means unknown, and getDuration and getCurrentPosition then fall
     * back to segmentDuration or lastSegmentDuration.
     */
    public int[] segmentDurations = new int[videoUrls.length];
    /**
     * When positive, getDuration returns it directly and ignores every per-segment value.
     */
    public long totalDuration = 0;


    public int lastSegmentDuration = 0;
    /**
     * Nominal length in ms of each non-final segment. While it is 0, getCurrentPosition reports 0
     * and playNextSegment wraps back to segment 0 at the end.
     */
    public int segmentDuration = 0;
    /**
     * Index of the segment the player is on; -1 means before the first. With the single default
     * URL this initializer gives -1.
     */
    public int currentIndex = videoUrls.length - 2;
    /**
     * Index of the segment whose download was started last; loadNextSegment advances it and
     * getProgress and run read it.
     */
    public int segmentIndex = 0;

    private int stateCode = 101;
    private int screenWidth = 0;
    public int screenHeight = 0;
    public int videoHeight = 0;
    public int videoWidth = 0;
    private int bufferStateA = 0;
    private int bufferStateB = 0;
    private boolean fullScreen = false;

    /**
     * Thread whose body is run(); it is created with the activity but not started in this
     * constructor.
     */
    protected Thread updateThread = new Thread(this);

    /**
     * These listener objects are installed on every MediaPlayer built in surfaceCreated.
     */
    private MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeListener(this);
    private MediaPlayer.OnPreparedListener preparedListener = new PreparedListener(this);

    private MediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);
    private MediaPlayer.OnErrorListener errorListener = new ErrorListener(this);


    /**
     * Receives message codes 101, 103, 104, 105 and 106 posted from this class.
     */
    protected Handler handler = new ControllerListener(this);

    private BroadcastReceiver screenReceiver = null;

    private int unusedValue = 0;

    private MediaPlayer.OnBufferingUpdateListener bufferingListener = new BufferingListener(this);

    /**
     * Set only for a single-URL video whose duration onCreate clips; run then demands 90 more
     * seconds of bytes and waits longer while buffering.
     */
    private boolean longVideo = false;

    /**
     * seekTo sets seeking and seekOffset, the ms offset inside the target segment, when the target
     * lies in another segment.
     */
    public boolean seeking = false;
    public int seekOffset = 0;

    /**
     * Counts consecutive playNextSegment calls that found the next segment unplayable; reset on
     * success.
     */
    private int stallCount = 0;
    boolean stopPending = false;

    int preparedCount = 0;


    private int sourceType = 0;

    /**
     * Loop condition of run; set by release, and also checked by loadNextSegment and
     * updateController.
     */
    boolean finished = false;
    private long estimatedPosition = 0L;
    private long bufferedTotal = 0L;

    /**
     * Iteration counter of run. The buffer check fires when it reaches 150; starting at 30 that is
     * 120 ticks, about 5.3 s at 44 ms a tick.
     */
    private long tickCounter = 30L;

    /**
     * Bytes of lead over the estimated play position that run requires; 0 means not yet computed.
     */
    private long bufferThreshold = 0L;
    /**
     * Minimum period of one run iteration in ms.
     */
    private long loopIntervalMs = 44L;
    private long lastTickTime = System.currentTimeMillis();


    static void hideLoadingText(FlyMediaPlayer player) {
        player.loadingText.setVisibility(View.GONE);
    }

    // Uses the loader's cached file when available, a plain path otherwise, and a URI for streams.
    static void setDataSource(FlyMediaPlayer player, MediaPlayer targetPlayer, String url, VideoLoader loader) throws IOException {
        if (targetPlayer != null) {
            FileDescriptor descriptor;
            if (loader != null) {
                descriptor = loader.getFileDescriptor();
            } else {
                descriptor = null;
            }
            // Offset 0 and the loader's total size tell the player to read that many bytes from
            // the start of the descriptor.
            if (loader != null && descriptor != null) {
                targetPlayer.setDataSource(descriptor, 0L, loader.getTotalSize());
            } else if (url.indexOf("http") != 0 && url.indexOf("rtmp:") != 0 && url.indexOf("rtsp:") != 0
                    && url.indexOf("mms:") != 0) {
                targetPlayer.setDataSource(url);
            } else {
                targetPlayer.setDataSource(player, Uri.parse(url));
            }
        }
    }

    static void toggleProgressBar(FlyMediaPlayer player) {
        if (player.progressBar.isShown()) {
            player.progressBar.setVisibility(View.GONE);
        } else {
            player.progressBar.setVisibility(View.VISIBLE);
        }
    }

    static void showLoadingText(FlyMediaPlayer player) {
        player.loadingText.setVisibility(View.VISIBLE);
    }

    /**
     * segmentIndex is advanced before start() is called, so it always names the last segment
     * started. Nothing happens once the final segment has been started or after release.
     */
    static void loadNextSegment(FlyMediaPlayer player) {
        if (player.segmentIndex + 1 < player.segments.size() && !player.finished) {
            ((VideoLoader) player.segments.get(++player.segmentIndex)).start();
            StoragePaths.newStringBuilder().append("loadVideo:").append(player.segmentIndex).toString();
        }
    }

    /**
     * Only segment 0 is started here; the others wait for loadNextSegment. This must run after
     * onCreate has settled videoUrls, since segmentDurations is indexed by the same loop.
     */
    private void loadSegments() {
        for (int index = 0; index < videoUrls.length; index++) {
            boolean isFirst = index == 0;
            String url = videoUrls[index];
            // Cache name is the id followed by startLoadOffset + index, so id 42 with offset 0
            // gives names 420, 421 and so on.
            String saveName = new java.lang.StringBuilder().append(videoInfo.id).append(videoInfo.startLoadOffset + index).toString();

            VideoLoader newLoader;
            if (sourceType == 1) {
                newLoader = new ReadyLoader(url);
            } else {
                newLoader = new FileVideoSegment(url, saveName, isFirst);
            }
            newLoader.setListener(new PlayerLoaderListener(this));
            segments.add(newLoader);
            this.segmentDurations[index] = 0;
        }
        this.segmentIndex = 0;
        if (this.segments.size() > 0) {
            ((VideoLoader) segments.get(this.segmentIndex)).start();
        }
    }

    /**
     * Estimated total bytes of all segments, for when some loaders do not know their size yet.
     * Non-final segments with size 0 or less count as the first segment's size, and the last falls
     * back to its own size or the first's. Sizes [1000, -1, 400] give 1000+1000+400 = 2400, and
     * [1000, -1, -1] give 3000. segments must not be empty, because get(0) would throw.
     */
    private long computeTotalLength() {
        long firstSize = ((VideoLoader) segments.get(0)).getTotalSize();
        if (firstSize < 0) {
            firstSize = 0L;
        }
        long lastSize = ((VideoLoader) segments.get(segments.size() - 1)).getTotalSize();
        if (lastSize < 0) {
            lastSize = firstSize;
        }
        long total = 0L;
        for (int i = 0; i < segments.size(); i++) {
            long segSize = ((VideoLoader) segments.get(i)).getTotalSize();
            if (i != segments.size() - 1) {
                if (segSize <= 0L) {
                    segSize = firstSize;
                }
                total = total + segSize;
            } else {
                if (segSize <= 0L) {
                    segSize = lastSize;
                }
                total = total + segSize;
            }
        }
        return total;
    }

    /**
     * True only when every loader reports complete; stops at the first incomplete one, and an
     * empty list gives true.
     */
    private boolean allSegmentsReady() {
        boolean allReady = true;
        for (int i = 0; i < segments.size(); i++) {
            allReady = ((VideoLoader) segments.get(i)).isComplete() & allReady;
            if (!allReady) {
                break;
            }
        }
        return allReady;
    }


    /**
     * Moves playback to the next segment if its loader is playable and a player exists, posting
     * 101 with no delay. With one URL and currentIndex -1 the first call moves to 0. A later call
     * at the end wraps to -1 and then 0 only while segmentDuration is 0; otherwise it does
     * nothing.
     */
    final void playNextSegment() {
        if (this.videoInfo != null) {
            if ((this.currentIndex + 1 >= this.segments.size()) && (this.segmentDuration == 0)) {
                this.currentIndex = -1;
            }
            if (this.currentIndex + 1 < this.segments.size()) {
                if (((VideoLoader) segments.get(this.currentIndex + 1)).isPlayable() && this.mediaPlayer != null) {
                    this.stopPending = false;
                    this.currentIndex += 1;
                    this.handler.sendEmptyMessageDelayed(101, 0);
                    this.stallCount = 0;
                } else {
                    // When the next segment is not ready, 104 is posted after 2 s only if that
                    // loader is still downloading; stallCount grows either way.
                    this.stopPending = true;
                    if (((VideoLoader) segments.get(this.currentIndex + 1)).isRunning()) {
                        StoragePaths.newStringBuilder().append("- -Stop playing at").append(this.currentIndex + 1).append("-")
                                .append(this.stallCount).append("-")
                                .append(((VideoLoader) segments.get(this.currentIndex + 1)).getDownloaded()).toString();
                        this.handler.sendEmptyMessageDelayed(104, 2000);
                    }
                    this.stallCount++;
                }
            }
        }
    }

    /**
     * Hides the controller when it is showing; otherwise updateController fills it and makes it
     * visible.
     */
    final void toggleController() {
        if (this.controller == null || this.controller.isShowing()) {
            this.controller.setVisibility(View.GONE);
        } else {
            updateController();
        }
    }


    /**
     * position is in ms on the whole timeline. The seek runs only when every segment is downloaded
     * or the target lies more than 0.038 of the timeline behind the downloaded fraction. With
     * 600000 ms and progress 0.5, a seek to 270000 (0.45) is allowed and one to 290000 (0.483) is
     * ignored.
     */
    public final void seekTo(int position) {
        long duration = getDuration();
        float currentPos = getProgress();
        float newPos = (float) position / duration;
        if (allSegmentsReady() || newPos + 0.038F < currentPos) {
            getCurrentPosition();
            if (this.segments.size() == 1) {
                this.mediaPlayer.seekTo(position);
            } else {
                // In this branch segmentDuration must be positive, or the integer division throws
                // ArithmeticException. With segmentDuration 360000 and position 500000, nextIndex
                // is 1 and seekOffset is 140000.
                int nextIndex = position / this.segmentDuration;
                this.seekOffset = (position - this.segmentDuration * nextIndex);
                if (nextIndex == this.currentIndex) {
                    this.mediaPlayer.seekTo(this.seekOffset);
                } else {
                    this.seeking = true;
                    // currentIndex is set one below the target because playNextSegment adds one;
                    // the seeking flag lets the new segment apply seekOffset.
                    this.currentIndex = (nextIndex - 1);
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.getCurrentPosition();
                        this.mediaPlayer.stop();
                    }
                    playNextSegment();
                }
            }
            if (this.messageView != null) {
                this.messageView.restart(position);
            }
            // Pulls the run buffer check forward to 20 ticks after a seek (130 up to 150), instead
            // of up to 149.
            this.tickCounter = 130L;
        }
    }


    /**
     * Full screen stretches the surface to the screen without keeping aspect. Otherwise a wide
     * video takes the full width, and its height is capped at the screen height with the width
     * rescaled. For example, a 640x360 video on an 800x480 screen becomes 800x450. Nothing changes
     * while the screen or video size is still 0.
     */
    public final void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (fullScreen) {
            if ((this.screenHeight > 0) && (this.screenWidth > 0)) {
                ViewGroup.LayoutParams lpFullscreen = this.surfaceView.getLayoutParams();
                lpFullscreen.width = this.screenWidth;
                lpFullscreen.height = this.screenHeight;
                this.surfaceView.setLayoutParams(lpFullscreen);
            }
        } else if ((this.videoWidth > 0) && (this.videoHeight > 0)) {
            if (this.videoWidth > this.videoHeight) {
                int newWidth = this.screenWidth;
                float videoRatio = (float) this.videoHeight / this.videoWidth;
                int newHeight = (int) (newWidth * videoRatio);
                if (newHeight > this.screenHeight) {
                    newHeight = this.screenHeight;
                    newWidth = (int) (newHeight * ((float) this.videoWidth / this.videoHeight));
                }
                if ((newWidth > 0) && (newHeight > 0)) {
                    ViewGroup.LayoutParams lpLandscape = this.surfaceView.getLayoutParams();
                    lpLandscape.width = newWidth;
                    lpLandscape.height = newHeight;
                    this.surfaceView.setLayoutParams(lpLandscape);
                }
            } else {
                // Square and tall videos come here. The sizes are computed with the screen sides
                // swapped and assigned back swapped. A 360x640 video on a 480x800 screen gets
                // width 450 and height 800.
                float videoRatio = (float) this.videoWidth / this.videoHeight;
                int newWidth = this.screenHeight;
                int newHeight = (int) (newWidth * videoRatio);
                if (newHeight > this.screenWidth) {
                    newHeight = this.screenWidth;
                    newWidth = (int) (newHeight * ((float) this.videoHeight / this.videoWidth));
                }
                if ((newWidth > 0) && (newHeight > 0)) {
                    ViewGroup.LayoutParams lpPortrait = this.surfaceView.getLayoutParams();
                    lpPortrait.width = newHeight;
                    lpPortrait.height = newWidth;
                    this.surfaceView.setLayoutParams(lpPortrait);
                }
            }
        }
    }


    @Override
    protected final boolean allowsRotation() {
        return false;
    }

    /**
     * paramInt is ignored; start() is called only when a player exists and is not already playing.
     */
    public final void resume(int paramInt) {
        if (this.mediaPlayer != null) {
            if (!this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.start();
            }
        }
    }


    public final boolean getFullScreen() {
        return this.fullScreen;
    }

    /**
     * Converts the player's in-segment position to timeline ms by adding the lengths of earlier
     * segments, using known entries or else segmentDuration. With entries [360000, 0],
     * segmentDuration 360000, currentIndex 2 and the player at 5000, it returns 725000. A
     * currentIndex of -1 is treated as 0.
     */
    public final int getCurrentPosition() {
        int currentPosition;
        if (this.mediaPlayer == null) {
            currentPosition = 0;
        } else if (this.segmentDuration <= 0) {
            currentPosition = 0;
        } else if (this.segments.size() == 1) {
            currentPosition = mediaPlayer.getCurrentPosition();
        } else {
            int index = this.currentIndex < 0 ? 0 : this.currentIndex;
            int totalDuration = 0;
            for (int i = 0; i < index; i++) {
                totalDuration += ((this.segmentDurations[i] > 0) ? this.segmentDurations[i] : this.segmentDuration);
            }
            // Every summed term is positive here, so the sum is 0 only for index 0, where the else
            // branch reduces to the player's own position.
            if (totalDuration > 0) {
                currentPosition = this.mediaPlayer.getCurrentPosition() + totalDuration;
            } else {
                currentPosition = index * (this.segmentDuration - 300) + this.mediaPlayer.getCurrentPosition();
            }
        }
        return currentPosition;
    }

    /**
     * Order of precedence is totalDuration, then the player's duration for one segment, then a sum
     * over segmentDurations. Entries [0, 0, 0] with segmentDuration 360000 and lastSegmentDuration
     * 120000 sum to 840000.
     */
    public final long getDuration() {
        long duration;
        if (this.totalDuration > 0) {
            duration = this.totalDuration;
        } else if (this.segments.size() == 1) {
            if (this.segmentDuration <= 0) {
                duration = 0;
            } else {
                duration = this.mediaPlayer.getDuration();
                // For a single segment whose originalUrl contains a specific host substring, the
                // duration is capped at 365000 ms.
                if ((this.videoInfo.originalUrl.contains("sina.")) && (duration > 365000)) {
                    duration = 365000;
                }
            }
        } else if (this.segments.size() > 1) {
            duration = 0;
            for (int i = 0; i < this.segmentDurations.length; i++) {
                duration += ((this.segmentDurations[i] > 0) ? this.segmentDurations[i] : (i == this.segmentDurations.length - 1) ? this.lastSegmentDuration : this.segmentDuration);
            }
            if (duration <= 0) {
                duration = 0;
            }
        } else {
            duration = 0;
        }
        return duration;
    }


    /**
     * Fraction of the timeline that is downloaded. Each segment before segmentIndex counts as
     * segmentDuration - 300 ms, and the loading segment adds its length times the loader's
     * getProgress(). With 360000/120000 ms over three segments, 840000 total, segmentIndex 1 and
     * progress 0.5, the result is 359700/840000 + 0.5·360000/840000 ≈ 0.6425.
     */
    public final float getProgress() {
        float progress;
        if (this.segments.size() == 1) {
            progress = ((VideoLoader) this.segments.get(0)).getProgress();
        } else if ((this.segmentDuration > 0) && (this.lastSegmentDuration > 0)) {
            long totalDuration = getDuration();
            int loadingIndex = this.segmentIndex;
            progress = (float) loadingIndex * (this.segmentDuration - 300) / totalDuration;
            int currentDuration = (loadingIndex == this.segments.size() - 1) ? this.lastSegmentDuration : this.segmentDuration;
            progress += (float) currentDuration / totalDuration * ((VideoLoader) this.segments.get(loadingIndex)).getProgress();
        } else {
            progress = 0.0F;
        }
        return progress;
    }

    /**
     * Returns the position inside the current segment, not the timeline position, or 0 without a
     * player.
     */
    public final int pausePlayback() {
        int position = 0;
        if (this.mediaPlayer != null) {
            position = this.mediaPlayer.getCurrentPosition();
            this.mediaPlayer.pause();
        }
        return position;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fly_media_player);
        // Steps run in this order: the screen receiver, the gesture detector and the screen size
        // come first. The intent's VideoInfo, or an empty one, is read before the views are looked
        // up. The MediaPlayer itself is created later in surfaceCreated.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction("android.intent.action.SCREEN_OFF");
        screenFilter.addAction("android.intent.action.SCREEN_ON");

        this.screenReceiver = new ScreenStateReceiver(this);
        registerReceiver(screenReceiver, screenFilter);


        this.gestureDetector = new GestureDetector(new GestureListener(this));

        this.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        this.screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        this.videoInfo = (VideoInfo) getIntent().getSerializableExtra("BiliBiliVideo");
        if (this.videoInfo == null) {
            this.videoInfo = new VideoInfo();
        }


        this.progressBar = ((ProgressBar) findViewById(R.id.progress));
        this.loadingText = ((TextView) findViewById(R.id.player_loading));
        this.messageView = ((FlyMessageView) findViewById(R.id.player_message));
        this.surfaceView = ((SurfaceView) findViewById(R.id.player_surface));
        this.surfaceHolder = this.surfaceView.getHolder();
        this.surfaceHolder.addCallback(this);
        this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        this.surfaceView.setOnClickListener(new PlayClickListener(this));
        this.controller = ((FlyMediaPlayerController) findViewById(R.id.player_controller));
        if (this.videoInfo != null) {
            // The comment downloader runs on its own thread and is started at most once. Without a
            // comment URL the comment controls are hidden and the message view's visibility is
            // flipped.
            if ((this.videoInfo.commentUrl != null) && (this.videoInfo.commentUrl.length() > 3)) {
                String commentUrl = this.videoInfo.commentUrl;
                if (this.commentLoader == null) {
                    this.commentLoader = new XmlDownloader(commentUrl, this.videoInfo.id, new XmlLoadedListener(this));
                    new Thread(this.commentLoader).start();
                }
            } else {
                if (this.controller != null) {
                    this.controller.hideCommentControls();
                }
                toggleMessageView();
            }
            if (this.videoInfo.videoFileUrls != null) {
                this.videoUrls = this.videoInfo.videoFileUrls;
                // Reallocated so that its length matches the new URL list that loadSegments will
                // walk.
                this.segmentDurations = new int[this.videoUrls.length];
                if (this.videoInfo.duration > 0) {
                    this.totalDuration = this.videoInfo.duration;
                    // A single-URL video from that host with more than 362000 ms is clipped to
                    // 362000 ms and marked longVideo, which changes the buffering in run.
                    if ((this.videoInfo.videoFileUrls.length == 1) && (this.videoInfo.originalUrl.contains("sina.")) && (this.totalDuration > 362000)) {
                        this.totalDuration = 362000;
                        this.longVideo = true;
                    }
                }
                // For one URL this gives -1. Several URLs start before the first segment too,
                // matching loadSegments(), which starts segment 0.
                this.currentIndex = (this.videoUrls.length - 2);
                if (this.videoUrls.length > 1) {
                    this.currentIndex = -1;
                }
            }
        }
        // Runs for every intent, so controller must be present in the layout.
        this.controller.setListener(new ControllerActions(this));

        // Called last because it depends on the final videoUrls and sourceType.
        loadSegments();
    }


    @Override
    protected void onDestroy() {
        // The controller is hidden and dropped first. release then stops run and frees the player
        // before loaders still downloading are cancelled.
        this.controller.setVisibility(View.GONE);
        this.controller = null;
        if (this.screenReceiver != null) {
            unregisterReceiver(this.screenReceiver);
        }
        if (this.messageView != null) {
            this.messageView.stop();
            this.messageView = null;
        }
        release();
        Iterator iterator = this.segments.iterator();
        while (iterator.hasNext()) {
            VideoLoader videoLoader = (VideoLoader) iterator.next();
            if (videoLoader.isRunning()) {
                videoLoader.cancel();
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // The menu key toggles the controller and is consumed; every other key goes to
        // BaseActivity.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            toggleController();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onPause() {
        // The player is released and the activity finishes whenever it is paused, so playback
        // never survives going to the background.
        release();
        finish();
        super.onPause();
    }

    private GestureDetector gestureDetector;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // gestureDetector is created in onCreate, so touches before then would throw.
        return this.gestureDetector.onTouchEvent(event);
    }

    @Override
    public void run() {
        // Each pass paces itself to loopIntervalMs. Exceptions are printed and the loop continues,
        // so only finished ends it.
        while (!this.finished) {
            try {
                // While the overlay is shown and ready, it is moved to the timeline position on
                // every tick.
                if (this.messageView.isShown()) {
                    if (this.messageView.isReady()) {
                        this.messageView.seekTo(getCurrentPosition());
                    }
                }

                // The controller is refreshed every 38 ticks while controller.isShowing() holds.
                if ((this.controller.isShowing()) && (this.tickCounter % 38L == 1L) && (this.handler != null)) {
                    this.handler.sendEmptyMessage(103);
                }

                // The threshold is computed once, from bytes per second (contentS). Runs of 350 s
                // or more require 18 s of bytes plus 1224000; shorter runs require a tenth of all
                // bytes. For example, 600 s and 60000000 bytes give 100000 B/s and a threshold of
                // 3024000.
                if (this.bufferThreshold == 0L) {
                    float durS = getDuration() / 1000.0F;
                    float contentS = (float) (computeTotalLength() / durS);
                    this.bufferThreshold = ((long) (18.0F * contentS));
                    if (durS < 350.0F) {
                        this.bufferThreshold = ((long) (durS * contentS / 10.0F));
                    } else {
                        this.bufferThreshold += 1224000L;
                    }
                    if (this.longVideo) {
                        this.bufferThreshold = (long) (this.bufferThreshold + contentS * 90.0F);
                    }
                    // When getDuration is 0, contentS is Infinity or NaN and the casts give 0, so
                    // the threshold falls back to 2448000.
                    if (this.bufferThreshold <= 0L) {
                        this.bufferThreshold = 2448000L;
                    }
                }

                boolean needBuffering = false;
                // The post-increment tests the old value; after a check the counter restarts at 1,
                // so the next check comes 149 ticks later, about 6.6 s.
                if (this.tickCounter++ % 150L == 0L) {
                    this.tickCounter = 1L;
                    // needBuffering keeps this loop going after pausePlayback has stopped
                    // isPlaying. The loop leaves once enough bytes are downloaded, everything is
                    // complete, or release runs.
                    while ((this.mediaPlayer != null) && (this.mediaPlayer.isPlaying() || needBuffering) && (!(this.finished)) && (!(allSegmentsReady()))) {
                        float totalSize = (float) computeTotalLength();
                        float duration = (float) (getDuration());
                        float percentPlayed = duration > 0.0f ? getCurrentPosition() / duration : 0.0f;
                        // The byte position is estimated as the total bytes times the fraction
                        // played. 60000000 bytes at 25% plus a 3024000 threshold needs 18024000
                        // bytes downloaded, or playback pauses.
                        long newPosition = (long) (totalSize * percentPlayed);
                        this.estimatedPosition = newPosition;
                        long remaining = newPosition + this.bufferThreshold;
                        long bufferedTotal = 0;

                        for (int i = 0; i < this.segments.size(); i++) {
                            bufferedTotal += ((VideoLoader) this.segments.get(i)).getDownloaded();
                        }

                        this.bufferedTotal = bufferedTotal;
                        if (remaining < bufferedTotal) {
                            break;
                        }

                        ((VideoLoader) this.segments.get(this.segmentIndex)).setPriority(0);
                        // The loading segment's priority is set to 0 and playback paused. A 105
                        // message carrying a notice text is then sent, and the loop rechecks after
                        // 7.5 s, or 13.5 s for longVideo.
                        pausePlayback();
                        if (this.handler != null) {
                            Message msg = this.handler.obtainMessage(105);
                            msg.obj = "网速过慢,视频缓冲中,稍候";
                            this.handler.sendMessage(msg);
                        }
                        needBuffering = true;
                        if (this.longVideo) {
                            Thread.sleep(13500L);
                        } else {
                            Thread.sleep(7500L);
                        }
                    }
                }
                // After a wait, priority 6 is restored on the loading segment, playback resumes
                // and 106 is posted.
                if (needBuffering) {
                    ((VideoLoader) this.segments.get(this.segmentIndex)).setPriority(6);
                    resume(0);
                    if (this.handler != null) {
                        this.handler.sendEmptyMessage(106);
                    }
                }
                long now = System.currentTimeMillis();
                if (now - this.lastTickTime < this.loopIntervalMs) {
                    Thread.sleep(this.loopIntervalMs - (now - this.lastTickTime));
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.toString();
                e.printStackTrace();
            }
            this.lastTickTime = System.currentTimeMillis();
        }
    }

    final void updateController() {
        if ((this.mediaPlayer != null) && (!(this.finished))) {
            // The info text is the 1-based segment number, a slash and the segment count, followed
            // directly by originalUrl; for example segment 0 of 3 starts with "1/3".
            this.controller.setInfo(new StringBuilder().append(this.currentIndex + 1).append("/").append(this.videoUrls.length).append(this.videoInfo.originalUrl != null ? this.videoInfo.originalUrl : "").toString());
            long totalMilliSeconds = getDuration();
            int currentMilliSeconds = getCurrentPosition();
            // Buffered time is the downloaded fraction from getProgress scaled to the total
            // duration.
            long bufferMilliSeconds = (long) (getProgress() * (float) totalMilliSeconds);
            this.controller.setTimes(currentMilliSeconds, totalMilliSeconds, bufferMilliSeconds);
            if ((this.handler != null) && (this.surfaceView != null)) {
                this.controller.setVisibility(View.VISIBLE);
            }
        }
    }


    final void toggleMessageView() {
        if (this.messageView.isShown()) {
            this.messageView.setVisibility(View.GONE);
        } else {
            this.messageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets finished, which ends run and stops further segment downloads and controller updates.
     * Pending 103 and 104 messages are removed so a delayed retry or refresh does not fire. The
     * player is nulled after release so the null checks elsewhere treat it as gone. Both onPause
     * and onDestroy call this method, and a second call only repeats the flag and the message
     * removal.
     */
    final void release() {
        this.finished = true;
        if (this.handler != null) {
            this.handler.removeMessages(103);
            this.handler.removeMessages(104);
        }
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setScreenOnWhilePlaying(false);
            if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.stop();
            }
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The parameter is replaced by the stored holder from onCreate. No data source is set
        // here; setDataSource does that later with the player built here.
        holder = this.surfaceHolder;
        MediaPlayer newPlayer = new MediaPlayer();
        newPlayer.setOnPreparedListener(this.preparedListener);
        newPlayer.setOnErrorListener(this.errorListener);
        newPlayer.setOnCompletionListener(this.completionListener);
        newPlayer.setOnVideoSizeChangedListener(this.videoSizeListener);
        newPlayer.setOnBufferingUpdateListener(this.bufferingListener);
        newPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        newPlayer.setScreenOnWhilePlaying(true);
        newPlayer.setDisplay(holder);
        this.mediaPlayer = newPlayer;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }
}
