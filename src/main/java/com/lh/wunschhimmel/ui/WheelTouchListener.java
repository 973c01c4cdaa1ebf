/*
 * Turns touches on a ColorPickerWheel into one of ten sector indices, taken from the touch angle
 * around the wheel centre. It redraws the wheel on down, move and up events, and on up it also
 * stores the index and reports it to the listener.
 */
package com.lh.wunschhimmel.ui;

import android.view.MotionEvent;
import android.view.View;

final class WheelTouchListener implements View.OnTouchListener {
    final ColorPickerWheel wheel;
    WheelTouchListener(ColorPickerWheel wheel) {
        this.wheel = wheel;
    }
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN
                || MotionEvent.ACTION_MOVE == event.getAction()
                || MotionEvent.ACTION_UP == event.getAction()) {
            // Coordinates relative to the centre, with y growing downward as in view space.
            float x = event.getX() - (this.wheel.getWidth() / 2f);
            float y = event.getY() - (this.wheel.getHeight() / 2f);
            double distance = Math.sqrt(x * x + y * y);

            // angle between the touch vector and the upward direction
            double dotProduct = (x * 0) + (y * (-1 * distance));
            double scalars = (distance * distance);
            // The ratio equals -y / distance, the cosine of the angle from straight up; a touch at
            // the exact centre gives 0/0, which is NaN and ends as index 0.
            double divided = dotProduct / scalars;
            double ogAngle = Math.acos(divided);
            if (x < 0) {
                ogAngle = -ogAngle;
            }

            // ten sectors of 36 degrees each
            int newIndex;
            if (ogAngle < 0) {
                // Left-side angles are shifted by ten sectors, e.g. a touch straight left gives
                // -π/2, so -2.5 + 10 = 7.5 and index 7, while straight right gives 2.5 and index
                // 2.
                newIndex = (int) (ogAngle / (Math.PI / 5) + 10.0);
            } else {
                newIndex = (int) (ogAngle / (Math.PI / 5));
            }
            if (newIndex != this.wheel.drawnIndex) {
                this.wheel.showImage(newIndex);
                this.wheel.drawnIndex = newIndex;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                this.wheel.selectedIndex = newIndex;
                if (this.wheel.listener != null) {
                    this.wheel.listener.onColorSelected(newIndex);
                }
            }
        }
        // Consuming every event keeps the move and up events coming to this listener.
        return true;
    }
}
