// Replacement for the snow animation view: flakes that fall down the view and start again at
// the top, more of them for a higher level.
package com.android.hq.androidanimationdemo.snow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class SnowView extends View {

    private static final int FLAKES_PER_LEVEL = 20;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random mRandom = new Random();
    private float[] mX = new float[0];
    private float[] mY = new float[0];
    private float[] mSpeed = new float[0];

    public SnowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
    }

    public void startSnowAnim(int level) {
        int count = level * FLAKES_PER_LEVEL;
        mX = new float[count];
        mY = new float[count];
        mSpeed = new float[count];
        for (int i = 0; i < count; i++) {
            mX[i] = mRandom.nextFloat();
            mY[i] = mRandom.nextFloat();
            mSpeed[i] = 0.002f + mRandom.nextFloat() * 0.004f;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < mY.length; i++) {
            mY[i] = (mY[i] + mSpeed[i]) % 1f;
            canvas.drawCircle(mX[i] * getWidth(), mY[i] * getHeight(), 4, mPaint);
        }
        if (mY.length > 0) {
            postInvalidateOnAnimation();
        }
    }
}
