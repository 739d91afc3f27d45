package app.compass;

import in.nortavia.activity.compass.CompassHome;

public class Rotate135Task implements Runnable {

    public final CompassHome home;

    public Rotate135Task(CompassHome home) {
        this.home = home;
    }

    /**
     * Example: a 100 by 100 view gives asin(0.707), 45 degrees, so the line is set to 180.
     */
    @Override
    public void run() {
        /* Method to calculate the rotation of the indicator. */

        /* Set the diagonal line 4, this starts at 135 degrees. */
        double a = home.diagonalLine4.getWidth() * home.diagonalLine4.getWidth();
        /* Calculate the hypotenuse. */
        double c = Math.sqrt(a + (home.diagonalLine4.getHeight() * home.diagonalLine4.getHeight()));
        /* Get the angle of the diagonal. */
        double angle = Math.asin(home.diagonalLine4.getWidth() * 1000 / c / 1000);
        /* Convert the angle to degrees. */
        double deg = Math.toDegrees(angle);
        /* Add the line's starting angle. */
        home.diagonalLine4.setRotation((float) deg + 135);
    }
}
