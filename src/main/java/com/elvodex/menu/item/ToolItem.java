package com.elvodex.menu.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.elvodex.R;
import com.elvodex.command.BaseCommand;
import com.elvodex.command.CommandListener;

/**
 * A tool of the tools sector: it registers itself as its command's listener, shows the command's
 * state as its icon's level (see swipe_tool_state) and toggles the command on a tap.
 */
public class ToolItem extends FanMenuItem implements CommandListener {
    private final BaseCommand command;

    public ToolItem(Context context, BaseCommand command, int labelRes) {
        super(context, command.getName(), context.getString(labelRes),
                context.getResources().getDrawable(R.drawable.swipe_tool_state).mutate(), false);
        this.command = command;
        icon.setLevel(command.queryState());
        command.register(this);
    }

    /**
     * The extra is the state the icon shows: the flag, the sound mode or brightness's display state.
     */
    @Override
    public void onStateChanged(BaseCommand cmd, int state, int extra) {
        icon.setLevel(extra);
    }

    @Override
    public void onClick(View view) {
        command.toggle();
    }

    /**
     * Drops the command's receivers and observers.
     */
    public void release() {
        command.unregister();
    }
}
