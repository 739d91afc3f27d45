/*
 * Draws four text labels around a square compass face, taking each from the comma-separated view
 * tag and rotating it by 0°, 90°, 180° or 270° about its own anchor at the top, right, bottom or
 * left. The tag also gives the text size, and it switches the view to right-to-left layout when it
 * contains "Arabic". onMeasure fixes the view as a square on its first pass, and the drawing
 * relies on this because it places every label using the width alone.
 */
package in.nortavia.activity.compass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class CompassImageView extends AppCompatImageView {
    public String tagData;
    public Paint paint = new Paint();
    public int measuredSize = 0;

    public CompassImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Set TagData compass values
        tagData = (String) getTag();

        // Check Language for RTL layout
        if (tagData.contains("Arabic"))
            setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        String[] fields = tagData.split(",");
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        // The tag must have at least eleven fields: field 10 is the text size and fields 2 to 5
        // are the four labels.
        paint.setTextSize(Float.parseFloat(fields[10]));
        paint.setFakeBoldText(true);
        paint.setTextAlign(Paint.Align.CENTER);

        // First letter (top)
        double center = this.getWidth() / 2f;
        double x = center;
        double y = 0.14 * this.getWidth();
        // Subtracting half of descent plus ascent (ascent is negative) centres the glyphs
        // vertically on y, so ascent -30 and descent 8 put the baseline 11 px below y. On a 500 px
        // view the labels centre on (250, 70), (430, 250), (250, 430) and (70, 250).
        int baseline = (int) (y - ((paint.descent() + paint.ascent()) / 2));
        String text = fields[2];
        canvas.drawText(text, (int) x, baseline, paint);

        // Second letters
        x = 0.86 * this.getWidth();
        y = center;
        canvas.save();
        // Rotating about the label's own anchor turns the text in place, and save and restore keep
        // the rotation off later labels.
        canvas.rotate(90, (float) x, (float) y);
        baseline = (int) (y - ((paint.descent() + paint.ascent()) / 2));
        text = fields[3];
        canvas.drawText(text, (int) x, baseline, paint);
        canvas.restore();

        // Third letters
        x = center;
        y = 0.86 * this.getWidth();
        canvas.save();
        canvas.rotate(180, (float) x, (float) y);
        baseline = (int) (y - ((paint.descent() + paint.ascent()) / 2));
        text = fields[4];
        canvas.drawText(text, (int) x, baseline, paint);
        canvas.restore();

        // Fourth letters
        x = 0.14 * this.getWidth();
        y = center;
        canvas.save();
        canvas.rotate(270, (float) x, (float) y);
        baseline = (int) (y - ((paint.descent() + paint.ascent()) / 2));
        text = fields[5];
        canvas.drawText(text, (int) x, baseline, paint);
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (measuredSize == 0) {
            // Only the first pass sets the size, using the width spec minus 32 for both sides
            // (1080 gives 1048 × 1048), and later passes reuse it whatever spec arrives.
            measuredSize = MeasureSpec.getSize(widthMeasureSpec) - 32;
            setMeasuredDimension(measuredSize, measuredSize);
        } else {
            setMeasuredDimension(measuredSize, measuredSize);
        }
    }
}
