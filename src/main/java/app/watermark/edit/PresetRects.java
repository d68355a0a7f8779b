/*
 * Fourteen fixed watermark presets, created once when the class loads. Most use the two-rectangle
 * form, and in that form the first RectF differs only in its top value. Styles 7 to 9 use the
 * longer form, with three numbers, an all-zero first rectangle and a true flag.
 */
package app.watermark.edit;

import android.graphics.RectF;

public final class PresetRects {
    /**
     * RectF takes left, top, right and bottom, so here left is 0.036, top 0.5, right 0 and bottom
     * 0.036; styles 3, 5, 6 and 10 to 14 repeat these values.
     */
    public static final WatermarkConfig style1 = new WatermarkConfig(new RectF(0.036F, 0.5F, 0.0F, 0.036F), new RectF());
    /**
     * Only the top differs from style1, at 0.6.
     */
    public static final WatermarkConfig style2 = new WatermarkConfig(new RectF(0.036F, 0.6F, 0.0F, 0.036F), new RectF());
    public static final WatermarkConfig style3 = new WatermarkConfig(new RectF(0.036F, 0.5F, 0.0F, 0.036F), new RectF());
    /**
     * Top is 0.65, the largest of the presets.
     */
    public static final WatermarkConfig style4 = new WatermarkConfig(new RectF(0.036F, 0.65F, 0.0F, 0.036F), new RectF());
    public static final WatermarkConfig style5 = new WatermarkConfig(new RectF(0.036F, 0.5F, 0.0F, 0.036F), new RectF());
    public static final WatermarkConfig style6 = new WatermarkConfig(new RectF(0.036F, 0.5F, 0.0F, 0.036F), new RectF());
    /**
     * Styles 7, 8 and 9 match in every argument.
     */
    public static final WatermarkConfig style7 = new WatermarkConfig(1.0F, 1.3333334F, 0.1F, new RectF(0.0F, 0.0F, 0.0F, 0.0F), new RectF(), true);
    public static final WatermarkConfig style8 = new WatermarkConfig(1.0F, 1.3333334F, 0.1F, new RectF(0.0F, 0.0F, 0.0F, 0.0F), new RectF(), true);
    public static final WatermarkConfig style9 = new WatermarkConfig(1.0F, 1.3333334F, 0.1F, new RectF(0.0F, 0.0F, 0.0F, 0.0F), new RectF(), true);
    public static final WatermarkConfig style10 = new WatermarkConfig(new RectF(0.036F, 0.5F, 0.0F, 0.036F), new RectF());
    public static final WatermarkConfig style11 = new WatermarkConfig(new RectF(0.036F, 0.5F, 0.0F, 0.036F), new RectF());
    public static final WatermarkConfig style12 = new WatermarkConfig(new RectF(0.036F, 0.5F, 0.0F, 0.036F), new RectF());
    public static final WatermarkConfig style13 = new WatermarkConfig(new RectF(0.036F, 0.5F, 0.0F, 0.036F), new RectF());
    public static final WatermarkConfig style14 = new WatermarkConfig(new RectF(0.036F, 0.5F, 0.0F, 0.036F), new RectF());
}
