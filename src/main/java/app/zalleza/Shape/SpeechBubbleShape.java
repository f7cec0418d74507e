/*
 * Builds the outline of a speech bubble and unions one or two tails onto it, then draws the
 * bubble's text through a nested TextShape. getExtraPadding() picks the body (oval, rounded
 * rectangle, rectangle, encoded outline or burst polygon), and getRevision() picks the tail style
 * from the six category names. Each tail point exists in two forms: an offset in image units
 * (screen position minus image origin, divided by scale) and a base in screen coordinates.
 * initTailPoints creates both, updateTailPoints rebuilds bases from offsets, and
 * serialize/parseParams carry only the offsets. createPath's keepTailBaseRelative flag chooses
 * which form it uses as the tail tip.
 */
package app.zalleza.Shape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import app.zalleza.ImageEffect.EffectType;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.IntParameter;
import util.CanvasUtils;
import util.PathUtils;
import util.TextUtils2;

public class SpeechBubbleShape extends ShapeBase {
    public static String DEFAULT_TEXT = "Press\nthe Text\nbutton!";
    private String outlineData = "2937|14|3191|50|3419|148|3619|309|3699|378|3754|459|3786|552|3817|646|3839|766|3852|915|3864|1063|3873|1151|3878|1179|3914|1071|3944|986|3967|922|3990|858|4025|808|4072|772|4119|736|4195|719|4302|718|4314|719|4332|720|4358|722|4383|724|4401|726|4412|725|4610|742|4741|855|4805|1065|4814|1112|4819|1143|4819|1158|4819|1210|4811|1258|4793|1303|4775|1348|4753|1389|4726|1424|4699|1460|4668|1496|4634|1532|4599|1569|4560|1610|4515|1655|4740|1692|4916|1726|5044|1759|5172|1792|5285|1851|5384|1937|5542|2074|5621|2256|5621|2483|5621|2592|5597|2696|5547|2793|5420|3038|5183|3160|4835|3160|4729|3160|4638|3150|4560|3130|4660|3247|4731|3349|4773|3433|4815|3519|4835|3634|4835|3779|4828|3860|4788|3933|4715|4000|4642|4066|4551|4115|4441|4146|4417|4156|4382|4160|4338|4160|4246|4160|4181|4128|4141|4063|4102|3998|4049|3879|3983|3707|3970|3794|3930|3921|3863|4088|3723|4373|3565|4537|3389|4579|3176|4617|2975|4637|2788|4637|2447|4637|2145|4576|1883|4456|1813|4422|1758|4377|1718|4323|1679|4268|1651|4211|1635|4151|1619|4090|1607|4005|1597|3893|1587|3782|1581|3715|1579|3693|1532|3840|1472|3946|1400|4008|1328|4071|1227|4102|1098|4102|1012|4088|933|4046|861|3974|789|3903|737|3814|706|3707|701|3688|698|3662|698|3628|698|3536|739|3463|820|3409|900|3354|1008|3300|1143|3246|1035|3256|948|3260|882|3260|482|3260|220|3133|96|2879|32|2732|0|2591|0|2453|0|2204|81|1993|244|1821|334|1720|478|1670|676|1669|735|1670|824|1679|943|1698|879|1514|847|1365|847|1251|847|1134|879|1028|943|935|1005|825|1102|770|1232|769|1252|770|1282|774|1320|783|1367|796|1404|823|1430|864|1456|904|1483|967|1512|1052|1541|1137|1563|1196|1579|1230|1583|1191|1589|1108|1598|980|1607|853|1623|749|1647|669|1670|590|1710|510|1765|430|1863|290|2002|183|2181|109|2360|36|2547|0|2743|0|2792|0|2857|4|2937|14";
    private String fillData = "033333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333333|n163";
    /**
     * Built once from the two strings above; createPath uses it only when getExtraPadding()
     * returns 4, and PathUtils scales it to the bubble's width and height.
     */
    private EncodedPath outlineShape = new EncodedPath(this.outlineData, this.fillData);
    /**
     * Offsets are image-space positions (screen minus image origin, divided by scale) and are what
     * serialize writes; the matching bases are screen positions derived from them by
     * updateTailPoints.
     */
    public PointF singleTailOffset;
    public PointF singleTailBase;
    public PointF leftTailOffset;
    public PointF leftTailBase;
    public PointF rightTailOffset;
    public PointF rightTailBase;
    /**
     * Set once offsets come from initTailPoints or parseParams; while false, createPath places
     * default bases below the bubble and serialize writes no tail data.
     */
    private boolean hasTailPoints;

    /**
     * Single and double tails are exclusive: this is simply the negation of the Double Tail flag
     * in boolParameters[16].
     */
    public boolean hasSingleTail() {
        return !this.boolParameters[16].enabled;
    }

    /**
     * Slot 13 of intParameters and slot 16 of boolParameters are filled here because createPath
     * and the tail helpers read them by index; the text lives in the nested TextShape, seeded with
     * DEFAULT_TEXT.
     */
    public SpeechBubbleShape(Context context, EffectType effectType, Bitmap bitmap) {
        super(effectType, bitmap);
        this.singleTailOffset = new PointF(0.0f, 0.0f);
        this.singleTailBase = new PointF(0.0f, 0.0f);
        this.leftTailOffset = new PointF(0.0f, 0.0f);
        this.leftTailBase = new PointF(0.0f, 0.0f);
        this.rightTailOffset = new PointF(0.0f, 0.0f);
        this.rightTailBase = new PointF(0.0f, 0.0f);
        this.hasTailPoints = false;
        // Tail width runs 1 to 10 with default 3; createPath turns it into a half-width of
        // min(width, height) * value / 20, at least 1.
        this.intParameters[13] = new IntParameter("Tail Width", "", 3, 1, 10, effectType != EffectType.SpeechBubble);
        this.boolParameters[16] = new BooleanParameter("Double Tail", Boolean.FALSE);
        this.subShape = new TextShape(context, EffectType.Text, bitmap, 1);
        this.subShape.textParameters[0].setValue(DEFAULT_TEXT);
    }

    // Draws the tail as a trail of ovals that grow from the tip towards the base.
    private void addCircleTail(Path path, PointF tip, float baseX, float baseY, float radius) {
        // The base is the bubble centre and the tip is the tail's far end, so the ovals start
        // small at the tip and grow towards the centre, where the body path hides the overlap.
        float dx = baseX - tip.x;
        float dy = baseY - tip.y;
        float length = (float) Math.sqrt(dx * dx + dy * dy);
        // Example: length 100 and radius 20 give steps = max(2, 5) - 1 = 4, so stepX = 25 when the
        // tail runs along x.
        float steps = Math.max(2.0f, length / radius) - 1.0f;
        float stepY = dy / steps;
        float stepX = dx / steps;
        float x = tip.x;
        float y = tip.y;
        int i = 0;
        // Walks from the tip until the distance travelled reaches the full length; a zero-length
        // tail adds no ovals, and since size is at least radius / 4 each pass moves forward.
        while ((x - tip.x) * (x - tip.x) + (y - tip.y) * (y - tip.y) < length * length) {
            // Size rises linearly from radius / 4 at i = 0 towards radius; with radius 20 and
            // steps 4 the sizes are 5, 8.75, 12.5, 16.25, and the tail ends after those four ovals
            // once x reaches 108.75.
            float size = 3.0f * radius / 4.0f * i / steps + radius / 4.0f;
            // Ovals are slightly wider than tall (0.8 vs 0.7 of size), and never smaller than 2
            // pixels in either radius.
            float radiusX = Math.max(2.0f, 8.0f * size / 10.0f);
            float radiusY = Math.max(2.0f, 7.0f * size / 10.0f);
            RectF oval = new RectF(x - radiusX, y - radiusY, radiusX + x, radiusY + y);
            Path circle = new Path();
            circle.addOval(oval, Path.Direction.CW);
            path.op(circle, Path.Op.UNION);
            // The first jump is 2.4 instead of 2 so the tiny tip oval does not overlap the next
            // one as much; each jump is scaled by size / radius, so spacing grows with the ovals.
            float factor = i == 0 ? 2.4f : 2.0f;
            x += factor * stepX * size / radius;
            y += factor * stepY * size / radius;
            i++;
        }
    }

    /**
     * Builds a thin crescent: two quadratic curves from the two base corners meet at the tip and
     * share one control point, so the tail bends to one side.
     */
    private void addCurvedTail(Path path, PointF tip, float baseX, float baseY, float halfWidth, float ratio) {
        double atan2 = Math.atan2((double) (tip.y - baseY), (double) (tip.x - baseX));
        // sin and cos times halfWidth give the perpendicular offset: the base corners sit
        // halfWidth either side of the centre, across the centre-to-tip direction.
        float sin = ((float) Math.sin(atan2)) * halfWidth;
        float cos = halfWidth * ((float) Math.cos(atan2));
        // Control point lies ratio of the way from tip to base, e.g. 0.3 puts it 30% along from
        // the tip.
        PointF control = new PointF(tip.x + ((baseX - tip.x) * ratio), tip.y + ((baseY - tip.y) * ratio));
        int revision = getRevision();
        float bendX;
        // Revision 1 pushes the control point 2.5 half-widths to one side and other curved
        // revisions push it 1.75 half-widths to the other, giving the two curved categories
        // mirrored bends.
        if (revision == 1) {
            bendX = sin * -2.5f;
        } else {
            bendX = sin * 1.75f;
        }
        float bendY;
        if (revision == 1) {
            bendY = -2.5f * cos;
        } else {
            bendY = cos * 1.75f;
        }
        Path tail = new Path();
        tail.moveTo(baseX - sin, baseY + cos);
        tail.quadTo(control.x - bendX, control.y + bendY, tip.x, tip.y);
        tail.quadTo(control.x - bendX, bendY + control.y, sin + baseX, baseY - cos);
        tail.close();
        path.op(tail, Path.Op.UNION);
    }

    // Zig-zag tail; side selects which way the zig-zag turns.
    private void addSpikeTail(Path path, PointF tip, float baseX, float baseY, float halfWidth, int side, float ratio) {
        // Same perpendicular offset as the triangle tail, plus a zig-zag of points around a centre
        // ratio of the way from tip to base.
        double atan2 = Math.atan2((tip.y - baseY), (tip.x - baseX));
        float sin = ((float) Math.sin(atan2)) * halfWidth;
        float cos = ((float) Math.cos(atan2)) * halfWidth;
        PointF center = new PointF(tip.x + ((baseX - tip.x) * ratio), tip.y + ((baseY - tip.y) * ratio));
        // Zig-zag arm length is one ninth of the tail length, e.g. a 90-pixel tail gives outer
        // arms of 10 and inner arms of 5.
        float segment = (float) Math.sqrt((double) (((tip.x - baseX) * (tip.x - baseX)) + ((tip.y - baseY) * (tip.y - baseY)))) / 9.0f;
        float halfSegment = segment / 2.0f;
        // The outer points use the tail angle turned by 20 degrees and the inner points the angle
        // turned the opposite way; side flips the sign so the double tail's two spikes mirror each
        // other.
        double radians = (side == 0 ? 20.0f : -20.0f) * Math.PI / 180.0;
        double d = radians + atan2;
        float sin2 = ((float) Math.sin(d)) * segment;
        float cos2 = ((float) Math.cos(d)) * segment;
        double d2 = atan2 - radians;
        float sin3 = ((float) Math.sin(d2)) * halfSegment;
        float cos3 = ((float) Math.cos(d2)) * halfSegment;
        PointF outerLeft = new PointF(center.x - sin2, center.y + cos2);
        PointF outerRight = new PointF(center.x + sin2, center.y - cos2);
        PointF innerLeft = new PointF(center.x - sin3, center.y + cos3);
        PointF innerRight = new PointF(center.x + sin3, center.y - cos3);
        PointF[] points = new PointF[7];
        // The seven points trace base corner, zig-zag, tip, zig-zag back, other base corner; the
        // two sides swap inner and outer points so the kink faces the opposite way.
        if (side == 0) {
            points[0] = new PointF(baseX - sin, baseY + cos);
            points[1] = innerRight;
            points[2] = outerLeft;
            points[3] = tip;
            points[4] = innerLeft;
            points[5] = outerRight;
            points[6] = new PointF(sin + baseX, baseY - cos);
        } else {
            points[0] = new PointF(baseX - sin, baseY + cos);
            points[1] = outerLeft;
            points[2] = innerRight;
            points[3] = tip;
            points[4] = outerRight;
            points[5] = innerLeft;
            points[6] = new PointF(sin + baseX, baseY - cos);
        }
        path.op(CanvasUtils.polygonPath(points), Path.Op.UNION);
    }

    /**
     * Plain wedge: a triangle from two base corners halfWidth either side of the base point to the
     * tip.
     */
    private void addTriangleTail(Path path, PointF tip, float baseX, float baseY, float halfWidth) {
        double atan2 = Math.atan2((double) (tip.y - baseY), (double) (tip.x - baseX));
        float sin = ((float) Math.sin(atan2)) * halfWidth;
        float cos = ((float) Math.cos(atan2)) * halfWidth;
        path.op(CanvasUtils.polygonPath(new PointF[]{new PointF(baseX - sin, baseY + cos), tip, new PointF(sin + baseX, baseY - cos)}), Path.Op.UNION);
    }

    @Override
    public String serialize() {
        String it = super.serialize();
        // Order is single x,y, left x,y, right x,y, then the sub shape; parseParams reads the same
        // order, and each coordinate is cast to int, which drops its fraction.
        return this.hasTailPoints ? it + ((int) this.singleTailOffset.x) + "," + ((int) this.singleTailOffset.y) + "," + ((int) this.leftTailOffset.x) + "," + ((int) this.leftTailOffset.y) + "," + ((int) this.rightTailOffset.x) + "," + ((int) this.rightTailOffset.y) + "," + this.subShape.serialize() : it;
    }

    @Override
    public String[] getCategoryNames() {
        // Index order matches getRevision(): 0 Talk, 1 and 2 Curved, 3 Jagged, 4 Circles, 5 No
        // tail.
        return new String[]{"Talk", "Curved1", "Curved2", "Jagged", "Circles", "No tail"};
    }

    @Override
    public int getShapeCount() {
        return getShapeCountFor(0);
    }

    @Override
    public int getShapeCountFor(int category) {
        // Every category reports the same six shapes, whatever the argument.
        return 6;
    }

    @Override
    public Path createPath(float centerX, float centerY, float scale, boolean keepTailBaseRelative) {
        float width = this.intParameters[0].getValue() * scale;
        float height = this.intParameters[12].getValue() * scale;
        float left = centerX - (width / 2.0f);
        float top = centerY - (height / 2.0f);
        RectF rectF = new RectF(left, top, left + width, top + height);
        Path path;
        int rev;
        try {
            rev = getExtraPadding();
            path = new Path();
        } catch (Exception e) {
            return null;
        }
        try {
            Path shapePath = path;
            path.setFillType(Path.FillType.WINDING);
            if (rev == 0) {
                path.addOval(rectF, Path.Direction.CW);
            } else if (rev == 1) {
                // With rev 1 the corner radius is half the shorter side, e.g. 200 x 100 gives 50,
                // so the short ends are fully round.
                float min = Math.min(width, height) / (rev == 1 ? 2 : 8);
                path.addRoundRect(rectF, min, min, Path.Direction.CW);
            } else if (rev == 2) {
                // Here rev is 2, so the divisor is 8: a 200 x 100 bubble gets corners of radius
                // 12.5.
                float min = Math.min(width, height) / (rev == 1 ? 2 : 8);
                path.addRoundRect(rectF, min, min, Path.Direction.CW);
            } else if (rev == 3) {
                path.addRect(rectF, Path.Direction.CW);
            } else if (rev == 4) {
                // This branch swaps shapePath for a new path, so the tails below are added to the
                // encoded outline rather than to path.
                shapePath = PathUtils.createPath(this.outlineShape, centerX, centerY, width, height, false, false, false);
            } else if (rev == 5) {
                // Outline of a burst bubble on a 200 x 200 grid, scaled to the bubble's size.
                PointF[] points = new PointF[]{new PointF(30.0f, 0.0f), new PointF(70.0f, 28.0f), new PointF(80.0f, 0.0f), new PointF(102.0f, 30.0f), new PointF(117.0f, 0.0f), new PointF(127.0f, 36.0f), new PointF(150.0f, 0.0f), new PointF(150.0f, 40.0f), new PointF(188.0f, 27.0f), new PointF(164.0f, 70.0f), new PointF(200.0f, 80.0f), new PointF(172.0f, 104.0f), new PointF(190.0f, 125.0f), new PointF(165.0f, 130.0f), new PointF(190.0f, 180.0f), new PointF(146.0f, 157.0f), new PointF(148.0f, 190.0f), new PointF(122.0f, 164.0f), new PointF(105.0f, 184.0f), new PointF(88.0f, 165.0f), new PointF(52.0f, 200.0f), new PointF(56.0f, 160.0f), new PointF(35.0f, 168.0f), new PointF(40.0f, 142.0f), new PointF(10.0f, 140.0f), new PointF(35.0f, 110.0f), new PointF(0.0f, 88.0f), new PointF(34.0f, 72.0f), new PointF(20.0f, 44.0f), new PointF(44.0f, 44.0f)};
                // Each grid point maps as x * width / 200 + left, so (200, 80) lands on the right
                // edge, 40% of the way down.
                float scaleX = width / 200.0f;
                float scaleY = height / 200.0f;
                for (PointF pointF : points) {
                    pointF.x = (pointF.x * scaleX) + left;
                    pointF.y = (pointF.y * scaleY) + top;
                }
                CanvasUtils.addPolygon(path, points);
            }
            // No-tail style returns the body alone and leaves all tail points untouched.
            if (isNoTailStyle()) {
                return shapePath;
            }
            // Stored tail points use a control point slightly farther from the tip (0.35) than the
            // default layout (0.3).
            float tailRatio = 0.3f;
            if (this.hasTailPoints) {
                tailRatio = 0.35f;
            } else if (hasSingleTail()) {
                if (rev == 4) {
                    this.singleTailBase = new PointF(centerX, centerY + height);
                } else {
                    this.singleTailBase = new PointF(centerX - (width / 4.0f), centerY + height);
                }
            } else if (hasDoubleTail()) {
                this.leftTailBase = new PointF(centerX - ((width * 3.0f) / 8.0f), centerY + height);
                this.rightTailBase = new PointF(centerX + ((width * 3.0f) / 8.0f), centerY + height);
            }
            // Example: 200 x 100 with tail width 3 gives half-width 100 * 3 / 20 = 15, so a tail
            // 30 pixels wide at its base.
            float max = Math.max(1.0f, (Math.min(width, height) * this.intParameters[13].getValue()) / 20.0f);
            if (isTalkStyle()) {
                if (hasSingleTail()) {
                    addTriangleTail(shapePath, keepTailBaseRelative ? this.singleTailOffset : this.singleTailBase, centerX, centerY, max);
                    return shapePath;
                } else if (!hasDoubleTail()) {
                    return shapePath;
                } else {
                    PointF leftTip;
                    if (keepTailBaseRelative) {
                        leftTip = this.leftTailOffset;
                    } else {
                        leftTip = this.leftTailBase;
                    }
                    // Double tails start width / 8 left and right of centre (width / 10 for the
                    // rev 4 outline), e.g. 25 pixels each side for width 200.
                    float spacing = width / (rev == 4 ? 10.0f : 8.0f);
                    addTriangleTail(shapePath, leftTip, centerX - spacing, centerY, max);
                    addTriangleTail(shapePath, keepTailBaseRelative ? this.rightTailOffset : this.rightTailBase, centerX + spacing, centerY, max);
                    return shapePath;
                }
            } else if (isCurvedStyle()) {
                if (hasSingleTail()) {
                    addCurvedTail(shapePath, keepTailBaseRelative ? this.singleTailOffset : this.singleTailBase, centerX, centerY, max, tailRatio);
                    return shapePath;
                } else if (!hasDoubleTail()) {
                    return shapePath;
                } else {
                    PointF leftTip;
                    if (keepTailBaseRelative) {
                        leftTip = this.leftTailOffset;
                    } else {
                        leftTip = this.leftTailBase;
                    }
                    float spacing = width / (rev == 4 ? 10.0f : 8.0f);
                    addCurvedTail(shapePath, leftTip, centerX - spacing, centerY, max, tailRatio);
                    addCurvedTail(shapePath, keepTailBaseRelative ? this.rightTailOffset : this.rightTailBase, centerX + spacing, centerY, max, tailRatio);
                    return shapePath;
                }
            } else if (isJaggedStyle()) {
                if (hasSingleTail()) {
                    addSpikeTail(shapePath, keepTailBaseRelative ? this.singleTailOffset : this.singleTailBase, centerX, centerY, max, 0, tailRatio);
                    return shapePath;
                } else if (!hasDoubleTail()) {
                    return shapePath;
                } else {
                    PointF leftTip;
                    if (keepTailBaseRelative) {
                        leftTip = this.leftTailOffset;
                    } else {
                        leftTip = this.leftTailBase;
                    }
                    float spacing = width / (rev == 4 ? 10.0f : 8.0f);
                    addSpikeTail(shapePath, leftTip, centerX - spacing, centerY, max, 0, tailRatio);
                    PointF rightTip;
                    if (keepTailBaseRelative) {
                        rightTip = this.rightTailOffset;
                    } else {
                        rightTip = this.rightTailBase;
                    }
                    // Right spike uses side 1 so its zig-zag mirrors the left one.
                    addSpikeTail(shapePath, rightTip, centerX + spacing, centerY, max, 1, tailRatio);
                    return shapePath;
                }
            } else if (isCirclesStyle()) {
                // Circles use tail width plus one, so width 3 on a 100-pixel short side gives
                // radius 20 instead of 15.
                max = Math.max(1.0f, (Math.min(width, height) * (this.intParameters[13].getValue() + 1)) / 20.0f);
                if (hasSingleTail()) {
                    addCircleTail(shapePath, keepTailBaseRelative ? this.singleTailOffset : this.singleTailBase, centerX, centerY, max);
                    return shapePath;
                } else if (!hasDoubleTail()) {
                    return shapePath;
                } else {
                    PointF leftTip;
                    if (keepTailBaseRelative) {
                        leftTip = this.leftTailOffset;
                    } else {
                        leftTip = this.leftTailBase;
                    }
                    float spacing = width / (rev == 4 ? 10.0f : 8.0f);
                    addCircleTail(shapePath, leftTip, centerX - spacing, centerY, max);
                    addCircleTail(shapePath, keepTailBaseRelative ? this.rightTailOffset : this.rightTailBase, centerX + spacing, centerY, max);
                    return shapePath;
                }
            } else {
                return shapePath;
            }
        } catch (Exception e) {
            return path;
        }
    }

    @Override
    public int parseParams(String params) {
        // Null or empty input leaves all state as it was.
        if (params == null || params.length() == 0) {
            return 0;
        }
        // The base class returns how many comma-separated fields it consumed; tail data, if
        // present, starts at that index.
        int i = super.parseParams(params);
        String[] split = params.split(",");
        if (i >= split.length) {
            this.hasTailPoints = false;
        } else {
            // Needs six integer fields plus the sub shape's fields after index i; fewer fields or
            // non-numeric text makes these calls throw.
            this.singleTailOffset = new PointF((float) Integer.parseInt(split[i]), (float) Integer.parseInt(split[i + 1]));
            this.leftTailOffset = new PointF((float) Integer.parseInt(split[i + 2]), (float) Integer.parseInt(split[i + 3]));
            this.rightTailOffset = new PointF((float) Integer.parseInt(split[i + 4]), (float) Integer.parseInt(split[i + 5]));
            this.subShape.parseParamArray(split, i + 6);
            this.hasTailPoints = true;
        }
        // Returns 0 whether or not tail data was found.
        return 0;
    }

    public boolean hasDoubleTail() {
        return this.boolParameters[16].enabled;
    }

    /**
     * Same centred rectangle as createPath's body, without any tail.
     */
    public RectF getBubbleRect(float centerX, float centerY, float scale) {
        float width = this.intParameters[0].getValue() * scale;
        float height = this.intParameters[12].getValue() * scale;
        float left = centerX - (width / 2.0f);
        float top = centerY - (height / 2.0f);
        return new RectF(left, top, left + width, top + height);
    }

    /**
     * Style checks read getRevision(), while createPath and onDrawOverlay pick the body from
     * getExtraPadding().
     */
    public boolean isCirclesStyle() {
        return getRevision() == 4;
    }

    public boolean isCurvedStyle() {
        return getRevision() == 1 || getRevision() == 2;
    }

    public boolean isJaggedStyle() {
        return getRevision() == 3;
    }

    public boolean isTalkStyle() {
        return getRevision() == 0;
    }

    public boolean isNoTailStyle() {
        return getRevision() == 5;
    }

    /**
     * Runs only once per bubble: returns false if points are already stored or the style has no
     * tail, true after setting them.
     */
    public boolean initTailPoints(float centerX, float centerY, float imageLeft, float imageTop, float scale) {
        if (this.hasTailPoints || isNoTailStyle()) {
            return false;
        }
        float width = this.intParameters[0].getValue() * scale;
        float height = this.intParameters[12].getValue() * scale;
        // The single default sits at centreX - width / 4 here regardless of body shape, unlike
        // createPath's default for rev 4.
        this.singleTailBase = new PointF(centerX - (width / 4.0f), centerY + height);
        this.leftTailBase = new PointF(centerX - ((width * 3.0f) / 8.0f), centerY + height);
        this.rightTailBase = new PointF(centerX + ((width * 3.0f) / 8.0f), centerY + height);
        // Example: param size 100 x 50, scale 2, centre (300, 200), image origin (100, 50): base
        // (250, 300), offset ((250 - 100) / 2, (300 - 50) / 2) = (75, 125).
        this.singleTailOffset.x = (this.singleTailBase.x - imageLeft) / scale;
        this.singleTailOffset.y = (this.singleTailBase.y - imageTop) / scale;
        this.leftTailOffset.x = (this.leftTailBase.x - imageLeft) / scale;
        this.leftTailOffset.y = (this.leftTailBase.y - imageTop) / scale;
        this.rightTailOffset.x = (this.rightTailBase.x - imageLeft) / scale;
        this.rightTailOffset.y = (this.rightTailBase.y - imageTop) / scale;
        this.hasTailPoints = true;
        return true;
    }

    /**
     * Part 0 is the single tail, 1 the left, 2 the right; any other value is ignored, and the
     * given PointF object is stored itself, so later changes to it move the tail.
     */
    public void setTailPoint(PointF p, int part) {
        if (part == 0) {
            this.singleTailOffset = p;
        } else if (part == 1) {
            this.leftTailOffset = p;
        } else if (part == 2) {
            this.rightTailOffset = p;
        }
    }

    /**
     * Inverse of initTailPoints' conversion, e.g. offset 75 at scale 2 and left 100 gives 250;
     * only the pair for the current tail mode is refreshed.
     */
    public void updateTailPoints(float left, float top, float scale) {
        if (hasSingleTail()) {
            this.singleTailBase.x = (this.singleTailOffset.x * scale) + left;
            this.singleTailBase.y = (this.singleTailOffset.y * scale) + top;
        } else if (hasDoubleTail()) {
            this.leftTailBase.x = (this.leftTailOffset.x * scale) + left;
            this.leftTailBase.y = (this.leftTailOffset.y * scale) + top;
            this.rightTailBase.x = (this.rightTailOffset.x * scale) + left;
            this.rightTailBase.y = (this.rightTailOffset.y * scale) + top;
        }
    }

    @Override
    public void onDrawOverlay(Canvas canvas, float centerX, float centerY, float scale) {
        String text = this.subShape.textParameters[0].getValue();
        if (text.trim().length() > 0) {
            // Measured at scale 1 so the fitted text size is in unscaled units; drawShape applies
            // scale later.
            RectF bubbleRect = getBubbleRect(centerX, centerY, 1.0f);
            if (bubbleRect.width() >= 8.0f && bubbleRect.height() >= 8.0f) {
                String[] lines = text.split("\n");
                int lineCount = Math.max(1, lines.length);
                Paint paint = this.subShape.createTextPaint();
                int rev = getExtraPadding();
                float width;
                float height;
                // Share of the bubble the text may use: oval 90% each way; rev 4 outline 90% x 80%
                // for one line, 75% otherwise; burst 75%; other shapes the full rectangle.
                if (rev == 0) {
                    width = (bubbleRect.width() * 9.0f) / 10.0f;
                    height = (bubbleRect.height() * 9.0f) / 10.0f;
                } else {
                    if (rev == 4) {
                        if (lineCount == 1) {
                            width = (bubbleRect.width() * 9.0f) / 10.0f;
                            height = (bubbleRect.height() * 8.0f) / 10.0f;
                        } else {
                            width = (bubbleRect.width() * 75.0f) / 100.0f;
                            height = (bubbleRect.height() * 75.0f) / 100.0f;
                        }
                    } else if (rev == 5) {
                        width = (bubbleRect.width() * 75.0f) / 100.0f;
                        height = (bubbleRect.height() * 75.0f) / 100.0f;
                    } else {
                        width = bubbleRect.width();
                        height = bubbleRect.height();
                    }
                }
                // Takes 75% of the fitted size with a floor of 8, e.g. fitted 40 becomes 30 and
                // fitted 8 becomes 8.
                float textSize = Math.max(8.0f, (TextUtils2.fitTextSize(paint, text, width, height) * 75.0f) / 100.0f);
                // The chosen size is written back to the sub shape, truncated to an int, so its
                // own drawing uses it.
                this.subShape.intParameters[0].setValue((int) textSize);
                paint.setTextSize(textSize);
                Rect rect = new Rect();
                paint.getTextBounds(text, 0, text.length(), rect);
                if (lineCount == 1) {
                    // Single line: x starts half the text width left of centre, and the baseline
                    // sits half the text height below centre.
                    this.subShape.drawShape(canvas, centerX - ((rect.width() * scale) / 2.0f), ((rect.height() * scale) / 2.0f) + centerY, scale);
                    return;
                }
                // rect.height() is an int, so 5 / 4 rounds down before the float conversion:
                // height 20 gives 25, height 21 gives 26.
                float lineHeight = rect.height() * 5 / 4;
                // Baseline of line i is i * lineHeight - halfTextHeight + 0.8 * lineHeight; with 3
                // lines of 25 that gives -17.5, 7.5 and 32.5 relative to centre.
                float halfTextHeight = (lineCount * lineHeight) / 2.0f;
                // Non-null when all lines share the left edge of the widest line instead of being centred one by one.
                Integer sharedLeftEdge = this.subShape.boolParameters[10].enabled ? null : Integer.valueOf(1);
                // The widest line is found only in shared-left-edge mode; otherwise each line is
                // measured and centred on its own below.
                float maxLineWidth = 0.0f;
                if (sharedLeftEdge != null) {
                    for (int i = 0; i < lineCount; i++) {
                        String line = lines[i];
                        paint.getTextBounds(line, 0, line.length(), rect);
                        if (rect.width() > maxLineWidth) {
                            maxLineWidth = rect.width();
                        }
                    }
                }
                for (int i2 = 0; i2 < lineCount; i2++) {
                    // drawShape draws whatever text the sub shape holds, so each line is swapped
                    // in before drawing it.
                    this.subShape.textParameters[0].setValue(lines[i2]);
                    if (sharedLeftEdge != null) {
                        this.subShape.drawShape(canvas, centerX - ((maxLineWidth * scale) / 2.0f), (i2 * lineHeight - halfTextHeight + 4.0f * lineHeight / 5.0f) * scale + centerY, scale);
                    } else {
                        String line = lines[i2];
                        paint.getTextBounds(line, 0, line.length(), rect);
                        this.subShape.drawShape(canvas, centerX - ((rect.width() * scale) / 2.0f), (i2 * lineHeight - halfTextHeight + 4.0f * lineHeight / 5.0f) * scale + centerY, scale);
                    }
                }
                // Puts the full text back so the sub shape's state and later calls see all lines
                // again.
                this.subShape.textParameters[0].setValue(text);
            }
        }
    }
}
