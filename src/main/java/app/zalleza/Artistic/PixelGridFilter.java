/*
 * Holds grid state for pixel-cell effects. pixelate runs the pixelator at the cell size from
 * parameter 0 and sizes cellColors and visited to the grid. countRun then uses isSameCell to
 * measure horizontal runs of equal, unvisited cells.
 */
package app.zalleza.Artistic;

import android.graphics.Bitmap;

import app.effects.threshold.PosterizeFilter;
import app.zalleza.ImageEffect;
import app.zalleza.Stylize.PixelateEffect;

public class PixelGridFilter extends ImageEffect {
    protected PosterizeFilter colorMap;
    protected PixelateEffect pixelator;
    protected int cellSize;
    protected int gridWidth = 0;
    protected int gridHeight = 0;
    protected int[][] cellColors = null;
    protected boolean[][] visited = null;


    // Counts the unvisited cells to the right of (x, y) that share its color, up to the given limit.
    protected int countRun(int x, int y, int tolerance) {
        // The count includes (x, y), so it ranges from 1 to tolerance: tolerance 3 checks only x +
        // 1 and x + 2, stopping at the first mismatch.
        int count = 1;
        int n = x + 1;
        while (n < x + tolerance && isSameCell(x, y, n, y)) {
            n++;
            count++;
        }
        return count;
    }

    protected Bitmap pixelate(Bitmap src) {
        cellSize = intParameters[0].getValue();
        pixelator.intParameters[0].setValue(cellSize);
        Bitmap result = pixelator.applyTo(src);
        int w = result.getWidth();
        int h = result.getHeight();
        // The grid rounds up: 1000 pixels at cell size 30 give 33 full cells plus one partial
        // cell, 34 in all.
        gridWidth = w / cellSize;
        gridHeight = h / cellSize;
        if (w % cellSize > 0) {
            gridWidth++;
        }
        if (h % cellSize > 0) {
            gridHeight++;
        }

        cellColors = new int[gridWidth][gridHeight];
        visited = new boolean[gridWidth][gridHeight];
        for (int x = 0; x < gridWidth; x++) {
            for (int y = 0; y < gridHeight; y++) {
                visited[x][y] = false;
            }
        }

        return result;
    }

    protected boolean isSameCell(int x, int y, int n, int m) {
        // Both cells must lie inside the grid; only the second must be unvisited.
        if (x >= 0 && y >= 0 && n >= 0 && m >= 0
                && x < gridWidth && y < gridHeight
                && n < gridWidth && m < gridHeight
                && !visited[n][m] && cellColors[x][y] == cellColors[n][m]) {
            return true;
        }
        return false;
    }
}
