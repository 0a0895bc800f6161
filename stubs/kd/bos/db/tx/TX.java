// Stand-in of the host platform: transactions, plain and without effect.
package kd.bos.db.tx;

public class TX {
    public static TXHandle requiresNew() {
        return new TXHandle();
    }
}
