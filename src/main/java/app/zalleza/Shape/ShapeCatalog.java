/*
 * Holds six shape categories, Basic, Arrows, Stars, Crosses, Hearts and Various, at indices 0 to 5
 * in the order of getCategoryNames. The first four are fixed ShapeType lists, while Hearts and
 * Various are ShapeCategory objects loaded once when the class initializes. Callers pass a
 * category index to getShapeCountFor to bound a shape index. They use getShapeCount to size a
 * single shape control that must fit every category.
 */
package app.zalleza.Shape;

import app.shapes.PresetCatalogs;
import app.shapes.VariousShapeFactory;

public class ShapeCatalog {
    /**
     * 19 entries. Several also appear in later lists, such as Star5_1 in Stars and Cross1 in
     * Crosses, so the same shape can be reached from two categories.
     */
    public final static ShapeType[] basicShapes = new ShapeType[]{
            ShapeType.Circles1,
            ShapeType.Rectangle,
            ShapeType.TriangleBottom,
            ShapeType.RightTriangleBottom,
            ShapeType.Rhombus,
            ShapeType.Pentagon,
            ShapeType.Hexagon,
            ShapeType.Octagon,
            ShapeType.ArrowRight,
            ShapeType.Cross1,
            ShapeType.BlockCross6_1,
            ShapeType.Star5_1,
            ShapeType.Star6,
            ShapeType.Heart,
            ShapeType.Kite,
            ShapeType.Lightning,
            ShapeType.SandGlass,
            ShapeType.Banner2,
            ShapeType.XFactor
    };
    /**
     * 11 entries, the shortest of the fixed lists.
     */
    public final static ShapeType[] arrowShapes = new ShapeType[]{
           ShapeType.ArrowLeft,
           ShapeType.ArrowRight,
           ShapeType.ArrowUp,
           ShapeType.ArrowDown,
           ShapeType.ArrowRightLeft,
           ShapeType.ArrowUpDown,
           ShapeType.ArrowQuad,
           ShapeType.ArrowNotched,
           ShapeType.ArrowPentagon,
           ShapeType.ArrowChevron,
           ShapeType.Dart,
    };
    /**
     * 21 entries, the longest of the fixed lists.
     */
    public final static ShapeType[] starShapes = new ShapeType[]{
            ShapeType.Star3_1,
            ShapeType.Star3_2,
            ShapeType.Star4_1,
            ShapeType.Star4_2,
            ShapeType.Star5_1,
            ShapeType.Star5_2,
            ShapeType.Star6,
            ShapeType.Star6_Alternating,
            ShapeType.Star7_1,
            ShapeType.Star7_2,
            ShapeType.Star8,
            ShapeType.Star8_Alternating,
            ShapeType.Star16_1,
            ShapeType.Star16_2,
            ShapeType.Star16_Alternating,
            ShapeType.Star24_1,
            ShapeType.Star24_2,
            ShapeType.Star24_Alternating,
            ShapeType.Star32_1,
            ShapeType.Star32_2,
            ShapeType.Star32_Alternating,
    };
    /**
     * 18 entries: eight plain crosses, then ten block crosses in pairs.
     */
    public final static ShapeType[] crossShapes = new ShapeType[]{
            ShapeType.Cross1,
            ShapeType.Cross2,
            ShapeType.Cross3,
            ShapeType.Cross4,
            ShapeType.Cross5,
            ShapeType.Cross6,
            ShapeType.Cross7,
            ShapeType.Cross8,
            ShapeType.BlockCross6_1,
            ShapeType.BlockCross6_2,
            ShapeType.BlockCross8_1,
            ShapeType.BlockCross8_2,
            ShapeType.BlockCross16_1,
            ShapeType.BlockCross16_2,
            ShapeType.BlockCross24_1,
            ShapeType.BlockCross24_2,
            ShapeType.BlockCross32_1,
            ShapeType.BlockCross32_2,
    };

    /**
     * Built during static initialization, so both catalogs exist before any instance is created
     * and are shared by all of them.
     */
    public final static ShapeCategory heartCatalog = PresetCatalogs.getHeartCatalog();
    public final static ShapeCategory variousCatalog = VariousShapeFactory.getVariousShapes();

    /**
     * The index order must match the category numbers used by getShapeCountFor and the path
     * builders, where 4 is Hearts and 5 is Various.
     */
    public String[] getCategoryNames(){
        return new String[]{"Basic","Arrows","Stars","Crosses","Hearts","Various"};
    }

    /**
     * Returns the largest count among all categories, not their sum. With the fixed lists at 19,
     * 11, 21 and 18, the result is 21 unless Hearts or Various hold more.
     */
    public int getShapeCount(){
        int c1 = 0;
        if(basicShapes.length > 0){
            c1 = basicShapes.length;
        }
        if(arrowShapes.length > c1){
            c1 = arrowShapes.length;
        }
        if(starShapes.length > c1){
            c1 = starShapes.length;
        }
        if(crossShapes.length > c1){
            c1 = crossShapes.length;
        }
        if(heartCatalog.count > c1){
            c1 = heartCatalog.count;
        }
        if(variousCatalog.count > c1){
            c1 = variousCatalog.count;
        }
        return c1;
    }

    public int getShapeCountFor(int category){
        if(category == 0){
            return basicShapes.length;
        }
        if(category == 1){
            return arrowShapes.length;
        }
        if(category == 2){
            return starShapes.length;
        }
        if(category == 3){
            return crossShapes.length;
        }
        if(category == 4){
            return heartCatalog.count;
        }
        if(category == 5){
            return variousCatalog.count;
        }
        // An unknown category gives 0, so a randomized range of 0 to count minus one becomes 0 to
        // -1.
        return 0;
    }
}
