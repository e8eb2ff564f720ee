package unnamed;

import com.elvodex.ui.TriggerSide;

/**
 * Index per TriggerSide, by ordinal: 1 left, 2 left bottom, 3 left add, 4 right, 5 right bottom,
 * 6 right add.
 */
public class TriggerSideMap {
    public static final int[] sideIndexes = new int[TriggerSide.values().length];

    static {
        sideIndexes[TriggerSide.EnumTriggerSideLeft.ordinal()] = 1;
        sideIndexes[TriggerSide.EnumTriggerSideLeftBottom.ordinal()] = 2;
        sideIndexes[TriggerSide.EnumTriggerSideLeftAdd.ordinal()] = 3;
        sideIndexes[TriggerSide.EnumTriggerSideRight.ordinal()] = 4;
        sideIndexes[TriggerSide.EnumTriggerSideRightBottom.ordinal()] = 5;
        sideIndexes[TriggerSide.EnumTriggerSideRightAdd.ordinal()] = 6;
    }
}
