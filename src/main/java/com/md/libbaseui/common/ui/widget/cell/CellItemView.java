/*
 * A single-row cell view built from an inflated layout. The three-argument constructor inflates
 * the layout into this view, looks up each child view, then reads the XML attributes and passes
 * each one to a setter. The setters show or hide children based on empty text, null drawables or
 * boolean flags. setIcon and setLabel also refresh the start container, so it collapses when
 * neither the icon nor the label is visible. The order inflate, bind, apply matters because every
 * setter dereferences the bound child fields.
 */
package com.md.libbaseui.common.ui.widget.cell;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.md.libbaseui.R;
import com.md.libbaseui.common.util.DrawableUtils;

/**
 * 单行 cell 组件：图标、标签、标题、描述、取值、提醒点和右侧箭头
 */
public class CellItemView extends ConstraintLayout {
    /**
     * Resolved at construction and used as the inset start margin for borders whose style code is
     * neither 0 nor 1.
     */
    public final int startMargin = getResources().getDimensionPixelOffset(R.dimen.mim_cell_item_start);
    /**
     * Fallback color for the value text when the valueColor attribute is absent.
     */
    public final int defaultValueColor = getResources().getColor(R.color.mim_cell_item_value);
    public ImageView icon;
    public TextView titleText;
    public TextView label;
    public TextView desc;
    public TextView value;
    public ImageView dot;
    public ImageView endIcon;
    public View topBorder;
    public View bottomBorder;
    public FrameLayout flStart;

    public CellItemView(Context context) {
        this(context, null);
    }

    public CellItemView(Context context, AttributeSet attrs) {
        // Chains with defStyleAttr 0, so no theme attribute supplies default styling.
        this(context, attrs, 0);
    }

    public CellItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come first, because bindViews looks up children that exist only after the
        // layout is attached to this view.
        inflateLayout(context);
        bindViews();
        applyAttributes(context, attrs);
    }

    public final void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CellItemView);
        setIcon(a.getDrawable(R.styleable.CellItemView_icon));
        // Tinting runs after setIcon so it reaches the drawable just set. Without an icon the tint
        // is skipped, and black is used when iconTint is unset.
        setIconTint(a.getColor(R.styleable.CellItemView_iconTint, Color.BLACK));
        setTitle(a.getString(R.styleable.CellItemView_title));
        setLabel(a.getString(R.styleable.CellItemView_label));
        setDesc(a.getString(R.styleable.CellItemView_desc));
        setValue(a.getString(R.styleable.CellItemView_value));
        setValueColor(a.getColor(R.styleable.CellItemView_valueColor, defaultValueColor));
        setRemind(a.getBoolean(R.styleable.CellItemView_remind, false));
        setLink(a.getBoolean(R.styleable.CellItemView_link, false));
        // Both borders default to style 0, so they stay invisible unless an attribute asks for
        // one.
        setTopBorder(a.getInt(R.styleable.CellItemView_topBorder, 0));
        setBottomBorder(a.getInt(R.styleable.CellItemView_bottomBorder, 0));
        // Called after all reads, because the TypedArray must not be used once recycled.
        a.recycle();
    }

    private void setTopBorder(int style) {
        applyBorderStyle(topBorder, style);
    }

    private void setBottomBorder(int style) {
        applyBorderStyle(bottomBorder, style);
    }

    public final void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mim_cell_item, this);
        setBackgroundResource(R.drawable.mim_cell_item_bg);
    }

    public final void bindViews() {
        icon = findViewById(R.id.icon);
        titleText = findViewById(R.id.titleText);
        label = findViewById(R.id.label);
        desc = findViewById(R.id.desc);
        value = findViewById(R.id.value);
        dot = findViewById(R.id.dot);
        endIcon = findViewById(R.id.endIcon);
        topBorder = findViewById(R.id.topBorder);
        bottomBorder = findViewById(R.id.bottomBorder);
        flStart = findViewById(R.id.fl_start);
    }

    // 0: 隐藏，1: 通栏，其他: 左侧留出边距
    public final void applyBorderStyle(View border, int style) {
        // The cast requires the border's params to be ConstraintLayout.LayoutParams.
        LayoutParams params = (LayoutParams) border.getLayoutParams();
        switch (style) {
            case 1:
                params.setMarginStart(0);
                border.setLayoutParams(params);
                border.setVisibility(VISIBLE);
                break;
            case 0:
                // INVISIBLE rather than GONE keeps the border's space in the layout, and its
                // margin is left as it was.
                border.setVisibility(INVISIBLE);
                break;
            // Any other code, for example 2, insets the border by startMargin.
            default:
                params.setMarginStart(startMargin);
                border.setLayoutParams(params);
                border.setVisibility(VISIBLE);
        }
    }

    public final void updateStartLayoutVisibility() {
        // Example: with the icon GONE and the label VISIBLE the container still shows; with both
        // GONE it collapses.
        boolean needStart = icon.getVisibility() == VISIBLE || label.getVisibility() == VISIBLE;
        flStart.setVisibility(needStart ? VISIBLE : GONE);
    }

    private void setIcon(Drawable icon) {
        if (icon == null) {
            this.icon.setVisibility(GONE);
        } else {
            this.icon.setImageDrawable(icon);
            this.icon.setVisibility(VISIBLE);
        }
        updateStartLayoutVisibility();
    }

    private void setIconTint(int color) {
        // Does nothing when no icon has been set.
        if (icon.getDrawable() != null) {
            DrawableUtils.tintDrawable(icon.getDrawable(), ColorStateList.valueOf(color));
        }
    }

    /**
     * The title is set even when the text is null, and its visibility is never changed here.
     */
    public void setTitle(CharSequence value) {
        titleText.setText(value);
    }

    public void setLabel(CharSequence value) {
        // Null and empty text both hide the label and skip setText, so the previous text stays in
        // the hidden view.
        if (TextUtils.isEmpty(value)) {
            label.setVisibility(GONE);
        } else {
            label.setVisibility(VISIBLE);
            label.setText(value);
        }
        updateStartLayoutVisibility();
    }

    public void setDesc(CharSequence value) {
        if (TextUtils.isEmpty(value)) {
            desc.setVisibility(GONE);
        } else {
            desc.setVisibility(VISIBLE);
            desc.setText(value);
        }
    }

    public void setValue(CharSequence value) {
        // Unlike label and desc, the value view keeps its visibility even for null or empty text.
        this.value.setText(value);
    }

    private void setValueColor(int color) {
        this.value.setTextColor(color);
    }

    public void setRemind(boolean value) {
        // Falls back to a fresh lookup when the field is still null.
        if (dot == null) dot = findViewById(R.id.dot);
        dot.setVisibility(value ? VISIBLE : GONE);
    }

    private void setLink(boolean value) {
        // When enabled, the right-arrow drawable is set again on each call; when disabled, the end
        // icon is hidden.
        if (value) {
            endIcon.setImageResource(R.drawable.ic_keyboard_arrow_right);
            endIcon.setVisibility(VISIBLE);
        } else {
            endIcon.setVisibility(GONE);
        }
    }
}
