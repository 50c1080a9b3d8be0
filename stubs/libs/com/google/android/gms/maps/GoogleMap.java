// Stand-in for Google Maps of the support-library era (com.google.android.gms.maps), not served by the registries here
// (and no map renderer can be had): keeps the markers, polylines and camera the app gives it, and draws them
// plainly (no map tiles) into its SupportMapFragment's view.
package com.google.android.gms.maps;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    private final List<MarkerOptions> mMarkers = new ArrayList<MarkerOptions>();
    private final List<PolylineOptions> mPolylines = new ArrayList<PolylineOptions>();
    private CameraPosition mCamera = new CameraPosition(new LatLng(0, 0), 2f);
    private View mView;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    GoogleMap() {
    }

    /**
     * Unlike Google Maps, where addMarker returns a Marker handle, this stub returns nothing and
     * keeps the options object itself, so later changes to it show on the next redraw.
     */
    public void addMarker(MarkerOptions options) {
        mMarkers.add(options);
        redraw();
    }

    /**
     * Returns nothing in this stub, while Google Maps returns a Polyline.
     */
    public void addPolyline(PolylineOptions options) {
        mPolylines.add(options);
        redraw();
    }

    public void moveCamera(CameraUpdate update) {
        LatLng target = update.target != null ? update.target : mCamera.target;
        float zoom = update.zoom != null ? update.zoom : mCamera.zoom;
        mCamera = new CameraPosition(target, zoom);
        redraw();
    }

    /** Moves the camera at once: the stand-in has no animation. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** The markers added so far (the stand-in's way to read what the map shows). */
    public List<MarkerOptions> getMarkers() {
        return mMarkers;
    }

    void setView(View view) {
        mView = view;
    }

    private void redraw() {
        if (mView != null) {
            mView.invalidate();
        }
    }

    /** Draws the polylines and markers, placed by the Web Mercator projection around the camera. */
    void draw(Canvas canvas, int width, int height, float density) {
        canvas.drawColor(Color.rgb(232, 232, 224));
        double world = 256 * density * Math.pow(2, mCamera.zoom);
        double cx = worldX(mCamera.target, world);
        double cy = worldY(mCamera.target, world);
        float offsetX = (float) (width / 2.0 - cx);
        float offsetY = (float) (height / 2.0 - cy);

        mPaint.setStyle(Paint.Style.STROKE);
        for (PolylineOptions line : mPolylines) {
            Path path = new Path();
            List<LatLng> points = line.getPoints();
            for (int i = 0; i < points.size(); i++) {
                float x = (float) worldX(points.get(i), world) + offsetX;
                float y = (float) worldY(points.get(i), world) + offsetY;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            mPaint.setColor(line.getColor());
            mPaint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, mPaint);
        }

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(12f * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (MarkerOptions marker : mMarkers) {
            // A marker with no position is kept and just not drawn in this stub, whereas Google
            // Maps refuses to add it.
            if (marker.getPosition() == null) {
                continue;
            }
            float x = (float) worldX(marker.getPosition(), world) + offsetX;
            float y = (float) worldY(marker.getPosition(), world) + offsetY;
            mPaint.setColor(Color.rgb(234, 67, 53));
            canvas.drawCircle(x, y - 10f * density, 7f * density, mPaint);
            canvas.drawLine(x, y - 10f * density, x, y, mPaint);
            if (marker.getTitle() != null) {
                mPaint.setColor(Color.BLACK);
                canvas.drawText(marker.getTitle(), x, y - 20f * density, mPaint);
            }
        }
        mPaint.setTextAlign(Paint.Align.LEFT);
    }

    private static double worldX(LatLng p, double world) {
        return (p.longitude + 180.0) / 360.0 * world;
    }

    private static double worldY(LatLng p, double world) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
    }
}
