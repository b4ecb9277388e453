// Stand-in for the colour-picker library (not served here): a wheel of dots, ring k of `density`
// rings holding 6k hues at saturation k/density; a touch selects the dot nearest the finger.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
    /**
     * Only FLOWER exists in this stub, while the library's WHEEL_TYPE also has CIRCLE.
     */
    public enum WHEEL_TYPE { FLOWER }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int density = 10;
    private int selectedColor;
    private OnColorSelectedListener listener;

    /**
     * Only this constructor exists here, while the library's view also has constructors taking an
     * AttributeSet for inflation from XML.
     */
    public ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = density;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        walk(canvas, 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        selectedColor = walk(null, event.getX(), event.getY());
        invalidate();
        if (listener != null) {
            listener.onColorSelected(selectedColor);
        }
        return true;
    }

    /** Draws every dot on the canvas, or with no canvas returns the colour of the dot nearest (x, y). */
    private int walk(Canvas canvas, float x, float y) {
        float centerX = getWidth() / 2f, centerY = getHeight() / 2f;
        float unit = Math.min(centerX, centerY) / density;
        double nearest = Double.MAX_VALUE;
        int found = selectedColor;
        for (int ring = 1; ring <= density; ring++) {
            for (int step = 0; step < 6 * ring; step++) {
                double angle = 2 * Math.PI * step / (6 * ring);
                float dotX = centerX + (float) (unit * (ring - .5f) * Math.cos(angle));
                float dotY = centerY + (float) (unit * (ring - .5f) * Math.sin(angle));
                int color = Color.HSVToColor(new float[]{360f * step / (6 * ring), (float) ring / density, 1f});
                if (canvas == null) {
                    double distance = Math.hypot(dotX - x, dotY - y);
                    if (distance < nearest) {
                        nearest = distance;
                        found = color;
                    }
                    continue;
                }
                paint.setColor(color);
                canvas.drawCircle(dotX, dotY, unit / 2, paint);
                if (color == selectedColor) {
                    paint.setColor(Color.BLACK);
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawCircle(dotX, dotY, unit / 2, paint);
                    paint.setStyle(Paint.Style.FILL);
                }
            }
        }
        return found;
    }
}
