package com.qm.xzsportpttyone;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Test helpers: the stand-in server on given draws, and waiting for replies on the main looper. */
public final class Replies {

    /** Starts the stand-in server on draws given as "code\texpect\topenCode\ttime" lines. */
    public static StandInServer serve(String... draws) throws IOException {
        File file = File.createTempFile("draws", ".tsv");
        // The file is removed when the JVM exits.
        file.deleteOnExit();
        // The lines are joined with "\n"; with no draws the file is empty.
        Files.write(file.toPath(), String.join("\n", draws).getBytes(StandardCharsets.UTF_8));
        return StandInServer.start(file);
    }

    /** Stops the server and points the HTTP proxy at a closed port here, so requests can't connect. */
    public static void offline(StandInServer server) throws IOException {
        server.shutdown();
        // Port 0 takes a free port, and the socket closes at the end of the try, so connections to
        // that port are refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // These properties are JVM-wide and stay set after this returns.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
    }

    /** Runs what the main looper was handed until the condition holds (10 s at most). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is wall-clock time, 10 s from now.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs the callbacks already posted, and the condition is checked after them.
            // Replies come in on other threads, hence the sleep between passes.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no reply in time");
            }
            Thread.sleep(20);
        }
    }

    /** The item count that an adapter's reports add up to, from when it is made. */
    public static final class Tally extends RecyclerView.AdapterDataObserver {
        public int count;

        public Tally(RecyclerView.Adapter<?> adapter) {
            // The count starts from the items already there. Only inserts and removes are counted;
            // change reports leave it as it is.
            count = adapter.getItemCount();
            adapter.registerAdapterDataObserver(this);
        }

        @Override
        public void onItemRangeInserted(int start, int n) {
            count += n;
        }

        @Override
        public void onItemRangeRemoved(int start, int n) {
            count -= n;
        }
    }
}
