/*
 * Draws groups of marker bitmaps over the image shown by AjourImageViewer. Each group pairs a list
 * of ChartPoints with one marker bitmap and an anchor given as fractions of the bitmap size. On
 * every draw, each point is converted with sourceToViewCoord, and the marker is placed so its
 * anchor lands on that point; highlighted points use a lighter copy of the marker. The viewer
 * takes over the added bitmaps and recycles them in clearMarkers.
 */
package com.dorrolin.ajourdemo.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import com.dorrolin.ajourdemo.R;
import com.dorrolin.ajourdemo.ui.viewmodels.ChartPoint;

import java.util.ArrayList;
import java.util.List;

public class PointViewer extends AjourImageViewer {

    public class MarkCollection {
        private Bitmap bitmap;
        private List<ChartPoint> marks;
        /**
         * The fraction of the marker width, counted from its left edge, that sits on the point;
         * 0.5 centres the marker.
         */
        private float pointerOffsetPercentX;
        private float pointerOffsetPercentY;

        public MarkCollection(List<ChartPoint> marks, Bitmap bitmap, float pointerOffsetPercentX, float pointerOffsetPercentY) {
            this.marks = marks;
            this.bitmap = bitmap;
            this.pointerOffsetPercentX = pointerOffsetPercentX;
            this.pointerOffsetPercentY = pointerOffsetPercentY;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public List<ChartPoint> getMarks() {
            return marks;
        }

        public float pointerOffsetPercentX() {
            return pointerOffsetPercentX;
        }

        public float pointerOffsetPercentY() {
            return pointerOffsetPercentY;
        }
    }

    private Bitmap highlightBitmap;
    private Paint highlightPaint;

    private List<MarkCollection> _markCollections;

    public PointViewer(Context context) {
        super(context);
        init();
    }

    public PointViewer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        _markCollections = new ArrayList<>();
        highlightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shared_image_mark_highlight);
        highlightPaint = new Paint();
        // LIGHTEN keeps the lighter value of each channel, so the overlay can only brighten the
        // marker.
        highlightPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
    }

    /**
     * A null list adds nothing. clearMarkers recycles the bitmap, so callers must not use it after
     * that.
     */
    public void addMarker(List<ChartPoint> list, Bitmap bitmap, float pointerOffsetPercentX, float pointerOffsetPercentY) {
        if (list != null) {
            MarkCollection markCollection = new MarkCollection(list, bitmap, pointerOffsetPercentX, pointerOffsetPercentY);
            _markCollections.add(markCollection);
        }
    }

    public void clearMarkers() {
        for (MarkCollection markCollection : _markCollections) {
            Bitmap bitmap = markCollection.getBitmap();
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        _markCollections.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until the base viewer reports that it is ready.
        if (isReady()) {
            Bitmap markBitmap;
            for (MarkCollection collection : _markCollections) {
                Bitmap bitmap = collection.getBitmap();
                // Highlighted marks use a copy of the marker with the highlight overlay blended on top.
                Bitmap highlightedBitmap = bitmap.copy(bitmap.getConfig(), true);
                // The copy was made mutable, which drawing into it through a Canvas requires. It
                // is rebuilt for every group on each draw.
                new Canvas(highlightedBitmap).drawBitmap(highlightBitmap, 0.0f, 0.0f, highlightPaint);

                for (ChartPoint mark : collection.getMarks()) {
                    PointF viewCoord = sourceToViewCoord(mark.getX(), mark.getY());
                    if (mark.getHighlighted()) {
                        markBitmap = highlightedBitmap;
                    } else {
                        markBitmap = bitmap;
                    }
                    // The anchor offset scales with the bitmap size. For example, a 40x60 marker
                    // with fractions 0.5 and 1.0 is drawn at (x - 20, y - 60), so its bottom
                    // centre touches the point.
                    float width = markBitmap.getWidth() * collection.pointerOffsetPercentX();
                    float height = markBitmap.getHeight() * collection.pointerOffsetPercentY();

                    canvas.drawBitmap(markBitmap, viewCoord.x - width, viewCoord.y - height, null);
                }
            }
        }
    }
}
