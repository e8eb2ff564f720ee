package com.elvodex.command;

/**
 * Told by a command's receiver or observer that its state changed. Brightness passes (level,
 * display state); the others pass their flag twice (1 on, 0 off; sound: its mode).
 */
public interface CommandListener {
    void onStateChanged(BaseCommand command, int state, int extra);
}
