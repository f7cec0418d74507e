/*
 * Static lookups that turn a view id, an effect or a numeric code into an EffectType, a yes/no
 * classification or fixed user-facing English text. effectForId maps a clicked view id to an
 * EffectType by testing it against a fixed chain of R.id constants. isAdjustment classifies an
 * ImageEffect by its effectType. helpTextForId and messageForCode return hard-coded help strings,
 * and return null when nothing matches, so callers must handle a missing message. The methods
 * share no state and can be called in any order.
 */
package app.zalleza.Activity;

import app.zalleza.ImageEffect;
import app.zalleza.ImageEffect.EffectType;
import app.zalleza.R;

/**
 * Has no fields; every method is static and depends only on its argument and the generated R.id
 * constants.
 */
public class EffectLookup {

    /**
     * Compares the id with each constant in turn and returns on the first equal one; an id that
     * matches none yields EffectType.None, never null. Two pairs of ids share a result: b9 and x8
     * both give FlipHorizontal, and c9 and y8 both give FlipVertical.
     */
    public static EffectType effectForId(int viewId) {
        // Example: R.id.I8 fails the first nine comparisons, b8 through j8, and returns Crop; it
        // sits between Che and Circle, so the chain is not ordered by id name.
        if (viewId == R.id.b8) return EffectType.AddNoise;
        else if (viewId == R.id.c8) return EffectType.BevelEdges;
        else if (viewId == R.id.d8) return EffectType.BigPicture;
        else if (viewId == R.id.e8) return EffectType.BrightnessContrast;
        else if (viewId == R.id.f8) return EffectType.BrooklynBridge1;
        else if (viewId == R.id.g8) return EffectType.BrooklynBridge2;
        else if (viewId == R.id.h8) return EffectType.BrooklynBridge3;
        else if (viewId == R.id.i8) return EffectType.CanvasSize;
        else if (viewId == R.id.j8) return EffectType.Che;
        else if (viewId == R.id.I8) return EffectType.Crop;
        else if (viewId == R.id.k8) return EffectType.Circle;
        else if (viewId == R.id.l8) return EffectType.ClipArt1;
        else if (viewId == R.id.m8) return EffectType.ClipArtD3Effect;
        else if (viewId == R.id.n8) return EffectType.ClipArtGlowEffect;
        else if (viewId == R.id.o8) return EffectType.ClipArtOutline;
        else if (viewId == R.id.p8) return EffectType.ClipArtOutlineTool;
        else if (viewId == R.id.q8) return EffectType.ClipArtShadow;
        else if (viewId == R.id.r8) return EffectType.CocaCola2;
        else if (viewId == R.id.s8) return EffectType.Collage;
        else if (viewId == R.id.t8) return EffectType.CollageCamera;
        else if (viewId == R.id.w8) return EffectType.CollageDelete;
        else if (viewId == R.id.B8) return EffectType.CollageOpen;
        else if (viewId == R.id.F8) return EffectType.Colorize;
        else if (viewId == R.id.G8) return EffectType.ColorizeMe;
        else if (viewId == R.id.H8) return EffectType.Cone;
        else if (viewId == R.id.J8) return EffectType.Cube;
        else if (viewId == R.id.K8) return EffectType.Curls;
        else if (viewId == R.id.L8) return EffectType.CyanMagentaYellowKey;
        else if (viewId == R.id.M8) return EffectType.DropShadow;
        else if (viewId == R.id.N8) return EffectType.EdgePreservingBlur;
        else if (viewId == R.id.O8) return EffectType.Effectbrush;
        else if (viewId == R.id.Q8) return EffectType.Emboss;
        else if (viewId == R.id.R8) return EffectType.Eraser;
        else if (viewId == R.id.S8) return EffectType.Extrude;
        else if (viewId == R.id.T8) return EffectType.FileCamera;
        else if (viewId == R.id.U8) return EffectType.FileCameraInsert;
        else if (viewId == R.id.V8) return EffectType.EditCopy;
        else if (viewId == R.id.W8) return EffectType.FileInsert;
        else if (viewId == R.id.X8) return EffectType.FileNew;
        else if (viewId == R.id.Y8) return EffectType.FileOpen;
        else if (viewId == R.id.Z8) return EffectType.EditPaste;
        else if (viewId == R.id.a9) return EffectType.FileSave;
        else if (viewId == R.id.b9 || viewId == R.id.x8) return EffectType.FlipHorizontal;
        else if (viewId == R.id.c9 || viewId == R.id.y8) return EffectType.FlipVertical;
        else if (viewId == R.id.d9) return EffectType.FourColorGradient;
        else if (viewId == R.id.e9) return EffectType.FrostedGlass;
        else if (viewId == R.id.f9) return EffectType.Galatea;
        else if (viewId == R.id.g9) return EffectType.GammaCorrection;
        else if (viewId == R.id.h9) return EffectType.GaussianBlur;
        else if (viewId == R.id.i9) return EffectType.Glass;
        else if (viewId == R.id.j9) return EffectType.Glow;
        else if (viewId == R.id.k9) return EffectType.Gradient;
        else if (viewId == R.id.l9) return EffectType.Grayscale;
        else if (viewId == R.id.m9) return EffectType.Guns;
        else if (viewId == R.id.p9) return EffectType.Holga1Right;
        else if (viewId == R.id.o9) return EffectType.Holga1Left;
        else if (viewId == R.id.q9) return EffectType.Holga2Left;
        else if (viewId == R.id.r9) return EffectType.Holga2Right;
        else if (viewId == R.id.n9) return EffectType.HSLCorrection;
        else if (viewId == R.id.s9) return EffectType.InsideOut;
        else if (viewId == R.id.t9) return EffectType.Invert;
        else if (viewId == R.id.u9) return EffectType.InvertLuminance;
        else if (viewId == R.id.v9) return EffectType.Line;
        else if (viewId == R.id.x9) return EffectType.ToolsMagicPen;
        else if (viewId == R.id.y9) return EffectType.Mao;
        else if (viewId == R.id.z9) return EffectType.Marilyn;
        else if (viewId == R.id.A9) return EffectType.Martini;
        else if (viewId == R.id.w9) return EffectType.MCGradientColorize;
        else if (viewId == R.id.B9) return EffectType.Mercedes;
        else if (viewId == R.id.C9) return EffectType.Minecraft;
        else if (viewId == R.id.D9) return EffectType.Mirror;
        else if (viewId == R.id.E9) return EffectType.MondriaanMosaic;
        else if (viewId == R.id.F9) return EffectType.MotionBlur;
        else if (viewId == R.id.G9) return EffectType.Multiply;
        else if (viewId == R.id.H9) return EffectType.NeonGlow;
        else if (viewId == R.id.I9) return EffectType.NeonGlow2;
        else if (viewId == R.id.J9) return EffectType.OilPainting;
        else if (viewId == R.id.K9) return EffectType.Opacity;
        else if (viewId == R.id.L9) return EffectType.Pencil;
        else if (viewId == R.id.M9) return EffectType.Pixelate;
        else if (viewId == R.id.N9) return EffectType.PolarInversion;
        else if (viewId == R.id.O9) return EffectType.PolaroidDrosteEffect;
        else if (viewId == R.id.P9) return EffectType.PolaroidPhoto;
        else if (viewId == R.id.Q9) return EffectType.PopArtGirls;
        else if (viewId == R.id.R9) return EffectType.Posterize;
        else if (viewId == R.id.S9) return EffectType.Psychedelic;
        else if (viewId == R.id.T9) return EffectType.RadialGradient;
        else if (viewId == R.id.U9) return EffectType.RedGreenBlue;
        else if (viewId == R.id.V9) return EffectType.ReliefMap;
        else if (viewId == R.id.W9) return EffectType.Resize;
        else if (viewId == R.id.X9) return EffectType.Ripple;
        else if (viewId == R.id.Y9) return EffectType.Rotate180;
        else if (viewId == R.id.Z9) return EffectType.Rotate270;
        else if (viewId == R.id.aa) return EffectType.Rotate90;
        else if (viewId == R.id.ba) return EffectType.RotateColors;
        else if (viewId == R.id.ca) return EffectType.RoundCorner;
        else if (viewId == R.id.da) return EffectType.Sachiko1;
        else if (viewId == R.id.ea) return EffectType.Sachiko2;
        else if (viewId == R.id.fa) return EffectType.SandsOfTime;
        else if (viewId == R.id.ga) return EffectType.SelfPortrait2;
        else if (viewId == R.id.ha) return EffectType.Sepia;
        else if (viewId == R.id.ia) return EffectType.Shape1;
        else if (viewId == R.id.ja) return EffectType.ShapeCutout;
        else if (viewId == R.id.ka) return EffectType.ShapeD3Effect;
        else if (viewId == R.id.la) return EffectType.ShapeGlowEffect;
        else if (viewId == R.id.ma) return EffectType.ShapeOutline;
        else if (viewId == R.id.na) return EffectType.ShapeOutlineTool;
        else if (viewId == R.id.oa) return EffectType.ShapeShadow;
        else if (viewId == R.id.pa) return EffectType.Sharpen;
        else if (viewId == R.id.qa) return EffectType.Shatter;
        else if (viewId == R.id.ra) return EffectType.SinglePhotoCollage;
        else if (viewId == R.id.sa) return EffectType.SlidingPuzzle;
        else if (viewId == R.id.ta) return EffectType.SnapshotFocus;
        else if (viewId == R.id.ua) return EffectType.Snow;
        else if (viewId == R.id.va) return EffectType.Solarize;
        else if (viewId == R.id.ya) return EffectType.Sphere;
        else if (viewId == R.id.wa) return EffectType.SpeechBubble;
        else if (viewId == R.id.xa) return EffectType.SpeedSkater1;
        else if (viewId == R.id.za) return EffectType.SpinBlur;
        else if (viewId == R.id.Aa) return EffectType.Stars;
        else if (viewId == R.id.Ba) return EffectType.Swirl;
        else if (viewId == R.id.Ca) return EffectType.TenMarilyns;
        else if (viewId == R.id.Da) return EffectType.Text;
        else if (viewId == R.id.Ea) return EffectType.TextD3Effect;
        else if (viewId == R.id.Fa) return EffectType.TextGlowEffect;
        else if (viewId == R.id.Ga) return EffectType.TextOutlineTool;
        else if (viewId == R.id.Ha) return EffectType.TextShadow;
        else if (viewId == R.id.Ia) return EffectType.Threshold;
        else if (viewId == R.id.Ja) return EffectType.TileReflection;
        else if (viewId == R.id.Ka) return EffectType.TimeWarp;
        else if (viewId == R.id.La) return EffectType.Twist;
        else if (viewId == R.id.Ma) return EffectType.UnsharpMask;
        else if (viewId == R.id.Na) return EffectType.UrbanInk;
        else if (viewId == R.id.Oa) return EffectType.Vignette;
        else if (viewId == R.id.Pa) return EffectType.WaterDrops;
        else if (viewId == R.id.Qa) return EffectType.WaterReflection;
        else if (viewId == R.id.Ra) return EffectType.WetFloorReflection;
        else if (viewId == R.id.Sa) return EffectType.WovenPhoto;
        else if (viewId == R.id.Ta) return EffectType.YesWeCan;
        else if (viewId == R.id.Ua) return EffectType.ZoomBlur;
        else return EffectType.None;
    }

    /**
     * Returns true only for a non-null effect whose effectType is one of the twenty-one types
     * listed below. A null effect returns false, and so does a null effectType, since it equals
     * none of them.
     */
    public static boolean isAdjustment(ImageEffect imageEffect) {
        // Starts false so the null path falls straight through to the return.
        boolean apply = false;
        if (imageEffect != null) {
            // Enum constants are compared with ==, which is exact for enums. Example: an effect of
            // type Resize returns true, while Sepia, which effectForId can produce, returns false.
            EffectType e = imageEffect.effectType;
            // Grid and ImageFill appear in this list although effectForId never returns them.
            apply = e == EffectType.FileNew
                    || e == EffectType.Resize
                    || e == EffectType.CanvasSize
                    || e == EffectType.Grid
                    || e == EffectType.DropShadow
                    || e == EffectType.ImageFill
                    || e == EffectType.Effectbrush
                    || e == EffectType.RoundCorner
                    || e == EffectType.BrightnessContrast
                    || e == EffectType.HSLCorrection
                    || e == EffectType.RedGreenBlue
                    || e == EffectType.CyanMagentaYellowKey
                    || e == EffectType.GammaCorrection
                    || e == EffectType.Opacity
                    || e == EffectType.UnsharpMask
                    || e == EffectType.GaussianBlur
                    || e == EffectType.MotionBlur
                    || e == EffectType.SpinBlur
                    || e == EffectType.ZoomBlur
                    || e == EffectType.EdgePreservingBlur
                    || e == EffectType.SnapshotFocus;
        }
        return apply;
    }

    /**
     * Gives the help paragraph for one of four menu ids (u, l, s, y) and null for any other id;
     * the text is hard-coded English, not a string resource.
     */
    public static String helpTextForId(int resId) {
        String message = null;

        if (resId == R.id.u)
            message = "Use the File menu to open a new file or to save or share your picture. The Insert File option, unlike Open, allows you to insert a picture into your drawing. The Copy and Paste options allows you to store an intermediate result and use it later. This way you can create complex designs and photo collages.";

        else if (resId == R.id.l)
            message = "The effects in this menu are randomly applied to all the photos in the collage. Navigate back to the other effect menus to perform all kind of effects to the individual photos. Press the Apply button to flatten your collage and to add text, stickers, and speech bubbles.";

        else if (resId == R.id.s)
            message = "Tap the Effect icon to change the Effect Brush parameters. Tap the Settings icon to change the parameters for the selected effect type. For example, select 'Pixelate' in the Effect Brush dialog box and change the Pixelate parameters in the Settings dialog box. Choose the option 'Draw original' to apply an effect and to paint back portions of the image from the previous state. ";
        else if (resId == R.id.y)
            message = "Choose Insert Picture (or File > Insert) to insert a picture into your drawing. Apply the Polaroid effects to your inserted picture and choose a transparent background. This way you can create a unique polaroid photo collage.";
        // Null here means no help text exists for the id.
        return message;
    }

    /**
     * Maps codes 0 to 3 to hint messages; any other code, including negative ones, returns null.
     */
    public static String messageForCode(int code) {
        String message = null;
        // Codes are tested as single values, not ranges, so code 4 falls through every test and
        // leaves message null.
        if (code == 0)
            message = "The effect has been applied to the image. Apply any other effect or press a second time on the Apply button to draw the picture on the canvas. Press the Cancel button to remove the picture. ";
        else if (code == 1)
            message = "The image has been copied to the clipboard. Choose Paste to paste the image into the drawing. ";
        else if (code == 2)
            message = "Tap in the image to select the color. ";
        else if (code == 3)
            message = "You are about to flatten your collage. Press the Undo button and naviate to the Collage menu to continue working on your collage. ";
        // The suffix is added only to a matched message, and each base message ends with a space
        // so the sentences stay apart. Example: code 2 gives "Tap in the image to select the
        // color. This message will only be displayed once."
        if (message != null) message += "This message will only be displayed once.";
        return message;
    }

}
