/*
 * Configures the inherited color-grid effect for ten entries. It sets the first two integer
 * parameters to 5 and 2, sets count to 10, and loads one palette row per index from 0 to 9 through
 * setPalette4.
 */
package app.zalleza.AndyWarhol;

public class TenMarilynsFilter extends ColorGridFilter {
    public TenMarilynsFilter() {
        super();
        effectType = EffectType.TenMarilyns;
        intParameters[0].setValue(5);
        intParameters[1].setValue(2);
        count = 10;

        // Each call passes a row index followed by twelve values, all in the 0 to 255 range.
        setPalette4(0, 0, 120, 192, 200, 0, 0, 255, 234, 210, 200, 0, 0);
        setPalette4(1, 0, 20, 0, 64, 212, 212, 255, 224, 0, 255, 218, 224);
        setPalette4(2, 16, 16, 16, 20, 50, 40, 90, 120, 130, 138, 158, 166);
        setPalette4(3, 200,  0,  0,  0, 184,   0, 255, 200,   0,   0, 120,  66);
        setPalette4(4,   0, 84,120,  80, 140, 140, 100, 160, 140,  48, 140, 174);
        setPalette4(5,   0,  0,  0, 220,  50,  60,  96,  52,  52,  62,  88,  74);
        setPalette4(6, 100, 94, 40, 228, 192, 192, 212, 136,  44, 140, 188, 212);
        setPalette4(7,   0,180,210,   0, 160, 210, 255, 180,   0, 255, 224, 224);
        setPalette4(8,  40,100, 80,   0, 120, 180, 130, 220, 220, 240,  30,  90);
        setPalette4(9,  60, 30, 40, 200,  30, 130, 255, 224,   0, 240, 170, 160);
    }
}
