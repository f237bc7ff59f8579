/*
 * Stand-in for the offer-wall service that com.nd.dianjin.webservice.ServiceRequest talks to.
 * Request, as the client writes it: HTTP POST of form fields AppId, AppKey, Act, Encryption,
 * DeviceId, and per act:
 *   2 app list   Start, Size                 -> {"Code":0,"Total":n,"Apps":[{Id,Name,Desc,PackageName,DownloadUrl,Reward}]}
 *   5 balance                                -> {"Code":0,"Balance":b}
 *   6 consume    OrderSerial, Amount, ActId  -> {"Code":0,"ActionId":k}, 6001 amount not above 0,
 *                                               6002 balance too low, 6004 serial used
 *   7 activated  OfferAppId                  -> {"Code":0,"Balance":b} after adding the app's reward,
 *                                               4000 already activated on this device, 4001 no such app
 * A GET of apk/N (the DownloadUrl listed for app N) answers that app's file: a few bytes naming its
 * package and name, with their length; 404 for an app not listed.
 * Any other act answers 3, an AppId of 0 or an empty AppKey 1004, an encryption other than 0/2 answers 9.
 * Balances are kept per DeviceId and start at 0, so consume answers unpaid until credit() (a test's
 * own call) or an activation of an app that a test added with a reward adds coins; the apps
 * listed standalone reward nothing. The app list is what addApp() stored.
 * Standalone: java -cp target/test-classes com.nd.dianjin.stub.OfferWallStub 8765 [app name ...]
 */
package com.nd.dianjin.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class OfferWallStub implements HttpHandler {
    private final HttpServer server;
    private final List<String[]> apps = new ArrayList<>(); // name, desc, package, reward
    private final Map<String, Float> balances = new HashMap<>();
    private final Set<String> orderSerials = new HashSet<>();
    private final Set<String> activations = new HashSet<>();
    private int consumeCount;

    public OfferWallStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        OfferWallStub stub = new OfferWallStub(Integer.parseInt(args[0]));
        for (int i = 1; i < args.length; i++) {
            stub.addApp(args[i], args[i], "example.offer.app" + i, 0);
        }
        System.out.println("offer-wall stand-in at " + stub.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void addApp(String name, String desc, String packageName, float reward) {
        apps.add(new String[] {name, desc, packageName, String.valueOf(reward)});
    }

    public synchronized void credit(String deviceId, float coins) {
        balances.merge(deviceId, coins, Float::sum);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            String path = exchange.getRequestURI().getPath();
            int id = path.matches("/apk/\\d{1,9}") ? Integer.parseInt(path.substring(5)) : 0;
            if (id < 1 || id > apps.size()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            String[] app = apps.get(id - 1);
            reply(exchange, "application/vnd.android.package-archive", ("apk " + app[2] + " " + app[0]).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        reply(exchange, "application/json; charset=utf-8", answer(form).getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, String type, byte[] reply) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private String answer(Map<String, String> form) {
        if ("0".equals(form.get("AppId")) || form.get("AppKey").isEmpty()) {
            return "{\"Code\":1004}";
        }
        if (!"0".equals(form.get("Encryption")) && !"2".equals(form.get("Encryption"))) {
            return "{\"Code\":9}";
        }
        String device = form.get("DeviceId");
        float balance = balances.getOrDefault(device, 0f);
        switch (Integer.parseInt(form.get("Act"))) {
            case 2: {
                int start = Integer.parseInt(form.get("Start"));
                int end = Math.min(apps.size(), start + Integer.parseInt(form.get("Size")));
                StringBuilder list = new StringBuilder();
                for (int i = start; i < end; i++) {
                    String[] app = apps.get(i);
                    list.append(i > start ? "," : "").append("{\"Id\":").append(i + 1)
                            .append(",\"Name\":").append(quote(app[0])).append(",\"Desc\":").append(quote(app[1]))
                            .append(",\"PackageName\":").append(quote(app[2]))
                            .append(",\"DownloadUrl\":").append(quote(url() + "apk/" + (i + 1)))
                            .append(",\"Reward\":").append(app[3]).append('}');
                }
                return "{\"Code\":0,\"Total\":" + apps.size() + ",\"Apps\":[" + list + "]}";
            }
            case 5:
                return "{\"Code\":0,\"Balance\":" + balance + "}";
            case 6: {
                float amount = Float.parseFloat(form.get("Amount"));
                if (!(amount > 0)) {
                    return "{\"Code\":6001}";
                }
                if (amount > balance) {
                    return "{\"Code\":6002}";
                }
                if (!orderSerials.add(form.get("OrderSerial"))) {
                    return "{\"Code\":6004}";
                }
                balances.put(device, balance - amount);
                return "{\"Code\":0,\"ActionId\":" + (++consumeCount) + "}";
            }
            case 7: {
                int id = Integer.parseInt(form.get("OfferAppId"));
                if (id < 1 || id > apps.size()) {
                    return "{\"Code\":4001}";
                }
                if (!activations.add(device + "/" + id)) {
                    return "{\"Code\":4000}";
                }
                credit(device, Float.parseFloat(apps.get(id - 1)[3]));
                return "{\"Code\":0,\"Balance\":" + balances.get(device) + "}";
            }
            default:
                return "{\"Code\":3}";
        }
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
