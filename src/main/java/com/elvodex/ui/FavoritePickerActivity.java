/*
 * Lists the picker's apps in a ListView built in code. On a tap it stores the chosen item's icon
 * key as a favourite through SwipeConfig and closes. The adapter's image cache is cleared when the
 * activity is destroyed.
 */
package com.elvodex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elvodex.R;
import com.elvodex.adapter.EditAppAdapter;
import com.elvodex.adapter.EditAppItem;
import com.elvodex.data.PickerAppList;
import com.elvodex.util.SwipeConfig;

import java.util.List;

/**
 * The favourites picker the menu's add slot opens: the installed apps by label; choosing one adds
 * it to the favourites.
 */
public class FavoritePickerActivity extends Activity {
    private EditAppAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.swipe_favorite_picker_title);
        final List<EditAppItem> apps = new PickerAppList(this).loadApps();
        adapter = new EditAppAdapter(this, apps);
        ListView list = new ListView(this);
        // A ListView without an id does not save its scroll state when the activity is recreated.
        list.setId(R.id.favorite_picker_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EditAppItem item = (EditAppItem) adapter.getItem(position);
                // The activity finishes right after the first choice, so one visit adds at most
                // one favourite.
                SwipeConfig.getInstance(FavoritePickerActivity.this).addFavorite(item.iconKey);
                finish();
            }
        });
        setContentView(list);
    }

    @Override
    protected void onDestroy() {
        adapter.clearImageCache();
        super.onDestroy();
    }
}
