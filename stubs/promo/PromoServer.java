// Stand-in for the promo feed server (the Adminpanel behind www.promo-server.example and
// www.promo-catalog.example): serves /Adminpanel/CategoryJson.php?adz from the JSON feed file it is
// given and /Adminpanel/image/<file> from the folder "image" beside that file. The app's URLs stay
// as written: the JVM settings http.proxyHost and http.proxyPort point them here, and the server
// answers the proxy-form request line. Arguments: port, feed file.
package promo;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class PromoServer {

    public static HttpServer start(int port, final File feed) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/Adminpanel/", exchange -> {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            File file = null;
            if (path.equals("/Adminpanel/CategoryJson.php") && "adz".equals(uri.getQuery())) {
                file = feed;
            } else if (path.startsWith("/Adminpanel/image/")) {
                file = new File(new File(feed.getAbsoluteFile().getParentFile(), "image"), new File(path).getName());
            }
            if (file == null || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().set("Content-Type", file == feed ? "application/json" : "image/png");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("promo feed on port " + server.getAddress().getPort());
    }
}
