/*
 * Sets up the parameters shared by shape, clip-art and speech-bubble layers and holds their
 * category and shape choice. The constructor picks a starting shape index and a default size from
 * the effect type and the image. It derives the lock flags from the effect type, then registers
 * width, height, flip, shape and category parameters before calling initParameters. The catalog
 * query methods here return null or 0, so subclasses must supply real values. The constructor
 * already calls these methods, so the shape and category ranges come from the subclass overrides.
 */
package app.zalleza.Shape;

import android.graphics.Bitmap;

import app.zalleza.ImageCache;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.ChoiceParameter;
import app.zalleza.Parameter.IntParameter;

public class ShapeBase extends EffectShape {
    /**
     * Static, so one value is shared by every instance; each constructor call first clears it, and
     * only clip-art layers refill it from ImageCache.
     */
    protected static ShapeCategory[] shapeCache;
    protected ShapeCatalog catalog = null;
    // Category and shape index of the last built path; -1 until the first build.
    protected int lastCategory = -1;
    protected int lastShapeIndex = -1;

    public ShapeBase(ImageEffect.EffectType effectType,Bitmap image){
        shapeCache = null;
        this.effectType = effectType;
        int s1 = 0;
        if(isShapeTool()) {
            catalog = new ShapeCatalog();
            // Index 11 in ShapeCatalog.basicShapes is Star5_1.
            s1 = 11;
        }
        else if(isClipArtTool()){
            shapeCache = ImageCache.getShapes();
            // Random start from 0 up to one less than the count of category 0.
            s1 = random.nextInt(getShapeCountFor(0));
        }
        else if(isSpeechBubbleTool()){
            s1 = 0;
        }
        locked = (effectType == ImageEffect.EffectType.Shape1 || effectType == ImageEffect.EffectType.ClipArt1 || effectType == ImageEffect.EffectType.SpeechBubble);
        shadowLocked = (effectType == ImageEffect.EffectType.ShapeShadow || effectType == ImageEffect.EffectType.ClipArtShadow || effectType == ImageEffect.EffectType.SpeechBubbleShadow);
        outlineOptionsLocked = (effectType == ImageEffect.EffectType.ShapeOutline || effectType == ImageEffect.EffectType.ClipArtOutline || effectType == ImageEffect.EffectType.SpeechBubbleOutline);
        effectLocked = (effectType == ImageEffect.EffectType.ShapeOutlineTool || effectType == ImageEffect.EffectType.ClipArtOutlineTool);
        threeDLocked = (effectType == ImageEffect.EffectType.ShapeD3Effect || effectType == ImageEffect.EffectType.ClipArtD3Effect);
        glowLocked = (effectType == ImageEffect.EffectType.ShapeGlowEffect || effectType == ImageEffect.EffectType.ClipArtGlowEffect);
        outlineLocked = false;
        animated = isSpeechBubbleTool();

        // Default width is 400 for speech bubbles and 300 otherwise, or 40% of the image width
        // when an image is given. For example, a 1000-pixel-wide image gives 400, and a speech
        // bubble then gets height 240, which is 60% of that.
        int def = animated ? 400 : 300;
        if(image != null){
            def = 4*image.getWidth()/10;
        }
        int h = animated ? def*6/10 : def;
        intParameters[0] = new IntParameter("Width","px",def,1,ImageCache.getMaxPreviewSize(),true);
        intParameters[12] = new IntParameter("Height","px",h,1,ImageCache.getMaxPreviewSize(),true);
        boolParameters[12] = new BooleanParameter("Flip Horizontal", false, true);
        boolParameters[13] = new BooleanParameter("Flip Vertical", false, true);
        intParameters[11] = new IntParameter("Shape","",s1,0,getShapeCount(),true);
        sliderParameters[0] = new ChoiceParameter("Category",0,getCategoryNames(),!locked);
        index = locked ? 0 : -1;

        // initParameters runs only after all the fields above are set; clip-art layers then also
        // run randomize(false).
        initParameters();
        if(isClipArtTool()){
            randomize(false);
        }
    }

    @Override
    public int getExtraPadding(){
        return intParameters[11].getValue();
    }

    public String[] getCategoryNames(){
        return null;
    }
    public int getShapeCount(){
        return 0;
    }
    public int getShapeCountFor(int category){
        return 0;
    }

    @Override
    public void setCategory(int category){
        sliderParameters[0].setIndex(category);
    }

    /**
     * Animation frames select shapes directly: frame n sets shape index n.
     */
    @Override
    public void onFrameChanged(int frame){
        intParameters[11].setValue(frame);
    }

    @Override
    public void randomize(boolean fullRandom) {
        // The base randomization runs first. Only layers of the locked types then also get a
        // random category and a shape index within that category's count.
        super.randomize(fullRandom);
        if(!fullRandom) {
            if (locked) {
                randomizeSliderParam(0);
                randomizeIntParamRange(11, 0, getShapeCountFor(getRevision()) - 1);
            }
        }
    }

    @Override
    public int getRevision(){
        return sliderParameters[0].getIndex();
    }
}
