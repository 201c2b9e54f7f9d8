package tb.sccengine.annotation.model;

/**
 * One point of a stroke in canvas coordinates, as the engine stores it.
 */
public final class SccPointTrack {
    public int x;
    public int y;
    public short pressure;
    public long timestamp;

    public SccPointTrack() {
    }

    public SccPointTrack(int x, int y, short pressure, long timestamp) {
        this.x = x;
        this.y = y;
        this.pressure = pressure;
        this.timestamp = timestamp;
    }
}
