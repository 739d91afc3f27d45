/*
 * Starts the app as the launcher would and saves a picture of the first real screen. It resolves
 * the launch intent from the package manager, builds that activity, and waits until it has started
 * another. It then builds that screen and draws its decor view into a PNG under target. Native
 * graphics and a fixed phone configuration give the decor a nonzero size and real pixels.
 */
package in.nortavia.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import support.Steps;

/** The start: launches the manifest's launcher, follows its routing, prints the screen it opens and saves a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class StartAppTest {

    @Test
    public void startsTheApp() throws Exception {
        System.out.println("server stand-in at " + Steps.server());
        Context ctx = Steps.app();
        // The launcher activity comes from the manifest, so renaming the splash needs no change
        // here.
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("launcher: " + splash.getClass().getName());
        Intent[] next = new Intent[1];
        // The splash opens the next screen from its worker thread after 2 s.
        Steps.waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null);
        Activity screen = Robolectric.buildActivity(
                Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
        Steps.waitUntil(() -> true);
        View decor = screen.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size; at 411dp by 731dp and xhdpi (2x) that is
        // about 822 by 1462 pixels.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File out = new File("target/start-screen.png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // compress returns false when it cannot write the stream; the quality of 100 does not
            // affect PNG, which is lossless.
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        System.out.println("opened screen: " + screen.getClass().getName() + " (\"" + screen.getTitle() + "\")");
        System.out.println("screenshot: " + out.getAbsolutePath());
    }
}
