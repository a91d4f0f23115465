/*
 * Advances every flake of a RedRainView on each animator frame. It scales each flake's vertical
 * speed and spin by the seconds since the previous frame, then stores the new frame time on the
 * view and asks the view to redraw.
 */
package com.zenbenix.dgo.view;

import android.animation.ValueAnimator;

import com.zenbenix.dgo.utils.RainFlake;

class FlakeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RedRainView redRainView;

    FlakeUpdateListener(RedRainView redRainView) {
        this.redRainView = redRainView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        long frameTime = System.currentTimeMillis();
        // 16 ms since the last frame gives 0.016, so a speedY of 500 moves a flake 8 px.
        float timeFactor = (frameTime - redRainView.lastUpdateTime) / 1000.0f;
        redRainView.lastUpdateTime = frameTime;
        for (int i = 0; i < redRainView.flakeCount; ++i) {
            RainFlake flake = redRainView.flakes.get(i);
            flake.y += (flake.speedY * timeFactor);
            redRainView.getHeight();
            flake.angle += (flake.spin * timeFactor);
        }
        redRainView.invalidate();
    }
}
