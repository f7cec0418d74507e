/*
 * Checks the parameter set of each effect in two ways. serialize followed by parseParams on a
 * fresh instance must rebuild the same settings. randomize must keep each int inside min..max and
 * each slider index inside minIndex..maxIndex, and must change the colours. Effects come from
 * ImageEffect.create with the current ImageCache.resultBitmap.
 */
package app.zalleza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.zalleza.ImageEffect.EffectType;
import app.zalleza.Parameter.ChoiceParameter;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.IntParameter;

/** The settings screen's round trip (serialize / parseParams) and its Random button (randomize). */
@RunWith(RobolectricTestRunner.class)
public class EffectParamsTest {

    /** Their randomize() resets the colours to the defaults, or changes them only by chance (Mondriaan). */
    private static final java.util.List<EffectType> KEEP_COLOURS = java.util.Arrays.asList(EffectType.Clouds,
            EffectType.Fire, EffectType.Mondriaan, EffectType.Sand, EffectType.SandsOfTime, EffectType.SlidingPuzzle,
            EffectType.Stars);

    private static ImageEffect create(EffectType type) {
        // Unlike EffectFamiliesTest.create, this does not check for null.
        return ImageEffect.create(RuntimeEnvironment.getApplication(), type, 0, ImageCache.resultBitmap);
    }

    /**
     * Concatenates the non-null choice colours and all extra colours, each followed by a comma. An
     * effect with no colours gives an empty string.
     */
    private static String colours(ImageEffect effect) {
        StringBuilder text = new StringBuilder();
        for (ColorParameter colour : effect.choiceParameters) if (colour != null) text.append(colour.getColor()).append(',');
        if (effect.extraParameters != null) for (ColorParameter colour : effect.extraParameters) text.append(colour.getColor()).append(',');
        return text.toString();
    }

    @Test
    public void settingsSurviveTheRoundTrip() throws Exception {
        ImageEffect dots = create(EffectType.RandomSizedDots);
        // Sets one parameter of each kind (int, flag, choice colour, extra colour) to values that
        // differ from the defaults.
        dots.intParameters[0].setValue(77);
        dots.boolParameters[1].enabled = true;
        dots.choiceParameters[0].setColor(Color.rgb(1, 2, 3));
        dots.extraParameters[4].setColor(Color.rgb(9, 8, 7));
        ImageEffect copy = create(EffectType.RandomSizedDots);
        // The copy starts from defaults, so these values can only come from the string.
        copy.parseParams(dots.serialize());
        assertEquals(77, copy.intParameters[0].getValue());
        assertTrue(copy.boolParameters[1].enabled);
        assertEquals(Color.rgb(1, 2, 3), copy.choiceParameters[0].getColor());
        assertEquals(Color.rgb(9, 8, 7), copy.extraParameters[4].getColor());

        // Every offered effect, with randomized settings, reads back what it wrote.
        for (EffectType type : EffectFamiliesTest.offeredTypes()) {
            ImageEffect effect = create(type);
            effect.randomize(true);
            ImageEffect fresh = create(type);
            fresh.parseParams(effect.serialize());
            // Comparing the two serialized strings catches any setting that parseParams drops or
            // misreads.
            assertEquals(type.name(), effect.serialize(), fresh.serialize());
        }
    }

    @Test
    public void randomizeChangesColoursAndKeepsRanges() throws Exception {
        // The same 120 x 100 orange picture that EffectFamiliesTest uses, so every effect has a
        // current picture.
        Bitmap source = Bitmap.createBitmap(120, 100, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.rgb(200, 80, 40));
        ImageCache.resultBitmap = source;
        for (EffectType type : create(EffectType.Grayscale).effectTypes) {
            ImageEffect effect = create(type);
            String before = colours(effect);
            // An effect without colours counts as changed, so only its ranges and drawing are
            // checked.
            boolean changed = before.isEmpty();
            for (int round = 0; round < 4; round++) {
                effect.randomize(true);
                changed |= !colours(effect).equals(before);
                for (IntParameter value : effect.intParameters)
                    if (value != null) assertTrue(type + " " + value.getName(), value.getValue() >= value.min && value.getValue() <= value.max);
                for (ChoiceParameter choice : effect.sliderParameters)
                    if (choice != null) assertTrue(type + " " + choice.getName(), choice.getIndex() >= choice.minIndex && choice.getIndex() <= choice.maxIndex);
                // What the Random button sets must still draw.
                assertNotNull(type + " randomized to " + effect.serialize(), effect.applyTo(source));
            }
            // Some effects keep a colour by chance now and then (WovenPhoto: black about one time in
            // three): give those more draws, so only a colour that never changes fails.
            for (int round = 0; round < 40 && !changed; round++) {
                effect.randomize(true);
                changed = !colours(effect).equals(before);
            }
            // Fails only if 4 + 40 draws never changed any colour and the type is not listed in
            // KEEP_COLOURS.
            assertTrue(type + " kept its colours", changed || KEEP_COLOURS.contains(type));
        }
    }
}
