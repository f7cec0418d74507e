/*
 * Turns a compact text encoding of an outline into an Android Path, decoding lazily on the first
 * getPath call and caching the result. decodeData parses both strings into points and command
 * codes, and buildPath replays them onto a Path. On success the source strings are dropped, so
 * later calls only return the cache. If decoding throws, the cache stays null and the strings are
 * kept, so getPath returns null and tries again on the next call.
 */
package app.zalleza.Shape;

import android.graphics.Path;
import android.graphics.PointF;

public class EncodedPath{
    private String _pointdata;
    private String _commanddata;
    private Path _cachedPath = null;

    public EncodedPath(String pointdata, String commanddata){
        _pointdata = pointdata;
        _commanddata = commanddata;
    }

    /**
     * Walks the points, using commands[i] as the code for points[i]. The commands array must be at
     * least as long as the points array, or an index exception reaches decodeData. A point with an
     * unknown code is skipped.
     */
    private Path buildPath(PointF[] points, int[] commands){
        Path path = new Path();
        int count = points.length;
        for(int i=0;i<count;i++){
            int cmd = commands[i];
            switch(cmd){
                case 0:{ // Move
                    PointF p = points[i];
                    path.moveTo(p.x,p.y);
                    break;
                }
                case 1:{ // Line
                    PointF p = points[i];
                    path.lineTo(p.x, p.y);
                    break;
                }
                case 161:
                case 129: { // Line+Close
                    PointF p = points[i];
                    path.lineTo(p.x, p.y);
                    path.close();
                    break;
                }
                // A curve takes three consecutive points. The code at the third point decides
                // whether to close, and i then jumps past the two extra points. With fewer than
                // three points left, the curve is dropped and the loop moves on by one.
                case 3: { // Bezier
                    if(i+2<count){
                        PointF a = points[i];
                        PointF b = points[i+1];
                        PointF c = points[i+2];
                        path.cubicTo(a.x,a.y,b.x,b.y,c.x,c.y);
                        cmd = commands[i+2];
                        if(cmd == 131 || cmd == 163){
                            path.close();
                        }
                        i += 2;
                    }
                    break;
                }
                case 131:
                case 163: { // Close
                    path.close();
                    break;
                }
            }
        }
        // The last contour is always closed, even when the final command was a plain line.
        path.close();
        return path;
    }

    private void decodeData(){
        try {
            // Points are pipe-separated x and y values in hundredths, so "1250|300" gives (12.5,
            // 3.0); an odd trailing value is ignored.
            String[] elems = _pointdata.split("\\|");
            int count = elems.length / 2;
            PointF[] pts = new PointF[count];
            for (int i = 0; i < count; i++) {
                int k = i * 2;
                pts[i] = new PointF(Float.parseFloat(elems[k]) / 100, Float.parseFloat(elems[k + 1]) / 100);
            }
            // Example: "013|n129" yields commands 0, 1, 3 and 129. An empty element makes
            // charAt(0) throw, which aborts the whole decode.
            elems = _commanddata.split("\\|");
            count = elems.length;
            int cmdcount = 0;
            // An element starting with 'n' holds one multi-digit command; otherwise each digit is a command
            for (int i = 0; i < count; i++) {
                String elem = elems[i];
                if (elem.charAt(0) == 'n') {
                    cmdcount++;
                } else {
                    cmdcount += elem.length();
                }
            }
            int[] cmds = new int[cmdcount];
            int k = 0;
            for (int i = 0; i < elems.length; i++) {
                String elem = elems[i];
                if (elem.charAt(0) == 'n') {
                    String value = elem.substring(1, elem.length());
                    cmds[k] = Integer.parseInt(value);
                    k++;
                } else {
                    for (int j = 0; j < elem.length(); j++) {
                        cmds[k] = Integer.parseInt(elem.substring(j, j + 1));
                        k++;
                    }
                }
            }
            _cachedPath = buildPath(pts,cmds);
            // Cleared only after a successful build; once the cache is set, getPath no longer
            // calls decodeData.
            _pointdata = null;
            _commanddata = null;
        }
        catch(Exception e){}
    }

    public Path getPath(){
        if(_cachedPath == null){
            decodeData();
        }
        return _cachedPath;
    }
}
