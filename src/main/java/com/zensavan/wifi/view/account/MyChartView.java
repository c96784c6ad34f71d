/*
 * Custom view that draws a chart. It draws horizontal grid lines with value labels, x labels taken
 * from the sorted keys of values, and a polyline or curve through the data points with a dot at
 * each one. setData and setChartType only store state, so the caller must invalidate. Each onDraw
 * sorts the keys and rebuilds points. onTouchEvent reads that same points array and lets a dot be
 * dragged vertically. plotTop is computed on the first draw and kept from then on.
 */
package com.zensavan.wifi.view.account;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zensavan.wifi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class MyChartView extends View {
    /**
     * Only 2 chart types supported
     */
    private ChartStyle chartType = ChartStyle.Line;

    /**
     * Keys and values must both be Double, because onDraw and computePoints cast them.
     */
    HashMap values;
    ArrayList labels;
    /**
     * The array holds 100 null slots until the first draw with data replaces it; onTouchEvent
     * skips nulls.
     */
    private Point[] points = new Point[100];
    String unit;
    private Point touchedPoint;

    /**
     * 0 means not yet computed. The first onDraw sets it to the view height minus bottomPadding,
     * and later size changes do not update it.
     */
    int plotTop = 0;
    /**
     * step must be non-zero and no larger than maxValue, because onDraw divides by step and then
     * by maxValue / step.
     */
    int maxValue = 9;
    int step = 3;
    String suffix = "";

    Boolean showGrid;

    int topPadding = 15;
    int bottomPadding = 40;

    /**
     * When these differ from their defaults, they are reapplied on every onDraw.
     */
    int backgroundColor = 0x00000000;
    int backgroundResId = 0;

    Context context;

    /**
     * 构造方法
     *
     * @param context
     */
    public MyChartView(Context context) {
        super(context);
        this.context = context;
    }

    public MyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MyChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * 绘制标签
     *
     * @param text 文本内容
     * @param xMid 中心x
     * @param y    基线y
     * @param canvas
     */
    private void drawLabel(String text, int xMid, int y, Canvas canvas) {
        // A new Paint is built on each call. Text is 20 px italic grey, centred on xMid with y as
        // the baseline.
        Paint labelPaint = new Paint();
        labelPaint.setColor(context.getResources().getColor(R.color.grey_60));
        labelPaint.setTextSize(20);
        labelPaint.setTypeface(Typeface.create("", Typeface.ITALIC));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, xMid, y, labelPaint);
    }

    /**
     * 绘制曲线
     *
     * @param points 点坐标
     * @param canvas
     * @param paint
     */
    private static void drawCurve(Point[] points, Canvas canvas, Paint paint) {
        Point a = new Point();
        Point b = new Point();
        for (int i = 0; i < points.length - 1; i++) {
            Point p0 = points[i];
            Point p1 = points[i + 1];
            // Both control points sit at the horizontal midpoint, one at each end's height, so
            // each segment leaves and enters its points level. With fewer than two points nothing
            // is drawn.
            int xMid = (p0.x + p1.x) / 2;
            a = new Point();
            b = new Point();
            a.y = p0.y;
            a.x = xMid;
            b.y = p1.y;
            b.x = xMid;
            Path p = new Path();
            p.moveTo(p0.x, p0.y);
            p.cubicTo(a.x, a.y, b.x, b.y, p1.x, p1.y);
            canvas.drawPath(p, paint);
        }
    }

    /**
     * Gets co-ordinates of plot points
     *
     * @param labels      list of labels
     * @param values      values keyed by label
     * @param axes        list of x co-ordinates of the labels
     * @param maxValue    value at the top of the plot
     * @param plotHeight  height of the plot
     * @return the points to draw
     */
    private Point[] computePoints(ArrayList labels, HashMap values, ArrayList axes, int maxValue, int plotHeight) {
        Point[] points = new Point[labels.size()];
        for (int i = 0; i < labels.size(); i++) {
            // Every label must be a key of values, or the unboxing fails; onDraw builds labels
            // from those keys, so this holds.
            final double curValue = (Double) values.get(labels.get(i));
            final double curValuePercentage = curValue / maxValue;
            // With plotHeight 360, maxValue 15 and a value of 5: 360 - 120 = 240, plus topPadding
            // gives y 255. Values above maxValue land above the plot.
            final int y = plotHeight - (int) (plotHeight * curValuePercentage);
            points[i] = new Point((Integer) axes.get(i), y + topPadding);
        }
        return points;
    }

    /**
     * 绘制折线
     *
     * @param points
     * @param canvas
     * @param paint
     */
    private static void drawPolyline(Point[] points, Canvas canvas, Paint paint) {
        // Consecutive points are joined by straight segments; one point or none draws nothing.
        for (int i = 0; i < points.length - 1; i++) {
            Point p0 = points[i];
            Point p1 = points[i + 1];
            canvas.drawLine(p0.x, p0.y, p1.x, p1.y, paint);
        }
    }

    public final void setChartType(ChartStyle chartType) {
        this.chartType = chartType;
    }

    public final void setData(HashMap values, int maxValue, int step, String unit, String suffix, Boolean showGrid) {
        this.values = values;
        this.maxValue = maxValue;
        this.step = step;
        this.unit = unit;
        this.suffix = suffix;
        this.showGrid = showGrid;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // The background is set from inside onDraw, so changes to these fields take effect only on
        // the next draw.
        if (backgroundColor != 0x00000000) {
            setBackgroundColor(backgroundColor);
        }

        if (backgroundResId != 0) {
            setBackgroundResource(backgroundResId);
        }

        if (values != null) {
            // 使用一个数组保存所有的哈希值，按照从小到大的顺序
            ArrayList objs = new ArrayList();
            // The keys are copied out and then selection-sorted in ascending order, so 3.1, 1.2
            // and 2.5 become 1.2, 2.5 and 3.1.
            for (Iterator iterator = values.entrySet().iterator(); iterator.hasNext(); ) {
                final Map.Entry mapEntry = (Map.Entry) iterator.next();
                objs.add(((Double) (mapEntry.getKey())));
            }

            for (int i = 0; i < objs.size(); i++) {
                Double k = (Double) objs.get(i);
                int min = i;
                for (int j = i + 1; j < objs.size(); j++) {
                    if ((Double) objs.get(j) < k) {
                        k = (Double) objs.get(j);
                        min = j;
                    }
                }
                objs.set(min, objs.get(i));
                objs.set(i, k);
            }
            labels = objs;
        } else {
            // With no values, no x labels or points are drawn, but the grid still is.
            labels = null;
        }
        // 绘制坐标

        final int plotHeight = getHeight();

        if (plotTop == 0) {
            plotTop = plotHeight - bottomPadding;
        }

        final int w = getWidth();

        // 50 dp is converted to pixels with rounding; density 2 gives 100 px.
        final int xIndent = (int) (50 * context.getResources().getDisplayMetrics().density + 0.5f);
        final int gridsCount = maxValue / step;
        final Paint mainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mainPaint.setColor(context.getResources().getColor(R.color.grey_60));
        mainPaint.setStrokeWidth(1);
        mainPaint.setStyle(Paint.Style.STROKE);

        // Lines are drawn from the bottom up with integer spacing plotTop / gridsCount. With
        // plotTop 360 and gridsCount 3 they sit at y 375, 255, 135 and 15, labelled 0, 5, 10 and
        // 15 for step 5. The top line is dashed.
        for (int i = 0; i < gridsCount + 1; i++) {
            // 选择不同的画刷
            if (i == gridsCount) {
                final Paint p = new Paint();
                p.setStyle(Paint.Style.STROKE);
                p.setColor(context.getResources().getColor(R.color.grey_60));
                p.setStrokeWidth(1);
                final DashPathEffect dashPath = new DashPathEffect((new float[]{5, 5, 5, 5}), 1);
                p.setPathEffect(dashPath);
                canvas.drawLine(xIndent, plotTop - (plotTop / gridsCount) * i + topPadding, w, plotTop - (plotTop / gridsCount) * i + topPadding, p);
                drawLabel((step * i) + suffix, xIndent / 2, plotTop - (plotTop / gridsCount) * i + topPadding, canvas);
            } else {
                canvas.drawLine(xIndent, plotTop - (plotTop / gridsCount) * i + topPadding, w, plotTop - (plotTop / gridsCount) * i + topPadding, mainPaint);
                drawLabel((step * i) + suffix, xIndent / 2, plotTop - (plotTop / gridsCount) * i + topPadding, canvas);
            }
        }
        final ArrayList axes = new ArrayList();
        mainPaint.setColor(context.getResources().getColor(R.color.grey_60));
        if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                // The spacing is an integer. With w 1100, xIndent 100 and 4 labels, x is 100, 350,
                // 600 and 850, so the last label stops short of the right edge.
                axes.add((w - xIndent) / labels.size() * i + xIndent);
                // showGrid is read only when labels exist, which requires setData, and setData
                // also sets showGrid.
                if (showGrid) {
                    canvas.drawLine((w - xIndent) / labels.size() * i + xIndent, topPadding, (w - xIndent) / labels.size() * i + xIndent, plotTop + topPadding, mainPaint);
                }
                drawLabel(labels.get(i) + unit, ((w - xIndent) / labels.size() * i) + xIndent, plotTop + 40, canvas);
            }
            // Points are recomputed from values on every draw, so a y moved by dragging is
            // replaced on the next draw.
            points = computePoints(labels, values, axes, maxValue, plotTop);
            mainPaint.setColor(context.getResources().getColor(R.color.blue));
            mainPaint.setStyle(Paint.Style.STROKE);
            mainPaint.setStrokeWidth(0);

            // 绘制图标
            if (chartType == ChartStyle.Curve) {
                drawCurve(points, canvas, mainPaint);
            }
            else {
                // 绘制折现图
                drawPolyline(points, canvas, mainPaint);
            }

            mainPaint.setColor(context.getResources().getColor(R.color.blue));
            mainPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < points.length; i++) {
                // Dots have radius 8, while the touch hit box is only 5 px each way.
                canvas.drawCircle(points[i].x, points[i].y, 8, mainPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The hit test is a 10x10 square around each point; if several points contain the
                // touch, the last one wins.
                for (int i = 0; i < points.length; i++) {
                    final Point p = points[i];
                    // 数据未加载前点位为空
                    if (p == null) {
                        continue;
                    }
                    final RectF rect = new RectF(p.x - 5, p.y - 5, p.x + 5, p.y + 5);
                    if (rect.contains(event.getX(), event.getY())) {
                        System.out.println("-yes-" + i);
                        touchedPoint = points[i];
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                touchedPoint = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchedPoint != null) {
                    // The point's y follows the finger, but the view is not invalidated here.
                    touchedPoint.y = (int) event.getY();
                }
                break;
        }
        // Returning true consumes every event, so this view keeps receiving MOVE and UP after
        // DOWN.
        return true;
    }
}
