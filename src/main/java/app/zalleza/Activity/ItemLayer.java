/*
 * Keeps an ordered stack of transformable items drawn over an optional image renderer, and turns
 * touches into selection, raising and listener callbacks. draw clears the canvas and, while
 * drawing is enabled, paints the renderer, then every item in list order, then the editor overlay,
 * then the background drawable, so items later in the list appear on top. The item list is guarded
 * by locking on the list itself, while the enabled flag is switched under the layer's own lock.
 * setEditor must run before touches arrive, because handleTouch uses the editor directly and the
 * gesture detector is created there.
 */
package app.zalleza.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.LinkedList;
import java.util.List;

public class ItemLayer implements Renderer {

    /**
     * Starts false, so draw only clears the canvas until resumeDrawing is called.
     */
    private boolean enabled;
    private ImageRenderer surface;
    /**
     * List order is the stacking order: index 0 is drawn first (bottom), and hit tests scan from
     * the end so the topmost item wins.
     */
    private List<TransformItem> items = new LinkedList<TransformItem>();

    private ItemListener listener;

    private EditorView editor;
    private GestureDetector gestureDetector;
    /**
     * Painted after the items and the overlay, so it sits on top of everything else.
     */
    private BitmapDrawable surfaceSize;
    /**
     * Set only by handleTouch, so duplicateSelected and deleteSelected change the editor's
     * selection without touching this field.
     */
    TransformItem selectedItem;

    public ItemLayer() {

    }

    public void setSurface(ImageRenderer renderer) {
        surface = renderer;
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    public void setBackground(BitmapDrawable drawable) {
        surfaceSize = drawable;
    }

    /**
     * Holds the list lock for the whole loop so draw and the touch handlers cannot add or remove
     * items midway.
     */
    public void setItemsFlipped(boolean simultaneously) {
        if (items != null) {
            synchronized (items) {
                if (items.size() > 0) {
                    for (int i = 0; i < items.size(); i++) {
                        TransformItem item = items.get(i);
                        // Only outline-only layers are changed.
                        if (item.getLayer().isOutlineOnly()) {
                            item.getLayer().setCacheEnabled(simultaneously);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same pass as setItemsFlipped, but passes the flag together with an index to each
     * outline-only layer.
     */
    public void setItemsFlippedAt(boolean simultaneously, int index) {
        if (items != null) {
            synchronized (items) {
                if (items.size() > 0) {
                    for (int i = 0; i < items.size(); i++) {
                        TransformItem item = items.get(i);
                        if (item.getLayer().isOutlineOnly()) {
                            item.getLayer().setCacheAndShadowColor(simultaneously, index);
                        }
                    }
                }
            }
        }
    }

    public void setEditor(EditorView editor) {
        this.editor = editor;

        // The detector is built once, with the context of the first editor set; later calls
        // replace the editor but keep this detector.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(editor.getViewContext(), new ItemGestureListener());
        }
    }

    @Override
    public void resize(int width, int height) {
        // The content size stored here is the divisor renderToBitmap uses to scale up to the full
        // size.
        if (surface != null) {
            surface.setContentWidth(width);
            surface.setContentHeight(height);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The clear runs even when drawing is paused, so a paused layer shows as fully
        // transparent.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        if (enabled == true) {
            if (surface != null) {
                surface.draw(canvas);
            }

            // The lock keeps the list stable while it is drawn, since touch handling can remove
            // and re-append items at the same time.
            synchronized (items) {
                if (items != null) {
                    for (int i = 0; i < items.size(); i++) {
                        TransformItem item = items.get(i);
                        item.draw(canvas);
                    }
                }
            }

            if (editor != null) {
                editor.drawOverlay(canvas);
            }

            if (surfaceSize != null) {
                surfaceSize.draw(canvas);
            }
        }
    }

    /**
     * Appending places the new item on top of the stack and makes it the first one found by hit
     * tests.
     */
    public void addItem(TransformItem item) {
        synchronized (items) {
            ((LinkedList<TransformItem>) items).addLast(item);
        }
    }

    public void endEditing() {
        if (editor != null) {
            editor.visible = false;
        }
    }

    /**
     * Walks the list without the lock and takes it only for the final clear.
     */
    public void recycleItems() {
        if (items != null) {
            if (items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    TransformItem item = items.get(i);
                    // Shadow caches of outline-only layers are released before the list is cleared.
                    if (item.getLayer().isOutlineOnly()) {
                        item.getLayer().releaseCache();
                    }
                }
            }

            synchronized (items) {
                items.clear();
            }
        }
    }

    public void clearItems() {
        synchronized (items) {
            items.clear();
        }
    }

    /**
     * The clone is appended above every other item and becomes the editor's selection;
     * selectedItem keeps its old value.
     */
    public void duplicateSelected() {
        TransformItem parent = editor.getSelection();
        if (parent != null) {
            TransformItem item = parent.clone();
            addItem(item);
            editor.setSelection(item);
        }
    }

    /**
     * Draws the whole layer into a new ARGB bitmap at the renderer's maximum size; with a max size
     * of 2000x1500 and a content size of 1000x750 the canvas is scaled by 2 on both axes. If
     * drawing is paused, the result is only a cleared bitmap.
     */
    public Bitmap renderToBitmap() {
        // The visible flag stays cleared after rendering.
        if (editor != null && editor.visible == true) {
            editor.visible = false;
        }

        int width = surface.getMaxWidth();
        int height = surface.getMaxHeight();

        float ratioWidth = (float) width / surface.getContentWidth();
        float ratioHeight = (float) height / surface.getContentHeight();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(ratioWidth, ratioHeight);
        this.draw(canvas);
        return bitmap;
    }

    public BitmapLayer getSelectedContent() {
        TransformItem parent = editor.getSelection();
        return (parent != null) ? parent.getLayer() : null;
    }

    public TransformItem getSelectedItem() {
        return selectedItem;
    }

    public List<TransformItem> getItems() {
        return items;
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * Walks the list without taking its lock.
     */
    public int countEditableItems() {
        int count = 0;
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                TransformItem item = items.get(i);
                // Counts items whose layer is not outline-only.
                if (item.getLayer().isOutlineOnly() == false) count++;
            }
        }

        return count;
    }

    public void refreshCurrent() {
        editor.getSelection();
    }

    /**
     * Searches from the top of the stack down and returns the first visible item containing the
     * point, or null when none matches.
     */
    public TransformItem findItemAt(float x, float y) {
        for (int i = getItemCount() - 1; i >= 0; i--) {
            TransformItem item = items.get(i);
            if (item.visible == true && item.containsPoint(x, y)) {
                return item;
            }
        }

        return null;
    }

    /**
     * Same top-down search as findItemAt, but reports the hit item's layer to the listener through
     * onLayerRemoved before returning it.
     */
    public TransformItem findItemAtTap(float x, float y) {
        for (int i = getItemCount() - 1; i >= 0; i--) {
            TransformItem item = items.get(i);

            if (item.visible == true && item.containsPoint(x, y)) {
                if (listener == null) return item;
                listener.onLayerRemoved(item.getLayer());
                return item;
            }
        }

        return null;
    }

    /**
     * draw reads enabled without taking this lock.
     */
    public void pauseDrawing() {
        synchronized (this) {
            enabled = false;
        }
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void resumeDrawing() {
        synchronized (this) {
            enabled = true;
        }
    }

    /**
     * Only ACTION_DOWN runs hit testing. Handle and button hits return at once, so those presses
     * never reach the gesture detector. Every other event goes to the detector and then to the
     * editor.
     */
    public boolean handleTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (editor.isOnHandle((int) event.getX(), (int) event.getY()) == true)
                return editor.onTouch(event);

            if (editor.isOnButton((int) event.getX(), (int) event.getY()) == true) {
                if (listener != null) {
                    listener.onChanged();
                }

                return editor.onTouch(event);
            }

            // A hit shows the editor and selects the item in both places. A miss clears both
            // selections and calls onSelected, which the gesture listener's onDown also calls for
            // the same press.
            TransformItem item = findItemAt(event.getX(), event.getY());
            if (item != null) {
                editor.visible = true;
                selectedItem = item;
                editor.setSelection(item);
            } else {
                editor.setSelection(null);
                selectedItem = null;

                if (listener != null) {
                    listener.onSelected();
                }
            }
        }

        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }

        return editor.onTouch(event);
    }

    /**
     * Removes the item under the list lock, then clears the editor's selection; nothing happens
     * when nothing is selected.
     */
    public void deleteSelected() {
        TransformItem parent = editor.getSelection();
        if (parent != null) {
            synchronized (items) {
                items.remove(parent);
            }
            editor.setSelection(null);
        }
    }

    /**
     * Removes the first element equal to the item; an item not in the list leaves it unchanged.
     */
    public void removeItem(TransformItem item) {
        synchronized (this.items) {
            ((LinkedList<TransformItem>) this.items).remove(item);
        }
    }

    /**
     * The width is stored in startY and the height in rotation, the same fields setSelectedBitmap
     * fills from a bitmap's dimensions.
     */
    public void setSelectedSize(int width, int height) {
        TransformItem parent = editor.getSelection();

        // Layers with a custom size keep their size.
        if (parent != null && parent.getLayer().isUseCustomSize() == false) {
            parent.startY = width;
            parent.rotation = height;
        }
    }

    public void setSelectedBitmap(Bitmap bitmap) {
        // Does nothing for a null or recycled bitmap, a missing editor, no selection, or a
        // selection without a layer.
        if (bitmap != null && bitmap.isRecycled() == false && editor != null) {
            TransformItem item = editor.getSelection();

            if (item != null) {
                BitmapLayer scrap = item.getLayer();

                if (scrap != null) {
                    scrap.setBitmap(bitmap);
                    item.startY = bitmap.getWidth();
                    item.rotation = bitmap.getHeight();
                }
            }
        }
    }

    public void setItemBitmap(Bitmap bitmap) {
        // Unlike setSelectedBitmap, this performs no null checks, so a selection with a layer and
        // a non-null bitmap must exist.
        TransformItem item = editor.getSelection();
        BitmapLayer scrap = item.getLayer();

        scrap.setBitmap(bitmap);
        // Each call toggles the stroke, so two calls in a row restore it.
        scrap.setStrokeVisible(!scrap.isStrokeVisible());
        item.startY = bitmap.getWidth();
        item.rotation = bitmap.getHeight();
    }

    /**
     * Receives the events that handleTouch forwards to the detector, and reports item hits to the
     * listener.
     */
    class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {

        public ItemGestureListener() {

        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Double taps only notify the listener and are not consumed.
            if (listener != null) {
                listener.onDeselected();
            }

            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // A press on an item reports that item's layer through onLayerAdded; a press on empty
            // space reports onSelected.
            TransformItem item = findItemAt(e.getX(), e.getY());
            if (item != null) {
                if (listener != null) {
                    listener.onLayerAdded(item.getLayer());
                }
            } else {
                if (listener != null) {
                    listener.onSelected();
                }
            }

            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Tapped item is moved to the top of the stack
            TransformItem item = findItemAtTap(e.getX(), e.getY());
            // The removal comes before the append so the item ends up in the list once, at the
            // end, and the tap is consumed by returning true.
            if (item != null) {
                removeItem(item);
                addItem(item);
            }

            return true;
        }
    }
}
