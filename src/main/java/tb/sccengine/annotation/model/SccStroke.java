package tb.sccengine.annotation.model;

import java.util.ArrayList;

/**
 * A stroke as exchanged with the engine: points in canvas coordinates, colour as ABGR, and the
 * image path in text for image strokes (type 6). The engine assigns id and timestamp.
 */
public final class SccStroke {
    public int id;
    public int uidOwner;
    public short type;
    public int color;
    public int width;
    public int style;
    public long timestamp;
    public String text;
    public ArrayList<SccPointTrack> points = new ArrayList<>();
}
