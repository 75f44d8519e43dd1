// Stand-in for the lucky wheel library, which cannot be had here; written from its callers.
package rubikstudio.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import java.util.ArrayList;
import java.util.List;
import rubikstudio.library.model.LuckyItem;

public class LuckyWheelView extends View {

    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private List<LuckyItem> data = new ArrayList<>();
    private int rounds = 5;
    private float angle;
    private LuckyRoundItemSelectedListener listener;

    public LuckyWheelView(Context context) {
        this(context, null);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
    }

    public void setLuckyWheelTextColor(int color) {
        text.setColor(color);
        invalidate();
    }

    public void setData(List<LuckyItem> data) {
        this.data = data;
        invalidate();
    }

    public void setRound(int rounds) {
        this.rounds = rounds;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    public void startLuckyWheelWithTargetIndex(final int index) {
        float sweep = 360f / data.size();
        float target = ((360 - (index + 0.5f) * sweep) % 360 + 360) % 360;
        float delta = ((target - angle) % 360 + 360) % 360;
        float from = angle;
        angle = from + rounds * 360 + delta;
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "rotation", from, angle);
        anim.setDuration(3000);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.LuckyRoundItemSelected(index);
                }
            }
        });
        anim.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = data == null ? 0 : data.size();
        if (n == 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        float sweep = 360f / n;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        text.setTextSize(r / 8);
        for (int i = 0; i < n; i++) {
            LuckyItem slice = data.get(i);
            float start = -90 + i * sweep;
            fill.setColor(slice.d);
            canvas.drawArc(oval, start, sweep, true, fill);
            if (slice.a != null) {
                double mid = Math.toRadians(start + sweep / 2);
                canvas.drawText(slice.a, cx + (float) (r * 0.6 * Math.cos(mid)),
                        cy + (float) (r * 0.6 * Math.sin(mid)), text);
            }
        }
    }
}
