package unnamed;

import android.graphics.Color;

public final class PickerConfig {
    /**
     * One entry per wheel sector, indexed 0 to 9 like the touch index: the index in wheelColors of
     * the sector's second colour.
     */
    public static int[] secondaryColorIndices = {2, 0, 0, 1, 3, 2, 5, 2, 0, 1};
    public static int[] wheelColors = new int[] {Color.parseColor("#FF4A00"), // sector 0
                Color.parseColor("#FFB400"), // sector 1
                Color.parseColor("#FFF500"), // sector 2
                Color.parseColor("#D2FF00"), // sector 3
                Color.parseColor("#3CFF00"), // sector 4
                Color.parseColor("#00FFF1"), // sector 5
                Color.parseColor("#0000FE"), // sector 6
                Color.parseColor("#F000FF"), // sector 7
                Color.parseColor("#974B00"), // sector 8
                Color.parseColor("#FE0000") // sector 9
    };
    /**
     * The trail values' ranges and defaults are fractions; shootingStarDuration is in milliseconds.
     */
    public static int shootingStarDuration = 600;
    public static float shootingStarScale = 0.3f;
    public static float maxTail = 0.6f;
    public static float minTail = 0.3f;
    public static float defaultTail = 0.451f;
    public static float maxHead = 1.1f;
    public static float minHead = 0.7f;
    public static float defaultHead = 0.901f;
    public static float maxParticles = 1.0f;
    public static float minParticles = 0.2f;
    public static float defaultParticles = 0.6f;
    public static int defaultColorIndex = 1;
    /**
     * Read once when the class initialises: sector 1 gives 0, and later changes to the arrays or
     * index are not followed.
     */
    public static int defaultSecondaryColorIndex = secondaryColorIndices[defaultColorIndex];
}
