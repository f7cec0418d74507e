/*
 * Callbacks for item changes, selection, and layers added or removed.
 */
package app.zalleza.Activity;

public interface ItemListener {
    void onChanged();
    void onSelected();
    void onDeselected();
    void onLayerAdded(BitmapLayer layer);
    void onLayerRemoved(BitmapLayer layer);
}
