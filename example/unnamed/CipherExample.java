package unnamed;

/**
 * Builds one CipherState, sets some of its words, runs each of the four transforms over it and
 * prints the words they left. See the README for the command that runs it.
 */
public class CipherExample {

    public static void main(String[] args) {
        CipherState state = new CipherState();
        state.A = 0x0F0F0F0F;
        state.B = 0x33333333;
        state.D = 0x55555555;
        state.F = 0x00FF00FF;
        state.J = 0x12345678;
        state.N = 0x0000FFFF;
        state.T = 0x7F7F7F7F;
        state.af = 0x80808080;
        state.aT = 0xCAFEBABE;

        BlockTransform[] rounds = {new BitsliceCipherRound(state), new BitsliceStateTransform(state),
                new BitslicedRounds(state), new StateTransform(state)};
        byte[] block = new byte[16];
        for (BlockTransform round : rounds) {
            round.transform(block, block);
            System.out.printf("%-22s bA=%08x bV=%08x aN=%08x x=%08x aw=%08x%n", round.getClass().getSimpleName(),
                    state.bA, state.bV, state.aN, state.x, state.aw);
        }
    }
}
