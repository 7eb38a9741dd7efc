/*
 * Stand-in for the chip-cloud library, written from this project's use of it. The library is not
 * served by any registry here.
 */
package fisk.chipcloud;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Treats the TextView children of a layout as chips and colours them, from its config, as
 * checked or unchecked.
 */
public class ChipCloud {

    /**
     * How many chips may be checked at once. In single mode, checking one unchecks the others.
     */
    public enum SelectMode {
        single
    }

    private final ViewGroup layout;
    private final ChipCloudConfig config;
    private ChipListener listener;

    public ChipCloud(Context context, ViewGroup layout, ChipCloudConfig config) {
        this.layout = layout;
        this.config = config;
    }

    public void setListener(ChipListener listener) {
        this.listener = listener;
    }

    /**
     * Adds an unchecked chip that shows the label's text.
     */
    public void addChip(Object label) {
        TextView chip = new TextView(layout.getContext());
        chip.setText(String.valueOf(label));
        colour(chip, config.uncheckedChipColor, config.uncheckedTextColor);
        layout.addView(chip);
    }

    /**
     * Checks the chip at index and tells the listener, as a change made by code. An index with no
     * chip does nothing.
     */
    public void setChecked(int index) {
        List<TextView> chips = getChips();
        if (index < 0 || index >= chips.size()) {
            return;
        }
        for (int i = 0; i < chips.size(); i++) {
            if (i == index) {
                colour(chips.get(i), config.checkedChipColor, config.checkedTextColor);
            } else if (config.selectMode == SelectMode.single) {
                colour(chips.get(i), config.uncheckedChipColor, config.uncheckedTextColor);
            }
        }
        if (listener != null) {
            listener.chipCheckedChange(index, true, false);
        }
    }

    private List<TextView> getChips() {
        List<TextView> chips = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof TextView) {
                chips.add((TextView) child);
            }
        }
        return chips;
    }

    private void colour(TextView chip, int chipColor, int textColor) {
        chip.setBackgroundColor(chipColor);
        chip.setTextColor(textColor);
        if (config.typeface != null) {
            chip.setTypeface(config.typeface);
        }
    }
}
