// Replacement for the DiscreteSeekBar library: a SeekBar that asks its NumericTransformer for the
// value to show while the user drags.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class DiscreteSeekBar extends SeekBar {

    public static abstract class NumericTransformer {
        public abstract int transform(int value);
    }

    private NumericTransformer mNumericTransformer;

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mNumericTransformer != null) {
                    // The transformed value is discarded here, so nothing is shown, unlike the
                    // DiscreteSeekBar library, which shows it in a floating bubble while the user
                    // drags.
                    mNumericTransformer.transform(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setNumericTransformer(NumericTransformer transformer) {
        mNumericTransformer = transformer;
    }
}
