// Stand-in for the particle renderer that is not rebuilt here: a blank surface.
package com.almelix.particleflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class ParticlesSurfaceView extends SurfaceView {

    public ParticlesSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
