// Stand-in for the scratch-card view library, which cannot be had here; written from its callers.
package com.cooltechworks.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class ScratchTextView extends TextView {

    public interface IRevealListener {
        void onRevealPercentChangedListener(ScratchTextView scratchTextView, float visibility);

        void onRevealed(ScratchTextView scratchTextView);
    }

    private static final int N = 10;
    private final boolean[][] cleared = new boolean[N][N];
    private final Paint cover = new Paint();
    private int count;
    private boolean revealed;
    private IRevealListener listener;

    public ScratchTextView(Context context) {
        this(context, null);
    }

    public ScratchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cover.setColor(Color.GRAY);
    }

    public void setRevealListener(IRevealListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cw = getWidth() / (float) N;
        float ch = getHeight() / (float) N;
        for (int i = 0; i < N; i++) {
            for (int j = 0; j < N; j++) {
                if (!cleared[i][j]) {
                    canvas.drawRect(i * cw, j * ch, (i + 1) * cw, (j + 1) * ch, cover);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int w = getWidth();
        int h = getHeight();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && w > 0 && h > 0) {
            float cw = w / (float) N;
            float ch = h / (float) N;
            float r = Math.max(cw, ch) * 1.5f;
            int before = count;
            for (int i = 0; i < N; i++) {
                for (int j = 0; j < N; j++) {
                    float dx = (i + 0.5f) * cw - event.getX();
                    float dy = (j + 0.5f) * ch - event.getY();
                    if (!cleared[i][j] && dx * dx + dy * dy <= r * r) {
                        cleared[i][j] = true;
                        count++;
                    }
                }
            }
            if (count > before) {
                invalidate();
                float share = count / (float) (N * N);
                if (listener != null) {
                    listener.onRevealPercentChangedListener(this, share);
                }
                if (share >= 0.5f && !revealed) {
                    revealed = true;
                    if (listener != null) {
                        listener.onRevealed(this);
                    }
                }
            }
        }
        return true;
    }
}
