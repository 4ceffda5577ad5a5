package stubs;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the ad server: a plain local HTTP server answering GET /adWrapServlet with an ad
 * built from the request, in the format unnamed.AdParser reads. The ad is a flat-colour PNG a
 * quarter of the screen (half of wd by half of ht), a text naming the game id and the screen size,
 * and a panel across the bottom quarter of the image naming the request id.
 * <p>
 * Start: {@code java -cp target/classes stubs.AdServer [port]}; the port is the argument, else the
 * system property ad.port, else 8642 (the pom's ad.port, which the jad's Ad-Server-URL names).
 * It listens on 127.0.0.1 only.
 */
public final class AdServer {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("ad.port", "8642"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/adWrapServlet", AdServer::answer);
        server.start();
        System.out.println("Ad server stand-in on http://127.0.0.1:" + port + "/adWrapServlet");
    }

    private static void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getQuery();
        for (String pair : (raw == null ? "" : raw).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        System.out.println("Ad request: " + raw);
        byte[] body = ad(query.get("gid"), Integer.parseInt(query.get("wd")), Integer.parseInt(query.get("ht")),
                query.get("reqID"));
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The ad for a screen of wd x ht: image, text and panel items. */
    private static byte[] ad(String gid, int wd, int ht, String reqID) throws IOException {
        int w = wd / 2, h = ht / 2;
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x2E7D32));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte('I');
        out.writeInt(png.size());
        png.writeTo(out);
        out.writeByte('T');
        out.writeUTF("Game " + gid + " ad for " + wd + "x" + ht);
        out.writeByte('P');
        out.writeShort(0);
        out.writeShort(h - h / 4);
        out.writeShort(w);
        out.writeShort(h / 4);
        out.writeInt(0xC62828);
        out.writeUTF("Request " + reqID);
        return bytes.toByteArray();
    }
}
