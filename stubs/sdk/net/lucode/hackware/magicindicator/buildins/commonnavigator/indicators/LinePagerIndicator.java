// Replacement for the MagicIndicator tab library (not served anywhere reachable), written from the app's calls:
// a rounded bar as wide as the current title, lying yOffset above the bottom, sliding as the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import java.util.List;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private List<View> titles;
    private int position;
    private float offset, lineHeight, roundRadius, yOffset;

    public LinePagerIndicator(Context context) { super(context); }

    public void setLineHeight(float lineHeight) { this.lineHeight = lineHeight; }
    public void setRoundRadius(float roundRadius) { this.roundRadius = roundRadius; }
    public void setYOffset(float yOffset) { this.yOffset = yOffset; }
    /**
     * Only the first colour is kept. MagicIndicator's line instead blends between the listed
     * colours as the pager scrolls from one page to the next.
     */
    public void setColors(int... colors) { paint.setColor(colors[0]); }

    @Override
    public void setTitles(List<View> titles) { this.titles = titles; }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        this.position = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles == null || position >= titles.size()) return;
        View a = titles.get(position), b = titles.get(Math.min(position + 1, titles.size() - 1));
        float bottom = getHeight() - yOffset;
        rect.set(a.getLeft() + (b.getLeft() - a.getLeft()) * offset, bottom - lineHeight,
                a.getRight() + (b.getRight() - a.getRight()) * offset, bottom);
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
    }
}
