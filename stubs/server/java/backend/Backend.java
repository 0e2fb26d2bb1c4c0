// Stand-in for the shop's HTTP back end (www/m.shop.example, *.homestore.example, chat.shop.example, image hosts ...):
// one server on 127.0.0.1, plain HTTP on port 80 and TLS on 443, answering from the data set in stubs/server/data.
// The hosts file stubs/hosts points the code's host names here (-Djdk.net.hosts.file).
package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.JarURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.BiConsumer;
import java.util.jar.JarEntry;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {
    /** Where the bound servers are kept for the whole JVM: each Robolectric sandbox loads its own copy of this class. */
    private static final String SERVERS = "backend.servers";
    private static final String OWNER = "backend.owner";
    private static final BiConsumer<Socket, Boolean> SERVE = Backend::serve;
    static final String STORE = "stubs/tls/shop.p12";
    static final String STORE_PASSWORD = "shopstub";

    private static final List<Request> log = Collections.synchronizedList(new ArrayList<Request>());
    private static volatile Router router;
    private static volatile Data data;
    private static byte[] placeholder;

    private Backend() {
    }

    /**
     * Starts the server once per JVM; a later call from another class loader (another Robolectric
     * sandbox) takes the bound sockets over for its own routes, log and data. Returns at once.
     */
    public static synchronized void start() {
        if (System.getProperties().get(OWNER) == SERVE) return;
        try {
            if (router == null) {
                router = new Router();
                for (Routes routes : findRoutes()) routes.register(router);
                reset();
            }
            if (System.getProperties().get(SERVERS) == null) {
                InetAddress local = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
                ServerSocket[] sockets = {new ServerSocket(80, 50, local), tlsContext().getServerSocketFactory().createServerSocket(443, 50, local)};
                System.getProperties().put(SERVERS, sockets);
                for (final ServerSocket socket : sockets) {
                    Thread acceptor = new Thread(() -> accept(socket), "backend-" + socket.getLocalPort());
                    acceptor.setDaemon(true);
                    acceptor.start();
                }
            }
            System.getProperties().put(OWNER, SERVE);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in back end does not start: " + e, e);
        }
    }

    /** Empties the request log and goes back to the data set as shipped (no sessions, captchas, carts...). */
    public static synchronized void reset() {
        log.clear();
        data = new Data(new File(System.getProperty("backend.data", "stubs/server/data")));
    }

    public static Data data() {
        return data;
    }

    /** Every request received since the last reset, oldest first. */
    public static List<Request> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** The last request whose path, with or without its trailing slash, ends with pathEnd (e.g. "/ecsid_maker"), or null. */
    public static Request last(String pathEnd) {
        List<Request> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            String path = all.get(i).path;
            if (path.endsWith(pathEnd) || (path.length() > 1 && path.substring(0, path.length() - 1).endsWith(pathEnd))) return all.get(i);
        }
        return null;
    }

    /** Runs the stand-in on its own until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stand-in back end on 127.0.0.1:80 and :443, data " + new File(System.getProperty("backend.data", "stubs/server/data")).getAbsolutePath());
        Thread.currentThread().join();
    }

    /** Hands each connection to the copy of this class that started last (a JDK type, so any copy can call it). */
    @SuppressWarnings("unchecked")
    private static void accept(ServerSocket socket) {
        while (!socket.isClosed()) {
            try {
                final Socket connection = socket.accept();
                final BiConsumer<Socket, Boolean> serve = (BiConsumer<Socket, Boolean>) System.getProperties().get(OWNER);
                final boolean https = socket.getLocalPort() == 443;
                Thread worker = new Thread(() -> serve.accept(connection, https), "backend-request");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                // the client went away during the handshake
            }
        }
    }

    /** One request, then the connection closes (answers say Connection: close). */
    private static void serve(Socket connection, boolean https) {
        try (Socket socket = connection) {
            InputStream in = new java.io.BufferedInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            String[] line = readLine(in).split(" ");
            if (line.length < 2) return;
            Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (String header; !(header = readLine(in)).isEmpty(); ) {
                int colon = header.indexOf(':');
                if (colon > 0) headers.computeIfAbsent(header.substring(0, colon).trim(), name -> new ArrayList<>()).add(header.substring(colon + 1).trim());
            }
            if (headers.containsKey("Expect")) out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            if (headers.containsKey("Content-Length")) {
                copy(in, content, Long.parseLong(headers.get("Content-Length").get(0)));
            } else if (String.valueOf(headers.get("Transfer-Encoding")).contains("chunked")) {
                for (long size; (size = Long.parseLong(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) copy(in, content, size);
                while (!readLine(in).isEmpty()) {
                    // trailers
                }
            }
            Response response = answer(new Request(line[0], line[1], headers, content.toByteArray(), https));
            StringBuilder head = new StringBuilder("HTTP/1.1 ").append(response.status).append(response.status < 400 ? " OK" : " Error").append("\r\n");
            SimpleDateFormat date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            date.setTimeZone(TimeZone.getTimeZone("GMT"));
            head.append("Date: ").append(date.format(new Date())).append("\r\n");
            head.append("Content-Type: ").append(response.contentType).append("\r\n");
            head.append("Content-Length: ").append(response.body.length).append("\r\n");
            head.append("Connection: close\r\n");
            for (String[] header : response.headers) head.append(header[0]).append(": ").append(header[1]).append("\r\n");
            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
            if (!"HEAD".equals(line[0])) out.write(response.body);
            out.flush();
        } catch (IOException e) {
            // the client went away
        }
    }

    private static Response answer(Request request) {
        log.add(request);
        try {
            Router.Handler handler = router.find(request);
            if (handler != null) return handler.handle(request);
            // Every image request that no route answers gets the same 16x16 flat-coloured PNG,
            // labelled image/png even for a .jpg or .gif path. The real image hosts, by contrast,
            // serve the picture the path names.
            if (request.host.startsWith("image") || request.host.startsWith("img") || request.path.matches("(?i).*\\.(jpe?g|png|gif)$")) {
                return new Response(200, "image/png", placeholder());
            }
            return Response.text(404, "text/plain; charset=utf-8", "no route for " + request);
        } catch (Exception e) {
            return Response.text(500, "text/plain; charset=utf-8", String.valueOf(e));
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) break;
            if (c != '\r') line.write(c);
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void copy(InputStream in, OutputStream out, long count) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; count > 0 && (n = in.read(buffer, 0, (int) Math.min(buffer.length, count))) > 0; count -= n) out.write(buffer, 0, n);
    }

    private static synchronized byte[] placeholder() throws IOException {
        if (placeholder == null) {
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 16; x++) {
                for (int y = 0; y < 16; y++) image.setRGB(x, y, 0xD8D0C4);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            placeholder = out.toByteArray();
        }
        return placeholder;
    }

    private static SSLContext tlsContext() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", STORE))) {
            store.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, STORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    /** Every class in package backend.routes that implements Routes. */
    private static List<Routes> findRoutes() throws Exception {
        ClassLoader loader = Backend.class.getClassLoader();
        TreeSet<String> names = new TreeSet<>();
        Enumeration<URL> places = loader.getResources("backend/routes");
        while (places.hasMoreElements()) {
            URL place = places.nextElement();
            if ("file".equals(place.getProtocol())) {
                String[] files = new File(place.toURI()).list();
                if (files != null) for (String file : files) names.add(file);
            } else if ("jar".equals(place.getProtocol())) {
                Enumeration<JarEntry> entries = ((JarURLConnection) place.openConnection()).getJarFile().entries();
                while (entries.hasMoreElements()) {
                    String entry = entries.nextElement().getName();
                    if (entry.startsWith("backend/routes/")) names.add(entry.substring("backend/routes/".length()));
                }
            }
        }
        List<Routes> found = new ArrayList<>();
        for (String name : names) {
            if (!name.endsWith(".class") || name.contains("$") || name.contains("/")) continue;
            Class<?> type = Class.forName("backend.routes." + name.substring(0, name.length() - ".class".length()), true, loader);
            if (Routes.class.isAssignableFrom(type) && !type.isInterface()) {
                found.add((Routes) type.getConstructor().newInstance());
            }
        }
        return found;
    }
}
