/*
 * Keeps one factor, the screen width in pixels divided by 720, and loadView applies it down a view
 * tree, multiplying sizes, margins, padding and text size in place. Scaling the same views twice
 * multiplies twice, so each inflated tree must be scaled once.
 */
package com.qm.xzsportpttyone.app;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 屏幕适配：布局按720px宽设计，按屏幕宽度/720缩放
 */
public class ScaleScreenHelper {

    private float scale;

    public ScaleScreenHelper(Context context) {
        scale = context.getResources().getDisplayMetrics().widthPixels / 720f;
    }

    public View loadView(ViewGroup view) {
        scaleView(view);
        return view;
    }

    /**
     * Takes design-pixel values rather than the view's current ones, so repeat calls do not
     * compound; the view must already have layout params.
     */
    public void loadViewWidthHeight(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = scale(width);
        params.height = scale(height);
        view.setLayoutParams(params);
    }

    private int scale(int px) {
        // Zero and negative values pass through, which keeps MATCH_PARENT and WRAP_CONTENT;
        // positive ones are rounded with a floor of 1, so at scale 1.5, 100 becomes 150, and at
        // 0.4, 1 stays 1.
        return px > 0 ? Math.max(1, Math.round(px * scale)) : px;
    }

    private void scaleView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A root inflated with a null parent has no layout params, so only its padding and text
        // are scaled.
        if (params != null) {
            params.width = scale(params.width);
            params.height = scale(params.height);
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.setMargins(scale(margins.leftMargin), scale(margins.topMargin),
                        scale(margins.rightMargin), scale(margins.bottomMargin));
            }
        }
        view.setPadding(scale(view.getPaddingLeft()), scale(view.getPaddingTop()),
                scale(view.getPaddingRight()), scale(view.getPaddingBottom()));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scaleView(group.getChildAt(i));
            }
        }
    }
}
