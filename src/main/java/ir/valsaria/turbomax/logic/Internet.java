/*
 * Checks network reachability by running one ping to google.com as a child process and treating
 * exit status 0 as connected.
 */
package ir.valsaria.turbomax.logic;

import java.io.IOException;

public class Internet {
    public static boolean isConnected() {
        try {
            Process process = Runtime.getRuntime().exec("ping -c 1 google.com");
            try {
                // waitFor blocks the calling thread until ping exits.
                return (process.waitFor() == 0);
            } finally {
                // Also closes the process's streams.
                process.destroy();
            }
        } catch (InterruptedException | IOException e) {
            // If ping cannot be started or the wait is interrupted, the method reports not
            // connected.
            e.printStackTrace();
        }
        return false;
    }

}
