/*
 * Hosts an image-editing canvas: a background drawable and an ImageRenderer form the base, a
 * linked list of TransformItem layers is stacked over it, and an EditorView draws a selection
 * overlay and receives touches. handleTouch picks the topmost visible item under a down event as
 * the selection, feeds the event to a GestureDetector whose listener raises a tapped item to the
 * top, then hands the event to the controller. renderToBitmap hides the overlay and redraws
 * everything, scaled, into a new bitmap. handleTouch uses the controller directly, so setEditor
 * must be called before it; setEditor also creates the gesture detector.
 */
package app.zalleza.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.LinkedList;
import java.util.List;

public class PhotoEditorView extends ItemLayer{
	
	private GestureDetector gestureDetector2;
	
	private EditorView controller;
	private BitmapDrawable background;	
	private ImageRenderer renderer;
	/**
	 * List order is draw order: index 0 is painted first (bottom) and the last element is painted
	 * on top, while hit tests walk the list backwards. addItem and removeItem cast it to
	 * LinkedList, so any list given to setLayers must be one.
	 */
	private List<TransformItem> layers = new LinkedList<TransformItem>();
	private ItemListener listener2;
	private boolean active;
	
	TransformItem selectedLayer;
	
	protected BitmapDrawable getBackground() {
		return background;
	}



	protected ImageRenderer getRenderer() {
		return renderer;
	}



	protected ItemListener getListener() {
		return listener2;
	}



	protected GestureDetector getGestureDetector() {
		return gestureDetector2;
	}



	protected List<TransformItem> getLayers() {
		return layers;
	}


	protected EditorView getController() {
		return controller;
	}



	protected boolean isActive() {
		return active;
	}

	protected void setBackground2(BitmapDrawable background) {
		this.background = background;
	}



	protected void setRenderer(ImageRenderer renderer) {
		this.renderer = renderer;
	}



	protected void setListener2(ItemListener listener2) {
		this.listener2 = listener2;
	}



	protected void setGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector2 = gestureDetector;
	}


	protected void setLayers(List<TransformItem> layers) {
		this.layers = layers;
	}

	protected void setController(EditorView controller) {
		this.controller = controller;
	}


	protected void setActive(boolean active) {
		this.active = active;
	}



	@Override
	public void setItemBitmap(Bitmap img) {
		// Applies the bitmap to the controller's current selection and does nothing when nothing
		// is selected.
		TransformItem e = controller.getSelection();
		if(e == null) {
			return;
		}
		BitmapLayer layer = e.getLayer();
		layer.setBitmap(img);
		// Flips the layer's stroke visibility on each call rather than setting it.
		layer.setStrokeVisible(!layer.isStrokeVisible());
		// Writes width into startY and height into rotation, the same pair of fields that
		// setSelectedSize and setSelectedBitmap fill.
		e.startY = img.getWidth();
		e.rotation = img.getHeight();
		
	}
	
	@Override
	public void resize(int w, int h) {
		// Until a renderer is set, the size is dropped; otherwise the renderer may raise its
		// maximum output size.
		if(null!=this.renderer) {
			this.renderer.setContentWidth(w);
			this.renderer.setContentHeight(h);
		}
	}

	/**
	 * Paint order is the background drawable, then renderer, then layers first to last, then the
	 * controller overlay; each step paints over the earlier ones. Nothing is drawn while paused.
	 */
	@Override
	public void draw(Canvas canvas) {
		if(!this.active) {
			return;
		}	
		
		if(this.background != null) {
			this.background.draw(canvas);
		}
		
		if(this.renderer != null) {
			this.renderer.draw(canvas);
		}
		
		if(this.layers != null) {
			for(int i = 0; i < this.layers.size(); i++) {
				this.layers.get(i).draw(canvas);
			}
		}
		
		if(this.controller != null) {
			this.controller.drawOverlay(canvas);		
		}
	}
	
	@Override
	public void setSurface(ImageRenderer surface) {
		this.renderer = surface;	
	}
	
	@Override
	public void setBackground(BitmapDrawable bg) {
		this.background = bg;
		
	}
	
	@Override
	public void setListener(ItemListener listener2) {
		this.listener2 = listener2;
		
	}

	
	/**
	 * Appends to the list's end, so the new item is drawn on top and found first by hit tests.
	 */
	@Override
	public void addItem(TransformItem item) {
		((LinkedList<TransformItem>) this.layers).addLast(item);		
	}

	@Override
	public void setEditor(EditorView controller2) {
		this.controller = controller2;
		// The detector is built only once, from the first controller's context, and later
		// setEditor calls keep it.
		if(this.gestureDetector2 == null) {
			this.gestureDetector2 = new GestureDetector(controller2.getViewContext(), new TouchGestureListener());			
		}
	}

	@Override
	public void endEditing() {
		if(this.controller != null) {
			// Hides only the overlay; the controller's selection is left as it was.
			this.controller.visible = false;
		}	
		
	}	

	@Override
	public void recycleItems() {
		// Outline-only layers release their cache first, then every item is removed regardless of
		// type.
		if(this.layers != null) {
			int i;
			if(this.layers.size() > 0) {
				for(i = 0; i < this.layers.size(); i++) {
					TransformItem item = this.layers.get(i);
					if(item.getLayer().isOutlineOnly()) {
						item.getLayer().releaseCache();	
					}
				}
			}
			synchronized(this.layers) {
				this.layers.clear();
			}
		}
	}

	@Override
	public void clearItems() {		
		
		int size = this.layers.size();

		if(this.layers != null && size > 0) {
			// Keeps the items whose layer is not outline-only, in their original order, in a new
			// LinkedList that replaces the field, so the casts in addItem and removeItem still
			// hold.
			List<TransformItem> tmp = new LinkedList<TransformItem>();
			for(int i = 0; i < size; i++) {
				if(!this.layers.get(i).getLayer().isOutlineOnly()) {
					tmp.add(layers.get(i));	
				}	
			}
			this.layers.clear();
			this.layers = tmp;
		}	
	}

	@Override
	public void duplicateSelected() {
		TransformItem e = controller.getSelection();
		if(e != null) {
			// The clone is appended on top and becomes the controller's selection.
			TransformItem sc =  e.clone();
			this.addItem(sc);
			controller.setSelection(sc);
		}
		
	}

	@Override
	public Bitmap renderToBitmap() {		
		
		if(this.controller != null)
		{
			// Hides the overlay so selection handles are not drawn into the output; it stays
			// hidden afterwards.
			if(this.controller.visible)
			{
				this.controller.visible = false;				
			}
		}
		
		int w = this.renderer.getMaxWidth();
		int h = this.renderer.getMaxHeight();		
		// h is whatever the last draw or setContentHeight left in maxHeight. For example, 320 by
		// 480 content with a 640 by 960 maximum gives sx = sy = 2.
		float sx = (float)w / (float)this.renderer.getContentWidth();
		float sy = (float)h / (float)this.renderer.getContentHeight();
		Bitmap buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		
		Canvas canvas = new Canvas(buffer);
		canvas.scale(sx, sy);
		// While drawing is paused, draw returns at once and the buffer stays transparent.
		this.draw(canvas);
		
		return buffer;
	}

	@Override
	public BitmapLayer getSelectedContent() {	
		TransformItem selected = this.controller.getSelection();
		return (selected != null) ? selected.getLayer() : null;		
	}
	

	@Override
	public TransformItem getSelectedItem() {
		// Can differ from controller.getSelection(), which the delete, duplicate and resize
		// methods use instead.
		return this.selectedLayer;
	}

	@Override
	public List<TransformItem> getItems() {	
		return this.layers;
	}
	
	@Override
	public int getItemCount() {
		return this.layers.size();
	}	
	
	@Override
	public int countEditableItems() {
		if(this.layers != null && this.layers.size() > 0) {
			int count = 0;
			for(int i = 0; i < this.layers.size(); i++) {
				if(!this.layers.get(i).getLayer().isOutlineOnly()) {
					count++;	
				}
			}
			return count;
		}
		return 0;
	}	
	
	@Override
	public void refreshCurrent() {		
		this.controller.getSelection();
	}

	@Override
	public TransformItem findItemAt(float x, float y) {

		int i;
		TransformItem item;
		// Walks from the last item down, so the topmost visible item containing the point wins. An
		// empty list starts at -1 and returns null.
		int count = this.getItemCount() - 1;
		for(i = count; i >= 0; i--) {
			item = layers.get(i);
			if(item.visible && item.containsPoint(x, y)) {		
				return item;
			}
		}
		return null;	
		
	}

	@Override
	public TransformItem findItemAtTap(float x, float y) {
		int i;
		TransformItem item;
		int count = this.getItemCount() - 1;
		for(i = count; i >= 0; i--) {
			item = this.layers.get(i);
			if(item.visible && item.containsPoint(x, y)) {		
				if(this.listener2 == null) {
					return item;							
				}
				// On a hit, the item's layer is passed to onLayerRemoved before the item is
				// returned; onSingleTapUp then moves that item to the top.
				this.listener2.onLayerRemoved(item.getLayer());				
				return item;
			}
		}	
		return null;	
	}

	@Override
	public void pauseDrawing() {
		this.active = false;		
	}

	@Override
	public void onStart() {
		
		
	}

	@Override
	public void onStop() {
		
		
	}



	@Override
	public void resumeDrawing() {
		this.active = true;		
	}

	@Override
	public boolean handleTouch(MotionEvent event) {
		
		// Only a down event can change the selection; move and up events go straight to the
		// detector and the controller.
		if(event.getAction() == MotionEvent.ACTION_DOWN) 
		{
			// A touch on a handle goes to the controller at once, skipping both the selection
			// change and the gesture detector, so dragging a handle keeps the current selection.
			if(this.controller.isOnHandle((int)event.getX(), (int)event.getY()))
			{
				return this.controller.onTouch(event);	
			}
			// A touch on a button notifies onChanged and then goes to the controller, also without
			// reaching the gesture detector.
			if(this.controller.isOnButton((int)event.getX(), (int)event.getY()))
			{	
				if(this.listener2 != null) {
					this.listener2.onChanged();	
				}
				return this.controller.onTouch(event);
			}		
			
			// Select the topmost item under the finger, or clear the selection
			TransformItem selectedItem = this.findItemAt(event.getX(), event.getY());
			if(selectedItem != null) {
				this.controller.visible = true;
				// selectedLayer is only set to an item in this method; getSelectedItem returns it.
				this.selectedLayer = selectedItem;
				this.controller.setSelection(selectedItem);		
			}
			else {
				this.controller.setSelection(null);
				this.selectedLayer = null;
				if(this.listener2 != null) {
					this.listener2.onSelected();	
				}		
			}	
		}
		
		// The detector's onDown and onSingleTapUp run inside this call, before the controller sees
		// the same event.
		if(this.gestureDetector2 != null) {
			this.gestureDetector2.onTouchEvent(event);	
		}
		
		return this.controller.onTouch(event);		
	}
	
	@Override
	public void deleteSelected() {
		
		
		TransformItem selected = controller.getSelection();
		
		if(selected != null) {

			// Clears both selectedLayer and the controller's selection so that neither refers to
			// the removed item.
			this.layers.remove(selected);
			this.selectedLayer = null;
			controller.setSelection(null);			
		}		
	}	
	
	
	@Override
	public void removeItem(TransformItem item) {
		((LinkedList<TransformItem>) this.layers).remove(item);
	}
	
	@Override
	public void setSelectedSize(int w, int h) {
		TransformItem selected = controller.getSelection();
		if(selected != null) {
			BitmapLayer layer = selected.getLayer();
			// Layers with a custom size keep their stored values; otherwise w goes to startY and h
			// to rotation.
			if(!layer.isUseCustomSize()) {
				selected.startY = w;
				selected.rotation = h;
			}
		}
	}

	@Override
	public void setSelectedBitmap(Bitmap bmp) {
		// A null or recycled bitmap, a missing controller, no selection, or a selection without a
		// layer each leave everything unchanged.
		if(bmp != null) {
			if(!bmp.isRecycled()) {
				if(this.controller != null) {
					TransformItem selected = this.controller.getSelection();
					if(selected != null) {
						BitmapLayer layer = selected.getLayer();
						if(layer != null) {
							layer.setBitmap(bmp);
							selected.startY = bmp.getWidth();
							selected.rotation = bmp.getHeight();
						}
					}
				}
			}
		}
	}

	class TouchGestureListener extends GestureDetector.SimpleOnGestureListener{


		@Override
		public boolean onDoubleTap(MotionEvent event) {
			
			if(listener2 != null) {
				listener2.onDeselected();		
			}
			
			// Returning false leaves the double tap unconsumed, although onDeselected has already
			// run.
			return false;
		
		}

		@Override
		public boolean onDown(MotionEvent event) {
			// Reports the layer under the press through onLayerAdded; the press is not consumed.
			TransformItem item = findItemAt(event.getX(), event.getY());
			if(item != null) {		
				if(listener2 != null) {
					listener2.onLayerAdded(item.getLayer());
				}		
			}
			
			return false;
		
		}

		@Override
		public boolean onFling(MotionEvent event1, MotionEvent event2,
				float velocityX, float velocityY) {
			
			
			return false;
		}

		@Override
		public void onLongPress(MotionEvent event) {
		
			
		}

		@Override
		public boolean onScroll(MotionEvent event1, MotionEvent event2,
				float distanceX, float distanceY) {
			
			return false;
		}

		@Override
		public void onShowPress(MotionEvent event) {
				
			
		}

		@Override
		public boolean onSingleTapUp(MotionEvent event) {
			// Move the tapped item to the top of the stack
			TransformItem item = findItemAtTap(event.getX(), event.getY());
			// Removing and then appending puts the item at the list's end, so it is painted last
			// and findItemAt checks it first.
			if(item != null) {						             
				removeItem(item);				
				addItem(item);
			}
			return true;
		
		}


		
		
	}
	@Override
	public void setItemsFlipped(boolean value) {
		if(this.layers != null) {
			// Changes the cache setting only on outline-only layers, while holding the list's lock
			// for the whole loop.
			synchronized (this.layers) {
				if(this.layers.size() > 0) {
					for(int i = 0; i < this.layers.size(); i++) {
						TransformItem item = this.layers.get(i);
						if(item.getLayer().isOutlineOnly()) {
							item.getLayer().setCacheEnabled(value);	
						}
					}
				}
			}
		}		
	}
	
	@Override
	public void setItemsFlippedAt(boolean value, int colour) {
		if(this.layers != null) {
			synchronized (this.layers) {
				if(this.layers.size() > 0) {
					for(int i = 0; i < this.layers.size(); i++) {
						TransformItem item = this.layers.get(i);
						if(item.getLayer().isOutlineOnly()) {
							item.getLayer().setCacheAndShadowColor(value, colour);	
						}
					}
				}
			}
		}
	}
	
}
