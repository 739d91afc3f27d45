package app.compass;

import in.nortavia.activity.compass.CompassHome;

public class Rotate45Task implements Runnable {

    public final CompassHome home;

    public  Rotate45Task(CompassHome home) {
        this.home = home;
    }

    /**
     * Example: a 100 by 100 view gives asin(0.707), 45 degrees, so the line is set to 90.
     */
    @Override
    public void run() {
        /* Method to calculate the rotation of the indicator. */

        /* Set the diagonal line 2, this starts at 45 degrees. */
        double a = home.diagonalLine2.getWidth() * home.diagonalLine2.getWidth();
        /* Calculate the hypotenuse. */
        double c = Math.sqrt(a + (home.diagonalLine2.getHeight() * home.diagonalLine2.getHeight()));
        /* Get the angle of the diagonal. */
        double angle = Math.asin(home.diagonalLine2.getWidth() * 1000 / c / 1000);
        /* Convert the angle to degrees. */
        double deg = Math.toDegrees(angle);
        /* Add the line's starting angle. */
        home.diagonalLine2.setRotation((float) deg + 45);
    }
}
