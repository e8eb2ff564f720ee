/*
 * Adapter for the fan-shaped menu: getView binds each FanMenuItem to a row with an icon, a label,
 * a delete badge and an ad label. Ad items (MenuAdItem) get a padded icon loaded from the ad's URL
 * and are registered with their row. The listener decides through canEdit whether delete badges
 * appear, and each badge click goes to an IndexClickListener that holds this adapter and the row
 * position.
 */
package com.elvodex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvodex.R;
import com.elvodex.base.BaseMenuAdapter;
import com.elvodex.image.ImageLoader;
import com.elvodex.menu.item.MenuAdItem;
import com.elvodex.menu.item.FanMenuItem;

import unnamed.IndexClickListener;
import unnamed.ViewHolder;

/**
 * 扇形菜单适配器
 */
public class FanMenuAdapter extends BaseMenuAdapter {

    private Context context;

    private FanMenuListener listener;

    public FanMenuAdapter(Context context) {
        super(context);
        this.context = context;

    }

    // 供点击回调类访问
    public static FanMenuListener listenerOf(FanMenuAdapter adapter) {
        return adapter.listener;
    }

    public FanMenuListener getListener() {
        return listener;
    }

    public void setListener(FanMenuListener listener) {
        this.listener = listener;
    }

  

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Positions at or beyond getCount return convertView unchanged, which may be null.
        if (position >= getCount()) {
            return convertView;
        }

        FanMenuItem item = (FanMenuItem) getItem(position);

        // 广告项及为广告项创建的view不复用，重新inflate
        ViewHolder holder;
        // forAd marks a holder built for an ad. Such rows are never reused, and an ad item
        // always gets a fresh row.
        if (convertView == null || ((ViewHolder) convertView.getTag()).forAd || item instanceof MenuAdItem) {
            holder = new ViewHolder(this, null);
            convertView = View.inflate(context, R.layout.fan_menu_item_layout, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.image_icon);
            holder.labelView = (TextView) convertView.findViewById(R.id.app_name);
            holder.badgeView = (ImageView) convertView.findViewById(R.id.del_icon);
            holder.adLabelView = (ImageView) convertView.findViewById(R.id.ad_label);
            holder.forAd = item instanceof MenuAdItem;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        boolean isAd = item instanceof MenuAdItem;
        if (isAd) {
            holder.adLabelView.setVisibility(View.VISIBLE);
        } else {
            // Only non-ad rows take the item's drawable; ad rows get their icon from the ad's URL
            // further down.
            holder.iconView.setImageDrawable(item.getIcon());
            holder.adLabelView.setVisibility(View.INVISIBLE);
        }

        holder.labelView.setText(item.getLabel());

        // 编辑模式下，固定的项隐藏“-”
        holder.badgeView.setVisibility(listener != null && listener.canEdit() ? (item.isPinned() ? View.INVISIBLE : View.VISIBLE) : View.INVISIBLE);
        // Clears any rotation the row carries from earlier use.
        convertView.setRotation(0);

        // A new listener per bind captures the current position, so a reused row reports its new
        // index.
        holder.badgeView.setOnClickListener(new IndexClickListener(this, position));

        if (isAd) {
            // Padding is applied only on ad rows; because those rows are never reused, non-ad rows
            // never inherit it.
            int paddingLeft = context.getResources().getDimensionPixelOffset(R.dimen.duswipe_menu_item_padding_left);
            int paddingTop = context.getResources().getDimensionPixelOffset(R.dimen.duswipe_menu_item_padding_top);
            holder.iconView.setPadding(paddingLeft, paddingTop, paddingLeft, 0);
            holder.adLabelView.setPadding(paddingLeft, paddingTop, 0, 0);
            MenuAdItem adItem = (MenuAdItem) item;
            // The whole row is registered with the ad item, not just the icon.
            adItem.registerView(convertView);
            ImageLoader.getInstance().displayImage(adItem.getAd().getIconUrl(), holder.iconView);
        }

        return convertView;
    }

}
