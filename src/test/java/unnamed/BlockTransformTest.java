/*
 * Tests for the four BlockTransform classes, each built over a CipherState of int words. Each
 * state is filled by reflection from a seeded Random, so every run of a test starts from the same
 * words. The tests check relations among words that each transform's closing steps must leave.
 * They also check that two objects over one state behave like one object run twice, and that the
 * byte arrays passed in come back unchanged.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Random;

public class BlockTransformTest {

    /** A state whose every word is drawn from the seed. */
    private static CipherState seeded(long seed) throws IllegalAccessException {
        CipherState state = new CipherState();
        Random random = new Random(seed);
        // Every declared field is written with setInt, so the helper expects the state to hold
        // only int words.
        for (Field word : CipherState.class.getDeclaredFields()) {
            word.setInt(state, random.nextInt());
        }
        return state;
    }

    private static void assertSameWords(CipherState expected, CipherState actual) throws IllegalAccessException {
        // Compares field by field, so a failure message names the word that differs.
        for (Field word : CipherState.class.getDeclaredFields()) {
            assertEquals(word.getName(), word.getInt(expected), word.getInt(actual));
        }
    }

    @Test
    public void eachTransformLeavesTheRelationsOfItsClosingSteps() throws IllegalAccessException {
        // Each assertion checks a relation between words read after the run, not a fixed value, so
        // it holds whatever the seed.
        CipherState s = seeded(1);
        new BitsliceCipherRound(s).transform(new byte[16], new byte[16]);
        assertEquals(s.aT ^ (s.B | s.J), s.bV);
        assertEquals(s.bV | s.af, s.bA);
        assertEquals(s.af & ~(s.J & ~s.B), s.n);

        s = seeded(2);
        new BitsliceStateTransform(s).transform(new byte[16], new byte[16]);
        assertEquals(s.N & ~s.F, s.bt);
        assertEquals(s.bt, s.bv);
        assertEquals(s.F ^ s.N, s.aN);
        assertEquals(s.N & s.F, s.bo);
        assertEquals(s.bo, s.W);
        assertEquals(s.aT ^ (s.c | s.bk), s.ap);

        s = seeded(3);
        // x is saved first because the check needs its value before the run, XORed with cD.
        int xBefore = s.x;
        new BitslicedRounds(s).transform(new byte[16], new byte[16]);
        assertEquals(s.av ^ (s.ab & (s.D ^ (s.h & s.D & ~s.T))), s.bV);
        assertEquals(s.aP & ~s.bC & s.be, s.aQ);
        assertEquals(s.cD ^ xBefore, s.x);

        s = seeded(4);
        new StateTransform(s).transform(new byte[16], new byte[16]);
        assertEquals(s.aW, s.S);
        assertEquals(s.e ^ (s.A & ~s.cz), s.cv);
        assertEquals(s.Q & ~(s.cE ^ (s.A & s.Y)), s.bI);
        assertEquals(s.bJ & ~s.A, s.at);
        assertEquals((s.at ^ (s.Q & ~(s.A & s.e))) & ~s.bu, s.cs);
    }

    @Test
    public void transformsOverOneStateSeeEachOthersWrites() throws IllegalAccessException {
        // Two objects share one state and run in turn with null arrays.
        CipherState shared = seeded(5);
        BlockTransform first = new BitsliceStateTransform(shared);
        BlockTransform second = new BitsliceStateTransform(shared);
        first.transform(null, null);
        second.transform(null, null);

        // alone is run by one object twice, once by a fresh object just once, both from the same
        // seed.
        CipherState alone = seeded(5);
        BlockTransform only = new BitsliceStateTransform(alone);
        only.transform(null, null);
        CipherState once = seeded(5);
        new BitsliceStateTransform(once).transform(null, null);
        // A fresh object's single run equals the first run of only, so the result depends on the
        // state alone and not on the object.
        assertSameWords(once, alone);
        only.transform(null, null);
        // The second object ran on the words the first left, as one object run twice does.
        assertSameWords(alone, shared);
        // bT differs after the second run, so the match above does not come from a run that leaves
        // the state unchanged.
        assertNotEquals(once.bT, shared.bT);
    }

    @Test
    public void byteArraysStayUntouched() throws IllegalAccessException {
        CipherState state = seeded(6);
        // All four transforms share one state, so each runs on the words the previous one left;
        // only the arrays are checked.
        BlockTransform[] transforms = {new BitsliceCipherRound(state), new BitsliceStateTransform(state),
                new BitslicedRounds(state), new StateTransform(state)};
        for (BlockTransform transform : transforms) {
            byte[] input = {1, 2, 3, 4, 5, 6, 7, 8};
            byte[] output = {9, 10, 11, 12, 13, 14, 15, 16};
            transform.transform(input, output);
            assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}, input);
            assertArrayEquals(new byte[]{9, 10, 11, 12, 13, 14, 15, 16}, output);
        }
    }
}
