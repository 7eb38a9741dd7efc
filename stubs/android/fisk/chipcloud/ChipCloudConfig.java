/*
 * Stand-in for the chip-cloud library, written from this project's use of it. The library is not
 * served by any registry here.
 */
package fisk.chipcloud;

import android.graphics.Typeface;

/**
 * How a ChipCloud selects and colours its chips. Each setter returns this config so that calls
 * can be chained.
 */
public class ChipCloudConfig {

    ChipCloud.SelectMode selectMode;
    Typeface typeface;
    int checkedChipColor;
    int checkedTextColor;
    int uncheckedChipColor;
    int uncheckedTextColor;

    public ChipCloudConfig selectMode(ChipCloud.SelectMode selectMode) {
        this.selectMode = selectMode;
        return this;
    }

    public ChipCloudConfig typeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public ChipCloudConfig checkedChipColor(int color) {
        this.checkedChipColor = color;
        return this;
    }

    public ChipCloudConfig checkedTextColor(int color) {
        this.checkedTextColor = color;
        return this;
    }

    public ChipCloudConfig uncheckedChipColor(int color) {
        this.uncheckedChipColor = color;
        return this;
    }

    public ChipCloudConfig uncheckedTextColor(int color) {
        this.uncheckedTextColor = color;
        return this;
    }
}
