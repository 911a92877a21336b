package com.brinotra.listenlottotoday.AppConfig;

/**
 * Plain mutable statics, so tests repoint the URL and reset adsCount.
 */
public class DataConfig {

    // The latest draw as JSON; points at this machine, where stubs/draw.json is served
    public static String URL_DATA_HOME = "http://localhost:8080/draw.json";

    // The interstitial shows on every adsShow-th tap; adsCount counts the taps
    public static int adsCount = 1;
    public static int adsShow = 3;
}
