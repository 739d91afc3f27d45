package app.compass;

import in.nortavia.activity.compass.CompassHome;

public class Rotate0Task implements Runnable {

    public final CompassHome home;

    public Rotate0Task(CompassHome home) {
        this.home = home;
    }

    @Override
    public void run() {
        /* Method to calculate the rotation of the indicator. */

        /* Set the diagonal line 1, this starts at 0 degrees. */
        double a = home.diagonalLine1.getWidth() * home.diagonalLine1.getWidth();
        /* Calculate the hypotenuse. */
        double c = Math.sqrt(a + (home.diagonalLine1.getHeight() * home.diagonalLine1.getHeight()));
        /* Get the angle of the diagonal. */
        double angle = Math.asin(home.diagonalLine1.getWidth() * 1000 / c / 1000);
        /* Convert the angle to degrees. */
        double deg = Math.toDegrees(angle);
        // Example: a 100 by 100 view gives 45 degrees; 20 wide by 100 tall gives about 11.
        home.diagonalLine1.setRotation((float) deg);
    }
}
