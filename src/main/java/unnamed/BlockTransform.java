package unnamed;

/**
 * One step over a block; the implementations here work on their own state and leave the arrays as they are.
 */
public interface BlockTransform {
    void transform(byte[] input, byte[] output);
}
