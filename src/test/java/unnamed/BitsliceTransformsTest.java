package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.android.gms.internal.ads.zzbn;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;

/** The four transforms rewrite the zzbn words bit by bit: each bit position is a lane of its own. */
public class BitsliceTransformsTest {

    private static final Field[] FIELDS = zzbn.class.getFields();
    private static final String[] NAMES = {"BitsliceCipher", "BitslicedCipher", "BitslicedCipher2", "StateMixer"};

    private static BlockTransform make(int t, zzbn s) {
        switch (t) {
            case 0: return new BitsliceCipher(s, null);
            case 1: return new BitslicedCipher(s);
            case 2: return new BitslicedCipher2(s, new ConstructorMarker());
            default: return new StateMixer(s, null);
        }
    }

    /** Word i holds a fixed pattern, so every lane starts from its own mix of bits. */
    private static zzbn known() throws Exception {
        zzbn s = new zzbn();
        for (int i = 0; i < FIELDS.length; i++) {
            FIELDS[i].setLong(s, Long.rotateLeft(0xF0F0CCCCAAAAFF00L, i) ^ 0x5DEECE66DL * (i + 1));
        }
        return s;
    }

    private static long[] words(zzbn s) throws Exception {
        long[] w = new long[FIELDS.length];
        for (int i = 0; i < w.length; i++) {
            w[i] = FIELDS[i].getLong(s);
        }
        return w;
    }

    private static long[] run(int t, zzbn s) throws Exception {
        make(t, s).transform(new byte[16], new byte[16]);
        return words(s);
    }

    @Test
    public void equalStatesEndEqualAndEachCallRewritesAgain() throws Exception {
        for (int t = 0; t < NAMES.length; t++) {
            zzbn a = known();
            long[] before = words(a);
            long[] once = run(t, a);
            assertArrayEquals(NAMES[t], once, run(t, known()));
            assertFalse(NAMES[t], Arrays.equals(before, once));
            assertFalse(NAMES[t], Arrays.equals(once, run(t, a)));
        }
    }

    /** Every word gets each of its 64 bits flipped in turn; only that bit's lane may change. */
    @Test
    public void oneFlippedBitStaysInItsLane() throws Exception {
        for (int t = 0; t < NAMES.length; t++) {
            long[] plain = run(t, known());
            for (int j = 0; j < FIELDS.length; j++) {
                for (int lane = 0; lane < 64; lane++) {
                    zzbn flipped = known();
                    FIELDS[j].setLong(flipped, FIELDS[j].getLong(flipped) ^ 1L << lane);
                    long[] out = run(t, flipped);
                    for (int i = 0; i < out.length; i++) {
                        assertEquals(NAMES[t] + " " + FIELDS[j].getName() + "@" + lane + "->" + FIELDS[i].getName(),
                                0, (out[i] ^ plain[i]) & ~(1L << lane));
                    }
                }
            }
        }
    }
}
