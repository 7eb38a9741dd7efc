/*
 * Stand-in for the chip-cloud library, written from this project's use of it. The library is not
 * served by any registry here.
 */
package fisk.chipcloud;

/**
 * Told when a chip of a ChipCloud is checked or unchecked.
 */
public interface ChipListener {

    /**
     * @param index     the chip's position among the cloud's chips
     * @param checked   whether the chip is now checked
     * @param userClick true for a tap, false when the code checked it (setChecked)
     */
    void chipCheckedChange(int index, boolean checked, boolean userClick);
}
