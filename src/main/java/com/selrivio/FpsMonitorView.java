/*
 * Draws a translucent dark overlay with a frames-per-second readout. It counts its own onDraw
 * calls and turns the count into a rate about once per second.
 */
package com.selrivio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;


/**
 *   FPS显示信息
 */
public class FpsMonitorView extends View {
    private static String TAG = "AbMonitorView";
     
    private final Paint paint = new Paint();//用于绘制帧率文字
    private final static boolean enabled = DebugState.monitorEnabled;
    
    /**
     * -1 means no sample window has started yet; the first onDraw replaces it with the
     * elapsed-realtime clock.
     */
    private long lastTime = -1; //获取上次的画图时间
    private int fps;//表示采样的帧数
    private int frameCount;//记录一段时间内调用了多少次的onDraw方法

    public FpsMonitorView(Context context) {
        this(context, null);
    }

    public FpsMonitorView(Context context, AttributeSet attrs) {
        super(context);

        paint.setColor(Color.WHITE);//设置颜色
        paint.setAntiAlias(true);//设置反锯齿
        paint.setTypeface(Typeface.DEFAULT);//设置字体
        paint.setTextSize(16);//设置字体大小
    }

    @Override
    protected void onDraw(Canvas canvas) {
    	canvas.drawColor(Color.argb(80, 0, 0, 0));
        

        if (lastTime == -1) {
            lastTime = SystemClock.elapsedRealtime();
            frameCount = 0;
        }
        
        long realtime = SystemClock.elapsedRealtime();
        long telapsed = realtime - lastTime; // 上次画图距离现在的时间间隔
        
        if (telapsed != 0) {
            // Between resets the rate is estimated from the partial window: 45 draws after 1500 ms
            // give 1000*45/1500 = 30.
            fps = (int) (1000 * frameCount / telapsed);
        }
        
        String m = fps+" fps" ;
        TextPaint p = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        p.setTypeface(Typeface.DEFAULT);
        p.setTextSize(16);
        Paint.FontMetrics M = p.getFontMetrics();
        
        // Line height plus 2 px is used as the text baseline so the ascent stays inside the view.
        // The width is measured with a paint of the same size and typeface as the drawing paint,
        // then centred.
        int h = (int) Math.ceil(M.descent - M.ascent) + 2;
       
        float w = p.measureText(m);
        
        canvas.drawText(m, (getWidth()-(int)w) / 2,
        		h, paint);
        // After more than a second, the raw count becomes the shown rate and a new window starts;
        // the increment below counts this draw in the new window.
        if (telapsed > 1000) {
            lastTime = realtime;
            fps = frameCount;
            frameCount = 0;

        }
        
        frameCount++;


        super.onDraw(canvas);
    }
}
