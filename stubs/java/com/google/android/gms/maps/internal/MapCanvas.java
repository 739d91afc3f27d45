// Part of the maps stand-in: the View of SupportMapFragment on which IGoogleMapDelegate's map is
// drawn plainly (a background by map type, polygons, polylines, marker icons; no tiles). A drag pans
// the camera; a tap goes to IGoogleMapDelegate.onTap.
package com.google.android.gms.maps.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

public final class MapCanvas extends View {
    private final IGoogleMapDelegate map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean panning;

    public MapCanvas(Context context, IGoogleMapDelegate map) {
        super(context);
        this.map = map;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Where a marker's icon is drawn: the icon's size, placed by its anchor (a 20 dp dot without icon). */
    public static RectF markerBounds(IGoogleMapDelegate map, Marker marker) {
        Point point = map.toScreen(marker.position);
        float width, height;
        if (marker.icon != null && marker.icon.bitmap != null) {
            width = marker.icon.bitmap.getWidth();
            height = marker.icon.bitmap.getHeight();
        } else {
            // With no icon the library draws its default pin image; this stub sizes a square 20 dp
            // box for a red dot instead, e.g. 60 px wide at density 3.
            width = height = 20.0f * map.density();
        }
        float left = point.x - marker.anchorU * width;
        float top = point.y - marker.anchorV * height;
        return new RectF(left, top, left + width, top + height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            map.onLaidOut();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(map.mapType == GoogleMap.MAP_TYPE_SATELLITE || map.mapType == GoogleMap.MAP_TYPE_HYBRID
                ? Color.rgb(52, 74, 44) : Color.rgb(236, 232, 222));
        // Shapes go in list order, since no z-index is kept, while the library orders shapes by
        // z-index; markers come after all shapes, above them, as in the library.
        for (ShapeDelegate shape : map.shapes) {
            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            addRing(path, shape.points, shape.closed);
            if (shape.closed) {
                for (List<LatLng> hole : shape.holes) {
                    addRing(path, hole, true);
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(shape.fillColor);
                canvas.drawPath(path, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(shape.strokeWidth);
            paint.setColor(shape.strokeColor);
            canvas.drawPath(path, paint);
        }
        for (Marker marker : map.markers) {
            RectF bounds = markerBounds(map, marker);
            if (marker.icon != null && marker.icon.bitmap != null) {
                canvas.drawBitmap(marker.icon.bitmap, bounds.left, bounds.top, null);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.RED);
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2.0f, paint);
            }
        }
    }

    private void addRing(Path path, List<LatLng> ring, boolean closed) {
        for (int i = 0; i < ring.size(); i++) {
            Point point = map.toScreen(ring.get(i));
            if (i == 0) {
                path.moveTo(point.x, point.y);
            } else {
                path.lineTo(point.x, point.y);
            }
        }
        if (closed && ring.size() > 0) {
            path.close();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Extra pointers fall to the default branch and are ignored, so pinch zoom, rotation and
        // tilt, which the library's map handles, do nothing here.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                panning = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!panning && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    panning = true;
                }
                if (panning) {
                    map.panBy(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (panning) {
                    map.onPanEnd();
                } else {
                    performClick();
                    map.onTap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }
}
