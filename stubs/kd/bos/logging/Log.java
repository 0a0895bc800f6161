// Stand-in of the host platform: a log that writes to stderr.
package kd.bos.logging;

public class Log {
    private final String name;

    Log(String name) {
        this.name = name;
    }

    public void error(String message, Throwable e) {
        System.err.println("ERROR " + name + ": " + message);
    }
}
