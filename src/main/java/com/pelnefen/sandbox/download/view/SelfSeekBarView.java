/*
 * Offers only the two-argument constructor that layout inflation uses; it forces the platform's
 * horizontal style, then replaces the bar drawable with the download screen's own progress style.
 */
package com.pelnefen.sandbox.download.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.pelnefen.sandbox.download.R;

/**
 * The download screen's horizontal progress bar.
 */
public class SelfSeekBarView extends ProgressBar {
    public SelfSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setProgressDrawable(context.getResources().getDrawable(R.drawable.leto_game_detail_process_button_progressbar_style, context.getTheme()));
    }
}
