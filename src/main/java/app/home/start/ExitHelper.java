/*
 * Kills the current process outright, so no lifecycle callbacks run first.
 */
package app.home.start;

import android.os.Process;

/**
 * Ends the app.
 */
public final class ExitHelper {
    public static void exit() {
        Process.killProcess(Process.myPid());
    }
}
