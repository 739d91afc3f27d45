/*
 * A square gauge view that draws in unit coordinates, scaled so that 0 to 1 spans the width. The
 * fixed rings are painted once into an offscreen bitmap in onSizeChanged. onDraw copies that
 * bitmap and then draws one dot at dotX and dotY, which other code sets before calling invalidate.
 * scaleX and scaleY turn an acceleration in m/s² into a unit-space offset from the centre of
 * outerRect.
 */
package in.nortavia.activity.compass.gyroscope.gauge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.View;

public final class GaugeAcceleration extends View {
    public static final String TAG = GaugeAcceleration.class.getSimpleName();
    private static final int DOT_FILL_COLOR = Color.parseColor("#2196F3");
    private static final float AXIS_X_MAX = SensorManager.GRAVITY_EARTH;
    private static final float AXIS_Y_MAX = SensorManager.GRAVITY_EARTH;
    public int dotColor = DOT_FILL_COLOR;
    public RectF outerRect;
    public RectF innerRect;
    public RectF centerRect;
    public RectF bodyRect;
    public Paint ringPaint;
    public Paint clearPaint;
    public Paint dotPaint;
    public RectF outerGlowRect;
    public RectF innerGlowRect;
    public Bitmap buffer;
    public Paint bitmapPaint;
    public float dotX;
    public float dotY;
    public float scaleX;
    public float scaleY;

    public GaugeAcceleration(Context context) {
        super(context);
        initShapes();
    }

    public GaugeAcceleration(Context context, AttributeSet attrs) {
        super(context, attrs);
        initShapes();
    }

    public GaugeAcceleration(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initShapes();
    }

    public final void initShapes() {
        outerRect = new RectF(0.1f, 0.1f, 0.9f, 0.9f);
        // outerRect is 0.8 wide and spans -g to +g, giving 0.8 / 19.613 ≈ 0.0408 per m/s².
        scaleX = (outerRect.right - outerRect.left) / (AXIS_X_MAX * 2f);
        scaleY = (outerRect.bottom - outerRect.top) / (AXIS_Y_MAX * 2f);

        // Dividing by three shrinks the travel, so a full g moves the dot about 0.133, from the
        // centre at 0.5 to 0.367 or 0.633, which stays inside innerGlowRect's range of 0.27 to
        // 0.73.
        scaleX /= 3.0f;
        scaleY /= 3.0f;

        innerRect = new RectF(0.25f, 0.25f, 0.75f, 0.75f);
        centerRect = new RectF(0.47f, 0.47f, 0.53f, 0.53f);

        ringPaint = new Paint();
        ringPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setColor(Color.GRAY);

        bodyRect = new RectF();
        bodyRect.set(outerRect.left + 0.02f, outerRect.top + 0.02f, outerRect.right - 0.02f, outerRect.bottom - 0.02f);

        clearPaint = new Paint();
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setAntiAlias(true);
        // CLEAR mode erases pixels to transparent instead of painting over them, which is how the
        // hole gets cut in the outer disc.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        outerGlowRect = new RectF();
        outerGlowRect.set(outerRect.left + (-0.04f), outerRect.top + (-0.04f), outerRect.right - (-0.04f), outerRect.bottom - (-0.04f));

        innerGlowRect = new RectF();
        innerGlowRect.set(innerRect.left + 0.02f, innerRect.top + 0.02f, innerRect.right - 0.02f, innerRect.bottom - 0.02f);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(DOT_FILL_COLOR);
        // The shadow radius and offsets are in unit space too, so they grow with the view, and
        // 0x7F000000 is half-transparent black.
        dotPaint.setShadowLayer(0.01f, -0.005f, -0.005f, 0x7F000000);

        dotPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        bitmapPaint = new Paint();
        bitmapPaint.setFilterBitmap(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (buffer != null) {
            // The buffer is null until the first onSizeChanged, and until then only the dot is
            // drawn.
            canvas.drawBitmap(buffer, 0, 0, bitmapPaint);
        }

        final float w = getWidth();
        // Height reuses width so that both axes scale alike, which works because onMeasure keeps
        // the view square.
        final float h = w;

        canvas.save();
        canvas.scale(w, h);
        canvas.save();

        // The colour is reapplied on each draw, so a change to dotColor shows on the next
        // invalidate.
        dotPaint.setColor(dotColor);
        // A radius of 0.025 is 2.5% of the width, which is 15 px on a 600 px gauge.
        canvas.drawCircle(dotX, dotY, 0.025f, dotPaint);
        canvas.restore();
        // End draw dot
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int chosenWidth;
        int chosenHeight;

        // EXACTLY and AT_MOST take the offered size, UNSPECIFIED falls back to 300 px, and the
        // smaller side wins, so a 1080 × 600 AT_MOST spec gives 600 × 600.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            chosenWidth = widthSize;
        } else {
            chosenWidth = getPreferredSize();
        }

        if (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST) {
            chosenHeight = heightSize;
        } else {
            chosenHeight = getPreferredSize();
        }

        int chosenDimension = Math.min(chosenWidth, chosenHeight);
        setMeasuredDimension(chosenDimension, chosenDimension);
    }

    private int getPreferredSize() {
        return 300;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (buffer != null) {
            // Recycling frees the old bitmap's pixel memory before a new bitmap of the current
            // size replaces it.
            buffer.recycle();
        }

        buffer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(buffer);
        final float size = getWidth();
        // Scaling by width on both axes maps the unit-space rectangles onto the square bitmap.
        canvas.scale(size, size);
        // The order matters: the grey outer disc goes first, then the clear hole, then the grey
        // centre spot inside that hole.
        canvas.drawOval(outerRect, ringPaint);
        canvas.drawOval(innerGlowRect, clearPaint);
        canvas.drawOval(centerRect, ringPaint);
    }
}
