// Stand-in for the remote ad-config server, which cannot be had here. A single-file program:
//   java stubs/server/ConfigServer.java [settings.xml] [config.json]
// It serves the JSON file beside it, DES-encrypted with the app's config_key and hex-encoded,
// on 127.0.0.1 at the port of the app's config_url, as RemoteConfig.fetchConfig expects.

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves one fixed path, taken from config_url, with the JSON file's contents DES-encrypted and
 * hex-encoded.
 */
public class ConfigServer {

    public static void main(String[] args) throws Exception {
        String settings = Files.readString(Path.of(args.length > 0 ? args[0] : "src/main/res/values/settings.xml"));
        Path json = Path.of(args.length > 1 ? args[1] : "stubs/server/config.json");
        URI url = URI.create(setting(settings, "config_url"));
        // Copies the key's UTF-8 bytes into exactly 8 bytes, the DES key size: a longer key is cut
        // off, and a 5-byte key gets three zero bytes appended.
        byte[] key = Arrays.copyOf(setting(settings, "config_key").getBytes(StandardCharsets.UTF_8), 8);

        // The URL must carry an explicit port, because getPort returns -1 otherwise and
        // InetSocketAddress rejects that.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", url.getPort()), 0);
        server.createContext(url.getPath(), exchange -> {
            byte[] body;
            try {
                Cipher cipher = Cipher.getInstance("DES");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"));
                StringBuilder hex = new StringBuilder();
                // The JSON is re-read on each request, so edits to it show up without a restart.
                for (byte b : cipher.doFinal(Files.readAllBytes(json))) {
                    // Each ciphertext byte becomes two lowercase hex digits, so the body is twice
                    // the ciphertext length.
                    hex.append(String.format("%02x", b));
                }
                body = hex.toString().getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                // Checked crypto exceptions are wrapped because the handler may throw only
                // IOException.
                throw new java.io.IOException(e);
            }
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("config server on " + url);
    }

    private static String setting(String settings, String name) {
        // Captures the text after the first tag with this name attribute, up to the next '<'; for
        // example, name="config_key">abc< gives "abc".
        Matcher m = Pattern.compile("name=\"" + name + "\"[^>]*>([^<]*)<").matcher(settings);
        if (!m.find()) {
            throw new IllegalArgumentException("no setting " + name);
        }
        return m.group(1).trim();
    }
}
