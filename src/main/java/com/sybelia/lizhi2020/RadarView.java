/*
 * Draws three stroked rings in the sleep red that grow from the centre out to half the smaller
 * side and fade as they grow, each a third of a cycle behind the last. startRippleAnimation sets
 * running and stamps the start time. onDraw then asks for the next frame on every draw until
 * stopRippleAnimation clears the flag.
 */
package com.sybelia.lizhi2020;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws rings that grow from the centre and fade out while the ripple animation runs.
 */
public class RadarView extends View {

    private static final int RINGS = 3;
    private static final long PERIOD = 3000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This is package-visible so the sleep screen's tests can read it; onDraw draws nothing while
     * it is false.
     */
    boolean running;
    private long startTime;

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(getResources().getColor(R.color.sleep_font_red));
    }

    public void startRippleAnimation() {
        running = true;
        startTime = System.currentTimeMillis();
        invalidate();
    }

    public void stopRippleAnimation() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long elapsed = System.currentTimeMillis() - startTime;
        for (int i = 0; i < RINGS; i++) {
            // Each ring is a third of a period behind the one before it.
            float fraction = ((elapsed + i * PERIOD / RINGS) % PERIOD) / (float) PERIOD;
            // Alpha falls linearly as the radius grows: at 1500 ms elapsed, ring 0 has fraction
            // 0.5, so radius is half of maxRadius and alpha is 127.
            mPaint.setAlpha((int) (255 * (1 - fraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * fraction, mPaint);
        }
        // The next frame is requested only here, after the running check, so clearing running ends
        // the loop on the next draw.
        postInvalidateOnAnimation();
    }
}
