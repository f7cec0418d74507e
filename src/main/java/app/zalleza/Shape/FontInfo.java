/*
 * Lazily loads a font from the app's assets by its asset path and caches the result per instance.
 * The descriptive strings are only stored by the constructors, and loadTypeface is the only code
 * that reads assetPath or the cache.
 */
package app.zalleza.Shape;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

public class FontInfo
{
    private String assetPath = "";
    private String family = "";
    private String style = "";
    private String variant = "";
    public String displayName;

    /**
     * Null means no load has been tried yet. Once set, this class never clears it.
     */
    private Typeface cachedTypeface = null;
    private Typeface boldTypeface = null;
    private Typeface italicTypeface = null;
    private Typeface boldItalicTypeface = null;
    
    public FontInfo(String displayName, String assetPath, String family, String style, String variant)
    {
        this.displayName = displayName;
        this.assetPath = assetPath;
        this.family = family;
        this.style = style;
        this.variant = variant;
    }
    
    /**
     * Leaves assetPath, family, style and variant at their field initializers.
     */
    public FontInfo(String displayName)
    {
        this.displayName = displayName;
    }
    
    public FontInfo(String displayName, String assetPath)
    {
        this.displayName = displayName;
        this.assetPath = assetPath;
    }

    /**
     * The asset is loaded once and cached.
     */
    public Typeface loadTypeface(Context context)
    {
        Typeface typeface = null;
        try {
            if (cachedTypeface == null) cachedTypeface = Typeface.createFromAsset(context.getAssets(), assetPath);

            // An exception above skips this line, leaving typeface null for the fallback below.
            typeface = cachedTypeface;

        } catch (Exception e) {
            Log.e("Error:FontInfo", "" + e.toString());
        }

        // On a failed load this call returns Typeface.DEFAULT, and the cache is set to it. Later
        // calls return DEFAULT without retrying the asset.
        if (typeface == null) cachedTypeface = typeface = Typeface.DEFAULT;
        return typeface;
    }

}
