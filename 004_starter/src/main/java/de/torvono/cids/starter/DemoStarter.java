/*
 * Prints a start message, waits until standard input yields a byte or ends, then prints a close
 * message and exits.
 */
package de.torvono.cids.starter;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DemoStarter {

    public static void main(final String[] args) {
        System.out.println("DEMO CIDS Server started, press ENTER to close");

        try {
            System.in.read();
        } catch (IOException ex) {
            Logger.getLogger(DemoStarter.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            System.out.println("DEMO CIDS Server closed");
            // Sits in finally, so even a read error ends the process with status 0.
            System.exit(0);
        }
    }
}
