/*
 * A menu slot that opens FavoritePickerActivity instead of launching an app; it overrides the
 * parent's onClick to do so.
 */
package com.elvodex.menu.item;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvodex.R;
import com.elvodex.ui.FavoritePickerActivity;

/**
 * The add slot at the end of the favourites: a click opens the picker.
 */
public class AddFavoriteItem extends FanMenuItem {

    public AddFavoriteItem(Context context) {
        // The suffix keeps the key apart from this app's own package. removable false makes the
        // slot pinned, so it gets no remove badge.
        super(context, context.getPackageName() + ".favorite_app_add", context.getString(R.string.swipe_favorite_add),
                context.getResources().getDrawable(R.drawable.swipe_favorite_add_icon), false);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(context, FavoritePickerActivity.class);
        // NEW_TASK because the menu's context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
