/*
 * Starts the starter as a separate java process with its output going to a file, waits until it
 * prints, then ends it and checks the whole output.
 */
package de.torvono.cids.starter;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Runs the demo starter in a child JVM, as its user does, and stops it as Ctrl+C would.
 */
class DemoStarterTest {

    //~ Methods ----------------------------------------------------------------

    @Test
    @Timeout(30)
    void printsStoppedOnShutdown(@TempDir final Path dir) throws Exception {
        final String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java"; // NOI18N
        final Path log = dir.resolve("out.txt"); // NOI18N
        final Process process = new ProcessBuilder(java, "-cp", "target/classes", DemoStarter.class.getName()) // NOI18N
                    .redirectErrorStream(true).redirectOutput(log.toFile()).start();
        // Polling until the first output appears makes sure the starter is running before it is
        // stopped.
        while (Files.size(log) == 0) {
            Thread.sleep(50);
        }
        // destroy asks for a normal end, so the starter can print its stopped line on shutdown.
        process.destroy();
        process.waitFor();
        // The expected text includes the two empty lines between started and stopped.
        assertEquals("DEMO CIDS Server started\n\n\nDEMO CIDS Server stopped\n", Files.readString(log));
    }
}
