// Stand-in for the particle live wallpaper that is not rebuilt here: a blank engine.
package com.almelix.particleflow;

import android.service.wallpaper.WallpaperService;

public class ParticleFlowWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }
}
