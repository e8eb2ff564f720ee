/*
 * Stand-in for the formula recognition service that CameraFragment posts to (POST /v3/latex).
 * A small local HTTP server, JDK only: it decodes the JPEG of the request's "src" data URL and
 * hands OCR to Debian's tesseract (package tesseract-ocr). It answers
 * {"latex": text, "position": {"top_left_x", "top_left_y", "width", "height"}} from the words
 * tesseract reads and their boxes (several lines become one array group), or {"error": ...} when
 * it reads nothing. Start it with: java stubs/recognizer/RecognizerServer.java [port]
 */
package recognizer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RecognizerServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Recognizer listening on port " + server.getAddress().getPort() + ", POST /v3/latex");
    }

    /** Starts the server on the port (0 picks a free one) and returns it running. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/v3/latex", RecognizerServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String answer;
        int status = 200;
        if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
            answer = "{\"error\":\"POST only\"}";
        } else {
            try {
                answer = recognize(readAll(exchange.getRequestBody()));
            } catch (Exception e) {
                answer = "{\"error\":" + quote(String.valueOf(e.getMessage())) + "}";
            }
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static String recognize(byte[] body) throws IOException, InterruptedException {
        String src = jsonString(new String(body, StandardCharsets.UTF_8), "src");
        if (src == null || !src.startsWith("data:") || src.indexOf(',') < 0) {
            return "{\"error\":\"src must be a data URL\"}";
        }
        byte[] image = Base64.getMimeDecoder().decode(src.substring(src.indexOf(',') + 1));
        File file = File.createTempFile("recognizer", ".jpg");
        try {
            Files.write(file.toPath(), image);
            return answer(ocr(file));
        } finally {
            file.delete();
        }
    }

    /** Runs tesseract on the image; returns its TSV report (one row per page, block, line, word). */
    private static String ocr(File image) throws IOException, InterruptedException {
        ProcessBuilder pb = new ProcessBuilder("tesseract", image.getPath(), "stdout", "--psm", "6", "tsv");
        pb.environment().put("OMP_THREAD_LIMIT", "1");
        pb.redirectError(ProcessBuilder.Redirect.DISCARD);
        Process process = pb.start();
        String tsv = new String(readAll(process.getInputStream()), StandardCharsets.UTF_8);
        if (!process.waitFor(30, TimeUnit.SECONDS)) {
            process.destroy();
            throw new IOException("tesseract timed out");
        }
        return tsv;
    }

    /** Word rows (level 5) are joined per line; the box holds every word read. */
    static String answer(String tsv) {
        Map<String, StringBuilder> lines = new LinkedHashMap<>();
        int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, right = -1, bottom = -1;
        for (String row : tsv.split("\n")) {
            String[] c = row.split("\t");
            if (c.length < 12 || !"5".equals(c[0]) || c[11].trim().isEmpty()) continue;
            String key = c[2] + "." + c[3] + "." + c[4];
            StringBuilder line = lines.get(key);
            if (line == null) {
                lines.put(key, line = new StringBuilder());
            } else {
                line.append(' ');
            }
            line.append(c[11].trim());
            int x = Integer.parseInt(c[6]), y = Integer.parseInt(c[7]);
            left = Math.min(left, x);
            top = Math.min(top, y);
            right = Math.max(right, x + Integer.parseInt(c[8]));
            bottom = Math.max(bottom, y + Integer.parseInt(c[9]));
        }
        if (lines.isEmpty()) {
            return "{\"error\":\"no text recognized\"}";
        }
        List<String> texts = new ArrayList<>();
        for (StringBuilder line : lines.values()) {
            texts.add(toLatex(line.toString()));
        }
        String latex = texts.size() == 1 ? texts.get(0)
                : "\\left\\{\\begin{array}{l}" + String.join(" \\\\ ", texts) + "\\end{array}\\right.";
        return "{\"latex\":" + quote(latex) + ",\"position\":{\"top_left_x\":" + left + ",\"top_left_y\":" + top
                + ",\"width\":" + (right - left) + ",\"height\":" + (bottom - top) + "}}";
    }

    /** The few printed symbols that LaTeX writes as commands or as plain ASCII. */
    private static String toLatex(String text) {
        return text.replace("×", "\\times ").replace("÷", "\\div ").replace("·", "\\cdot ")
                .replace("−", "-").replace("–", "-").replace("—", "-");
    }

    /** The string value of a top-level key in a JSON object, unescaped; null when absent. */
    static String jsonString(String json, String key) {
        int i = json.indexOf("\"" + key + "\"");
        if (i < 0) return null;
        i = json.indexOf(':', i + key.length() + 2);
        if (i < 0) return null;
        i = json.indexOf('"', i);
        if (i < 0) return null;
        StringBuilder sb = new StringBuilder();
        for (i++; i < json.length(); i++) {
            char ch = json.charAt(i);
            if (ch == '"') return sb.toString();
            if (ch != '\\') {
                sb.append(ch);
                continue;
            }
            char e = json.charAt(++i);
            switch (e) {
                case 'u': sb.append((char) Integer.parseInt(json.substring(i + 1, i + 5), 16)); i += 4; break;
                case 'n': sb.append('\n'); break;
                case 'r': sb.append('\r'); break;
                case 't': sb.append('\t'); break;
                case 'b': sb.append('\b'); break;
                case 'f': sb.append('\f'); break;
                default: sb.append(e);
            }
        }
        return null;
    }

    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
            else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
            else sb.append(ch);
        }
        return sb.append('"').toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
