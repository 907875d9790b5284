// Stand-in for the BubbleSeekBar library (not served): a SeekBar whose range and progress are set
// through a config builder.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class BubbleSeekBar extends SeekBar {

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfigBuilder getConfigBuilder() {
        return new ConfigBuilder();
    }

    public class ConfigBuilder {
        private int min = getMin();
        private int max = getMax();
        private int progress = getProgress();

        public ConfigBuilder min(float min) {
            this.min = (int) min;
            return this;
        }

        public ConfigBuilder max(float max) {
            this.max = (int) max;
            return this;
        }

        public ConfigBuilder progress(float progress) {
            this.progress = (int) progress;
            return this;
        }

        /**
         * Returns the builder unchanged because this stub draws no bubble, while the library's
         * hideBubble stops its progress bubble from being shown.
         */
        public ConfigBuilder hideBubble() {
            return this;
        }

        public void build() {
            setMax(max);
            setMin(min);
            setProgress(progress);
        }
    }
}
