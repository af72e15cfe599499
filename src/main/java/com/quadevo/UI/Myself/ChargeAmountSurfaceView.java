/*
 * Draws the same arc gauge as ChargeAmountProgressView, but paints directly onto its own surface
 * instead of through onDraw. Callers register a SurfaceHolder.Callback through
 * addSurfaceHolderCallback and call doDraw with a 0-to-1 fraction once the surface exists, and
 * each call clears, draws and posts one frame.
 */
package com.quadevo.UI.Myself;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class ChargeAmountSurfaceView extends SurfaceView {

    //SurfaceView 的容器
    private SurfaceHolder holder = null;

    public ChargeAmountSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //获取SurfaceHolder，用于锁定和提交画布
        holder = this.getHolder();

        //设置SurfaceView为透明的
        this.setZOrderOnTop(true);
        // setZOrderOnTop places the surface above the window, and the translucent format lets
        // cleared pixels show what lies beneath.
        this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    public void addSurfaceHolderCallback(SurfaceHolder.Callback callback) {
        holder.addCallback(callback);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    /**
     * 绘制进度条
     *
     * @param percent
     */
    public synchronized void doDraw(float percent) {
        // lockCanvas returns null when no surface is available, and then nothing is drawn;
        // synchronized keeps two callers from locking the canvas at the same time.
        Canvas canvas = holder.lockCanvas();
        if (canvas != null) {
            // 使SurfaceView 透明
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            // The frame is cleared first so no earlier arc stays under the new one; the geometry
            // matches the other gauge, so 0.25 sweeps 50 degrees starting from 170.
            Paint p = new Paint();
            int color = Color.parseColor("#297baf");
            p.setAntiAlias(true);
            p.setColor(color);
            p.setStrokeCap(Paint.Cap.ROUND); //圆头端点
            p.setStrokeJoin(Paint.Join.ROUND);  //链接处同圆弧
            p.setStrokeWidth(30);   //圆弧的宽度
            p.setStyle(Paint.Style.STROKE);  //空心
            Shader mShader =
                    new LinearGradient(0, 0, getWidth() * percent, 0, new int[]{
                            Color.parseColor("#11297baf"),
                            Color.parseColor("#297baf")},
                            null, Shader.TileMode.MIRROR);   //渐变着色器
            p.setShader(mShader);
            RectF rect = new RectF(80, 80 + 10, getWidth() - 80, getWidth() - 80);
            canvas.drawArc(rect, 170, 200 * percent, false, p);
            // Posting hands the drawn frame to the screen and releases the lock taken above.
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
