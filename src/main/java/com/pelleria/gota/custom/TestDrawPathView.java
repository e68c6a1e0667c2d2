/*
 * Custom view that draws a route through a list of points as a dashed gray polyline, with a solid
 * red polyline over the part already travelled. initializeLocations must be called before
 * updatePartyLocation, because both it and resetPartyPath read coords. It builds the full gray
 * path and starts the red path at the first point. updatePartyLocation extends the red path point
 * by point up to the requested index, rebuilding from the start when the index moves backward.
 * onDraw paints gray and then red.
 */
package com.pelleria.gota.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.ListIterator;

public class TestDrawPathView extends View {

    Paint grayPaint;
    Paint redPaint;
    Path grayPath;
    Path redPath;

    // The partyLocationIndex marks where the party's path ends and the destination begins (as indices within path array)
    Integer partyLocationIndex = 0;

    ArrayList<PointF> coords;


    public TestDrawPathView(Context context) {
        super(context);
        init();
    }

    public TestDrawPathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public TestDrawPathView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        grayPaint = new Paint();
        redPaint = new Paint();
        grayPath = new Path();
        redPath = new Path();

    }

    public void initializeLocations(ArrayList<PointF> _coords) {
        coords = _coords;

        grayPaint = new Paint();
        grayPaint.setColor(Color.LTGRAY);
        grayPaint.setStrokeWidth(8);
        grayPaint.setStyle(Paint.Style.STROKE);
        grayPath = new Path();

        // coords must hold at least one point, because get(0) throws on an empty list.
        grayPath.moveTo(coords.get(0).x, coords.get(0).y); // used for first point

        // The iterator starts at index 1 because moveTo has already used point 0, so each later
        // point adds one segment.
        ListIterator<PointF> iter = coords.listIterator(1);
        while (iter.hasNext()){
            PointF point = iter.next();
            grayPath.lineTo(point.x, point.y);
        }

        // The dash pattern draws 10 units and then skips 5 units, starting at offset zero.
        float intervals[] = new float[2];
        intervals[0] = 10;
        intervals[1] = 5;
        float phase = 0;
        DashPathEffect dashPathEffect = new DashPathEffect(intervals, phase);
        grayPaint.setPathEffect(dashPathEffect);


        redPaint = new Paint();
        redPaint.setColor(Color.RED);
        redPaint.setStrokeWidth(8);
        redPaint.setStyle(Paint.Style.STROKE);
        redPath = new Path();

        // The initialized path will have the party location at the first point
        redPath.moveTo(coords.get(0).x, coords.get(0).y); // used for first point
        partyLocationIndex = 0;

        invalidate(); // trigger onDraw
    }

    public void updatePartyLocation(Integer newPartyLocationIndex, Boolean withAnimation) {
        // A Path cannot be shortened, so moving backward rebuilds it from point 0. For example,
        // going from index 5 to 2 resets to 0, and the loop then re-adds points 1 and 2.
        if (partyLocationIndex > newPartyLocationIndex) {
            resetPartyPath(); // party path entered at index later than target.
        }

        // The loop stops at the last index. With 3 points and a target of 10, partyLocationIndex
        // ends at 2.
        while ((partyLocationIndex < newPartyLocationIndex) && (partyLocationIndex < coords.size() - 1)){
            partyLocationIndex++;
            PointF point = coords.get(partyLocationIndex);
            redPath.lineTo(point.x, point.y);
        }

        invalidate();
    }

    private void resetPartyPath() {
        redPath = new Path();
        redPath.moveTo(coords.get(0).x, coords.get(0).y); // used for first point
        partyLocationIndex = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Gray is drawn first so the red travelled portion appears on top of it.
        canvas.drawPath(grayPath, grayPaint);
        canvas.drawPath(redPath, redPaint);

    }


}
