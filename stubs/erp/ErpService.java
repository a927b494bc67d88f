// Stand-in for the company's ERP web service (weberp34.asmx), not part of the app: a small SOAP 1.1 server
// on this machine that keeps members per company id (seeded from members.csv beside it), their
// registrations, promotions and coins. Start it with: java stubs/erp/ErpService.java [port]
package erp;

import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;

public class ErpService {
    static class Member {
        String password, name, email, mobile, sponsor;
        int coins;
        final List<String> promotions = new ArrayList<>();
    }

    private final Map<String, Map<String, Member>> members = new HashMap<>();
    public final HttpServer server;

    public ErpService(int port, Path data) throws IOException {
        for (String line : Files.readAllLines(data)) {
            String[] f = line.split(",", -1);
            if (line.startsWith("#") || f.length < 6) continue;
            add(f[0], f[1], f[2], f[3], f[4], f[5], "");
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String body;
            int status = 200;
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                Node soapBody = factory.newDocumentBuilder().parse(exchange.getRequestBody())
                        .getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0);
                Element op = firstElement(soapBody.getFirstChild());
                Map<String, String> args = new HashMap<>();
                for (Element e = firstElement(op.getFirstChild()); e != null; e = firstElement(e.getNextSibling())) {
                    args.put(e.getLocalName(), e.getTextContent());
                }
                String name = op.getLocalName();
                body = "<" + name + "Response xmlns=\"http://tempuri.org/\"><" + name + "Result>"
                        + escape(answer(name, args)) + "</" + name + "Result></" + name + "Response>";
            } catch (Exception e) {
                status = 500;
                body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e))
                        + "</faultstring></soap:Fault>";
            }
            byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\""
                    + "http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + body + "</soap:Body></soap:Envelope>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        new ErpService(port, Path.of("stubs/erp/members.csv"));
        System.out.println("ERP stand-in: http://localhost:" + port + "/webservices/weberp34.asmx");
    }

    private Member add(String cid, String uid, String password, String name, String email, String mobile, String sponsor) {
        Member m = new Member();
        m.password = password;
        m.name = name;
        m.email = email;
        m.mobile = mobile;
        m.sponsor = sponsor;
        members.computeIfAbsent(cid, k -> new HashMap<>()).put(uid, m);
        return m;
    }

    synchronized String answer(String operation, Map<String, String> a) {
        Map<String, Member> company = members.getOrDefault(a.get("cid"), new HashMap<>());
        Member m = company.get(a.get("uid"));
        switch (operation) {
            case "get_userProfile":
                if (m == null || !m.password.equals(a.get("strpas"))) return "INVALID";
                return "[{\"MemberName\":" + json(m.name) + ",\"EmailID\":" + json(m.email)
                        + ",\"MobileNo\":" + json(m.mobile) + "}]";
            case "submit_registration":
                if (!company.containsKey(a.get("sponserid"))) return "INVALID";
                int next = 1000 + company.size();
                while (company.containsKey(String.valueOf(next))) next++;
                String uid = String.valueOf(next);
                add(a.get("cid"), uid, "", a.get("strname"), a.get("stremail"), "", a.get("sponserid"));
                return uid;
            case "submit_promotion":
                if (m == null) return "INVALID";
                int count = Integer.parseInt(a.get("countData"));
                m.promotions.add(a.get("taskDate") + ":" + count);
                m.coins += count;
                return "SUCCESS";
            case "get_coinStatus":
                return m == null ? "INVALID" : String.valueOf(m.coins);
            default:
                throw new IllegalArgumentException("Unknown operation " + operation);
        }
    }

    private static Element firstElement(Node node) {
        while (node != null && !(node instanceof Element)) node = node.getNextSibling();
        return (Element) node;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String json(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
