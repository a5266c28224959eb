/*
 * Shows a bundled drawable and lets the user drag it with one finger and pinch-zoom it with two.
 * onCreate decodes the bitmap, reads the screen metrics, scales the image down to fit if needed
 * and centers it. onTouch runs a small state machine: finger down saves the current matrix and
 * enters drag, a second finger at least 10 px away saves the matrix and finger midpoint and enters
 * zoom, and each move rebuilds the matrix from that saved copy. After every event, limitZoom
 * clamps the scale and fixTranslation re-centers or pins the edges before the matrix is applied.
 */
package com.welbelio.lu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.selrivio.R;

public class ImageZoom extends Activity implements View.OnTouchListener {
    ImageView imageView;
    Bitmap bitmap;
    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    DisplayMetrics metrics;

    /**
     * This is the scale at which the whole bitmap fits the screen, set in fitToScreen; limitZoom
     * keeps zooming from going below it.
     */
    float minScale;
    final static float maxScale = 4f;

    final static int MODE_NONE = 0;
    final static int MODE_DRAG = 1;
    final static int MODE_ZOOM = 2;
    int mode = MODE_NONE;

    PointF lastPoint = new PointF();
    PointF midPoint = new PointF();
    /**
     * This holds the finger spacing when zoom starts; each move scales by the current spacing
     * divided by this value.
     */
    float oldDist = 1f;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_start);

        imageView = (ImageView) findViewById(R.id.imageView);
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_header_80);

        imageView.setImageBitmap(bitmap);
        imageView.setOnTouchListener(this);

        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        fitToScreen();
        centerImage();
        imageView.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_MASK strips the pointer-index bits, so POINTER_DOWN and POINTER_UP match
        // whichever finger caused them.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Each move works from this snapshot, so a drag applies the total offset since
                // touch-down instead of adding up per-event steps.
                savedMatrix.set(matrix);
                lastPoint.set(event.getX(), event.getY());
                mode = MODE_DRAG;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture; dragging resumes only after a fresh
                // ACTION_DOWN.
                mode = MODE_NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // The 10 px threshold keeps the later newDist / oldDist ratio from dividing by a
                // near-zero spacing.
                if (spacing(event) > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(midPoint, event);
                    mode = MODE_ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - lastPoint.x, event.getY() - lastPoint.y);
                } else if (mode == MODE_ZOOM) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        // The ratio is relative to the gesture start: fingers that started 100 px
                        // apart and are now 150 px apart give 1.5, applied around the saved
                        // midpoint.
                        float scale = newDist / oldDist;
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                }
                break;
        }

        // This runs after every event, including down and up, so translation is corrected even
        // when no gesture is active.
        limitZoom();
        imageView.setImageMatrix(matrix);
        return true;
    }

    /**
     * Limit zooming
     */
    private void limitZoom() {
        float[] values = new float[9];
        matrix.getValues(values);
        if (mode == MODE_ZOOM) {
            // Both checks use the values read before either change; if the scale falls below
            // minScale, setScale replaces the whole matrix, dropping translation, and centerImage
            // then re-centers it.
            if (values[Matrix.MSCALE_X] < minScale) {
                matrix.setScale(minScale, minScale);
            }
            // Above maxScale the matrix goes back to its state at gesture start; if both
            // conditions hold, this second check wins.
            if (values[Matrix.MSCALE_X] > maxScale) {
                matrix.set(savedMatrix);
            }
        }
        centerImage();
    }

    /**
     * Computes the scale that fits the image to the screen and applies it
     * when the image is larger than the screen.
     */
    private void fitToScreen() {

        // For a 1080x1920 screen and a 2160x1920 bitmap this is min(0.5, 1.0) = 0.5; it can exceed
        // 1 for small bitmaps, and then the image is left at natural size.
        minScale = Math.min((float) metrics.widthPixels / bitmap.getWidth(),
                (float) metrics.heightPixels / bitmap.getHeight());

        // Set the initial scale to the minScale

        if (minScale < 1.0)
            matrix.postScale(minScale, minScale);
    }

    /**
     * If image is smaller than screen centers image.
     */
    private void centerImage() {
        fixTranslation(true, true);

    }

    /**
     * This maps the bitmap bounds through the current matrix and, for each axis, centers the image
     * if it is smaller than the screen, or otherwise removes any gap at the leading or trailing
     * edge.
     */
    protected void fixTranslation(boolean hCenter, boolean vCenter) {
        Matrix m = new Matrix();
        m.set(matrix);
        float cy = 0;

        RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        m.mapRect(r);

        float height = r.height();
        float width = r.width();

        if (vCenter) {
            int screenHeight = metrics.heightPixels;
            if (height < screenHeight) {
                // For a 1920 px screen and an image 1000 px tall with its top at 300, cy = 460 -
                // 300 = 160, which moves the top to 460.
                cy = ((screenHeight - height) / 2) - r.top;
            } else if (r.top > 0) {
                // For an image taller than the screen whose top is at 50, it is moved up by 50 so
                // no gap shows above it.
                cy = -r.top;
            } else if (r.bottom < screenHeight) {
                cy = screenHeight - r.bottom;
            }
        }

        float cx = 0;
        if (hCenter) {
            int screenWidth = metrics.widthPixels;
            if (width < screenWidth) {
                cx = ((screenWidth - width) / 2) - r.left;
            }
            else if (r.left > 0) {
                cx = -r.left;
            }
            else if (r.right < screenWidth) {
                cx = screenWidth - r.right;
            }
        }
        // postTranslate applies in screen space after any scaling already in the matrix.
        matrix.postTranslate(cx, cy);
    }

    /**
     * Determine the space between the first two fingers
     */
    private float spacing(MotionEvent event) {
        // Pointer indices 0 and 1 are read, so this needs two pointers; it is only called on
        // POINTER_DOWN and on moves while in zoom mode.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Calculate the mid point of the first two fingers
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }
}
