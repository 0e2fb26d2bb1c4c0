// Stand-in for the shop's HTTP back end: the route registry (method, host, path -> handler).
package backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Paths match without their trailing slash ("/ecsid_maker" matches "/ecsid_maker/"); a path ending
 * in "*" matches by prefix. A route may name a host ("www.baidu.com") or a domain (".shop.example");
 * routes without one answer on every host, because the code names one site under many host names.
 * Routes that name a host win over those that don't; exact paths win over prefixes.
 */
public final class Router {
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    private static final class Route {
        final String host;
        final String method;
        final String path;
        final Handler handler;

        Route(String host, String method, String path, Handler handler) {
            this.host = host;
            this.method = method;
            this.path = path;
            this.handler = handler;
        }

        boolean matches(Request request, String path, boolean prefix) {
            if (method != null && !method.equals(request.method)) return false;
            if (host != null && !(host.startsWith(".") ? request.host.endsWith(host) : host.equals(request.host))) return false;
            if (prefix) return this.path.endsWith("*") && path.startsWith(this.path.substring(0, this.path.length() - 1));
            return this.path.equals(path);
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public void get(String path, Handler handler) {
        on(null, "GET", path, handler);
    }

    public void post(String path, Handler handler) {
        on(null, "POST", path, handler);
    }

    /** Any method, any host. */
    public void any(String path, Handler handler) {
        on(null, null, path, handler);
    }

    /** host and method may be null (any). */
    public synchronized void on(String host, String method, String path, Handler handler) {
        String normalized = normalize(path);
        for (Route route : routes) {
            if (route.path.equals(normalized) && same(route.host, host) && same(route.method, method)) {
                throw new IllegalStateException("route registered twice: " + method + " " + host + " " + path);
            }
        }
        routes.add(new Route(host, method, normalized, handler));
    }

    synchronized Handler find(Request request) {
        String path = normalize(request.path);
        for (boolean hosted : new boolean[] {true, false}) {
            for (boolean prefix : new boolean[] {false, true}) {
                for (Route route : routes) {
                    if ((route.host != null) == hosted && route.matches(request, path, prefix)) return route.handler;
                }
            }
        }
        return null;
    }

    private static String normalize(String path) {
        String p = path.startsWith("/") ? path : "/" + path;
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
