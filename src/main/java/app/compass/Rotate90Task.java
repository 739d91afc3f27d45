package app.compass;

import in.nortavia.activity.compass.CompassHome;

public class Rotate90Task implements Runnable {

    public final CompassHome home;

    public Rotate90Task(CompassHome home) {
        this.home = home;
    }

    /**
     * Example: a 100 by 100 view gives asin(0.707), 45 degrees, so the line is set to 135.
     */
    @Override
    public void run() {
        /* Method to calculate the rotation of the indicator. */

        /* Set the diagonal line 3, this starts at 90 degrees. */
        double a = home.diagonalLine3.getWidth() * home.diagonalLine3.getWidth();
        /* Calculate the hypotenuse. */
        double c = Math.sqrt(a + (home.diagonalLine3.getHeight() * home.diagonalLine3.getHeight()));
        /* Get the angle of the diagonal. */
        double angle = Math.asin(home.diagonalLine3.getWidth() * 1000 / c / 1000);
        /* Convert the angle to degrees. */
        double deg = Math.toDegrees(angle);
        /* Add the line's starting angle. */
        home.diagonalLine3.setRotation((float) deg + 90);
    }
}
