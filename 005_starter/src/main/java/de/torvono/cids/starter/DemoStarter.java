/*
 * Keeps a demo process alive with no end, printing a start message, then a dot each minute, and a
 * stop message from a shutdown hook when the JVM exits.
 */
package de.torvono.cids.starter;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DemoStarter {
    public static void main(String[] args) {
        // The loop below never returns, so this hook is the only place the stop message is
        // printed, such as on Ctrl+C.
        Runtime.getRuntime().addShutdownHook(new Thread() {
                public void run() {
                    System.out.println("\nDEMO CIDS Server stopped");
                }
            });
        System.out.println("DEMO CIDS Server started\n");
        while (true) {
            try {
                Thread.sleep(60 * 1000);
                System.out.print('.');
            } catch (InterruptedException ex) {
                // An interrupt is only logged and the loop goes on, so interrupting does not end
                // the process.
                Logger.getLogger(DemoStarter.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
