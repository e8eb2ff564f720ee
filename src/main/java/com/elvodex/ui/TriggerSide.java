package com.elvodex.ui;

/**
 * The edge strips: three per side (along the edge, at the bottom corner, and above the edge one).
 */
public enum TriggerSide {
    EnumTriggerSideLeft, EnumTriggerSideLeftBottom, EnumTriggerSideLeftAdd,
    EnumTriggerSideRight, EnumTriggerSideRightBottom, EnumTriggerSideRightAdd
}
