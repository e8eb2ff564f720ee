/*
 * A RecyclerView adapter that draws calculator key labels as cells and styles them by key and by
 * KeyType. Each bind sets the label and gives operators, equals, Solve, parentheses, variables,
 * functions and the angle key a symbol background or text colour. It then sizes the cell as the
 * RecyclerView's current height divided by the columns value. The angle key shows RAD or DEG from
 * CalculatorSetting, read at bind time, so rebinding that item refreshes its label.
 */
package science.math.calculator.equation.app.ui.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import science.math.calculator.camera.equation.app.R;
import science.math.calculator.equation.app.model.CalculatorSetting;
import science.math.calculator.equation.app.widget.SquaredImageView;

public class CalculatorKeyboardRecyAdapter extends RecyclerView.Adapter {
    /**
     * Static, so every instance shares it and each bind overwrites it; it holds only the last
     * height read.
     */
    private static int itemHeight;
    private List<String> keys = new ArrayList<>();
    /**
     * Used as the divisor of the RecyclerView height in onBindViewHolder, so it sets how many
     * cells fit top to bottom.
     */
    private int columns = 5;
    private RecyclerView recyclerView;
    private Context context;
    private KeyType keyType;

    /**
     * This constructor defaults keyType to SIMPLE.
     */
    public CalculatorKeyboardRecyAdapter(RecyclerView recyclerView, Context context, List<String> keys, int columns) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.keys = keys;
        this.columns = columns;
        this.keyType = KeyType.SIMPLE;
    }

    public CalculatorKeyboardRecyAdapter(RecyclerView recyclerView, Context context, List<String> keys, int columns, KeyType keyType) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.keys = keys;
        this.columns = columns;
        this.keyType = keyType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The child views are looked up once here and cached on the holder, so binding does not
        // search the view tree again.
        View view = LayoutInflater.from(context).inflate(R.layout.item_keyboard, parent, false);
        KeyViewHolder keyViewHolder = new KeyViewHolder(view);
        keyViewHolder.textView = (TextView) view.findViewById(R.id.text_item);
        keyViewHolder.squaredImage = (SquaredImageView) view.findViewById(R.id.iv_backgroud);
        keyViewHolder.backgroundView = view.findViewById(R.id.layout_background);
        return keyViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        KeyViewHolder keyViewHolder = (KeyViewHolder) holder;
        keyViewHolder.textView.setText(keys.get(position));

        switch (keys.get(position)) {
            case "AC":
                keyViewHolder.backgroundView.setBackgroundResource(R.drawable.btn_clean);
                break;
            case "←":
                keyViewHolder.textView.setTextColor(context.getResources().getColor(R.color.del_ac));
                break;
            case "=":
                keyViewHolder.backgroundView.setBackgroundResource(R.drawable.btn_normal_sympol);
                // In SIMPLE mode "=" also gets the main text colour; other modes get only the
                // symbol background.
                if (keyType == KeyType.SIMPLE) {
                    keyViewHolder.textView.setTextColor(context.getResources().getColor(R.color.main_color));
                }
                break;
            case "Solve":

                keyViewHolder.backgroundView.setBackgroundResource(R.drawable.btn_normal_sympol);
                keyViewHolder.textView.setTextColor(context.getResources().getColor(R.color.main_color));
                break;
            case "+":
            case "-":
            case "×":
            case "÷":
                keyViewHolder.backgroundView.setBackgroundResource(R.drawable.btn_normal_sympol);
                break;
            // Parentheses get the symbol background only in SIMPLE mode, "x" and "y" only in
            // EQUATION mode, and DEG and the function keys only in SCIENCE mode.
            case "(":
            case ")":
                if (keyType == KeyType.SIMPLE) {
                    keyViewHolder.backgroundView.setBackgroundResource(R.drawable.btn_normal_sympol);
                }
                break;
            case "x":
            case "y":
                if (keyType == KeyType.EQUATION) {
                    keyViewHolder.backgroundView.setBackgroundResource(R.drawable.btn_normal_sympol);
                }
                break;
            case "DEG":
                if (keyType == KeyType.SCIENCE) {
                    keyViewHolder.backgroundView.setBackgroundResource(R.drawable.btn_normal_sympol);
                }

                // Reads the saved angle setting on every bind. The key listed as "DEG" shows "RAD"
                // when radians are on.
                final CalculatorSetting setting = new CalculatorSetting(context);
                boolean radians = setting.useRadians();
                if (radians) {
                    keyViewHolder.textView.setText("RAD");
                } else {
                    keyViewHolder.textView.setText("DEG");
                }
                break;
            case "sin":
            case "cos":
            case "tan":
            case "ln":
            case "asin":
            case "acos":
            case "atan":
            case "log":
                if (keyType == KeyType.SCIENCE) {
                    keyViewHolder.backgroundView.setBackgroundResource(R.drawable.btn_normal_sympol);
                }
                break;
            default:
                break;
        }

        // In SCIENCE mode every key gets a 17sp label. This is set after the switch so it applies
        // whatever the key is.
        if (keyType == KeyType.SCIENCE) {
            keyViewHolder.textView.setTextSize(17);
        }

        // Cell height is the RecyclerView's height divided by columns: 600 px with columns 5 gives
        // 120 px. This relies on the RecyclerView having been laid out, because getHeight() is 0
        // before that.
        itemHeight = recyclerView.getHeight();
        RecyclerView.LayoutParams itemLayoutParams = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                (itemHeight)
                        / columns
        );
        keyViewHolder.itemView.setLayoutParams(itemLayoutParams);
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the item id.
        return position;
    }

    /**
     * Chooses which group of keys gets the symbol styling in onBindViewHolder.
     */
    public enum KeyType {
        SIMPLE,
        EQUATION,
        SCIENCE,
    }

    class KeyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        SquaredImageView squaredImage;
        View backgroundView;

        public KeyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
