package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Fetches the ad with an HTTP GET through Connector on its own thread. getData is null until the
 * fetch is done, then the answer's body; a failed fetch gives an empty body, so the ad screen can
 * still be left.
 */
public final class AdFetcher implements Runnable {

    private final String url;
    private volatile byte[] data;

    AdFetcher(String url) {
        this.url = url;
    }

    /** Starts the GET on a new thread. */
    void fetch() {
        new Thread(this).start();
    }

    byte[] getData() {
        return data;
    }

    public void run() {
        HttpConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpConnection) Connector.open(url);
            in = connection.openInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            data = body.toByteArray();
        } catch (Exception e) {
            System.out.println("Ad fetch failed: " + e);
            data = new byte[0];
        } finally {
            try {
                if (in != null) in.close();
                if (connection != null) connection.close();
            } catch (Exception e) {
            }
        }
    }
}
