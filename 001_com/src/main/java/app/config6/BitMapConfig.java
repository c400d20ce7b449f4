/*
 * Data holder for two bitmap flags; the no-argument constructor leaves both false.
 */
package app.config6;

public class BitMapConfig {
    public boolean sendToAI;
    public boolean sendToDcc;

    public BitMapConfig() {
    }

    /**
     * The arguments come as sendToDcc, then sendToAI, which is the reverse of the field
     * declaration order.
     */
    public BitMapConfig(boolean sendToDcc, boolean sendToAI) {
        this.sendToDcc = sendToDcc;
        this.sendToAI = sendToAI;
    }

    @Override
    public String toString() {
        return "BitMapConfig{" +
                "sendToDcc=" + sendToDcc +
                ", sendToAI=" + sendToAI +
                '}';
    }
}
