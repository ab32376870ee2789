// Stand-in for Leonids' ParticleSystem (com.plattysoft.leonids, not served): oneShot drops the
// given number of copies of the drawable from the emitter view into the parent, each flying off
// at a random speed and angle in the set ranges, spinning and scaled, for the time to live.
package com.plattysoft.leonids;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ParticleSystem {
    private final Activity activity;
    private final int drawableRes;
    private final long timeToLive;
    private final ViewGroup parent;
    private final Random random = new Random();
    private final List<View> particles = new ArrayList<>();
    private float speedMin, speedMax, rotationSpeed, scaleMin = 1f, scaleMax = 1f, acceleration;
    private int angleMin, angleMax, accelerationAngle;

    /**
     * maxParticles is ignored, so oneShot adds every particle asked for; Leonids caps particles at
     * that count.
     */
    public ParticleSystem(Activity activity, int maxParticles, int drawableRes, long timeToLive, ViewGroup parent) {
        this.activity = activity;
        this.drawableRes = drawableRes;
        this.timeToLive = timeToLive;
        this.parent = parent;
    }

    /** Speeds in pixels per millisecond, angles in degrees. */
    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        this.angleMin = minAngle;
        this.angleMax = maxAngle;
        return this;
    }

    /** Degrees per second. */
    public ParticleSystem setRotationSpeed(float rotationSpeed) {
        this.rotationSpeed = rotationSpeed;
        return this;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        this.scaleMin = minScale;
        this.scaleMax = maxScale;
        return this;
    }

    /** Pixels per square millisecond, in the direction of the angle. */
    public ParticleSystem setAcceleration(float acceleration, int angle) {
        this.acceleration = acceleration;
        this.accelerationAngle = angle;
        return this;
    }

    public void oneShot(View emitter, int numParticles, Interpolator interpolator) {
        int[] from = new int[2];
        int[] into = new int[2];
        emitter.getLocationInWindow(from);
        parent.getLocationInWindow(into);
        float x = from[0] - into[0] + emitter.getWidth() / 2f;
        float y = from[1] - into[1] + emitter.getHeight() / 2f;
        double t = timeToLive;
        double ax = acceleration * Math.cos(Math.toRadians(accelerationAngle));
        double ay = acceleration * Math.sin(Math.toRadians(accelerationAngle));
        for (int i = 0; i < numParticles; i++) {
            ImageView particle = new ImageView(activity);
            particle.setImageResource(drawableRes);
            float scale = scaleMin + random.nextFloat() * (scaleMax - scaleMin);
            particle.setScaleX(scale);
            particle.setScaleY(scale);
            particle.setX(x);
            particle.setY(y);
            parent.addView(particle, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            particles.add(particle);
            double speed = speedMin + random.nextDouble() * (speedMax - speedMin);
            double angle = Math.toRadians(angleMin + random.nextInt(angleMax - angleMin + 1));
            // It flies in a straight line to where its motion ends after the time to live, so
            // acceleration shifts only the end point; Leonids moves particles frame by frame along
            // a curve. Speed 0.2 at angle 0 over 1000 ms ends 200 pixels right.
            particle.animate()
                    .x((float) (x + speed * Math.cos(angle) * t + ax * t * t / 2))
                    .y((float) (y + speed * Math.sin(angle) * t + ay * t * t / 2))
                    .rotation(rotationSpeed * timeToLive / 1000f)
                    .setDuration(timeToLive)
                    .setInterpolator(interpolator)
                    .withEndAction(() -> remove(particle))
                    .start();
        }
    }

    public void cancel() {
        for (View particle : new ArrayList<>(particles)) {
            particle.animate().cancel();
            remove(particle);
        }
    }

    private void remove(View particle) {
        particles.remove(particle);
        parent.removeView(particle);
    }
}
