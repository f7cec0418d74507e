/*
 * Sets up the inherited color-grid effect as the Mercedes type by fixing its two integer settings,
 * turning off its first flag and loading the eight preset palettes.
 */
package app.zalleza.AndyWarhol;

import app.zalleza.ImageEffect;

public class MercedesFilter extends ColorGridFilter {

    public MercedesFilter() {
        effectType = ImageEffect.EffectType.Mercedes;
        // The superclass constructor runs first, so these entries already exist and only their
        // values are overridden here.
        intParameters[0].setValue(2);
        intParameters[1].setValue(4);
        boolParameters[0].enabled = false;
        // count matches the eight palettes below, each starting with black.
        count = 8;
        // The first argument runs from 0 to 7; the nine values after it come in groups of three.
        setPalette3(0, 0,0,0, 0xf8, 0x3c, 0x1e, 0xa0, 0xc8, 0xaf);
        setPalette3(1, 0,0,0, 0xf0, 0x14, 0x14, 0xf8, 0xd2, 0x0a);
        setPalette3(2, 0,0,0, 0xf0, 0x14, 0x14, 0xf8, 0x5c, 0x86);
        setPalette3(3, 0,0,0, 0xf0, 0x1e, 0x24, 0xff, 0x8c, 0x78);
        setPalette3(4, 0,0,0, 0xf4, 0x84, 0x32, 0x3a, 0x38, 0x84);
        setPalette3(5, 0,0,0, 0xf0, 0x1e, 0x24, 0xe6, 0xbc, 0xc8);
        setPalette3(6, 0,0,0, 0xf8, 0x5c, 0x86, 0xf0, 0x2c, 0x56);
        setPalette3(7, 0,0,0, 0xf2, 0x44, 0x78, 0xf2, 0x36, 0x1c);
    }
}
