/*
 * Supplies key labels to a GridView that draws a calculator keypad. Each cell is inflated from
 * item_keyboard once and then recycled through a ViewHolder stored in the view's tag. getView maps
 * the label string to an internal type number, then styles the cell from that number and the
 * adapter's KeyType. It sizes every cell to the grid's current height divided by columns.
 */
package science.math.calculator.equation.app.ui.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import science.math.calculator.camera.equation.app.R;
import science.math.calculator.equation.app.model.CalculatorSetting;
import science.math.calculator.equation.app.widget.SquaredImageView;

public class CalculatorKeyboardAdapter extends BaseAdapter {
    private List<String> items = new ArrayList<>();
    private Context context;
    private GridView gridView;
    /**
     * Static, so it is shared by every adapter instance; it is overwritten on each getView call
     * and read only there.
     */
    private static int itemHeight;
    /**
     * Divisor for the cell height, not a column count the grid reads; both constructors replace
     * the default 5.
     */
    private int columns = 5;
    private KeyType keyType;

    /**
     * Keys styled with this constructor use the SIMPLE look.
     */
    public CalculatorKeyboardAdapter(GridView gridView, Context context, List<String> items, int columns) {
        this.context = context;
        this.gridView = gridView;
        this.items = items;
        this.columns = columns;
        this.keyType = KeyType.SIMPLE;
    }

    public CalculatorKeyboardAdapter(GridView gridView, Context context, List<String> items, int columns, KeyType type) {
        this.context = context;
        this.gridView = gridView;
        this.items = items;
        this.columns = columns;
        this.keyType = type;
    }

    public enum KeyType {
        SIMPLE,
        EQUATION,
        SCIENCE
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A holder is built only for a freshly inflated view; recycled views reuse their cached
        // child views and are restyled below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_keyboard, parent, false);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.text_item);
            holder.image = (SquaredImageView) convertView.findViewById(R.id.iv_backgroud);
            holder.background = convertView.findViewById(R.id.layout_background);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text.setText(items.get(position));

        // Labels match exactly and case-sensitively; any label not listed keeps -1, reaches the
        // default branch and gets only its text set.
        int type = -1;
        switch (items.get(position)) {
            case "Solve":
                type = 3;
                break;
            case "AC":
                type = 0;
                break;
            case "←":
                type = 1;
                break;
            case "=":
                type = 2;
                break;
            case "+":
                type = 4;
                break;
            case "-":
                type = 5;
                break;
            case "×":
                type = 6;
                break;
            case "÷":
                type = 7;
                break;
            case "(":
                type = 8;
                break;
            case ")":
                type = 9;
                break;
            case "x":
                type = 10;
                break;
            case "y":
                type = 11;
                break;
            case "sin":
                type = 12;
                break;
            case "cos":
                type = 13;
                break;
            case "tan":
                type = 14;
                break;
            case "ln":
                type = 15;
                break;
            case "asin":
                type = 16;
                break;
            case "acos":
                type = 17;
                break;
            case "atan":
                type = 18;
                break;
            case "log":
                type = 19;
                break;
            case "DEG":
                type = 20;
                break;
            default:
                break;
        }

        // For example, "=" always gets the symbol background but gets main-colour text only in
        // SIMPLE, and "(" gets the symbol background only in SIMPLE.
        switch (type) {
            case 0:
                holder.background.setBackgroundResource(R.drawable.clean_style);
                break;
            case 1:
                holder.text.setTextColor(context.getResources().getColor(R.color.del_ac));
                break;
            case 2:
                holder.background.setBackgroundResource(R.drawable.symbo_style);
                if (keyType == KeyType.SIMPLE) {
                    holder.text.setTextColor(context.getResources().getColor(R.color.main_color));
                }
                break;
            case 3:
                holder.background.setBackgroundResource(R.drawable.symbo_style);
                holder.text.setTextColor(context.getResources().getColor(R.color.main_color));
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                holder.background.setBackgroundResource(R.drawable.symbo_style);
                break;
            case 8:
            case 9:
                if (keyType == KeyType.SIMPLE) {
                    holder.background.setBackgroundResource(R.drawable.symbo_style);
                }
                break;
            case 10:
            case 11:
                if (keyType == KeyType.EQUATION) {
                    holder.background.setBackgroundResource(R.drawable.symbo_style);
                }
                break;
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                if (keyType == KeyType.SCIENCE) {
                    holder.background.setBackgroundResource(R.drawable.symbo_style);
                }
                break;
            case 20:
                if (keyType == KeyType.SCIENCE) {
                    holder.background.setBackgroundResource(R.drawable.symbo_style);
                }
                // A new CalculatorSetting is read on every bind, so after notifyDataSetChanged the
                // DEG key shows RAD or DEG to match the current setting.
                if (new CalculatorSetting(context).useRadians()) {
                    holder.text.setText("RAD");
                } else {
                    holder.text.setText("DEG");
                }
                break;
            default:
                break;
        }
        // setTextSize with a float uses scaled-pixel units, so science keys are 17sp.
        if (keyType == KeyType.SCIENCE) {
            holder.text.setTextSize(17);
        }
        // The height is read at bind time; before the grid is laid out it is 0, which makes cells
        // 0 tall. Integer division drops the remainder, so 1003px with columns 5 gives 200px
        // cells.
        itemHeight = gridView.getHeight();
        convertView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, itemHeight / columns));
        return convertView;
    }

    /**
     * Caches the cell's child views so recycled cells skip findViewById.
     */
    class ViewHolder {
        TextView text;
        SquaredImageView image;
        View background;
    }
}
