package net.obbenix.www;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The row of page dots under the weather pages: one marker per page, the active one drawn with
 * its active resource and the others with their inactive one.
 */
public class PageIndicator extends LinearLayout {

    public static class PageMarkerResources {
        final int activeId;
        final int inactiveId;

        public PageMarkerResources(int active, int inactive) {
            activeId = active;
            inactiveId = inactive;
        }
    }

    /**
     * -1 means no marker is active.
     */
    private int mActiveMarker = -1;

    public PageIndicator(Context context) {
        super(context);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inserts a marker at index (appended past the end). The marker is shown when visible is true.
     * Markers change at once; every caller passes false for allowAnimations.
     */
    public void addMarker(int index, PageMarkerResources marker, boolean visible,
            boolean allowAnimations) {
        // An index out of range is clamped: a negative one inserts first, and one past the end
        // appends.
        index = Math.max(0, Math.min(index, getChildCount()));
        ImageView view = new ImageView(getContext());
        view.setTag(marker);
        view.setVisibility(visible ? VISIBLE : GONE);
        addView(view, index, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        // Inserting at or before the active marker shifts it right, so it stays on the same page.
        if (mActiveMarker >= index) {
            mActiveMarker++;
        }
        updateMarkers();
    }

    /**
     * Removes the marker at index; the active one stays on its page, or moves to the nearest
     * remaining marker when its own is removed.
     */
    public void removeMarker(int index, boolean allowAnimations) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        removeViewAt(index);
        // If the active marker was last and is removed, the active index moves to the new last
        // marker. If a marker before it is removed, it shifts left. If the active marker is
        // removed anywhere else, the marker that took its place becomes active.
        if (mActiveMarker > index || mActiveMarker == getChildCount()) {
            mActiveMarker--;
        }
        updateMarkers();
    }

    public void setActiveMarker(int index) {
        // The index is not checked: one with no marker, such as -1, leaves every marker inactive.
        mActiveMarker = index;
        updateMarkers();
    }

    private void updateMarkers() {
        for (int i = 0; i < getChildCount(); i++) {
            ImageView view = (ImageView) getChildAt(i);
            PageMarkerResources marker = (PageMarkerResources) view.getTag();
            // The tag is the PageMarkerResources that addMarker stored on this view.
            view.setImageResource(i == mActiveMarker ? marker.activeId : marker.inactiveId);
        }
    }
}
