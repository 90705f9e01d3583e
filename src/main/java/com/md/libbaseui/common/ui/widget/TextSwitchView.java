/*
 * Text switcher that cycles through an array of strings on a fixed period and reports clicks on
 * the entry being shown. A java.util.Timer runs SwitchTask on its own thread, and SwitchTask only
 * posts message 1. The handler then advances currentIndex and sets the text on the thread that
 * created the view. Cycling starts with setTextStillTime, and detaching from the window stops it.
 */
package com.md.libbaseui.common.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.md.libbaseui.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description：可自动切换文字的TextSwitcher
 */
public class TextSwitchView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    public String[] texts = new String[]{};
    public Context context;
    /**
     * -1 means nothing has been shown yet; setResources resets to it so the next tick shows
     * texts[0].
     */
    public int currentIndex = -1;
    public Timer timer;
    public OnSwitchClickListener listener;
    /**
     * The no-argument Handler constructor binds this handler to the Looper of the thread that
     * constructs the view.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Nothing is switched while the array is empty.
                    if (texts.length > 0) {
                        currentIndex = computeNextIndex();
                        showCurrentText();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public TextSwitchView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TextSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * 初始化
     */
    public final void init() {
        if (timer == null) {
            timer = new Timer();
        }
        setFactory(this);
        setInAnimation(AnimationUtils.loadAnimation(context, R.anim.in_animation));
        setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.out_animation));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks before the first switch, while the index is still -1, are not reported.
                if (listener != null && currentIndex != -1)
                    listener.onTextClick(currentIndex);
            }
        });
    }

    /**
     * 切换文字公式
     */
    public final int computeNextIndex() {
        int result = currentIndex;
        // Wraps to 0 after the last text.
        boolean isOver = (++result) > (texts.length - 1);
        // With 3 texts, -1 gives 0 and 1 gives 2, while 2 gives 3, which exceeds 2 and wraps to 3
        // - 3 = 0.
        return isOver ? result - texts.length : result;
    }

    /**
     * 显示当前文字
     */
    public final void showCurrentText() {
        setText(texts[currentIndex]);
    }

    /**
     * 重写makeView
     */
    @Override
    public View makeView() {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#000000"));
        textView.setSingleLine();
        textView.setTextSize(18f);
        return textView;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer and drops any queued switch so the text no longer changes after
        // detaching.
        timer.cancel();
        handler.removeMessages(1);
    }

    /**
     * 设置监听器
     */
    public void setOnClickListener(OnSwitchClickListener listener) {
        // This overloads View.setOnClickListener with a different parameter type, so the View
        // listener set in init stays in place and forwards clicks here.
        this.listener = listener;
    }

    /**
     * 配置文字数组
     */
    public void setResources(String[] res) {
        this.texts = res;
        currentIndex = -1;
    }


    /**
     * 配置文字停留时间
     */
    public void setTextStillTime(long time) {
        // init always creates a timer, so the else branch normally runs. It replaces the timer
        // with one that fires the first switch after 1 ms and then every time ms.
        if (timer == null) {
            timer = new Timer();
        } else {
            timer.cancel();
            timer.purge();
            timer = new Timer();
            timer.scheduleAtFixedRate(new SwitchTask(), 1, time);
        }
    }

    public class SwitchTask extends TimerTask {

        @Override
        public void run() {
            handler.sendEmptyMessage(1);
        }
    }

    public interface OnSwitchClickListener {
        void onTextClick(int position);
    }
}
