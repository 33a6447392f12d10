package unnamed;

/**
 * One step of the bitsliced cipher. The rounds of this package keep their words in a shared
 * CipherState and leave both arrays as they are.
 */
interface BlockTransform {
    void transform(byte[] input, byte[] output);
}
