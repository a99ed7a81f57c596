/*
 * Stand-in for the scripture server that the app reads from (books.example, library.example,
 * scripture-library.example and sutra.example, port 80), which can't be had here. It answers the
 * app's requests from the plain data files in stubs/data/, computing each reply, and appends each
 * error report to stubs/error-reports.txt.
 *
 * Run from the project's root, as root for port 80: java stubs/SutraServer.java
 * stubs/hosts maps the four host names to 127.0.0.1 (-Djdk.net.hosts.file=stubs/hosts).
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class SutraServer {
    static final Path DATA = Paths.get("stubs", "data");
    static final Path REPORTS = Paths.get("stubs", "error-reports.txt");
    static final String TEXT = "text/plain; charset=utf-8";
    static final Pattern PAGE = Pattern.compile("/moblie/jpg/(\\d+)/(info\\.txt|p(\\d+)\\.jpg)");

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", SutraServer::handle);
        server.start();
        System.out.println("SutraServer on 127.0.0.1:80, data in " + DATA.toAbsolutePath());
    }

    static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            Matcher page = PAGE.matcher(path);
            if (path.equals("/moblie/gettext.php")) {
                reply(exchange, 200, lines(gettext(query)), TEXT);
            } else if (path.equals("/moblie/senderror.php")) {
                String report = query.get("chapterid") + "\t" + query.get("pageno") + "\t"
                        + query.get("email") + "\t" + query.get("content").replace('\n', ' ') + "\n";
                Files.write(REPORTS, report.getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                reply(exchange, 200, lines(List.of("1")), TEXT);
            } else if (page.matches()) {
                String[] chapter = find(table("chapters.txt"), 0, page.group(1));
                int pages = chapter == null ? 0 : Integer.parseInt(chapter[2]);
                int pageNo = page.group(3) == null ? 0 : Integer.parseInt(page.group(3));
                if (page.group(3) == null && chapter != null) {
                    reply(exchange, 200, lines(List.of(String.valueOf(pages))), TEXT);
                } else if (pageNo >= 1 && pageNo <= pages) {
                    reply(exchange, 200, pageImage(page.group(1), pageNo), "image/jpeg");
                } else {
                    reply(exchange, 404, lines(List.of("not found")), TEXT);
                }
            } else if (path.equals("/moblie/text/creditslist.txt")) {
                List<String> out = new ArrayList<>();
                List<String[]> credits = table("credits.txt");
                out.add(String.valueOf(credits.size()));
                for (String[] credit : credits) {
                    out.add(credit[0]);
                    out.add(credit[1]);
                }
                reply(exchange, 200, lines(out), TEXT);
            } else if (path.equals("/moblie/text/aboutus.txt") || path.equals("/moblie/text/why.txt")) {
                reply(exchange, 200, Files.readAllBytes(DATA.resolve(path.substring("/moblie/text/".length()))),
                        TEXT);
            } else {
                reply(exchange, 404, lines(List.of("not found")), TEXT);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, 500, lines(List.of(String.valueOf(e))), TEXT);
        }
    }

    /** The replies of gettext.php, one list item a line, as the app's screens read them. */
    static List<String> gettext(Map<String, String> query) throws IOException {
        List<String> out = new ArrayList<>();
        List<String[]> books = table("books.txt");
        List<String[]> chapters = table("chapters.txt");
        List<String[]> dict = table("dict.txt");
        if (query.containsKey("catid")) {
            // header, then name and id of each book of the section
            String[] section = find(table("sections.txt"), 0, query.get("catid"));
            out.add(section == null ? "" : section[1]);
            for (String[] book : books) {
                if (book[1].equals(query.get("catid"))) {
                    out.add(book[2]);
                    out.add(book[0]);
                }
            }
        } else if (query.containsKey("qureybook")) {
            // count, then id and name of each book whose name holds the text
            out.add("0");
            for (String[] book : books) {
                if (book[2].contains(query.get("qureybook"))) {
                    out.add(book[0]);
                    out.add(book[2]);
                }
            }
            out.set(0, String.valueOf((out.size() - 1) / 2));
        } else if (query.containsKey("querychapter")) {
            // header, then id and name of each chapter of the book
            String[] book = find(books, 0, query.get("querychapter"));
            out.add(book == null ? "" : book[2]);
            for (String[] chapter : chapters) {
                if (chapter[1].equals(query.get("querychapter"))) {
                    out.add(chapter[0]);
                    out.add(chapter[3]);
                }
            }
        } else if (query.containsKey("chapterid")) {
            // chapter name, book name, section name, next and previous chapter of the same book
            String[] chapter = find(chapters, 0, query.get("chapterid"));
            if (chapter == null) {
                return out;
            }
            String[] book = find(books, 0, chapter[1]);
            String[] section = find(table("sections.txt"), 0, book[1]);
            List<String> ids = new ArrayList<>();
            for (String[] c : chapters) {
                if (c[1].equals(chapter[1])) {
                    ids.add(c[0]);
                }
            }
            int at = ids.indexOf(chapter[0]);
            out.add(chapter[3]);
            out.add(book[2]);
            out.add(section == null ? "" : section[1]);
            out.add(at + 1 < ids.size() ? ids.get(at + 1) : "0");
            out.add(at > 0 ? ids.get(at - 1) : "0");
        } else if (query.containsKey("qureydict")) {
            // count, then word, source and id of each entry whose word holds the text
            out.add("0");
            for (String[] entry : dict) {
                if (entry[1].contains(query.get("qureydict"))) {
                    out.add(entry[1]);
                    out.add(entry[2]);
                    out.add(entry[0]);
                }
            }
            out.set(0, String.valueOf((out.size() - 1) / 3));
        } else if (query.containsKey("dictid")) {
            String[] entry = find(dict, 0, query.get("dictid"));
            if (entry != null) {
                out.add(entry[3]);
            }
        }
        return out;
    }

    /** A 480x646 page, filled with a shade and a band that differ from page to page. */
    static byte[] pageImage(String chapterId, int pageNo) throws IOException {
        BufferedImage image = new BufferedImage(480, 646, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((Integer.parseInt(chapterId) % 7) / 7f, 0.15f, 1f - (pageNo % 10) * 0.03f));
        g.fillRect(0, 0, 480, 646);
        g.setColor(Color.DARK_GRAY);
        g.fillRect(0, (pageNo * 23) % 600, 480, 40);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /** The rows of a tab-separated data file; lines starting with # are comments. */
    static List<String[]> table(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(DATA.resolve(name), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                rows.add(line.split("\t"));
            }
        }
        return rows;
    }

    static String[] find(List<String[]> rows, int column, String value) {
        for (String[] row : rows) {
            if (row[column].equals(value)) {
                return row;
            }
        }
        return null;
    }

    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    static byte[] lines(List<String> lines) {
        StringBuilder text = new StringBuilder();
        for (String line : lines) {
            text.append(line).append('\n');
        }
        return text.toString().getBytes(StandardCharsets.UTF_8);
    }

    static void reply(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
