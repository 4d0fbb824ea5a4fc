/*
 * A stopwatch that measures wall-clock intervals in milliseconds and prints each event as a "title
 * : value" line to a writer. start moves it from unstarted to running; split, suspend and resume
 * work on a running watch, and stop ends it so that reset is required before the next start. Every
 * public method except toString and the constructors locks the instance, so caller text from print
 * and println never interleaves with timing lines. The private print helpers rely on their callers
 * already holding that lock.
 */
package jallanex.core.util.debug;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StopWatch {

    /**
     * Shared instance on standard output; its writer flushes on each println.
     */
    public static final StopWatch out = new StopWatch(System.out);

    private static final int STATE_UNSTARTED = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_STOPPED = 2;
    private static final int STATE_SUSPENDED = 3;

    private final PrintWriter writer;

    /**
     * Moves 0 to 1 on start, 1 and 3 toggle through suspend and resume, 1 or 3 goes to 2 on stop,
     * and reset returns any state to 0.
     */
    private int runningState = STATE_UNSTARTED;

    private String timeFormat = "HH:mm:ss.SSS";

    /**
     * A value of -1 marks each timestamp as unset.
     */
    private long startTime = -1;
    private long stopTime = -1;
    private long splitTime = -1;

    public StopWatch() {
        this(System.out);
    }

    public StopWatch(PrintStream pstream) {
        // Auto-flush is on, so each printed line appears as soon as println runs.
        this(new PrintWriter(pstream, true));
    }

    public StopWatch(PrintWriter writer) {
        this.writer = writer;
    }

    public void print(Object text) {
        synchronized (this) {
            this.writer.print(text);
        }
    }

    public void println(Object text) {
        synchronized (this) {
            this.writer.println(text);
        }
    }

    public long start() {
        synchronized (this) {
            if (runningState == STATE_STOPPED) {
                throw new IllegalStateException("Timer must be reset before being restarted. ");
            }
            if (runningState != STATE_UNSTARTED) {
                throw new IllegalStateException("Timer already started. ");
            }

            stopTime = -1;
            startTime = System.currentTimeMillis();
            // Seeding the split baseline with the start makes the first split measure from the
            // start.
            splitTime = startTime;

            printDate("start", startTime);

            runningState = STATE_RUNNING;

            return startTime;
        }
    }

    public long time() {
        synchronized (this) {
            // Measures from startTime, which resume has moved past every finished suspension, so
            // those pauses are excluded.
            long time = System.currentTimeMillis() - startTime;
            printTimeMillis("time ", time);
            return time;
        }
    }

    public long split() {
        synchronized (this) {
            if (runningState != STATE_RUNNING) {
                throw new IllegalStateException("Timer is not running. ");
            }
            // E.g. started at 1000, a split at 1500 returns 500 and a later split at 1800 returns
            // 300.
            long psplit = splitTime;
            splitTime = System.currentTimeMillis();
            long time = splitTime - psplit;
            printTimeMillis("split", time);
            return time;
        }
    }

    public long stop() {
        synchronized (this) {
            if (runningState != STATE_RUNNING && runningState != STATE_SUSPENDED) {
                throw new IllegalStateException("Timer is not running. ");
            }
            long start = startTime;
            long end = System.currentTimeMillis();
            // Stopping from the suspended state still counts the open pause, because stopTime is
            // not consulted here.
            long time = end - start;

            printDate("stop ", end);
            // True only when a split moved the baseline past the start; the extra line then
            // reports the span since that last split.
            if (start < splitTime) {
                printTimeMillis("split", end - splitTime);
            }
            printTimeMillis("time ", time);

            startTime = -1;
            stopTime = -1;
            splitTime = -1;
            runningState = STATE_STOPPED;
            return time;
        }
    }

    public void suspend() {
        synchronized (this) {
            if (runningState != STATE_RUNNING) {
                throw new IllegalStateException("Timer must be running to suspend. ");
            }
            stopTime = System.currentTimeMillis();
            runningState = STATE_SUSPENDED;
        }
    }

    /**
     * E.g. started at 1000, suspended at 1400 and resumed at 2000 gives startTime 1600, so a stop
     * at 2100 reports 500.
     */
    public void resume() {
        synchronized (this) {
            if (runningState != STATE_SUSPENDED) {
                throw new IllegalStateException("Timer must be suspended to resume. ");
            }
            // shift the start forward by the time spent suspended
            startTime += (System.currentTimeMillis() - stopTime);
            stopTime = -1;
            runningState = STATE_RUNNING;
        }
    }

    public long currentTime() {
        synchronized (this) {
            long time = System.currentTimeMillis();
            printDate("time ", time);
            return time;
        }
    }

    public void reset() {
        synchronized (this) {
            // Allowed from any state, including running, and discards the measurement without
            // printing.
            runningState = STATE_UNSTARTED;
            startTime = -1;
            stopTime = -1;
            splitTime = -1;
        }
    }

    public String toString() {
        // Reads the fields without the lock, so a concurrent call can yield a mixed snapshot.
        StringBuffer sb = new StringBuffer();
        sb.append("Timer{");
        sb.append("start=");
        sb.append(startTime);
        sb.append(", ");
        sb.append("stop=");
        sb.append(stopTime);
        sb.append(", ");
        sb.append("split=");
        sb.append(splitTime);
        sb.append("}");
        return sb.toString();
    }

    public String getTimeFormat() {
        synchronized (this) {
            return timeFormat;
        }
    }

    public void setTimeFormat(String timeFormat) {
        synchronized (this) {
            this.timeFormat = timeFormat;
        }
    }

    private void printTimeMillis(Object title, long time) {
        writer.print(title);
        writer.print(" : ");
        writer.print(time);
        writer.println();
    }

    private void printDate(Object title, long time) {
        writer.print(title);
        writer.print(" : ");
        writer.print(formatDate(new Date(time)));
        writer.println();
    }

    private String formatDate(Date date) {
        // A fresh formatter per call picks up the current pattern and avoids sharing a
        // SimpleDateFormat; an invalid pattern from setTimeFormat throws IllegalArgumentException
        // only here, when printing.
        SimpleDateFormat formatter = new SimpleDateFormat(timeFormat);
        return formatter.format(date);
    }
}
