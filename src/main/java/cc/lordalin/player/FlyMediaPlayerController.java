/*
 * Inflates the player's control bar and wires its widgets to a PlayerController that is supplied
 * later through setListener. Each widget gets its own listener object, which holds this
 * controller. The seek bar reports only when a drag ends, and the seek and pool callbacks are
 * dropped while no PlayerController is set. The owner pushes state in through setInfo and
 * setTimes, and calls hideCommentControls when the video has no comments.
 */
package cc.lordalin.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cc.drareVik.R;

/**
 * The player's overlay controls: title, time and seek bar, play/pause, screen size, the comment
 * pools, the comment overlay switch and the comment input with its send button.
 */
public class FlyMediaPlayerController extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
	/**
	 * Package-visible so the per-widget listener classes can reach it; it stays null until
	 * setListener runs, and the seek and pool callbacks check for that.
	 */
	PlayerController listener = null;
	EditText input;
	private TextView info;
	private TextView time;
	private SeekBar seekBar;

	public FlyMediaPlayerController(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.fly_player_controller, this);
		this.info = (TextView) findViewById(R.id.player_ctrl_info);
		this.time = (TextView) findViewById(R.id.player_ctrl_time);
		this.seekBar = (SeekBar) findViewById(R.id.player_ctrl_seek);
		this.input = (EditText) findViewById(R.id.player_ctrl_input);
		this.seekBar.setOnSeekBarChangeListener(this);
		findViewById(R.id.player_ctrl_play).setOnClickListener(new ButtonClickListener(this));
		findViewById(R.id.player_ctrl_size).setOnClickListener(new ActionClickListener(this));
		((CheckBox) findViewById(R.id.player_ctrl_pool0)).setOnCheckedChangeListener(new Pool0CheckListener(this));
		((CheckBox) findViewById(R.id.player_ctrl_pool1)).setOnCheckedChangeListener(new Pool1CheckListener(this));
		((CheckBox) findViewById(R.id.player_ctrl_danmaku)).setOnCheckedChangeListener(new DanmakuToggleListener(this));
		this.input.setOnFocusChangeListener(new ClearOnFocusListener(this));
		findViewById(R.id.player_ctrl_send).setOnClickListener(new DanmakuSendListener(this));
	}

	final void setListener(PlayerController listener) {
		this.listener = listener;
	}

	/** The video has no comments: hides the comment controls. */
	final void hideCommentControls() {
		// GONE rather than INVISIBLE, so the hidden widgets stop taking space and the remaining
		// controls in this LinearLayout close up.
		int[] ids = { R.id.player_ctrl_pool0, R.id.player_ctrl_pool1, R.id.player_ctrl_danmaku, R.id.player_ctrl_input,
				R.id.player_ctrl_send };
		for (int id : ids) {
			findViewById(id).setVisibility(View.GONE);
		}
	}

	final void setInfo(String text) {
		this.info.setText(text);
	}

	/**
	 * Truncates to whole seconds and never wraps minutes into hours: 125900 ms gives 125 s, so
	 * "02:05", and 3725000 ms gives "62:05".
	 */
	private static String format(long ms) {
		long s = ms / 1000L;
		return String.format("%02d:%02d", s / 60L, s % 60L);
	}

	/**
	 * The seek bar's max, progress and secondary (buffered) progress are all in milliseconds, so a
	 * dragged position is already in ms when onStopTrackingTouch passes it on.
	 */
	final void setTimes(int current, long total, long buffered) {
		this.seekBar.setMax((int) total);
		this.seekBar.setProgress(current);
		this.seekBar.setSecondaryProgress((int) buffered);
		this.time.setText(format(current) + "/" + format(total));
	}

	final boolean isShowing() {
		return getVisibility() == View.VISIBLE;
	}

	/** Clears the comment input and closes the keyboard, before a comment is sent. */
	final void reset() {
		this.input.setText("");
		this.input.clearFocus();
		((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(this.input.getWindowToken(), 0);
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	/**
	 * Seeks only when the user lets go rather than on each progress change, so one drag issues a
	 * single seekTo with the final position.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar bar) {
		if (this.listener != null) {
			this.listener.seekTo(bar.getProgress());
		}
	}
}
