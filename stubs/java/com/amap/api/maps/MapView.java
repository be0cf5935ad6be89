// Stand-in for the AMap 3D map SDK's MapView (renderer stand-in): a plain FrameLayout that draws a flat
// background with the map's lines and markers as simple shapes (no tiles). Dragging pans the camera,
// tapping a marker reports it and opens its info window (as Marker.showInfoWindow() does), tapping
// elsewhere reports the map point.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

public class MapView extends FrameLayout implements Marker.Host {
    private final AMap map = newMap();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;
    private boolean dragging;
    private View infoWindow;
    private Marker infoMarker;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFF2EFE9);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("amap.camera.lat")) {
            map.camera = map.cameraPosition(map.latLng(savedInstanceState.getDouble("amap.camera.lat"),
                    savedInstanceState.getDouble("amap.camera.lng")),
                    savedInstanceState.getFloat("amap.camera.zoom"), 0, 0);
        }
        // The loaded callback is posted right after onCreate because this stub has nothing to
        // load; AMap calls onMapLoaded only once the map has finished loading.
        map.handler.post(new Runnable() {
            @Override
            public void run() {
                if (map.loadedListener != null) {
                    map.loadedListener.onMapLoaded();
                }
            }
        });
    }

    public void onResume() {
        invalidate();
    }

    public void onPause() {
        dragging = false;
    }

    public void onDestroy() {
        map.handler.removeCallbacksAndMessages(null);
        map.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDouble("amap.camera.lat", map.camera.target.latitude);
        outState.putDouble("amap.camera.lng", map.camera.target.longitude);
        outState.putFloat("amap.camera.zoom", map.camera.zoom);
    }

    public AMap getMap() {
        return map;
    }

    /** The map this view shows; the 2D map's MapView makes its own AMap. */
    protected AMap newMap() {
        return new AMap(this);
    }

    static double mercator(double latitude) {
        return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)));
    }

    static double pixelsPerDegree(float zoom, float density) {
        return 256 * Math.pow(2, zoom) / 360 * density;
    }

    float density() {
        return getResources().getDisplayMetrics().density;
    }

    /** The view's size, or the screen's before the first layout. */
    int mapWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The projection uses only target and zoom, so tilt and bearing stay in the camera but are
     * never drawn; AMap rotates and tilts the map by them.
     */
    private PointF toScreen(LatLng p) {
        double ppd = pixelsPerDegree(map.camera.zoom, density());
        return new PointF((float) (getWidth() / 2 + (p.longitude - map.camera.target.longitude) * ppd),
                (float) (getHeight() / 2 - (mercator(p.latitude) - mercator(map.camera.target.latitude)) * ppd));
    }

    private LatLng fromScreen(float x, float y) {
        double ppd = pixelsPerDegree(map.camera.zoom, density());
        double m = mercator(map.camera.target.latitude) - (y - getHeight() / 2) / ppd;
        double lat = Math.toDegrees(2 * Math.atan(Math.exp(Math.toRadians(m))) - Math.PI / 2);
        return map.latLng(lat, map.camera.target.longitude + (x - getWidth() / 2) / ppd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : map.polylines) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            for (int i = 1; i < line.getPoints().size(); i++) {
                PointF a = toScreen(line.getPoints().get(i - 1));
                PointF b = toScreen(line.getPoints().get(i));
                canvas.drawLine(a.x, a.y, b.x, b.y, paint);
            }
        }
        float r = 5 * density();
        for (Marker marker : map.markers) {
            if (marker.getPosition() != null) {
                PointF p = toScreen(marker.getPosition());
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xFFE53935);
                canvas.drawCircle(p.x, p.y, r, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(density());
                paint.setColor(Color.WHITE);
                canvas.drawCircle(p.x, p.y, r, paint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoWindow != null && infoMarker.getPosition() != null) {
            PointF p = toScreen(infoMarker.getPosition());
            int w = infoWindow.getMeasuredWidth();
            int h = infoWindow.getMeasuredHeight();
            int x = (int) p.x - w / 2;
            int y = (int) (p.y - 8 * density()) - h;
            infoWindow.layout(x, y, x + w, y + h);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Only a one-finger drag and a tap are handled; AMap also zooms by pinch and double tap
        // and rotates and tilts by gesture, which it enables by default.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) {
                    LatLng target = fromScreen(getWidth() / 2 - (x - lastX), getHeight() / 2 - (y - lastY));
                    map.camera = map.cameraPosition(target, map.camera.zoom, map.camera.tilt, map.camera.bearing);
                    lastX = x;
                    lastY = y;
                    requestLayout();
                    invalidate();
                    if (map.cameraListener != null) {
                        map.cameraListener.onCameraChange(map.camera);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    if (map.cameraListener != null) {
                        map.cameraListener.onCameraChangeFinish(map.camera);
                    }
                } else {
                    tap(x, y);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void tap(float x, float y) {
        Marker hit = null;
        double best = 24 * density();
        for (Marker marker : map.markers) {
            if (marker.getPosition() != null) {
                PointF p = toScreen(marker.getPosition());
                double d = Math.hypot(p.x - x, p.y - y);
                if (d <= best) {
                    best = d;
                    hit = marker;
                }
            }
        }
        if (hit == null) {
            hideInfoWindow();
            if (map.mapClickListener != null) {
                map.mapClickListener.onMapClick(fromScreen(x, y));
            }
        } else if (map.markerClickListener == null || !map.markerClickListener.onMarkerClick(hit)) {
            showInfoWindow(hit);
        }
    }

    @Override
    public void showInfoWindow(final Marker marker) {
        hideInfoWindow();
        View window = null;
        if (map.infoWindowAdapter != null) {
            window = map.infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = map.infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window == null) {
            TextView text = new TextView(getContext());
            text.setBackgroundColor(Color.WHITE);
            text.setTextColor(Color.BLACK);
            text.setPadding(16, 8, 16, 8);
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            window = text;
        }
        window.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (map.infoWindowClickListener != null) {
                    map.infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        infoWindow = window;
        infoMarker = marker;
        addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void hideInfoWindow(Marker marker) {
        if (marker == infoMarker) {
            hideInfoWindow();
        }
    }

    @Override
    public boolean isInfoWindowShown(Marker marker) {
        return marker == infoMarker;
    }

    void hideInfoWindow() {
        if (infoWindow != null) {
            removeView(infoWindow);
            infoWindow = null;
            infoMarker = null;
        }
    }
}
