// Stand-in of the multidimensional (OLAP) database server, which can't be had here: in memory,
// started at a url. It holds cubes by name, each with dimensions by number, each with its members
// (number -> parent number).
package olap;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class OlapServer {
    private static final Map<String, OlapServer> SERVERS = new HashMap<>();
    private final Map<String, Map<String, Map<String, String>>> cubes = new LinkedHashMap<>();

    public static synchronized OlapServer start(String url) {
        return SERVERS.computeIfAbsent(url, u -> new OlapServer());
    }

    public static synchronized void stopAll() {
        SERVERS.clear();
    }

    /** The server started at this url; connecting where none was started fails. */
    public static synchronized OlapServer connect(String url) {
        OlapServer server = SERVERS.get(url);
        if (server == null) {
            throw new IllegalStateException("no multidimensional database answers at " + url);
        }
        return server;
    }

    public Map<String, Map<String, Map<String, String>>> getCubes() {
        return cubes;
    }

    public Map<String, String> dimension(String cube, String dimension) {
        return cubes.computeIfAbsent(cube, c -> new LinkedHashMap<>()).computeIfAbsent(dimension, d -> new LinkedHashMap<>());
    }
}
