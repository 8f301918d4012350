/*
 * Stand-in for the two weather services that the app reaches and that can't be had here: the
 * weather service's API (points lookup and forecast, over HTTPS) and the Yahoo weather feed (RSS,
 * over HTTP). JDK only, on loopback only; its answers come from a plain-text data file
 * (see places.txt). Started by stubs/weather/start.
 *
 * Usage: java WeatherStub.java DATA_FILE KEYSTORE.p12 PASSWORD HTTPS_PORT HTTP_PORT
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WeatherStub {

  /** How far, in degrees, a point may lie from a place and still get its forecast. */
  static final double NEAR = 0.05;

  record Place(double lat, double lon, String woeid, String city, String region, List<String[]> periods) {
  }

  static final List<Place> places = new ArrayList<>();

  public static void main(String[] args) throws Exception {
    Place place = null;
    for (String line : Files.readAllLines(Path.of(args[0]))) {
      String[] f = line.split("\\s*\\|\\s*");
      if (f[0].equals("place")) {
        place = new Place(Double.parseDouble(f[1]), Double.parseDouble(f[2]), f[3], f[4], f[5], new ArrayList<>());
        places.add(place);
      } else if (f[0].equals("period")) {
        place.periods().add(new String[] {f[1], f[2]});
      }
    }

    char[] password = args[2].toCharArray();
    KeyStore keys = KeyStore.getInstance("PKCS12");
    try (FileInputStream in = new FileInputStream(args[1])) {
      keys.load(in, password);
    }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(keys, password);
    SSLContext tls = SSLContext.getInstance("TLS");
    tls.init(kmf.getKeyManagers(), null, null);

    InetAddress loopback = InetAddress.getLoopbackAddress();
    HttpsServer api = HttpsServer.create(new InetSocketAddress(loopback, Integer.parseInt(args[3])), 0);
    api.setHttpsConfigurator(new HttpsConfigurator(tls));
    api.createContext("/", WeatherStub::api);
    api.start();
    HttpServer yahoo = HttpServer.create(new InetSocketAddress(loopback, Integer.parseInt(args[4])), 0);
    yahoo.createContext("/forecastrss", WeatherStub::rss);
    yahoo.start();
  }

  /** GET /points/{lat},{lon} and GET /forecast/{index}. */
  static void api(HttpExchange ex) throws IOException {
    String[] path = ex.getRequestURI().getPath().split("/");
    if (path.length == 3 && path[1].equals("points")) {
      String[] point = path[2].split(",");
      Place near = nearest(Double.parseDouble(point[0]), Double.parseDouble(point[1]));
      if (near == null) {
        // Only points within NEAR of a place in the data file get a forecast link, and every other
        // point gets this 404. The real service answers any point it covers.
        send(ex, 404, "application/problem+json", "{\"title\": \"Data Unavailable For Requested Point\"}");
      } else {
        String url = "https://" + ex.getRequestHeaders().getFirst("Host") + "/forecast/" + places.indexOf(near);
        // The real points answer holds many more properties and links to a /gridpoints/ URL. Here
        // the link names the place's index on this server.
        send(ex, 200, "application/geo+json", "{\"properties\": {\"forecast\": " + json(url) + "}}");
      }
    } else if (path.length == 3 && path[1].equals("forecast") && path[2].matches("\\d+")
        && Integer.parseInt(path[2]) < places.size()) {
      StringBuilder periods = new StringBuilder();
      for (String[] period : places.get(Integer.parseInt(path[2])).periods()) {
        // Each period carries only name and detailedForecast. The real periods also give
        // temperature, wind, times and more.
        periods.append(periods.length() == 0 ? "" : ", ").append("{\"name\": ").append(json(period[0]))
            .append(", \"detailedForecast\": ").append(json(period[1])).append("}");
      }
      send(ex, 200, "application/geo+json", "{\"properties\": {\"periods\": [" + periods + "]}}");
    } else {
      send(ex, 404, "application/problem+json", "{\"title\": \"Not Found\"}");
    }
  }

  /** GET /forecastrss?w={woeid}: the location of the place with that woeid. */
  static void rss(HttpExchange ex) throws IOException {
    String woeid = "";
    String query = ex.getRequestURI().getRawQuery();
    for (String pair : query == null ? new String[0] : query.split("&")) {
      if (pair.startsWith("w=")) {
        woeid = URLDecoder.decode(pair.substring(2), StandardCharsets.UTF_8);
      }
    }
    String channel = "<item><title>City not found</title></item>";
    for (Place p : places) {
      if (p.woeid().equals(woeid)) {
        channel = "<location city=\"" + xml(p.city()) + "\" region=\"" + xml(p.region()) + "\"/>"
            + "<item><title>Conditions for " + xml(p.city()) + ", " + xml(p.region()) + "</title></item>";
        break;
      }
    }
    send(ex, 200, "application/rss+xml", "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel>" + channel + "</channel></rss>");
  }

  static Place nearest(double lat, double lon) {
    Place best = null;
    double bestDistance = NEAR;
    for (Place p : places) {
      double d = Math.hypot(p.lat() - lat, p.lon() - lon);
      if (d <= bestDistance) {
        best = p;
        bestDistance = d;
      }
    }
    return best;
  }

  static String json(String s) {
    return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
  }

  static String xml(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
  }

  static void send(HttpExchange ex, int status, String type, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
    ex.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(bytes);
    }
  }
}
