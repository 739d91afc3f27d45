package app.compass;

import android.view.View;
import android.view.animation.RotateAnimation;

import in.nortavia.activity.compass.CompassHome;

public class CompassRotationAnimator implements CompassSensorListener.CompassUpdateNotifier {

    public final CompassHome home;
    public       float       angle; // to keep track of the current azimuth value

    public CompassRotationAnimator(CompassHome home) {
        this.home = home;
    }

    /**
     * Rotate compass needled and maintain the angle (for every new reading)
     */
    public void rotateNeedles(float newAngle) {

        /* Calculate the angle of the rotation based on the change. */
        float angleChange = this.angle - newAngle;
        angleChange = Math.abs(angleChange);

        /* Create a rotation animation based on the saved angle. */
        RotateAnimation animation = new RotateAnimation(-this.angle, -newAngle,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        // Negated angles turn the views against the heading; storing newAngle makes the next
        // animation start where this one ends.
        this.angle = newAngle;

        /* Set the animation parameters. */
        animation.setDuration(200);
        animation.setRepeatCount(0);
        // Keeps each view at the end rotation instead of snapping back once the 200 ms animation
        // ends.
        animation.setFillAfter(true);

        /* Start the animation on all the lines. */
        this.home.diagonalLine1.startAnimation(animation);
        this.home.diagonalLine2.startAnimation(animation);
        this.home.diagonalLine3.startAnimation(animation);
        this.home.diagonalLine4.startAnimation(animation);
        this.home.mainLayout.startAnimation(animation);
        // In vastu mode the main layout's animation is cancelled and the layout hidden, so only
        // the four lines turn.
        if (this.home.mode.equals("vastu")) {
            this.home.mainLayout.clearAnimation();
            this.home.mainLayout.setVisibility(View.GONE);
        }
    }
}
