// Part of the stand-in for the app's HTTP backend (see Backend.java): its network side.
package net.tellefen.backend;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * The network side of the backend stand-in: a loopback HTTP/1.1 listener that the JVM's proxy
 * properties point at. Proxied requests ("POST http://host/path") are answered by path; CONNECT is
 * answered with TLS under a certificate made at start by keytool and trusted by this JVM.
 */
final class Net {
    interface Handler {
        Reply handle(String method, String path, Map<String, String> headers, byte[] body);
    }

    record Reply(int status, String type, byte[] body) {
    }

    record Part(String file, byte[] data) {
        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    private static final String[] PROPS = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort", "http.nonProxyHosts"};
    private static SSLContext tls;
    private final ServerSocket server;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    });
    private final Handler handler;
    private final String[] saved = new String[PROPS.length];

    Net(Handler handler) throws Exception {
        this.handler = handler;
        tls();
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        String port = "" + server.getLocalPort();
        String[] values = {"127.0.0.1", port, "127.0.0.1", port, ""};
        for (int i = 0; i < PROPS.length; i++) {
            saved[i] = System.setProperty(PROPS[i], values[i]);
        }
        pool.execute(() -> {
            try {
                while (true) {
                    Socket s = server.accept();
                    pool.execute(() -> serve(s));
                }
            } catch (IOException e) {
                // closed by close()
            }
        });
    }

    int port() {
        return server.getLocalPort();
    }

    void close() throws IOException {
        server.close();
        pool.shutdownNow();
        for (int i = 0; i < PROPS.length; i++) {
            if (saved[i] == null) System.clearProperty(PROPS[i]);
            else System.setProperty(PROPS[i], saved[i]);
        }
    }

    /** Makes the certificate once per JVM, trusts it (with the JDK's own CAs) and accepts the fake hosts. */
    private static synchronized void tls() throws Exception {
        if (tls != null) return;
        Path dir = Files.createTempDirectory("backend-tls");
        Path keys = dir.resolve("server.p12"), trust = dir.resolve("trust.p12");
        String home = System.getProperty("java.home");
        Process p = new ProcessBuilder(Path.of(home, "bin", "keytool").toString(), "-genkeypair", "-keystore", keys.toString(),
                "-storetype", "PKCS12", "-storepass", "changeit", "-alias", "backend", "-keyalg", "EC", "-validity", "3650",
                "-dname", "CN=backend.example", "-ext", "SAN=dns:localhost,ip:127.0.0.1,dns:*.example,dns:*.app.example,dns:*.dating.example").redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw new IOException("keytool: " + out);
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12"), ts = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keys)) {
            ks.load(in, pw);
        }
        try (InputStream in = Files.newInputStream(Path.of(home, "lib", "security", "cacerts"))) {
            ts.load(in, null);
        } catch (IOException e) {
            ts.load(null, null);
        }
        ts.setCertificateEntry("backend", ks.getCertificate("backend"));
        try (OutputStream o = Files.newOutputStream(trust)) {
            ts.store(o, pw);
        }
        keys.toFile().deleteOnExit();
        trust.toFile().deleteOnExit();
        dir.toFile().deleteOnExit();
        System.setProperty("javax.net.ssl.trustStore", trust.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext server = SSLContext.getInstance("TLS");
        server.init(kmf.getKeyManagers(), null, null);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ts);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(client);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        HostnameVerifier old = HttpsURLConnection.getDefaultHostnameVerifier();
        HttpsURLConnection.setDefaultHostnameVerifier((h, s) -> h.endsWith(".example") || old.verify(h, s));
        tls = server;
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            Socket c = s;
            InputStream in = new BufferedInputStream(c.getInputStream());
            for (String line; (line = line(in)) != null; ) {
                if (line.isEmpty()) continue;
                String[] rl = line.split(" ");
                Map<String, String> hd = new HashMap<>();
                for (String h; (h = line(in)) != null && !h.isEmpty(); ) {
                    int i = h.indexOf(':');
                    if (i > 0) hd.put(h.substring(0, i).trim().toLowerCase(), h.substring(i + 1).trim());
                }
                if (rl[0].equals("CONNECT")) {
                    c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
                    c.getOutputStream().flush();
                    SSLSocket t = (SSLSocket) tls.getSocketFactory().createSocket(c, "localhost", c.getPort(), true);
                    t.setUseClientMode(false);
                    c = t;
                    in = new BufferedInputStream(t.getInputStream());
                    continue;
                }
                Reply r = handler.handle(rl[0], path(rl.length > 1 ? rl[1] : "/"), hd, body(in, hd));
                byte[] body = rl[0].equals("HEAD") ? new byte[0] : r.body();
                OutputStream o = c.getOutputStream();
                o.write(("HTTP/1.1 " + r.status() + (r.status() == 200 ? " OK" : " Error") + "\r\nContent-Type: " + r.type()
                        + "\r\nContent-Length: " + r.body().length + "\r\nCache-Control: no-cache, no-store\r\n\r\n").getBytes());
                o.write(body);
                o.flush();
                if ("close".equalsIgnoreCase(hd.get("connection")) || "close".equalsIgnoreCase(hd.get("proxy-connection"))) return;
            }
        } catch (Exception e) {
            // the peer went away
        }
    }

    private static String path(String target) {
        int i = target.indexOf("://");
        if (i >= 0) {
            int j = target.indexOf('/', i + 3);
            target = j < 0 ? "/" : target.substring(j);
        }
        int q = target.indexOf('?');
        return (q < 0 ? target : target.substring(0, q)).replaceAll("/{2,}", "/");
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) return b.size() == 0 ? null : b.toString(StandardCharsets.UTF_8);
            if (c != '\r') b.write(c);
        }
        return b.toString(StandardCharsets.UTF_8);
    }

    private static byte[] body(InputStream in, Map<String, String> hd) throws IOException {
        if (!"chunked".equalsIgnoreCase(hd.get("transfer-encoding"))) {
            return in.readNBytes(Integer.parseInt(hd.getOrDefault("content-length", "0")));
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int n; (n = Integer.parseInt(line(in).split(";")[0].trim(), 16)) > 0; line(in)) {
            b.write(in.readNBytes(n));
        }
        while (!line(in).isEmpty()) ;
        return b.toByteArray();
    }

    /** The parts of a multipart/form-data body by name. */
    static Map<String, Part> multipart(String type, byte[] b) {
        Map<String, Part> parts = new HashMap<>();
        int bi = type == null ? -1 : type.indexOf("boundary=");
        if (bi < 0) return parts;
        byte[] d = ("--" + type.substring(bi + 9).split(";")[0].trim().replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        for (int p = find(b, d, 0); p >= 0 && p + d.length + 1 < b.length && b[p + d.length] != '-'; ) {
            int he = find(b, "\r\n\r\n".getBytes(), p);
            int q = he < 0 ? -1 : find(b, d, he + 4);
            if (q < 0) break;
            String h = new String(b, p, he - p, StandardCharsets.UTF_8);
            String name = attr(h, "name");
            if (name != null) parts.put(name, new Part(attr(h, "filename"), Arrays.copyOfRange(b, he + 4, Math.max(he + 4, q - 2))));
            p = q;
        }
        return parts;
    }

    private static String attr(String h, String k) {
        Matcher m = Pattern.compile("[; ]" + k + "=\"([^\"]*)\"").matcher(h);
        return m.find() ? m.group(1) : null;
    }

    private static int find(byte[] a, byte[] n, int from) {
        outer:
        for (int i = from; i <= a.length - n.length; i++) {
            for (int j = 0; j < n.length; j++) {
                if (a[i + j] != n[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
