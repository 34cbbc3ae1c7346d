/*
 * Repeatedly POSTs a fixed 150 KiB buffer to one URL for about ten seconds. After each response it
 * adds the post's size in KiB to SpeedTest's shared counter while holding the SpeedTest class
 * lock. SpeedTest runs four of these in its thread pool and waits until all have returned.
 */
package app.speedtest;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class UploadWorker extends Thread{
    public URL url;

    public UploadWorker(URL url) {
        this.url = url;
    }

    @Override
    public void run() {
        // The buffer is 153600 bytes, so each counted post adds 150.
        byte[] buffer = new byte[1024 * 150];
        URLConnection connection = null;
        long start = System.currentTimeMillis();

        // Posts the buffer over and over until ten seconds have passed
        while(true) {
            try{
                connection =  url.openConnection();
                connection.setDoOutput(true);
                ((HttpURLConnection)connection).setRequestMethod("POST");
                connection.setRequestProperty("Connection", "Keep-Alive");

                DataOutputStream printout = new DataOutputStream( connection.getOutputStream() );
                printout.write(buffer, 0, buffer.length);
                printout.flush();

                ((HttpURLConnection)(connection)).getResponseCode();
                // The count grows only after a response code is read, so a post that fails earlier
                // adds nothing.
                synchronized (SpeedTest.class) {
                    SpeedTest.downloadedKb += (int)((float)buffer.length / 1024);
                }

                long deltaTime = System.currentTimeMillis() - start;
                double elapsedTime = (deltaTime) / 1000.0;
                // The time check comes after counting, so the last post still counts; leaving here
                // skips the close, but the finally block still disconnects.
                if (elapsedTime >= 10) {
                    break;
                }

                printout.close();
                ((HttpURLConnection)connection).disconnect();
            } catch (Exception ex) {
                ex.printStackTrace();
                // A failed post is retried at once until ten seconds have passed.
                if ((System.currentTimeMillis() - start) / 1000.0 >= 10) {
                    break;
                }
            } finally {
                // Every post's connection is let go, also the last one and one that failed.
                if (connection != null) ((HttpURLConnection)connection).disconnect();
            }
        }
    }
}
