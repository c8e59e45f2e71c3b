/*
 * Starts the compiled starter as a separate java process, presses ENTER on its input and checks
 * that it exits with status 0 and the exact output.
 */
package de.torvono.cids.starter;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Runs the demo starter in a child JVM, as its user does, and presses ENTER.
 */
class DemoStarterTest {

    //~ Methods ----------------------------------------------------------------

    @Test
    void closesOnEnterWithStatusZero() throws Exception {
        final String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java"; // NOI18N
        // The class path is target/classes, so the classes must be compiled before the test runs.
        // Merging stderr means any error text would break the exact output match.
        final Process process = new ProcessBuilder(java, "-cp", "target/classes", DemoStarter.class.getName()) // NOI18N
                    .redirectErrorStream(true).start();
        // Closing stdin after the newline ends the input stream.
        try (OutputStream stdin = process.getOutputStream()) {
            stdin.write('\n');
        }
        // waitFor returns false if the process is still running after 30 seconds.
        assertTrue(process.waitFor(30, TimeUnit.SECONDS));
        assertEquals(0, process.exitValue());
        assertEquals("DEMO CIDS Server started, press ENTER to close\nDEMO CIDS Server closed\n",
            new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
