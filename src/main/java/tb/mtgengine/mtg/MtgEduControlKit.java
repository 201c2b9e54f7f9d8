package tb.mtgengine.mtg;

/**
 * Education meeting kit, MtgEngine.getInterface(8).
 */
public interface MtgEduControlKit {

    int setEduControlHandler(IEduControlEvHandler handler);
}
