package com.belnolin.meteorprincess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the game from Boot for some seconds (system property seconds, default 10),
 * printing each scene as it comes, then presses back. mvn -B test -Dtest=GameRun
 */
@RunWith(RobolectricTestRunner.class)
public class GameRun {
    @Test
    public void run() throws Exception {
        GameHost host = new GameHost(null);
        // A seconds property that is not a number makes parseInt throw before the game runs.
        long end = System.currentTimeMillis() + 1000L * Integer.parseInt(System.getProperty("seconds", "10"));
        String shown = "";
        while (System.currentTimeMillis() < end) {
            String scene = host.scene().getClass().getSimpleName();
            // A scene is printed only when the current scene's class differs from the last one
            // printed.
            if (!scene.equals(shown)) System.out.println(shown = scene);
            host.run(16);
        }
        host.close();
    }
}
