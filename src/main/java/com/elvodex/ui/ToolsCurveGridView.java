/*
 * Fills the curved grid with eight tools each time the view is attached to a window, one per
 * system setting command (wifi, bluetooth, rotation, sound, brightness, airplane, SIM, location),
 * and releases them on detach. The tools list is the only state. Attach and detach must come in
 * pairs, because attach appends to the list without clearing it, while detach both releases the
 * tools and empties the list.
 */
package com.elvodex.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.elvodex.R;
import com.elvodex.command.AirplaneCommand;
import com.elvodex.command.BluetoothCommand;
import com.elvodex.command.BrightnessCommand;
import com.elvodex.command.LocationCommand;
import com.elvodex.command.RotationCommand;
import com.elvodex.command.SimCommand;
import com.elvodex.command.SoundCommand;
import com.elvodex.command.WifiCommand;
import com.elvodex.menu.item.FanMenuItem;
import com.elvodex.menu.item.ToolItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The tools sector. While the menu's window shows, it holds one tool per command, each registered
 * for its command's changes; they are released when the window goes.
 */
public class ToolsCurveGridView extends CurveGridView {
    private final List<ToolItem> tools = new ArrayList<ToolItem>();

    public ToolsCurveGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Tools and commands get the application context, so they do not hold the view's own
        // context.
        Context appContext = getContext().getApplicationContext();
        tools.add(new ToolItem(appContext, new WifiCommand(appContext), R.string.swipe_tool_wifi));
        tools.add(new ToolItem(appContext, new BluetoothCommand(appContext), R.string.swipe_tool_bluetooth));
        tools.add(new ToolItem(appContext, new RotationCommand(appContext), R.string.swipe_tool_rotation));
        tools.add(new ToolItem(appContext, new SoundCommand(appContext), R.string.swipe_tool_sound));
        tools.add(new ToolItem(appContext, new BrightnessCommand(appContext), R.string.swipe_tool_brightness));
        tools.add(new ToolItem(appContext, new AirplaneCommand(appContext), R.string.swipe_tool_airplane));
        tools.add(new ToolItem(appContext, new SimCommand(appContext), R.string.swipe_tool_sim));
        tools.add(new ToolItem(appContext, new LocationCommand(appContext), R.string.swipe_tool_gps));
        // The list is copied because a List<ToolItem> cannot be passed as a List<FanMenuItem>.
        // Since the grid receives its own list, clearing tools on detach does not empty the grid's
        // list.
        setItems(new ArrayList<FanMenuItem>(tools));
    }

    @Override
    protected void onDetachedFromWindow() {
        for (ToolItem tool : tools) {
            tool.release();
        }
        // Cleared after release so that the next attach starts empty instead of adding a second
        // set of eight tools.
        tools.clear();
        super.onDetachedFromWindow();
    }
}
