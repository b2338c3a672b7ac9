package cc.drareVik.newui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image that fades while a light band sweeps across it, stepped by AnimationImageThread; it
 * starts again when the view is drawn after an animation has finished.
 */
public class AnimationImageView extends ImageView {
	Handler handler = new Handler();
	int progress = 0;
	int alpha = 255;
	boolean animating;
	private final Paint paint = new Paint();

	public AnimationImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0x60FFFFFF);
	}

	void onAnimationFinished() {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!animating) {
			animating = true;
			handler.post(new AnimationImageThread(this));
		}
		canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), alpha);
		super.onDraw(canvas);
		canvas.restore();
		if (progress > 0)
			canvas.drawRect(0, 0, getWidth() * progress / 255f, getHeight(), paint);
	}
}
