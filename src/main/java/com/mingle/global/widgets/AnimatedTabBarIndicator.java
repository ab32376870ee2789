/*
 * Horizontal tab bar built from a text array. A highlight view sits behind a row of equally wide
 * TextViews; tapping a tab slides and resizes the highlight under it and recolors the text.
 * Attributes read by the constructors fill the colors, sizes, drawables and duration that setTexts
 * uses to build children, and a later call to setTexts reuses those values. The optional
 * OnTabSelected listener is told of a tap after the highlight starts moving.
 */
package com.mingle.global.widgets;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.innovate.HongKongSocial.R;

public class AnimatedTabBarIndicator extends RelativeLayout implements View.OnClickListener {

    /**
     * Highlight view, added first so it is drawn beneath the text row; a new one is created on
     * each setTexts.
     */
    private View animation;

    private OnTabSelected onTabSelected;

    private Drawable background;

    private Drawable selectedBackround;

    private int selectedTextColor;

    private int unselectedTextColor;

    private int textSize;

    private int animationDuration;

    private CharSequence[] texts;

    private int viewHeight;

    /**
     * Index into textViews; setTexts resets it to 0.
     */
    private int currentSelectedItem;

    private TextView[] textViews;

    private int minItemWidth;

    public AnimatedTabBarIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public AnimatedTabBarIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public AnimatedTabBarIndicator(Context context) {
        super(context);
        initView(context, null);
    }

    /**
     * With no attribute set, as with the code-only constructor, the drawables and texts stay null
     * and the numbers stay 0, so no tabs are built.
     */
    private void getAttrs(AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.AnimatedTabBarIndicator);
            background = typedArray.getDrawable(R.styleable.AnimatedTabBarIndicator_tabBackground);
            selectedBackround = typedArray.getDrawable(R.styleable.AnimatedTabBarIndicator_selectedBackground);
            selectedTextColor = typedArray.getColor(R.styleable.AnimatedTabBarIndicator_selectedTextColor, 0);
            unselectedTextColor = typedArray.getColor(R.styleable.AnimatedTabBarIndicator_unselectedTextColor, 0);
            textSize = typedArray.getDimensionPixelSize(R.styleable.AnimatedTabBarIndicator_textSize, 0);
            texts = typedArray.getTextArray(R.styleable.AnimatedTabBarIndicator_texts);
            viewHeight = typedArray.getDimensionPixelSize(R.styleable.AnimatedTabBarIndicator_viewHeight, 0);
            minItemWidth = typedArray.getDimensionPixelSize(R.styleable.AnimatedTabBarIndicator_minItemWidth, 0);
            // An unset duration of 0 makes the highlight jump straight to the tapped tab.
            animationDuration = typedArray.getInt(R.styleable.AnimatedTabBarIndicator_animationDuration, 0);
            typedArray.recycle();
        }
    }

    private void initView(Context context, AttributeSet attributeSet) {
        getAttrs(attributeSet);
        setTexts(context, texts);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onClick(View v) {
        // Each tab's tag is its index, set in setTexts, and this cast depends on it.
        AnimatedTabBarIndicator.this.setSelectedItem((Integer) v.getTag());
        if (onTabSelected != null) {
            AnimatedTabBarIndicator.this.onTabSelected.onTabSelected((Integer) v.getTag());
        }
    }

    /**
     * itemPosition must be a valid index into textViews, so setTexts must already have built the
     * tabs.
     */
    public void setSelectedItem(int itemPosition) {
        currentSelectedItem = itemPosition;
        TextView textView = textViews[itemPosition];
        animation.setVisibility(View.VISIBLE);
        // The row sits at this layout's top-left, so the tab's x inside the row is also the
        // highlight's target x here.
        animation.animate().x(textView.getX()).setDuration(animationDuration).start();
        // The width animates from the current highlight width to the tab's width, for example from
        // 180 to 180 px when every tab shares one width.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(animation.getWidth(), textView.getWidth());
        valueAnimator.addUpdateListener(animation1 -> {
            int val = (Integer) animation1.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = AnimatedTabBarIndicator.this.animation.getLayoutParams();
            layoutParams.width = val;
            AnimatedTabBarIndicator.this.animation.setLayoutParams(layoutParams);
        });
        valueAnimator.setDuration(animationDuration);
        valueAnimator.start();

        // Every tab is reset to the unselected color, then only the chosen tab is recolored.
        for (TextView textView1 : textViews) {
            textView1.setTextColor(unselectedTextColor);
        }

        textView.setTextColor(selectedTextColor);
    }

    public void setTexts(Context context, CharSequence[] texts) {
        if (texts != null) {
            this.texts = texts;

            // Rebuilding removes the old highlight and row; the listener and attribute values are
            // kept.
            removeAllViews();


            setBackground(background);
            // The highlight starts 0 px wide and is widened to the tab width at the end.
            RelativeLayout.LayoutParams animationLayoutParams = new LayoutParams(0, viewHeight);
            animation = new View(context);
            animation.setLayoutParams(animationLayoutParams);
            if (selectedBackround != null) {
                animation.setBackground(selectedBackround);
            }
            addView(animation);


            if (this.texts != null) {

                textViews = new TextView[this.texts.length];
                LinearLayout linearLayout = new LinearLayout(context);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, viewHeight);
                linearLayout.setLayoutParams(layoutParams);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                int width = 0;

                for (int i = 0; i < this.texts.length; i++) {

                    // Each tab is inflated from tab_item, whose root must be a TextView or this
                    // cast fails.
                    TextView child = (TextView) LayoutInflater.from(context).inflate(R.layout.tab_item, null, false);

                    child.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    child.setTextColor(unselectedTextColor);
                    child.setText(this.texts[i]);
                    child.setTag(i);
                    child.setTypeface(Typeface.DEFAULT_BOLD);
                    child.setOnClickListener(this);

                    if (minItemWidth != 0) {
                        child.setMinWidth(minItemWidth);
                    }

                    // measure(0, 0) passes UNSPECIFIED specs, giving the tab's natural width,
                    // minWidth included.
                    child.measure(0, 0);

                    int childWidth = child.getMeasuredWidth();

                    // Keeps the widest tab: widths 120, 180 and 150 px give 180, which every tab
                    // then uses.
                    if (width < childWidth) {
                        width = childWidth;
                    }

                    textViews[i] = child;
                }

                for (TextView child : textViews) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, viewHeight);
                    linearLayout.addView(child, params);
                }

                addView(linearLayout);

                for (TextView child : textViews) {
                    child.setTextColor(unselectedTextColor);
                }

                // Needs at least one text; the first tab starts selected.
                textViews[0].setTextColor(selectedTextColor);
                currentSelectedItem = 0;

                // x stays 0, so the highlight starts under the first tab at the common tab width.
                animationLayoutParams.width = width;
                animation.setLayoutParams(animationLayoutParams);
            }
        }
    }

    public int getCurrentSelectedItem() {
        return currentSelectedItem;
    }

    public void setListener(OnTabSelected onTabSelected) {
        this.onTabSelected = onTabSelected;
    }

    public interface OnTabSelected {

        /**
         * Receives the index of the tapped tab.
         */
        void onTabSelected(int tab);
    }
}
