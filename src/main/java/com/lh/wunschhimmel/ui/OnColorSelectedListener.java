/*
 * Callback that receives the wheel sector index, 0 to 9, chosen when a touch is released.
 */
package com.lh.wunschhimmel.ui;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedIndex);
}
