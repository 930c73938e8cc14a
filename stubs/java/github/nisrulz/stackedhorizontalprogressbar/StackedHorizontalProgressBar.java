/*
 * Stand-in for the StackedHorizontalProgressBar of the stacked-horizontal-progress-bar library,
 * which no public registry serves: a plain horizontal (determinate) ProgressBar. The callers use
 * only ProgressBar's own setMax, setProgress and setProgressDrawable.
 */
package github.nisrulz.stackedhorizontalprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class StackedHorizontalProgressBar extends ProgressBar
{
    public StackedHorizontalProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
