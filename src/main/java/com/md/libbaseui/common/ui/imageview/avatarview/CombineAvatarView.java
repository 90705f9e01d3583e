/*
 * Draws several avatar items as one picture clipped to a circle, rectangle or rounded rectangle,
 * or, for type none, shows one bitmap through the normal ImageView path. setItems wraps sources
 * and fallback names into AvatarItems whose listener is this view, and loadItems starts Glide
 * loads only while the view is attached, sized to its current width and height. Each finished load
 * calls onLoadComplete, which shows or redraws only once every item is ready. Attaching loads the
 * items that are not yet ready, and detaching clears their targets.
 */
package com.md.libbaseui.common.ui.imageview.avatarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.md.libbaseui.R;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public class CombineAvatarView extends AppCompatImageView implements AvatarItem.LoadCallback {

    public int margin;

    public int textBgColor;
    public int textSize;
    public int textColor;
    public int roundCorner;
    public int bgColor;

    public Paint paint;
    public AvatarType avatarType;
    public drawer.AvatarDrawer avatarDrawer;

    public Path clipPath;
    public RectF innerBounds;
    public RectF bounds;

    public AvatarItem[] avatarItems;

    public boolean attached = false;

    public CombineAvatarView(Context context) {
        this(context, null);
    }

    public CombineAvatarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CombineAvatarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The divider attributes (avatarMarginColor, showDivider) are not used in drawing.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CombineAvatarView);
        // getDimension returns pixels, and the defaults given here are raw pixel values, so
        // textSize defaults to 24 px.
        margin = (int) ta.getDimension(R.styleable.CombineAvatarView_avatarMargin, 0);
        textBgColor = ta.getColor(R.styleable.CombineAvatarView_textBg, 0);
        textSize = (int) ta.getDimension(R.styleable.CombineAvatarView_textSize, 24);
        textColor = ta.getColor(R.styleable.CombineAvatarView_textColor, 0);
        roundCorner = (int) ta.getDimension(R.styleable.CombineAvatarView_roundCorner, 0);

        bgColor = ta.getColor(R.styleable.CombineAvatarView_bgColor, 0);
        // The attribute is read as an ordinal of AvatarType: 0 none, 1 circle, 2 rectangle, 3
        // roundRect.
        AvatarType type = AvatarType.values()[ta.getInt(R.styleable.CombineAvatarView_avatarType, 0)];
        // Must run after margin and the text attributes are read, because setType passes them to
        // the drawer it builds.
        setType(type);
        ta.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);

        bounds = new RectF();
        clipPath = new Path();
        innerBounds = new RectF();
    }

    /**
     * Returns null when there are no items or any item is not ready; otherwise one entry per item
     * in order, a Bitmap or the fallback string.
     */
    private List getDrawObjects() {
        if (avatarItems == null || avatarItems.length == 0) {
            return null;
        }
        int length = avatarItems.length;
        List<Object> newItems = new ArrayList<>(length);
        int readyCount = 0;
        for (int i = 0; i < length; i++) {
            AvatarItem item = avatarItems[i];
            if (!item.isReady()) {
                return null;
            }
            newItems.add(item.getData());
            readyCount++;
        }
        if (readyCount == length) {
            return newItems;
        }
        return null;
    }

    @Override
    public void onLoadComplete() {
        if (avatarItems != null) {
            boolean allReady = true;
            for (AvatarItem item : avatarItems) {
                if (!item.isReady()) {
                    allReady = false;
                    break;
                }
            }

            if (allReady) {
                // 确保所有bitmap都加载完成，才触发重绘
                if (avatarType == AvatarType.none) {
                    for (AvatarItem item : avatarItems) {
                        if (item.getBitmap() != null) {
                            setImageBitmap(item.getBitmap());
                            return;
                        }
                    }
                } else {
                    invalidate();
                }
            }
        }
    }

    public final void cancelLoads() {
        if (avatarItems != null) {
            for (AvatarItem item : avatarItems) {
                if (item.getTarget() != null) {
                    // 检查Context是否已销毁
                    if (!isActivityDestroyed()) {
                        Glide.with(getContext()).clear(item.getTarget());
                    }
                }
            }
        }
    }

    /**
     * 检查Activity是否已销毁
     */
    public final boolean isActivityDestroyed() {
        // Only a context that is itself a FragmentActivity is checked; any other context is
        // reported as not destroyed.
        if (getContext() instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) getContext();
            return activity.isDestroyed();
        }
        // 对于其他类型的Context，认为没有销毁
        return false;
    }

    /**
     * Items set while detached are only stored, and onAttachedToWindow loads them later.
     */
    public final void loadItems(AvatarItem... items) {
        avatarItems = items;
        if (attached && items != null && items.length != 0) {
            for (AvatarItem item : items) {
                if (!item.isReady()) {
                    Logger.d("ready to load bitmap:%s", item.source);
                    // Items already ready are skipped, so repeated calls do not reload loaded
                    // items.
                    Glide.with(this).asBitmap().override(getWidth(), getHeight()).load(item.source).into(item.getTarget());
                }
            }
            // 确保所有item都已就绪时，触发一次onLoadComplete
            onLoadComplete();
        }
    }

    /**
     * usernames must have at least as many entries as sources; usernames[i] is the fallback for
     * sources[i].
     */
    public void setItems(Object[] sources, String[] usernames) {
        avatarItems = new AvatarItem[sources.length];
        for (int i = 0; i < sources.length; i++) {
            avatarItems[i] = new AvatarItem(sources[i], usernames[i]);
            avatarItems[i].setListener(this);
        }
        loadItems(avatarItems);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        loadItems(avatarItems);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        // The targets' onLoadCleared does nothing, so bitmaps and loaded flags already set are
        // kept.
        cancelLoads();
    }

    @Override
    public void onDraw(Canvas canvas) {
        List items = getDrawObjects();
        // Until every item is ready, or for type none, the view draws as a plain ImageView.
        if (avatarType == AvatarType.none || items == null) {
            super.onDraw(canvas);
            return;
        }

        int height = getHeight();
        int width = getWidth();
        bounds.right = width;
        bounds.bottom = height;
        // The extra layer keeps the background fill and the clipping inside this view; it is
        // restored when the avatars are drawn.
        int saveCount = canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);

        clipPath.reset();
        switch (avatarType) {
            case circle:
                // Half the shorter side, centred: a 100 x 60 view gives radius 30 at (50, 30).
                float radius = Math.min(width, height) / 2f;
                clipPath.addCircle(width / 2f, height / 2f, radius, Path.Direction.CW);
                break;
            case rectangle:
                clipPath.addRect(bounds, Path.Direction.CW);
                break;
            case roundRect:
                clipPath.addRoundRect(bounds, roundCorner, roundCorner, Path.Direction.CW);
                break;
        }
        // The background is filled inside the shape first, then the clip keeps the drawer's output
        // inside that same shape.
        paint.setColor(bgColor);
        canvas.drawPath(clipPath, paint);
        canvas.clipPath(clipPath);

        paint.reset();
        paint.setAntiAlias(true);

        if (avatarType == AvatarType.rectangle || avatarType == AvatarType.roundRect) {
            // The rectangle is inset by margin on every side, so a 100 x 100 view with margin 4
            // gives left and top 4, right and bottom 96.
            innerBounds.top = margin;
            innerBounds.left = margin;
            innerBounds.right = width - margin;
            innerBounds.bottom = height - margin;
            canvas.saveLayer(innerBounds, null, Canvas.ALL_SAVE_FLAG);
            clipPath.addRect(innerBounds, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }

        avatarDrawer.draw(canvas, width, height, items);
        canvas.restoreToCount(saveCount);
    }

    /**
     * Every shape but none draws its tiles with the same drawer; the shape itself is the clip that
     * onDraw applies.
     */
    public void setType(AvatarType type) {
        // Setting none keeps whatever drawer was built before.
        avatarType = type;
        if (type != AvatarType.none) {
            // The drawer copies these values now, so later changes to margin or the text fields
            // need another setType call to reach it.
            avatarDrawer = new drawer.CircleAvatarDrawer(margin, textBgColor, textColor, textSize);
        }
    }

    public enum AvatarType {
        none, circle, rectangle, roundRect
    }
}
