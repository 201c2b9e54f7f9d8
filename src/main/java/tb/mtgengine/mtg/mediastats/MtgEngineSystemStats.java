package tb.mtgengine.mtg.mediastats;

/**
 * CPU and memory of the device.
 */
public class MtgEngineSystemStats {
    public int totalCpuUsage;
    public int idleCpuUsage;
    public long totalPhys;
    public long workingSetSize;
    public int memoryLoad;

    public MtgEngineSystemStats() {}
}
