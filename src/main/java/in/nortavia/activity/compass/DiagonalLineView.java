/*
 * Draws one six-pixel diagonal line from the top-left to the bottom-right corner and picks its
 * colour from the view's id. Each constructor loads the grey and red colours and builds the paint,
 * so both are ready before any draw.
 */
package in.nortavia.activity.compass;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import in.nortavia.areacalculator.R;

public class DiagonalLineView extends View {
    public int greyColor;
    public int redColor;
    public Paint linePaint;


    public final void initColors(Context context) {
        Resources resources = context.getResources();
        greyColor = resources.getColor(R.color.greyColor);
        redColor = resources.getColor(R.color.red_diagonal);
        // Looked up but not used
        resources.getColor(android.R.color.background_dark);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(6);
    }

    public DiagonalLineView(Context context) {
        super(context);
        initColors(context);
    }

    public DiagonalLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColors(context);
    }

    public DiagonalLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initColors(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Ids view1 and view3 get red and view2 and view4 get grey, while any other id keeps
        // whatever colour the paint already holds, which is the Paint default on the first draw.
        switch (getId()) {
            case R.id.view1:
                linePaint.setColor(redColor);
                break;
            case R.id.view2:
                linePaint.setColor(greyColor);
                break;
            case R.id.view3:
                linePaint.setColor(redColor);
                break;
            case R.id.view4:
                linePaint.setColor(greyColor);
                break;
        }

        // The line ends at the current width and height, so its slope follows the view's shape
        // rather than a fixed angle.
        canvas.drawLine(0, 0, getWidth(), getHeight(), linePaint);
    }
}
