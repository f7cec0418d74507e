/*
 * Turns a shape type and a box into Android drawing geometry. createShapePath builds ovals and
 * rectangles directly and sends the heart through PathUtils. For outline types it asks the private
 * shapePoints for vertices in box coordinates, joins them with straight lines and mirrors the
 * result, while fitPathFlipped separately maps an existing path into a box by mirroring, scaling,
 * centring and rotating a copy. needsRotation is the shared gate that decides both whether
 * shapePoints turns its vertices and whether pointBounds refits a box around them. cornerRadius
 * covers the rounded types that createShapePath returns as null, the remaining predicates sort
 * types by fixed lists, and every method is static and keeps no state, so calls may come in any
 * order.
 */
package app.zalleza.Shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import util.PathUtils;

// Builds outline paths and point lists for the editor's shapes.
public class PathShapes {

    /**
     * Fits path into the box while keeping its aspect ratio, with no mirroring.
     */
    public static Path fitPath(Path path , float rx , float ry ,
                               float rw , float rh , double rotation){
       // Passes false for all three flags, so the shape is scaled by one factor, the smaller box
       // ratio, and is never mirrored or stretched.
       return fitPathFlipped(path , rx , ry , rw , rh , rotation , false ,false , false);
    }

    /**
     * Returns a transformed copy of path and leaves the argument unchanged. The steps run in a
     * fixed order: mirror, scale, centre in the box (rx, ry, rw, rh), then rotate by rotation
     * degrees about the box centre. Rotation comes last so that its pivot is the final box centre;
     * moving it before the centring translate would shift the rotated shape off centre. Any
     * exception is swallowed, and the copy is returned in whatever state the failing step left it.
     */
    public static Path fitPathFlipped(Path path , float rx , float ry ,
                                      float rw , float rh , double rotation , boolean flipH ,
                                      boolean flipV , boolean allowResize){
        // Copying first keeps the caller's path as it was. Every transform below acts on path1
        // alone, so a failure part way leaves the argument untouched.
        Path path1 = new  Path(path);
        try {
            RectF bounds = new RectF();
            // Exact bounds, from the true argument, drive the mirror offsets and the scale
            // factors. The same RectF is measured again after scaling, so these first values hold
            // only until then.
            path1.computeBounds(bounds , true);

            // One Matrix serves every stage. Each stage sets it afresh or after a reset, so no
            // stage carries the transform of the one before.
            Matrix mat = new Matrix();

            if(flipH || flipV){
                // The matrix applies the scale before the translate, so x becomes width - x and y
                // becomes height - y. Example: width 80 maps x 10 to 70. A path whose bounds start
                // at 0 keeps the same bounds after mirroring. The sizes measured above still hold
                // for the scale step, because mirroring keeps width and height.
                mat.setTranslate(flipH ? bounds.width() : 0 , flipV ? bounds.height() : 0);
                mat.preScale(flipH ? -1 : 1 , flipV ? -1 : 1);
                // The mirror is written into path1 at once, so the scaling and centring below see
                // the mirrored geometry and need no flip terms of their own.
                path1.transform(mat);
                mat.reset();
            }


            // allowResize stretches each axis on its own to fill rw × rh. Otherwise a single
            // factor, the smaller of the two ratios, keeps the aspect ratio so the shape fits
            // inside the box. Example: bounds 200 × 100 into a 50 × 50 box gives s = min(0.25,
            // 0.5) = 0.25, so the shape becomes 50 × 25. A zero-width or zero-height path makes
            // these float divisions yield Infinity or NaN instead of throwing, so the catch below
            // does not see that case.
            if (allowResize){
                // Per-axis factors. Example: bounds 200 × 100 into a 50 × 50 box gives 0.25 on x
                // and 0.5 on y, so the result fills the box at exactly 50 × 50. The centring step
                // below then moves it by its left and top only.
                mat.setScale(
                        rw / bounds.width() ,
                        rh / bounds.height()
                );
            }else {
                float s = Math.min(rw / bounds.width() , rh / bounds.height());
                mat.setScale(s , s);
            }

            // Scaling is about the origin, so a path whose bounds start away from 0,0 also shifts.
            // For instance, a left edge at 40 scaled by 0.25 moves to 10. The centring step
            // absorbs that shift by working from the new bounds.
            path1.transform(mat);
            mat.reset();
            // Measure again after scaling, because the centring offsets below need the scaled
            // size, not the original one.
            path1.computeBounds(bounds , true);

            // Centres the scaled size by adding half of the leftover space on each axis. The
            // offset also subtracts the scaled bounds' left and top, so the result is centred
            // wherever the path starts. Example: a 50 × 25 shape at the origin in a 50 × 50
            // box at (10, 10) moves by (10, 22.5).
            mat.setTranslate(
                    rx - bounds.left + (rw - bounds.width()) / 2 ,
                    ry - bounds.top + (rh - bounds.height()) / 2
            );

            // After this step the shape's bounds are centred in the box. With allowResize they
            // match the box. Otherwise one axis fills it and the other has equal gaps on both
            // sides.
            path1.transform(mat);


            // Matrix.postRotate takes degrees. The box centre is moved to the origin, the path is
            // rotated, and the centre is moved back. With y pointing down on screen, positive
            // degrees turn clockwise. A rotation of exactly 0 skips this block.
            if(rotation != 0){
                // Drops the centring translate, which is already baked into path1, so the rotation
                // matrix starts from identity.
                mat.reset();
                // cx and cy are offsets from the box's top-left, so the pivot in absolute
                // coordinates is (rx + cx, ry + cy).
                float cx = rw / 2f;
                float cy = rh / 2f;
                // rotate around the centre of the target box
                mat.setTranslate(-rx - cx , -ry - cy);
                // postRotate turns about the origin. After the first translate the origin is the
                // box centre, so the combined matrix turns the path about that centre.
                mat.postRotate((float) rotation);
                // Example: a box at (10, 10) of 50 × 50 gives pivot (35, 35). A point at (60, 35)
                // moves to (25, 0), turns 90 degrees to (0, 25), and ends at (35, 60).
                mat.postTranslate(cx + rx , cy + ry);
                path1.transform(mat);
            }

        }catch (Exception ignored){

        }

        // path1 is returned on both the normal path and the exception path.
        return path1;
    }



    /**
     * Same as fitPath, with the box taken from an integer screen rectangle.
     */
    public static Path fitPathToRect(Path path , Rect screenPos , double rotation){
        // Rect's width() and height() are right − left and bottom − top as ints, widened to float
        // here, so this box always has whole-pixel edges.
        return fitPathFlipped(path ,
                screenPos.left , screenPos.top , screenPos.width() ,
                screenPos.height() , rotation , false , false , false);
    }



    /**
     * Builds the outline of type in the box at (xStart, yStart) of width × height. Returns null
     * for Pacman, for every type isRoundedRectangle accepts, and for any type with fewer than two
     * points, so callers must check for null. The oval and rectangle cases build the path directly
     * and ignore flipH and flipV.
     */
    public static Path createShapePath(ShapeType type , float xStart , float yStart ,
                                       float width , float height ,
                                       boolean flipH , boolean flipV){
        // The encoded heart outline is fitted to the box. The coordinates passed are the box
        // centre (width / 2 + xStart, height / 2 + yStart), not its top-left corner, so any change
        // to the box arguments must keep that.
        if(type == ShapeType.Heart){
            // flipH and flipV go to PathUtils.createPath together with the encoded strings. The
            // polygon branch below applies them afterwards through PathUtils.flip instead.
            return PathUtils.createPath(new EncodedPath("3040|5248|2892|5206|2475|4874|1787|4255|1035|3583|553|3062|341|2692|113|2309|0|1937|0|1576|0|1260|86|977|259|727|418|492|640|310|927|179|1189|60|1456|0|1727|0|2356|0|2793|259|3040|777|3288|259|3725|0|4353|0|4625|0|4892|60|5154|179|5441|310|5663|492|5821|727|5994|977|6081|1260|6081|1576|6081|1937|5971|2307|5751|2686|5531|3065|5048|3591|4301|4262|3604|4891|3184|5220|3040|5248","033333333333333333333333333333333333333333|n163"),width / 2f + xStart,height / 2f + yStart,width , height ,flipH ,flipV , false);
        }else if(type == ShapeType.Circles1){
            // Circles1 is drawn as one oval filling the box, the same as Ellipse below, so a box
            // that is not square gives an ellipse.
            Path path = new Path();
            path.addOval(new RectF(xStart , yStart , xStart + width , yStart + height), Path.Direction.CW);
            return path;
        }else if(type == ShapeType.Rectangle){
            Path path = new Path();
            // One clockwise rectangle covering the whole box, from (xStart, yStart) to (xStart +
            // width, yStart + height).
            path.addRect(xStart , yStart , xStart + width , yStart + height, Path.Direction.CW);
            return path;
        }else if(type == ShapeType.Ellipse){
            Path path = new Path();
            path.addOval(new RectF(xStart , yStart , xStart + width , yStart + height), Path.Direction.CW);
            return path;

        }else if(type == ShapeType.Pacman){

            return null;


        }else if(isRoundedRectangle(type)){
            // The rounded types get null here. cornerRadius holds the radius rule for them.
            return null;

        }else {
            // Points are built with rotation 0.0, so this path is never rotated here. Any rotation
            // is left to the caller.
            PointF[] points = shapePoints(type , xStart , yStart ,
                    width , height , 0.0);

            if(points == null) return null;
            // A single point cannot form a line, so such types also yield null.
            if(points.length < 2) return null;
            if(points.length < 2) return null;

            // Each call makes a new Path, so the caller owns the result.
            Path path = new Path();
            // With WINDING, areas where the outline crosses itself are filled, not left as holes
            // the way EVEN_ODD would leave them.
            path.setFillType(Path.FillType.WINDING);
            Log.e("points[0]==null", "" + (points[0] == null));
            // The first point only places the pen. Each edge after it starts from the previous
            // point.
            path.moveTo(points[0].x , points[0].y);
            // Edges follow the array order from shapePoints, so the order in which a case adds its
            // points is the order in which the outline is drawn.
            for(int i = 1 ; i < points.length ; i++){
                PointF point = points[i];
                path.lineTo(point.x , point.y);
            }

            // Exactly two points stay an open segment. Three or more are closed back to the start.
            if (points.length > 2) path.close();

            // Mirroring is applied to the finished path, so shapePoints never sees flipH or flipV.
            PathUtils.flip(path , flipH , flipV);

            // The path is in absolute box coordinates, with no fitting, scaling or rotation
            // applied.
            return path;
        }
    }

    /**
     * When needsRotation(type, rotation) holds, this replaces bounds with the axis-aligned box
     * around points and returns the same RectF, modified in place. Otherwise bounds comes back
     * untouched. In the rotating case, points must hold at least one entry.
     */
    public static RectF pointBounds(ShapeType type , float rotation , PointF[] points , RectF bounds){
        // shapePoints uses the same gate to decide whether to turn points, so bounds is refreshed
        // only when the points may have been turned. rotation widens from float to double for the
        // test.
        if (needsRotation(type , rotation)) {

            float x = bounds.left;
            float toX = x + bounds.width();
            float y = bounds.top;
            float toY = y + bounds.height();

            // Seeding the extremes with the first point avoids sentinel values. It is also why an
            // empty points array cannot be handled here.
            float left = points[0].x;
            float top = points[0].y;
            float right = left;
            float bottom = top;

            // Index 0 already seeded the extremes. A single point leaves left = right and top =
            // bottom, a zero-size box at that point.
            for (int i = 1; i < points.length; i++) {
                PointF pt = points[i];
                // Each point is checked against all four edges, so one point can move two of them
                // at once, such as left and bottom.
                if (pt.x < left) left = pt.x;
                if (pt.y < top) top = pt.y;
                if (pt.x > right) right = pt.x;
                if (pt.y > bottom) bottom = pt.y;
            }


            // The box is replaced when its position, width or height differs. Example: bounds
            // 0,0–100,100 with points spanning 10,10–110,110 becomes 10,10–110,110.
            if(left != bounds.left || top != bounds.top ||
                    right - left != bounds.width() || bottom - top != bounds.height()){
                // RectF.set takes left, top, right, bottom, so afterwards the box spans the
                // points' extremes exactly.
                bounds.set(left , top , right , bottom);
            }


        }
        // The returned RectF is the argument itself, so a caller holding bounds sees the change
        // without using the result.
        return bounds;
    }

    // Outline points of a shape inside the given box, turned by the given degrees around its centre.
    private static PointF[] shapePoints(ShapeType type , float left , float top ,
                                        float width , float height , double rotation){
        // This stays empty for any type whose case neither assigns points nor adds to pointList.
        // The rotation step then does nothing, and createShapePath returns null.
        PointF[] points = new PointF[0];
        // Cases that list vertices one by one add to pointList. The star and BlockCross cases fill
        // points directly by index, and no case does both.
        List<PointF> pointList = new ArrayList<>();

        // Fractions of the box shared by the cases below. width_3_4 is width minus a quarter.
        // Example: width 100 gives 50, 33.3, 25 and 75.
        float width_2 = width / 2;
        float width_3 = width / 3;
        float width_4 = width / 4;
        float width_3_4 = width - width_4;
        float height_2 = height / 2;
        float height_3 = height / 3;
        float height_4 = height / 4;
        float height_3_4 = height - height_4;
        // rotation arrives in degrees. For example, 90 becomes π/2 ≈ 1.5708.
        double radians = Math.PI * rotation / 180.0;

        // Every case ends in break and falls through to the shared conversion and rotation after
        // the switch. No case returns early.
        switch (type){
            // Bin is drawn on a 48 × 48 grid. unitX and unitY are one grid step, and each
            // coordinate is grid steps times the unit plus the box origin. Example: a 96 × 48 box
            // gives unitX 2 and unitY 1, so the first point is at (34 + left, top).
            case Bin: {
                float unitX = width / 48f;
                float unitY = height / 48f;
                pointList.add(new PointF(17f * unitX + left, top));
                pointList.add(new PointF(30f * unitX + left, top));
                float y3 = 3f * unitY + top;
                // From the lid's top edge, the outline drops 3 grid steps while widening to x 33,
                // then runs right to x 43.
                pointList.add(new PointF(33f * unitX + left, y3));
                float x43 = 43f * unitX + left;
                pointList.add(new PointF(x43, y3));
                // Grid y 10 is the lid's lower edge. It is shared by both lid corners and the top
                // of the body.
                float y10 = unitY * 10f + top;
                pointList.add(new PointF(x43, y10));
                float x39 = 39f * unitX + left;
                pointList.add(new PointF(x39, y10));
                // The body's sides stand at grid x 39 and 8 down to grid y 46, then slant in to
                // the bottom corners at 37 and 10.
                float y46 = unitY * 46f + top;
                pointList.add(new PointF(x39, y46));
                float bottom = height + top;
                pointList.add(new PointF(37f * unitX + left, bottom));
                pointList.add(new PointF(10f * unitX + left, bottom));
                float x8 = 8f * unitX + left;
                pointList.add(new PointF(x8, y46));
                pointList.add(new PointF(x8, y10));
                // The last vertex is the lid's lower-left corner at grid x 4. Closing the path
                // joins it straight to the first vertex at grid (17, 0).
                pointList.add(new PointF(unitX * 4f + left, y10));
                break;
            }
            // The shaft runs from the left edge to half the width, between a quarter and three
            // quarters of the height. The head fills the right half with its tip at mid-height.
            // Example: 100 × 40 at the origin gives a shaft from y 10 to 30, the head's back at x
            // 50 and the tip at (100, 20).
            case ArrowRight: {
                float arrowTop = top + height_4;
                pointList.add(new PointF(left, arrowTop));
                float middleX = left + width_2;
                pointList.add(new PointF(middleX, arrowTop));
                pointList.add(new PointF(middleX, top));
                pointList.add(new PointF(left + width, top + height_2));
                pointList.add(new PointF(middleX, top + height));
                float arrowBottom = top + height_3_4;
                pointList.add(new PointF(middleX, arrowBottom));
                pointList.add(new PointF(left, arrowBottom));
                break;
            }
            // The head's tip is on the left edge at mid-height, and its back runs vertically at
            // half the width. The shaft line sits at three quarters of the height and reaches the
            // right edge.
            case ArrowLeft: {
                float middleX = left + width_2;
                pointList.add(new PointF(middleX, top));
                pointList.add(new PointF(left, top + height_2));
                pointList.add(new PointF(middleX, height + top));
                float arrowBottom = top + height_3_4;
                pointList.add(new PointF(middleX, arrowBottom));
                pointList.add(new PointF(left + width, arrowBottom));
                break;
            }
            // The tip is at the top centre, the head spans the full width down to mid-height, and
            // the shaft runs from a quarter to three quarters of the width. Example: 40 × 100
            // gives a shaft from x 10 to 30 and from y 50 to 100.
            case ArrowUp: {
                float shaftLeft = left + width_4;
                float bottom = height + top;
                pointList.add(new PointF(shaftLeft, bottom));
                float middleY = top + height_2;
                pointList.add(new PointF(shaftLeft, middleY));
                pointList.add(new PointF(left + 0f, middleY));
                pointList.add(new PointF(left + width_2, top + 0f));
                pointList.add(new PointF(left + width, middleY));
                float shaftRight = left + width_3_4;
                pointList.add(new PointF(shaftRight, middleY));
                pointList.add(new PointF(shaftRight, bottom));
                break;
            }
            // Vertical mirror of ArrowUp: the shaft hangs from the top edge and the tip sits at
            // the bottom centre. Points start at the shaft's top-right corner.
            case ArrowDown: {
                float shaftRight = left + width_3_4;
                pointList.add(new PointF(shaftRight, top));
                float middleY = top + height_2;
                pointList.add(new PointF(shaftRight, middleY));
                pointList.add(new PointF(left + width, middleY));
                pointList.add(new PointF(left + width_2, top + height));
                pointList.add(new PointF(left + 0f, middleY));
                float shaftLeft = left + width_4;
                pointList.add(new PointF(shaftLeft, middleY));
                pointList.add(new PointF(shaftLeft, top));
                break;
            }
            // Two heads, each a quarter of the width deep, sit on the left and right, joined by a
            // shaft between a quarter and three quarters of the height. The ten points run
            // clockwise on screen from the left tip. Example: 100 × 40 puts the heads' backs at x
            // 25 and 75 and the shaft from y 10 to 30.
            case ArrowRightLeft: {
                float middleY = top + height_2;
                pointList.add(new PointF(left + 0f, middleY));
                float shaftLeft = left + width_4;
                float arrowTop = top + 0f;
                pointList.add(new PointF(shaftLeft, arrowTop));
                float shaftTop = top + height_4;
                pointList.add(new PointF(shaftLeft, shaftTop));
                float shaftRight = left + width_3_4;
                pointList.add(new PointF(shaftRight, shaftTop));
                pointList.add(new PointF(shaftRight, arrowTop));
                pointList.add(new PointF(width + left, middleY));
                float bottom = top + height;
                pointList.add(new PointF(shaftRight, bottom));
                float shaftBottom = top + height_3_4;
                pointList.add(new PointF(shaftRight, shaftBottom));
                pointList.add(new PointF(shaftLeft, shaftBottom));
                pointList.add(new PointF(shaftLeft, bottom));
                break;
            }
            // Vertical counterpart of ArrowRightLeft. Heads a quarter of the height deep sit at
            // the top and bottom, and the shaft lies between a quarter and three quarters of the
            // width. The ten points run clockwise on screen from the top tip.
            case ArrowUpDown: {
                float middleX = left + width_2;
                pointList.add(new PointF(middleX, top + 0f));
                float right = width + left;
                float shaftTop = top + height_4;
                pointList.add(new PointF(right, shaftTop));
                float shaftRight = left + width_3_4;
                pointList.add(new PointF(shaftRight, shaftTop));
                float shaftBottom = top + height_3_4;
                pointList.add(new PointF(shaftRight, shaftBottom));
                pointList.add(new PointF(right, shaftBottom));
                pointList.add(new PointF(middleX, top + height));
                float leftEdge = left + 0f;
                pointList.add(new PointF(leftEdge, shaftBottom));
                float shaftLeft = left + width_4;
                pointList.add(new PointF(shaftLeft, shaftBottom));
                pointList.add(new PointF(shaftLeft, shaftTop));
                pointList.add(new PointF(leftEdge, shaftTop));
                break;
            }
            // Four heads around a central cross, on a grid of fifths and tenths. Each tip sits at
            // the centre of a box edge and each head is a fifth deep. The shaft sides lie at two
            // and three fifths, and the barbs reach a tenth past them. Example: 100 × 100 gives
            // shaft sides at 40 and 60, barbs at 30 and 70, and 24 points.
            case ArrowQuad: {
                // tripleWidth and tripleHeight feed the three-fifths and three-tenths fractions
                // below.
                float tripleWidth = width * 3f;
                float tripleHeight = 3f * height;
                float height3_5 = tripleHeight / 5f;
                float height4_5 = 4f * height / 5f;
                float width1_5 = width / 5f;
                float width2_5 = width * 2f / 5f;
                float width3_10 = tripleWidth / 10f;
                float middleX = left + width_2;
                pointList.add(new PointF(middleX, top + 0f));
                float left7_10 = left + width * 7f / 10f;
                float top1_5 = top + height / 5f;
                pointList.add(new PointF(left7_10, top1_5));
                float left3_5 = tripleWidth / 5f + left;
                pointList.add(new PointF(left3_5, top1_5));
                float top2_5 = 2f * height / 5f + top;
                pointList.add(new PointF(left3_5, top2_5));
                float left4_5 = width * 4f / 5f + left;
                pointList.add(new PointF(left4_5, top2_5));
                float top3_10 = top + tripleHeight / 10f;
                pointList.add(new PointF(left4_5, top3_10));
                float middleY = top + height_2;
                pointList.add(new PointF(width + left, middleY));
                float top7_10 = top + height * 7f / 10f;
                pointList.add(new PointF(left4_5, top7_10));
                float top3_5 = height3_5 + top;
                pointList.add(new PointF(left4_5, top3_5));
                pointList.add(new PointF(left3_5, top3_5));
                float top4_5 = top + height4_5;
                pointList.add(new PointF(left3_5, top4_5));
                pointList.add(new PointF(left7_10, top4_5));
                pointList.add(new PointF(middleX, top + height));
                float left3_10 = left + width3_10;
                pointList.add(new PointF(left3_10, top4_5));
                float left2_5 = left + width2_5;
                pointList.add(new PointF(left2_5, top4_5));
                pointList.add(new PointF(left2_5, top3_5));
                float left1_5 = left + width1_5;
                pointList.add(new PointF(left1_5, top3_5));
                pointList.add(new PointF(left1_5, top7_10));
                pointList.add(new PointF(left + 0f, middleY));
                pointList.add(new PointF(left1_5, top3_10));
                pointList.add(new PointF(left1_5, top2_5));
                pointList.add(new PointF(left2_5, top2_5));
                pointList.add(new PointF(left2_5, top1_5));
                pointList.add(new PointF(left3_10, top1_5));
                break;
            }
            // The seven ArrowRight points plus a notch vertex on the left. The notch depth is
            // height_4 measured along x, so it follows the box height. Example: 200 × 40 puts the
            // notch at (10, 20).
            case ArrowNotched: {
                float arrowTop = top + height_4;
                pointList.add(new PointF(left, arrowTop));
                float middleX = left + width_2;
                pointList.add(new PointF(middleX, arrowTop));
                pointList.add(new PointF(middleX, top));
                float middleY = top + height_2;
                pointList.add(new PointF(left + width, middleY));
                pointList.add(new PointF(middleX, top + height));
                float arrowBottom = top + height_3_4;
                pointList.add(new PointF(middleX, arrowBottom));
                pointList.add(new PointF(left, arrowBottom));
                pointList.add(new PointF(left + height_4, middleY));
                break;
            }
            case ArrowPentagon:
                pointList.add(new PointF(left, top + height));
                break;
            case ArrowChevron:
                pointList.add(new PointF(left, top + height));
                pointList.add(new PointF(width_4 + left, top + height_2));
                break;
            case Banner1:
                new PointF(left, top + height);
                new PointF(width_4 + left, top + height_2);
                break;
            case Banner2:
                pointList.add(new PointF(left, top + height));
                pointList.add(new PointF(width / 8f + left, top + height_2));
                break;
            case Bezier1:
                new PointF(left, top + height);
                new PointF(left + width, top);
                break;
            case Bezier2: {
                float bottom = top + height;
                new PointF(left, bottom);
                float middleX = left + width_2;
                new PointF(middleX, bottom);
                new PointF(middleX, top);
                new PointF(left + width, top);
                break;
            }
            case Bezier3:
                new PointF(left, top + height);
                new PointF(left, top + height_2);
                new PointF(left + width_2, top);
                new PointF(left + width, top);
                break;
            case Bezier4: {
                float bottom = top + height;
                new PointF(left, bottom);
                new PointF(left, top);
                float right = width + left;
                new PointF(right, top);
                new PointF(right, bottom);
                break;
            }
            case Bezier5: {
                float bottom = top + height;
                new PointF(left, bottom);
                new PointF(left, top + height_2);
                new PointF(left + width_2, top);
                float right = width + left;
                new PointF(right, top);
                new PointF(right, bottom);
                break;
            }
            case Bezier6: {
                float bottom = top + height;
                new PointF(left, bottom);
                float middleY = top + height_2;
                new PointF(left, middleY);
                new PointF(left, top);
                float right = width + left;
                new PointF(right, top);
                new PointF(right, middleY);
                new PointF(right, bottom);
                break;
            }
            case Bezier7: {
                float bottom = top + height;
                new PointF(left, bottom);
                float lowY = height * 3f / 4f + top;
                new PointF(width * 3f / 8f + left, lowY);
                new PointF(width_4 + left, top);
                new PointF(left + width_2, top);
                new PointF(width_3_4 + left, top);
                new PointF(width * 5f / 8f + left, lowY);
                new PointF(width + left, bottom);
                break;
            }
            case Bezier8: {
                new PointF(left, height_4 + top);
                float firstX = left + width_4;
                new PointF(firstX, top);
                float secondX = left + width_3_4;
                new PointF(secondX, height * 3f / 8f + top);
                float right = width + left;
                new PointF(right, height / 8f + top);
                new PointF(right, height * 6f / 8f + top);
                new PointF(secondX, top + height);
                new PointF(firstX, height * 5f / 8f + top);
                new PointF(left, height * 7f / 8f + top);
                break;
            }
            case XFactor:
                pointList.add(new PointF(left, top + height));
                pointList.add(new PointF(width_4 + left, top + height_2));
                break;
            case BlockCross6_1:
            case BlockCross6_2:
            case BlockCross8_1:
            case BlockCross8_2:
            case BlockCross16_1:
            case BlockCross16_2:
            case BlockCross24_1:
            case BlockCross24_2:
            case BlockCross32_1:
            // BlockCross shapes have count arms around the box centre and three points per arm.
            // Index 3i lies on an inner circle of radius armRadius at angle 2πi / count. Indices
            // 3i+1 and 3i+2 are the arm's outer corners at distance cornerDistance, placed
            // symmetrically on either side of the arm's middle angle.
            case BlockCross32_2: {
                // armX defaults to a third of the width and armY to a quarter of the height. Every
                // branch except BlockCross16_1 replaces armX, and BlockCross16_1 changes only
                // armY.
                int count;
                float armX = width_3;
                float armY = height_4;
                // Example, BlockCross6_1 in 120 × 120: armX = armY = 30, radius = min(60 − 30, 60
                // − 30) = 30, armRadius 30, and six arms 60 degrees apart.
                if (type == ShapeType.BlockCross6_1) {
                    armX = width_4;
                    count = 6;
                } else if (type == ShapeType.BlockCross6_2) {
                    armX = width / 5f;
                    armY = height / 5f;
                    count = 6;
                } else if (type == ShapeType.BlockCross8_1) {
                    armX = width_4;
                    count = 8;
                } else if (type == ShapeType.BlockCross8_2) {
                    armX = width / 5f;
                    armY = height / 5f;
                    count = 8;
                } else if (type == ShapeType.BlockCross16_1) {
                    armY = height_3;
                    count = 16;
                } else if (type == ShapeType.BlockCross16_2) {
                    armX = width_4;
                    count = 16;
                } else if (type == ShapeType.BlockCross24_1) {
                    armX = width_4;
                    count = 24;
                } else if (type == ShapeType.BlockCross24_2) {
                    armX = width / 8f;
                    armY = height / 8f;
                    count = 24;
                } else if (type == ShapeType.BlockCross32_1) {
                    armX = width_4;
                    count = 32;
                } else if (type == ShapeType.BlockCross32_2) {
                    armX = width / 8f;
                    armY = height / 8f;
                    count = 32;
                } else {
                    armX = width_4;
                    count = 8;
                }
                // Three slots per arm, and the loop fills every one of them, so no entry is left
                // null.
                points = new PointF[count * 3];
                float countF = count;
                // halfStep is half the gap between neighbouring arms, 2π / count split in two.
                // Example: count 8 gives π/8, which is 22.5 degrees.
                float halfStep = (float) Math.PI / countF;
                // radius is the room left on each half-side once an arm is taken off, using the
                // tighter axis. armRadius is the same for both axes. radius turns negative if armX
                // exceeds width / 2 or armY exceeds height / 2.
                float radius = Math.min(width_2 - armX, height_2 - armY);
                float armRadius = Math.min(armX, armY);
                double halfStepD = halfStep;
                // Worked example, BlockCross8_1 in a 100 × 100 box: armX = armY = 25, radius 25,
                // armRadius 25, halfStep π/8. Then cornerX = 0.924 × 25 + 25 ≈ 48.1 and the other
                // leg is 0.383 × 25 ≈ 9.6. That gives cornerDistance ≈ 49.0 and cornerAngle ≈
                // 0.196 rad (about 11.3 degrees), so the corners sit just inside the 50-unit
                // half-size.
                float cornerX = (float) Math.cos(halfStepD) * armRadius + radius;
                // PointF.length is the hypotenuse of its two legs, so cornerDistance is the
                // corner's distance from the centre. In the worked case it is √(48.1² + 9.6²) ≈
                // 49.0.
                float cornerDistance = PointF.length(cornerX, (float) Math.sin(halfStepD) * armRadius);
                // cornerAngle is the angle of the point (cornerX, sin(halfStep) × armRadius),
                // which is the arm's angular half-width as seen from the centre.
                float cornerAngle = (float) Math.acos(cornerX / cornerDistance);
                // Arm i starts at angle i × 2π / count, measured from the positive x axis. With
                // count 8 the inner points sit every 45 degrees, the first one straight to the
                // right of the centre.
                for (int i = 0; i < count; i++) {
                    float angle = i * 2 * (float) Math.PI / countF;
                    int index = i * 3;
                    float centerX = left + width_2;
                    float centerY = top + height_2;
                    double angleD = angle;
                    // Both axes use the same armRadius and cornerDistance, so a wide box still
                    // gives a round cross sized by its shorter side. Points run in increasing
                    // angle, which is clockwise on screen because y points down.
                    points[index] = new PointF((float) Math.cos(angleD) * armRadius + centerX,
                            (float) Math.sin(angleD) * armRadius + centerY);
                    // middleAngle lies halfway to the next arm's inner point, and the two corners
                    // straddle it by cornerAngle. Example, BlockCross8_1 at i = 0: the middle is
                    // at 22.5 degrees and the corners at about 11.2 and 33.8 degrees.
                    float middleAngle = angle + halfStep;
                    double before = middleAngle - cornerAngle;
                    points[index + 1] = new PointF((float) Math.cos(before) * cornerDistance + centerX,
                            (float) Math.sin(before) * cornerDistance + centerY);
                    double after = middleAngle + cornerAngle;
                    points[index + 2] = new PointF(centerX + (float) Math.cos(after) * cornerDistance,
                            (float) Math.sin(after) * cornerDistance + centerY);
                }
                break;
            }
            // A plus sign on a 3 × 3 grid, with arms a third wide. Twelve points run clockwise on
            // screen from the top arm's upper-left corner. Example: 90 × 90 gives grid lines at 30
            // and 60, so the top arm spans x 30 to 60 and y 0 to 30.
            case Cross1: {
                float firstX = left + width_3;
                float secondX = left + width_3 * 2f;
                float right = width + left;
                float firstY = top + height_3;
                float secondY = top + height_3 * 2f;
                float bottom = height + top;
                pointList.add(new PointF(firstX, top));
                pointList.add(new PointF(secondX, top));
                pointList.add(new PointF(secondX, firstY));
                pointList.add(new PointF(right, firstY));
                pointList.add(new PointF(right, secondY));
                pointList.add(new PointF(secondX, secondY));
                pointList.add(new PointF(secondX, bottom));
                pointList.add(new PointF(firstX, bottom));
                pointList.add(new PointF(firstX, secondY));
                pointList.add(new PointF(left, secondY));
                pointList.add(new PointF(left, firstY));
                pointList.add(new PointF(firstX, firstY));
                break;
            }
            // A plus sign whose arms taper to points. Each arm runs from three to five eighths of
            // the box, and its last eighth narrows to a tip at the centre of the box edge.
            // Example: 80 × 80 gives arm sides at 30 and 50, the top tip at (40, 0) and its
            // shoulders at y 10.
            case Cross2: {
                float left3_8 = width * 3f / 8f + left;
                float left5_8 = width * 5f / 8f + left;
                float right = left + width;
                float top3_8 = height * 3f / 8f + top;
                float top5_8 = height * 5f / 8f + top;
                float bottom = top + height;
                float tipX = width / 8f;
                float tipY = height / 8f;
                float top1_8 = top + tipY;
                pointList.add(new PointF(left3_8, top1_8));
                float middleX = left + width_2;
                pointList.add(new PointF(middleX, top));
                pointList.add(new PointF(left5_8, top1_8));
                pointList.add(new PointF(left5_8, top3_8));
                float left7_8 = right - tipX;
                pointList.add(new PointF(left7_8, top3_8));
                float middleY = top + height_2;
                pointList.add(new PointF(right, middleY));
                pointList.add(new PointF(left7_8, top5_8));
                pointList.add(new PointF(left5_8, top5_8));
                float top7_8 = bottom - tipY;
                pointList.add(new PointF(left5_8, top7_8));
                pointList.add(new PointF(middleX, bottom));
                pointList.add(new PointF(left3_8, top7_8));
                pointList.add(new PointF(left3_8, top5_8));
                float left1_8 = tipX + left;
                pointList.add(new PointF(left1_8, top5_8));
                pointList.add(new PointF(left, middleY));
                pointList.add(new PointF(left1_8, top3_8));
                pointList.add(new PointF(left3_8, top3_8));
                break;
            }
            // Four arms that narrow toward the centre. Each outer end spans a quarter to three
            // quarters of its box edge, and the inner corners sit a sixteenth of the box on either
            // side of the centre. Example: 160 × 160 gives outer ends from 40 to 120 and inner
            // corners at 70 and 90.
            case Cross3: {
                float offsetX = width / 16f;
                float offsetY = height / 16f;
                float armLeft = left + width_4;
                pointList.add(new PointF(armLeft, top));
                float armRight = left + width_3_4;
                pointList.add(new PointF(armRight, top));
                float middleX = left + width_2;
                float innerRight = middleX + offsetX;
                float middleY = top + height_2;
                float innerUpper = middleY - offsetY;
                pointList.add(new PointF(innerRight, innerUpper));
                float right = width + left;
                float upper = top + height_4;
                pointList.add(new PointF(right, upper));
                float lower = top + height_3_4;
                pointList.add(new PointF(right, lower));
                float innerLower = middleY + offsetY;
                pointList.add(new PointF(innerRight, innerLower));
                float bottom = top + height;
                pointList.add(new PointF(armRight, bottom));
                pointList.add(new PointF(armLeft, bottom));
                float innerLeft = middleX - offsetX;
                pointList.add(new PointF(innerLeft, innerLower));
                pointList.add(new PointF(left, lower));
                pointList.add(new PointF(left, upper));
                pointList.add(new PointF(innerLeft, innerUpper));
                break;
            }
            // Both types share a 7 × 7 grid in which w1 to w6 and h1 to h6 are sevenths of the
            // box. Cross4 adds its 36 points and breaks inside the if, while Cross5 skips the if
            // and adds 28 points below.
            case Cross4:
            case Cross5: {
                float w1 = width / 7f;
                float w2 = width * 2f / 7f;
                float w3 = width * 3f / 7f;
                float w4 = width * 4f / 7f;
                float w5 = width * 5f / 7f;
                float w6 = width * 6f / 7f;
                float h1 = height / 7f;
                float h2 = 2f * height / 7f;
                float h3 = 3f * height / 7f;
                float h4 = 4f * height / 7f;
                float h5 = height * 5f / 7f;
                float h6 = height * 6f / 7f;
                // Example: a 70 × 70 box puts grid lines every 10, so col2 is 20, col5 is 50 and
                // row6 is 60.
                if (type == ShapeType.Cross4) {
                    float col2 = w2 + left;
                    pointList.add(new PointF(col2, top));
                    float col5 = w5 + left;
                    pointList.add(new PointF(col5, top));
                    float row1 = h1 + top;
                    pointList.add(new PointF(col5, row1));
                    float col4 = w4 + left;
                    pointList.add(new PointF(col4, row1));
                    float row2 = h2 + top;
                    pointList.add(new PointF(col4, row2));
                    pointList.add(new PointF(col5, row2));
                    float row3 = h3 + top;
                    pointList.add(new PointF(col5, row3));
                    float col6 = w6 + left;
                    pointList.add(new PointF(col6, row3));
                    pointList.add(new PointF(col6, row2));
                    float right = width + left;
                    pointList.add(new PointF(right, row2));
                    float row5 = top + h5;
                    pointList.add(new PointF(right, row5));
                    pointList.add(new PointF(col6, row5));
                    float row4 = top + h4;
                    pointList.add(new PointF(col6, row4));
                    pointList.add(new PointF(col5, row4));
                    pointList.add(new PointF(col5, row5));
                    pointList.add(new PointF(col4, row5));
                    float row6 = top + h6;
                    pointList.add(new PointF(col4, row6));
                    pointList.add(new PointF(col5, row6));
                    float bottom = height + top;
                    pointList.add(new PointF(col5, bottom));
                    pointList.add(new PointF(col2, bottom));
                    pointList.add(new PointF(col2, row6));
                    float col3 = left + w3;
                    pointList.add(new PointF(col3, row6));
                    pointList.add(new PointF(col3, row5));
                    pointList.add(new PointF(col2, row5));
                    pointList.add(new PointF(col2, row4));
                    float col1 = w1 + left;
                    pointList.add(new PointF(col1, row4));
                    pointList.add(new PointF(col1, row5));
                    pointList.add(new PointF(left, row5));
                    pointList.add(new PointF(left, row2));
                    pointList.add(new PointF(col1, row2));
                    pointList.add(new PointF(col1, row3));
                    pointList.add(new PointF(col2, row3));
                    pointList.add(new PointF(col2, row2));
                    pointList.add(new PointF(col3, row2));
                    pointList.add(new PointF(col3, row1));
                    pointList.add(new PointF(col2, row1));
                    break;
                }
                // Cross5's points begin like Cross4's, along the top edge from col2 to col5.
                float col2 = left + w2;
                pointList.add(new PointF(col2, top));
                float col5 = left + w5;
                pointList.add(new PointF(col5, top));
                float row1 = top + h1;
                pointList.add(new PointF(col5, row1));
                float col4 = w4 + left;
                pointList.add(new PointF(col4, row1));
                float row3 = h3 + top;
                pointList.add(new PointF(col4, row3));
                float col6 = w6 + left;
                pointList.add(new PointF(col6, row3));
                float row2 = h2 + top;
                pointList.add(new PointF(col6, row2));
                float right = width + left;
                pointList.add(new PointF(right, row2));
                float row5 = top + h5;
                pointList.add(new PointF(right, row5));
                pointList.add(new PointF(col6, row5));
                float row4 = top + h4;
                pointList.add(new PointF(col6, row4));
                pointList.add(new PointF(col4, row4));
                float row6 = top + h6;
                pointList.add(new PointF(col4, row6));
                pointList.add(new PointF(col5, row6));
                float bottom = height + top;
                pointList.add(new PointF(col5, bottom));
                pointList.add(new PointF(col2, bottom));
                pointList.add(new PointF(col2, row6));
                float col3 = left + w3;
                pointList.add(new PointF(col3, row6));
                pointList.add(new PointF(col3, row4));
                float col1 = w1 + left;
                pointList.add(new PointF(col1, row4));
                pointList.add(new PointF(col1, row5));
                pointList.add(new PointF(left, row5));
                pointList.add(new PointF(left, row2));
                pointList.add(new PointF(col1, row2));
                pointList.add(new PointF(col1, row3));
                pointList.add(new PointF(col3, row3));
                pointList.add(new PointF(col3, row1));
                pointList.add(new PointF(col2, row1));
                break;
            }
            case Cross6: {
                float lower = top + height_3_4;
                pointList.add(new PointF(left, lower));
                float upper = top + height_4;
                pointList.add(new PointF(left, upper));
                float bottom = height + top;
                pointList.add(new PointF(width_3_4 + left, bottom));
                pointList.add(new PointF(width_4 + left, bottom));
                float right = width + left;
                pointList.add(new PointF(right, upper));
                pointList.add(new PointF(right, lower));
                break;
            }
            case Cross7:
                pointList.add(new PointF(left, top + height));
                pointList.add(new PointF(left, top + height_2));
                pointList.add(new PointF(left, top));
                break;
            case Cross8: {
                float innerRight = left + width_3_4;
                float upper = top + height_4;
                pointList.add(new PointF(innerRight, upper));
                float middleX = left + width_2;
                float middleY = top + height_2;
                pointList.add(new PointF(middleX, middleY));
                float right = width + left;
                pointList.add(new PointF(right, middleY));
                float lower = top + height_3_4;
                pointList.add(new PointF(right, lower));
                pointList.add(new PointF(innerRight, lower));
                float bottom = top + height;
                pointList.add(new PointF(middleX, bottom));
                float innerLeft = left + width_4;
                pointList.add(new PointF(innerLeft, bottom));
                pointList.add(new PointF(innerLeft, lower));
                pointList.add(new PointF(left, middleY));
                pointList.add(new PointF(left, upper));
                pointList.add(new PointF(innerLeft, upper));
                break;
            }
            case Crown1: {
                float bottom = top + height;
                new PointF(left, bottom);
                float shoulder = top + height_3;
                new PointF(left, shoulder);
                float middleY = top + height_2;
                new PointF(width_4 + left, middleY);
                new PointF(left + width_2, height / 8f + top);
                new PointF(width_3_4 + left, middleY);
                float right = width + left;
                new PointF(right, shoulder);
                new PointF(right, bottom);
                break;
            }
            case Crown2: {
                float shoulder = top + height_3;
                new PointF(left, shoulder);
                float middleY = top + height_2;
                new PointF(width_4 + left, middleY);
                new PointF(left + width_2, height / 8f + top);
                new PointF(width_3_4 + left, middleY);
                float right = width + left;
                new PointF(right, shoulder);
                new PointF(right - width_4, height + top);
                break;
            }
            // An arrowhead with a notched back. The tail corners sit an eighth in from the left,
            // the tip an eighth in from the right at mid-height, and the notch a quarter of the
            // width right of the tail. Example: 80 × 40 gives tail x 10, tip (70, 20) and notch
            // (30, 20).
            case Dart: {
                float inset = width / 8f;
                float tailX = left + inset;
                pointList.add(new PointF(tailX, top));
                float middleY = top + height_2;
                pointList.add(new PointF(width + left - inset, middleY));
                pointList.add(new PointF(tailX, height + top));
                pointList.add(new PointF(tailX + width_4, middleY));
                break;
            }
            case Ellipse: {
                PointF[] ellipsePoints = new PointF[360];
                for (int i = 0; i < 360; i++) {
                    double theta = (float) (i * Math.PI / 180.0);
                    ellipsePoints[i] = new PointF(left + width_2 + (float) Math.cos(theta) * width_2,
                            (float) Math.sin(theta) * height_2 + (top + height_2));
                }
                break;
            }
            case Hexagon: {
                // inset is how far the top and bottom edges start in from the sides. The cosine of
                // the constant is about 0.866, so width / (0.866 × 2) ≈ 0.577 × width and inset ≈
                // 0.211 × width. Example: width 100 gives a top edge from x 21.1 to 78.9, with the
                // side vertices at mid-height.
                float inset = (width - (float) (width / (Math.cos(0.5235987755982988) * 2.0))) / 2f;
                float firstX = left + inset;
                pointList.add(new PointF(firstX, top));
                float right = width + left;
                float secondX = right - inset;
                pointList.add(new PointF(secondX, top));
                float middleY = top + height_2;
                pointList.add(new PointF(right, middleY));
                float bottom = height + top;
                pointList.add(new PointF(secondX, bottom));
                pointList.add(new PointF(firstX, bottom));
                pointList.add(new PointF(left, middleY));
                break;
            }
            // Top centre, the right wing at the right edge a quarter of the way down, bottom
            // centre, then the left wing. Example: 60 × 100 puts the wings at (60, 25) and (0,
            // 25).
            case Kite: {
                float middleX = left + width_2;
                pointList.add(new PointF(middleX, top));
                float wingY = top + height_4;
                pointList.add(new PointF(width + left, wingY));
                pointList.add(new PointF(middleX, top + height));
                pointList.add(new PointF(left, wingY));
                break;
            }
            case Rectangle:
            case Lasso:
            case Text:
                new PointF(left, top + height);
                break;
            // A seven-point zigzag on fifths and tenths. Example: 100 × 100 gives (40, 0), (80,
            // 0), (50, 40), (70, 40), (20, 100), (40, 50) and (20, 50).
            case Lightning: {
                float left2_5 = width * 2f / 5f + left;
                pointList.add(new PointF(left2_5, top));
                pointList.add(new PointF(width * 8f / 10f + left, top));
                float top2_5 = 2f * height / 5f + top;
                pointList.add(new PointF(left + width_2, top2_5));
                pointList.add(new PointF(width * 7f / 10f + left, top2_5));
                float left1_5 = width / 5f + left;
                pointList.add(new PointF(left1_5, height + top));
                float middleY = top + height_2;
                pointList.add(new PointF(left2_5, middleY));
                pointList.add(new PointF(left1_5, middleY));
                break;
            }
            // A diamond with one vertex at the centre of each box edge, starting at the left and
            // running clockwise on screen.
            case Rhombus: {
                float middleY = height_2 + top;
                pointList.add(new PointF(left, middleY));
                float middleX = width_2 + left;
                pointList.add(new PointF(middleX, top));
                pointList.add(new PointF(width + left, middleY));
                pointList.add(new PointF(middleX, top + height));
                break;
            }
            case Pentagon: {
                double radiusX = width_2;
                // The int casts truncate each offset toward zero, which moves vertices toward the
                // centre by less than one unit. Example: width 100 gives radiusX 50, and the
                // cosine of the constant is about 0.951, so outerX = (int) 47.55 = 47.
                int outerX = (int) (Math.cos(0.3141592653589793) * radiusX);
                double radiusY = height_2;
                int outerY = (int) (Math.sin(0.3141592653589793) * radiusY);
                // The second constant has a cosine near 0.588 and a sine near 0.809. A width and
                // height of 100 give innerX = (int) 29.39 = 29 and innerY = (int) 40.45 = 40.
                int innerX = (int) (radiusX * Math.cos(0.9424777960769379));
                int innerY = (int) (radiusY * Math.sin(0.9424777960769379));
                float centerX = left + width_2;
                float outerOffsetX = outerX;
                float centerY = top + height_2;
                float upperY = centerY - outerY;
                pointList.add(new PointF(centerX + outerOffsetX, upperY));
                float innerOffsetX = innerX;
                float lowerY = centerY + innerY;
                pointList.add(new PointF(centerX + innerOffsetX, lowerY));
                pointList.add(new PointF(centerX - innerOffsetX, lowerY));
                pointList.add(new PointF(centerX - outerOffsetX, upperY));
                break;
            }
            case Octagon: {
                Math.sqrt(2.0);
                double heightD = height;
                // cut = (h − h / (√2 + 1)) / 2. Example: height 100 gives 100 / 2.414 ≈ 41.4, so
                // cut ≈ 29.3.
                float cut = (float) ((heightD - heightD / (Math.sqrt(2.0) + 1.0)) / 2.0);
                pointList.add(new PointF(left, top + height - cut));
                pointList.add(new PointF(left, cut + top));
                break;
            }
            // Right angle at the bottom-left corner: top-left, then bottom-right, then
            // bottom-left.
            case RightTriangleBottom: {
                pointList.add(new PointF(left, top));
                float bottom = top + height;
                pointList.add(new PointF(left + width, bottom));
                pointList.add(new PointF(left, bottom));
                break;
            }
            case RightTriangleLeft:
                new PointF(left, top + height);
                break;
            case RightTriangleRight: {
                float right = left + width;
                new PointF(right, top);
                float bottom = top + height;
                new PointF(right, bottom);
                new PointF(left, bottom);
                break;
            }
            case RightTriangleTop: {
                float right = left + width;
                new PointF(right, top);
                new PointF(right, top + height);
                break;
            }
            case SandGlass: {
                float bottom = top + height;
                pointList.add(new PointF(left, bottom));
                pointList.add(new PointF(width + left, bottom));
                break;
            }
            case Spiral1: {
                new PointF(left, height + top);
                new PointF(left, top);
                float right = width + left;
                new PointF(right, top);
                float row1 = height / 5f + top;
                new PointF(right, row1);
                float col1 = width / 5f + left;
                new PointF(col1, row1);
                float row4 = top + height * 4f / 5f;
                new PointF(col1, row4);
                float col4 = left + width * 4f / 5f;
                new PointF(col4, row4);
                float row3 = top + height * 3f / 5f;
                new PointF(col4, row3);
                new PointF(2f * width / 5f + left, row3);
                break;
            }
            case Spiral2: {
                float endX = 2f * width / 7f;
                new PointF(left, height * 5f / 7f + top);
                new PointF(left, top);
                float right = width + left;
                new PointF(right, top);
                float bottom = height + top;
                new PointF(right, bottom);
                new PointF(left, bottom);
                float row6 = top + height * 6f / 7f;
                new PointF(left, row6);
                float col6 = width * 6f / 7f + left;
                new PointF(col6, row6);
                float row1 = top + height / 7f;
                new PointF(col6, row1);
                float col1 = width / 7f + left;
                new PointF(col1, row1);
                float row4 = top + height * 4f / 7f;
                new PointF(col1, row4);
                float col4 = left + width * 4f / 7f;
                new PointF(col4, row4);
                float row3 = top + height * 3f / 7f;
                new PointF(col4, row3);
                new PointF(endX + left, row3);
                break;
            }
            case Spiral3: {
                float endX = width * 4f / 9f;
                new PointF(left, height + top);
                new PointF(left, top);
                float right = width + left;
                new PointF(right, top);
                float row1 = height / 9f + top;
                new PointF(right, row1);
                float col1 = width / 9f + left;
                new PointF(col1, row1);
                float row8 = top + height * 8f / 9f;
                new PointF(col1, row8);
                float col8 = left + width * 8f / 9f;
                new PointF(col8, row8);
                float row3 = top + height * 3f / 9f;
                new PointF(col8, row3);
                float col3 = width * 3f / 9f + left;
                new PointF(col3, row3);
                float row6 = top + height * 6f / 9f;
                new PointF(col3, row6);
                float col6 = left + width * 6f / 9f;
                new PointF(col6, row6);
                float row5 = top + height * 5f / 9f;
                new PointF(col6, row5);
                new PointF(endX + left, row5);
                break;
            }
            case Spiral4: {
                float w1 = width / 11f;
                float w3 = width * 3f / 11f;
                float w6 = width * 6f / 11f;
                float w8 = width * 8f / 11f;
                float h3 = 3f * height / 11f;
                float h5 = height * 5f / 11f;
                float h6 = height * 6f / 11f;
                float w4 = width * 4f / 11f;
                new PointF(left, height * 9f / 11f + top);
                new PointF(left, top);
                float right = width + left;
                new PointF(right, top);
                float bottom = height + top;
                new PointF(right, bottom);
                new PointF(left, bottom);
                float row10 = top + height * 10f / 11f;
                new PointF(left, row10);
                float col10 = left + width * 10f / 11f;
                new PointF(col10, row10);
                float row1 = top + height / 11f;
                new PointF(col10, row1);
                float col1 = w1 + left;
                new PointF(col1, row1);
                float row8 = top + height * 8f / 11f;
                new PointF(col1, row8);
                float col8 = left + w8;
                new PointF(col8, row8);
                float row3 = top + h3;
                new PointF(col8, row3);
                float col3 = left + w3;
                new PointF(col3, row3);
                float row6 = top + h6;
                new PointF(col3, row6);
                float col6 = left + w6;
                new PointF(col6, row6);
                float row5 = top + h5;
                new PointF(col6, row5);
                new PointF(w4 + left, row5);
                break;
            }
            case Star6_Alternating:
            case Star8_Alternating:
            case Star16_Alternating:
            case Star24_Alternating:
            case Star32_Alternating: {
                int count;
                // Star8_Alternating is the only listed type that keeps these quarter-size
                // defaults.
                float innerX = width_4;
                float innerY = height_4;
                if (type == ShapeType.Star6_Alternating) {
                    innerX = width / 6f;
                    innerY = height / 6f;
                    count = 6;
                } else if (type == ShapeType.Star8_Alternating) {
                    count = 8;
                } else if (type == ShapeType.Star16_Alternating) {
                    innerX = width / 8f;
                    innerY = height / 8f;
                    count = 16;
                } else if (type == ShapeType.Star24_Alternating) {
                    innerX = width / 8f;
                    innerY = height / 8f;
                    count = 24;
                } else if (type == ShapeType.Star32_Alternating) {
                    innerX = width / 8f;
                    innerY = height / 8f;
                    count = 32;
                } else {
                    innerX = width / 6f;
                    innerY = height / 6f;
                    count = 4;
                }
                // Two slots per spike, an inner vertex and a tip, and the loop fills every one.
                // All counts here are even, so long and short tips alternate evenly around the
                // ring.
                PointF[] starPoints = new PointF[count * 2];
                for (int i = 0; i < count; i++) {
                    int index = i * 2;
                    float countF = count;
                    // index is 2i, so angle = 2πi / count, the same spacing the plain stars below
                    // use.
                    float angle = index * (float) Math.PI / countF;
                    float centerX = left + width_2;
                    float centerY = top + height_2;
                    double angleD = angle;
                    starPoints[index] = new PointF((float) Math.cos(angleD) * innerX + centerX,
                            (float) Math.sin(angleD) * innerY + centerY);
                    // every other spike is shorter
                    boolean longSpike = i % 2 == 0;
                    double tipAngle = (float) Math.PI / countF + angle;
                    // Long spikes reach width_2 and height_2. Short ones stop midway between the
                    // inner radius and the edge, on each axis separately. Example:
                    // Star8_Alternating in 100 × 100 gives long tips at 50 and short ones at (50 −
                    // 25) / 2 + 25 = 37.5.
                    starPoints[index + 1] = new PointF(centerX + (longSpike ? width_2 : (width_2 - innerX) / 2f + innerX)
                            * (float) Math.cos(tipAngle),
                            (longSpike ? height_2 : (height_2 - innerY) / 2f + innerY) * (float) Math.sin(tipAngle) + centerY);
                }
                // Setting points here leaves pointList empty, so the conversion after the switch
                // skips this case.
                points = starPoints;
                break;
            }
            case Star3_1:
            case Star3_2:
            case Star4_1:
            case Star4_2:
            case Star5_2:
            case Star7_1:
            case Star7_2:
            case Star8:
            case Star16_1:
            case Star16_2:
            case Star24_1:
            case Star24_2:
            case Star32_1:
            // count spikes with two points each. Index 2i is an inner vertex at angle 2πi / count
            // on an ellipse with radii innerX × innerY. Index 2i+1 is a tip halfway to the next
            // inner vertex, on the ellipse that touches the box edges (width_2 × height_2). A
            // non-square box therefore stretches the star.
            case Star32_2: {
                // count stays 3 for Star3_1 and Star3_2. Among the branches, only Star16_1 keeps
                // innerX and innerY at a third of the box.
                int count = 3;
                float innerX = width_3;
                float innerY = height_3;
                if (type == ShapeType.Star3_1) {
                    innerX = width / 6f;
                    innerY = height / 6f;
                } else if (type == ShapeType.Star3_2) {
                    innerX = width / 8f;
                    innerY = height / 8f;
                } else if (type == ShapeType.Star4_1) {
                    innerX = width_4;
                    innerY = height_4;
                    count = 4;
                } else if (type == ShapeType.Star4_2) {
                    innerX = width / 6f;
                    innerY = height / 6f;
                    count = 4;
                } else if (type == ShapeType.Star5_2) {
                    innerX = width_4;
                    innerY = height_4;
                    count = 5;
                } else if (type == ShapeType.Star7_1) {
                    innerX = width_4;
                    innerY = height_4;
                    count = 7;
                } else if (type == ShapeType.Star7_2) {
                    innerX = width / 5f;
                    innerY = height / 5f;
                    count = 7;
                } else if (type == ShapeType.Star8) {
                    innerX = width_4;
                    innerY = height_4;
                    count = 8;
                } else if (type == ShapeType.Star16_1) {
                    count = 16;
                } else if (type == ShapeType.Star16_2) {
                    innerX = width / 8f;
                    innerY = height / 8f;
                    count = 16;
                } else if (type == ShapeType.Star24_1) {
                    innerX = width * 3f / 8f;
                    innerY = height * 3f / 8f;
                    count = 24;
                } else if (type == ShapeType.Star24_2) {
                    innerX = width / 8f;
                    innerY = height / 8f;
                    count = 24;
                } else if (type == ShapeType.Star32_1) {
                    innerX = width * 2f / 5f;
                    innerY = height * 2f / 5f;
                    count = 32;
                } else if (type == ShapeType.Star32_2) {
                    innerX = width / 8f;
                    innerY = height / 8f;
                    count = 32;
                } else {
                    innerX = width / 6f;
                    innerY = height / 6f;
                }
                // Example: Star8 in a 100 × 100 box gives 16 points. Inner vertices lie at radius
                // 25 every 45 degrees starting at 0, and tips lie at radius 50 at 22.5, 67.5, and
                // so on.
                points = new PointF[count * 2];
                // The loop runs count times and fills two slots per pass, so no entry of points is
                // left null.
                for (int i = 0; i < count; i++) {
                    int index = i * 2;
                    float countF = count;
                    // Inner vertices sit every 2π / count from the positive x axis. With count 5
                    // that is every 72 degrees, and the tips fall at 36, 108 degrees and so on.
                    float angle = index * (float) Math.PI / countF;
                    float centerX = left + width_2;
                    float centerY = top + height_2;
                    double angleD = angle;
                    points[index] = new PointF((float) Math.cos(angleD) * innerX + centerX,
                            (float) Math.sin(angleD) * innerY + centerY);
                    double tipAngle = angle + (float) Math.PI / countF;
                    // Tips always lie on the ellipse that touches the box edges, so the inner
                    // radius alone sets how deep the spikes are.
                    points[index + 1] = new PointF(centerX + (float) Math.cos(tipAngle) * width_2,
                            (float) Math.sin(tipAngle) * height_2 + centerY);
                }
                break;
            }
            case Star5_1: {
                // The cosine of the constant is about 0.951, so radiusX ≈ width × 0.526, a little
                // over half the width. Example: 100 × 100 gives radiusX and radiusY ≈ 52.6.
                float radiusX = width / ((float) Math.cos(0.3141592653589793) * 2f);
                float radiusY = height / ((float) Math.cos(0.3141592653589793) * 2f);
                Math.sin(0.3141592653589793);
                // With the sines of the two constants near 0.309 and 0.588, the 100 × 100 case
                // gives innerOffsetY ≈ 16.2 and innerOffsetX ≈ 30.9.
                float innerOffsetY = (float) Math.sin(0.3141592653589793) * radiusY;
                float innerOffsetX = (float) Math.sin(0.6283185307179586) * radiusX;
                Math.sin(0.6283185307179586);
                // ratio is about 1.618 + 1 = 2.618. It divides the offsets to place the inner
                // vertices.
                float ratio = ((float) Math.sqrt(5.0) + 1f) / 2f + 1f;
                float centerX = left + width_2;
                pointList.add(new PointF(centerX, top));
                float shoulderX = innerOffsetX / ratio;
                // centerY is top + radiusY, which places the vertical centre below mid-height, at
                // 52.6 in the 100 × 100 case. The top point sits on the top edge and the lower
                // tips on the bottom edge.
                float centerY = top + radiusY;
                float shoulderY = centerY - innerOffsetY;
                pointList.add(new PointF(centerX + shoulderX, shoulderY));
                pointList.add(new PointF(width + left, shoulderY));
                float waistX = width_2 / ratio;
                float waistY = innerOffsetY / ratio + centerY;
                pointList.add(new PointF(centerX + waistX, waistY));
                float bottom = height + top;
                // Example, 100 × 100: the inner shoulders are at (50 ± 11.8, 36.3), the side tips
                // at x 0 and 100, the waist at (50 ± 19.1, 58.8), the lower tips at (19.1, 100)
                // and (80.9, 100), and the bottom notch at (50, 72.7).
                pointList.add(new PointF(centerX + innerOffsetX, bottom));
                pointList.add(new PointF(centerX, centerY + radiusY / ratio));
                pointList.add(new PointF(centerX - innerOffsetX, bottom));
                pointList.add(new PointF(centerX - waistX, waistY));
                pointList.add(new PointF(left, shoulderY));
                pointList.add(new PointF(centerX - shoulderX, shoulderY));
                break;
            }
            // Six tips: the top and bottom centres plus four on the side edges, at a quarter and
            // three quarters of the height. The inner vertices sit at thirds and at a sixth in
            // from each side. Example: 120 × 80 gives tips at (60, 0), (120, 20), (120, 60), (60,
            // 80), (0, 60) and (0, 20).
            case Star6: {
                float middleX = left + width_2;
                pointList.add(new PointF(middleX, top));
                float secondX = 2f * width_3 + left;
                float upper = top + height_4;
                pointList.add(new PointF(secondX, upper));
                float right = left + width;
                pointList.add(new PointF(right, upper));
                float middleY = top + height_2;
                pointList.add(new PointF(width * 5f / 6f + left, middleY));
                float lower = top + height_3_4;
                pointList.add(new PointF(right, lower));
                pointList.add(new PointF(secondX, lower));
                pointList.add(new PointF(middleX, height + top));
                float firstX = left + width_3;
                pointList.add(new PointF(firstX, lower));
                pointList.add(new PointF(left, lower));
                pointList.add(new PointF(width / 6f + left, middleY));
                pointList.add(new PointF(left, upper));
                pointList.add(new PointF(firstX, upper));
                break;
            }
            case Squares3: {
                float bottom = height + top;
                new PointF(left, bottom);
                float lower = top + height_3_4;
                new PointF(left, lower);
                float right = width + left;
                new PointF(right, lower);
                new PointF(right, bottom);
                float innerX = left + width_3_4;
                new PointF(innerX, bottom);
                new PointF(innerX, top);
                new PointF(right, top);
                float upper = top + height_4;
                new PointF(right, upper);
                new PointF(left, upper);
                break;
            }
            // Apex at the top centre, base along the bottom edge.
            case TriangleBottom: {
                float bottom = height + top;
                pointList.add(new PointF(left, bottom));
                pointList.add(new PointF(left + width_2, top));
                pointList.add(new PointF(width + left, bottom));
                break;
            }
            case TriangleLeft:
                // Base along the left edge, apex at the right edge's mid-height.
                pointList.add(new PointF(left, top));
                pointList.add(new PointF(width + left, top + height_2));
                pointList.add(new PointF(left, height + top));
                break;
            case TriangleRight: {
                // Base along the right edge, apex at the left edge's mid-height.
                float right = width + left;
                pointList.add(new PointF(right, top));
                pointList.add(new PointF(right, height + top));
                pointList.add(new PointF(left, top + height_2));
                break;
            }
            case TriangleTop:
                // Base along the top edge, apex at the bottom centre.
                pointList.add(new PointF(left, top));
                pointList.add(new PointF(width + left, top));
                pointList.add(new PointF(left + width_2, height + top));
                break;
            case Block1:
                new PointF(left, top + height_2);
                break;
            case Block2:
                new PointF(left, height + top);
                break;
            case Block3:
                new PointF(left, height + top);
                break;
            case Block4:
                new PointF(left, height + top);
                break;
            case Block5:
                new PointF(left, top + height_3);
                break;
            case Block6:
                new PointF(left, top + height_3);
                break;
            case Block7:
                new PointF(left, height + top);
                break;
            case Block8:
                new PointF(left, height_3 * 2f + top);
                break;
            case Block9:
                new PointF(left, height + top);
                break;
            case Block10:
                new PointF(left, height + top);
                break;
            // Types with no case of their own, such as Heart and Pacman, land here and leave both
            // containers empty.
            default:
                break;
        }
        // ArrayList.toArray given a zero-length array allocates a new array of the list's size.
        // The isEmpty guard keeps cases that filled points directly from being overwritten.
        if (!pointList.isEmpty()) points = pointList.toArray(points);

        // Turns each point about the box centre by the given angle. Each point keeps its distance
        // from the centre and adds radians to its angle. The PointF objects are changed in place.
        // An empty array passes through unchanged. Example: centre (50, 50), point (100, 50) and
        // rotation 90 give (50, 100), which is below the centre on screen.
        if (needsRotation(type, rotation)){
            // The pivot is the box centre, the same pivot fitPathFlipped uses for its own
            // rotation.
            PointF center = new PointF(left + width_2 , top + height_2);
            for (int i = 0; i < points.length; i++){
                PointF pointF = points[i];
                // atan2 takes y first and returns the angle in radians from the positive x axis,
                // in the range −π to π.
                float theta = (float) (Math.atan2(pointF.y - center.y, pointF.x - center.x) + radians);
                double rx = Math.sqrt((points[i].x - center.x) * (points[i].x - center.x) + (points[i].y - center.y) * (points[i].y - center.y));
                points[i].x =(float) (center.x + Math.cos(theta) * rx);
                points[i].y = (float) (rx * Math.sin(theta) + center.y);
            }
        }
        // The array holds the same PointF objects the case created, moved in place when the
        // rotation ran.
        return points;
    }

    /**
     * Corner radius for the rounded-rectangle types: half the shorter side, scaled to n/6. Capsule
     * keeps 6/6, which gives fully round ends, and RoundedRectangle5 drops to 1/6. Any other type
     * gets the full half side. Example: 120 × 60 gives 30 for Capsule, 25 for RoundedRectangle1,
     * 15 for RoundedRectangle3 and 5 for RoundedRectangle5.
     */
    public static float cornerRadius(ShapeType shape , float width , float height){
        // Half the shorter side is the largest radius that still fits, and the branches below only
        // scale it down. Example: 40 × 100 starts at 20.
        float radius = Math.min(width , height) / 2;
        if (shape == ShapeType.Capsule){
            radius = radius * 6 / 6f;
        }else if (shape == ShapeType.RoundedRectangle1){
            radius = radius * 5 / 6f;
        }else if (shape == ShapeType.RoundedRectangle2){
            radius = radius * 4 / 6f;
        }else if (shape == ShapeType.RoundedRectangle3){
            radius = radius * 3 / 6f;
        }else if (shape == ShapeType.RoundedRectangle4){
            radius = radius * 2 / 6f;
        }else if (shape == ShapeType.RoundedRectangle5){
            radius = radius * 1 / 6f;
        }

        // No clamp is applied, so a zero side gives 0 and a negative side gives a negative radius.
        return radius;
    }

    /**
     * Same radius, taken from an integer Rect, where width is right - left and height is bottom -
     * top.
     */
    public static float cornerRadiusOf(ShapeType shape , Rect rect){
        // Example: a Rect 61 wide and 100 tall gives a shorter side of 61 and a half of 30.5
        // before the type's scaling.
        return cornerRadius(shape , rect.width() , rect.height());
    }


    /**
     * createShapePath returns null for these types, and cornerRadius gives each of them a distinct
     * radius.
     */
    public static boolean isRoundedRectangle(ShapeType type){
        // The same six types that cornerRadius scales. Capsule is the one among them that keeps
        // the full radius.
        return type == ShapeType.Capsule ||
                type == ShapeType.RoundedRectangle1 ||
                type == ShapeType.RoundedRectangle2 ||
                type == ShapeType.RoundedRectangle3 ||
                type == ShapeType.RoundedRectangle4 ||
                type == ShapeType.RoundedRectangle5;
    }


    /**
     * False for the listed types and true for any type not listed here.
     */
    public static boolean isNotPatterned(ShapeType type){
        // Eighteen types are excluded, among them Circles1, which createShapePath draws as a plain
        // oval.
        return type != ShapeType.AcentricCircles &&
                type != ShapeType.InsideCircles1 &&
                type != ShapeType.InsideCircles2 &&
                type != ShapeType.Pie1 &&
                type != ShapeType.Pie2 &&
                type != ShapeType.Rays1 &&
                type != ShapeType.Rays2 &&
                type != ShapeType.Rays3 &&
                type != ShapeType.Rays4 &&
                type != ShapeType.Circles1 &&
                type != ShapeType.Circles2 &&
                type != ShapeType.Circles3 &&
                type != ShapeType.JamesBond &&
                type != ShapeType.InsideSquares &&
                type != ShapeType.Squares1 &&
                type != ShapeType.Squares2 &&
                type != ShapeType.Stripes1 &&
                type != ShapeType.Stripes2;
    }



    /**
     * Decides whether shapePoints and pointBounds turn points at all. Since && binds tighter than
     * ||, this reads: rotation is neither 0 nor 360, and either the type is outside the listed set
     * or rotation is not 180. So for Rectangle, Cross1, Rhombus, Octagon, Star4_1 and Star4_2 only
     * a half turn is skipped. The comparisons are exact on the double. Rectangle at 180 gives
     * false, but at 90 or 179.999 gives true. Heart at 180 gives true. -360 and 720 are not
     * treated like 0 or 360.
     */
    public static boolean needsRotation(ShapeType type, double rotation){
        // Example, Cross1 at 90: 90 is neither 0 nor 360, and Cross1 is in the list, so the type
        // group is false. But 90 ≠ 180 is true, so the result is true.
        return rotation != 0 &&
                rotation != 360 &&
                (type != ShapeType.Rectangle &&
                        type != ShapeType.Cross1 &&
                        type != ShapeType.Rhombus &&
                        type != ShapeType.Octagon &&
                        type != ShapeType.Star4_1 &&
                        type != ShapeType.Star4_2 || rotation != 180);
    }


    /**
     * False for the listed types and true for any type not listed here.
     */
    public static boolean supportsInset(ShapeType type){
        // Nineteen types are excluded: Rectangle, Spiral1 to Spiral4, Cross1, Cross4, Cross5,
        // Squares3 and Block1 to Block10.
        return type != ShapeType.Rectangle &&
                type != ShapeType.Spiral1 &&
                type != ShapeType.Spiral2 &&
                type != ShapeType.Spiral3 &&
                type != ShapeType.Spiral4 &&
                type != ShapeType.Cross1 &&
                type != ShapeType.Cross4 &&
                type != ShapeType.Cross5 &&
                type != ShapeType.Squares3 &&
                type != ShapeType.Block1 &&
                type != ShapeType.Block2 &&
                type != ShapeType.Block3 &&
                type != ShapeType.Block4 &&
                type != ShapeType.Block5 &&
                type != ShapeType.Block6 &&
                type != ShapeType.Block7 &&
                type != ShapeType.Block8 &&
                type != ShapeType.Block9 &&
                type != ShapeType.Block10;
    }
}
