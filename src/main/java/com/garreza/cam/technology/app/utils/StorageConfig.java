package com.garreza.cam.technology.app.utils;

import android.os.Environment;

/**
 * Where the app keeps its output, and the CGE filter configs of the effect tool.
 */
public class StorageConfig {

    /**
     * Root of saved photos: the shared Pictures folder. The save folder (R.string.save_folder)
     * is created under it.
     */
    public static String rootPath = new java.io.File(Environment.getExternalStorageDirectory(),
            Environment.DIRECTORY_PICTURES).getAbsolutePath();

    /** CGE filter configs of the effect list; read by the effect tool. */
    public static String[] FILTER_CONFIGS = {
            "",
            "@adjust saturation 0",
            "@adjust saturation 0 @adjust contrast 1.4",
            "@adjust brightness 0.12 @adjust contrast 1.1",
            "@adjust saturation 1.5 @adjust contrast 1.2",
            "@adjust whitebalance 0.25 1",
            "@adjust whitebalance -0.25 1",
            "@adjust exposure 0.4",
            "@adjust hue 30",
            "@adjust hue -30",
            "@curve RGB(0, 20)(128, 140)(255, 235)",
            "@curve R(0, 0)(128, 150)(255, 255)G(0, 0)(128, 128)(255, 255)B(0, 30)(128, 110)(255, 220)",
            "@adjust shadowhighlight -100 50",
            "@vignette 0.1 0.9",
            "@adjust saturation 0.6 @vignette 0.2 0.85",
            "@adjust sharpen 1.5",
            "@adjust level 0.1 0.9 1.0",
            "@curve RGB(0, 0)(64, 40)(192, 215)(255, 255)",
            "@adjust saturation 0.4 @adjust whitebalance 0.15 1 @curve RGB(0, 30)(255, 225)",
            "@adjust colorbalance 0.2 -0.1 -0.2",
    };
}
