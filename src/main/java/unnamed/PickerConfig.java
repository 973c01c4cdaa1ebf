package unnamed;

import android.graphics.Color;

public final class PickerConfig {
    /**
     * One entry per wheel sector, indexed 0 to 9 like the touch index.
     */
    public static int[] sectorWeights = {2, 0, 0, 1, 3, 2, 5, 2, 0, 1};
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
     * Radius and scale values are fractions; wheelSize is the only absolute size here.
     */
    public static int wheelSize = 600;
    public static float thumbScale = 0.3f;
    public static float ringScale = 0.6f;
    public static float trackWidth = 0.3f;
    public static float innerRadius = 0.451f;
    public static float outerRadius = 1.1f;
    public static float shadowScale = 0.7f;
    public static float glowScale = 0.901f;
    public static float fullScale = 1.0f;
    public static float edgeScale = 0.2f;
    public static float fadeScale = 0.6f;
    public static int defaultIndex = 1;
    /**
     * Read once when the class initialises: sector 1 gives 0, and later changes to the arrays or
     * index are not followed.
     */
    public static int defaultWeight = sectorWeights[defaultIndex];
}
