/*
 * Measures upload throughput by running four UploadWorker tasks against one URL, then dividing the
 * shared count of kilobytes sent by the elapsed time. A caller starts the thread, polls finished,
 * and then reads speedMbps; calculateSpeed gives a figure from the count so far while the test
 * runs. Because downloadedKb is static, every instance shares one counter, and each run resets it
 * to zero.
 */
package app.speedtest;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SpeedTest extends Thread {

    public String url = "";

    /**
     * Set when run begins; both speed figures measure from it.
     */
    public long startTime;
    public double elapsedSeconds = 0d;

    /**
     * Shared by every worker, which adds to it while holding the SpeedTest class lock. It is
     * reset at the start of each run.
     */
    public static int downloadedKb;

    public boolean finished = false;

    public double measuredSeconds = 0d;

    public double speedMbps = 0.0d;

    public SpeedTest(String u) {
        url = u;
    }

    public double calculateSpeed() {
        try {
            BigDecimal bd = new BigDecimal(downloadedKb);
        } catch (Exception ex) {
            return 0.0d;
        }

        // A negative count yields zero instead of a negative speed.
        if (downloadedKb < 0){
            return 0.0;
        }

        measuredSeconds = (System.currentTimeMillis() - startTime) / 1000.0;

        double megabytes = (double) downloadedKb / 1000.0d;
        // Kilobytes over 1000 give megabytes, times 8 gives megabits; for example 1500 counted
        // over 3 s gives 1.5 MB, 12 Mb, 4.0 Mbps.
        double speed = ((megabytes * 8) / measuredSeconds);

        speed = round(speed, 2);
        return speed;
    }

    public final double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        BigDecimal bd;
        try {
            bd = new BigDecimal(value);
        } catch (Exception ex) {
            return 0.0d;
        }

        // HALF_UP rounds a tie upward, so 4.125 becomes 4.13.
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    @Override
    public void run() {
        try {
            URL uploadUrl = new URL(url);
            downloadedKb = 0;
            startTime = System.currentTimeMillis();
            // A fixed pool of four runs all four workers at once.
            ExecutorService executor = Executors.newFixedThreadPool(4);
            for (int i = 0; i < 4; i++) {
                UploadWorker worker = new UploadWorker(uploadUrl);
                executor.execute(worker);
            }
            // Shutdown accepts no new tasks but lets the four running ones finish, after which
            // isTerminated turns true.
            executor.shutdown();

            while(true) {
                if (executor.isTerminated()) {
                    break;
                }

                try { Thread.sleep(100); } catch (InterruptedException ex) {}
            }

            long deltaTime = System.currentTimeMillis() - startTime;
            // The elapsed time covers the workers' roughly ten-second run plus up to 100 ms of
            // polling delay.
            elapsedSeconds = (deltaTime) / 1000.0;
            // Megabits per second
            speedMbps = (downloadedKb / 1000.0d) * 8 / elapsedSeconds;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // This is set even when the run fails, so a caller polling it stops waiting; speedMbps
        // then keeps its earlier value.
        finished = true;
    }
}
