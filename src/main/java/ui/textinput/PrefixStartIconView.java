/*
 * A horizontal row placed at the start of a TextInputLayout, holding a checkable start icon
 * followed by a prefix text view. The constructor reads tint, drawable, size, scale type and
 * prefix settings from the styled attributes, then adds the icon and the text as children. The
 * row's own visibility follows those two children: updateVisibility shows it when either the icon
 * or a non-null, unhidden prefix is visible, and both setStartIconVisible and setStartIconDrawable
 * route through it. Prefix padding is recomputed from the layout's EditText after each measure, so
 * it tracks that field's current paddings.
 */
package ui.textinput;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.TintTypedArray;

import com.bumptech.glide.d_2;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.textfield.TextInputLayout;
import com.pp.pdfviewer.R;

public final class PrefixStartIconView extends LinearLayout {
    public final AppCompatTextView prefixTextView;
    public final TextInputLayout textInputLayout;
    public final CheckableImageButton startIconView;
    public ColorStateList startIconTintList;
    public PorterDuff.Mode startIconTintMode;
    public View.OnLongClickListener startIconOnLongClickListener;
    public ImageView.ScaleType startIconScaleType;
    /**
     * Starts at 0, so the constructor applies the size only when it differs from 0. A resolved
     * size of 0 leaves the icon's minimum width and height untouched.
     */
    public int startIconMinSize;
    public CharSequence prefixText;
    /**
     * When true, the prefix stays hidden even if prefixText is set.
     */
    public boolean prefixHidden;

    public PrefixStartIconView(TextInputLayout textInputLayout, TintTypedArray attributes) {
        super(textInputLayout.getContext());
        this.textInputLayout = textInputLayout;
        // Starts GONE (8) with a horizontal orientation; updateVisibility at the end of the
        // constructor decides whether it shows. The layout params wrap the width, match the
        // parent's height and use start gravity.
        setVisibility(8);
        setOrientation(0);
        setLayoutParams(new FrameLayout.LayoutParams(-2, -1, 8388611));
        // Inflated with attachToRoot false, so its layout params come from the XML. It is added as
        // the first child at the end of the constructor.
        CheckableImageButton iconButton = (CheckableImageButton) LayoutInflater.from(getContext()).inflate(R.layout.design_text_input_start_icon, (ViewGroup) this, false);
        this.startIconView = iconButton;
        AppCompatTextView textView = new AppCompatTextView(getContext(), null);
        this.prefixTextView = textView;

        if (MaterialResources.isFontScaleAtLeast1_3(getContext())) {
            ((ViewGroup.MarginLayoutParams) iconButton.getLayoutParams()).setMarginEnd(0);
        }
        // The listener field is still null at this point, so both d_2.N calls receive null, and
        // the icon ends with no click or long-click listener.
        View.OnLongClickListener onLongClickListener = this.startIconOnLongClickListener;
        iconButton.setOnClickListener(null);
        d_2.N(iconButton, onLongClickListener);
        this.startIconOnLongClickListener = null;
        iconButton.setOnLongClickListener(null);
        d_2.N(iconButton, null);
        TypedArray typedArray = attributes.getWrappedTypeArray();
        if (typedArray.hasValue(70)) {
            this.startIconTintList = MaterialResources.getColorStateList(getContext(), attributes, 70);
        }
        if (typedArray.hasValue(71)) {
            // A missing mode value reads as -1, and parseTintMode is given null as its fallback.
            this.startIconTintMode = ViewUtils.parseTintMode(typedArray.getInt(71, -1), null);
        }
        // The content description and the checkable flag are applied only when a drawable
        // attribute is present. The icon stays checkable unless that attribute says otherwise.
        if (typedArray.hasValue(67)) {
            setStartIconDrawable(attributes.getDrawable(67));
            if (typedArray.hasValue(66)) {
                CharSequence text = typedArray.getText(66);
                // This is a reference comparison, so the description is set only when the object
                // differs.
                if (iconButton.getContentDescription() != text) {
                    iconButton.setContentDescription(text);
                }
            }
            iconButton.setCheckable(typedArray.getBoolean(65, true));
        }
        // Falls back to the minimum touch target dimension when the attribute is absent; a
        // negative value throws.
        int dimensionPixelSize = typedArray.getDimensionPixelSize(68, getResources().getDimensionPixelSize(R.dimen.mtrl_min_touch_target_size));
        if (dimensionPixelSize < 0) {
            throw new IllegalArgumentException("startIconSize cannot be less than 0");
        }
        if (dimensionPixelSize != this.startIconMinSize) {
            this.startIconMinSize = dimensionPixelSize;
            iconButton.setMinimumWidth(dimensionPixelSize);
            iconButton.setMinimumHeight(dimensionPixelSize);
        }
        if (typedArray.hasValue(69)) {
            ImageView.ScaleType scaleType = d_2.i(typedArray.getInt(69, -1));
            this.startIconScaleType = scaleType;
            iconButton.setScaleType(scaleType);
        }
        textView.setVisibility(8);
        textView.setId(R.id.textinput_prefix_text);
        textView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        textView.setAccessibilityLiveRegion(1);
        // A resource id of 0 is passed when no text appearance attribute is given.
        textView.setTextAppearance(typedArray.getResourceId(61, 0));
        if (typedArray.hasValue(62)) {
            textView.setTextColor(attributes.getColorStateList(62));
        }
        CharSequence prefix = typedArray.getText(60);
        // An empty prefix is stored as null so updateVisibility treats it as absent, although the
        // raw text is still set on the view.
        this.prefixText = TextUtils.isEmpty(prefix) ? null : prefix;
        textView.setText(prefix);
        // Runs before the children are added, so the row's visibility is settled from the
        // attribute values first.
        updateVisibility();
        addView(iconButton);
        addView(textView);
    }

    /** Width taken before the prefix text: the visible start icon with its end margin, plus start paddings. */
    public final int getPrefixTextStartOffset() {
        // Only a VISIBLE icon counts. For example, a 48 px icon with a 4 px end margin, a 16 px
        // prefix start padding and no padding on this row gives 68.
        int measuredWidth = 0;
        if (this.startIconView.getVisibility() == 0) {
            measuredWidth = this.startIconView.getMeasuredWidth() + ((ViewGroup.MarginLayoutParams) this.startIconView.getLayoutParams()).getMarginEnd();
        }
        return this.prefixTextView.getPaddingStart() + getPaddingStart() + measuredWidth;
    }

    /**
     * Returns early when the layout has no EditText yet. The start padding is 0 beside a visible
     * icon and otherwise copies the EditText's start padding. The top and bottom paddings follow
     * the EditText's compound paddings.
     */
    public final void updatePrefixTextViewPadding() {
        EditText editText = this.textInputLayout.getEditText();
        if (editText == null) {
            return;
        }
        this.prefixTextView.setPaddingRelative((this.startIconView.getVisibility() == 0) ? 0 : editText.getPaddingStart(), editText.getCompoundPaddingTop(), getContext().getResources().getDimensionPixelSize(R.dimen.material_input_text_to_prefix_suffix_padding), editText.getCompoundPaddingBottom());
    }

    public final void updateVisibility() {
        CharSequence charSequence = this.prefixText;
        // The prefix is shown only when prefixText is non-null and prefixHidden is false. The row
        // is GONE only when neither the prefix nor the icon is VISIBLE, for example with a null
        // prefix and a GONE icon.
        int prefixVisibility = (charSequence == null || this.prefixHidden) ? 8 : 0;
        setVisibility((this.startIconView.getVisibility() == 0 || prefixVisibility == 0) ? 0 : 8);
        this.prefixTextView.setVisibility(prefixVisibility);
        this.textInputLayout.s();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding is refreshed after every measure so that it follows the EditText's current
        // paddings.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updatePrefixTextViewPadding();
    }

    /**
     * A non-null drawable applies the stored tint and mode and shows the icon. A null drawable
     * hides the icon and clears its listeners and content description.
     */
    public final void setStartIconDrawable(Drawable drawable) {
        CheckableImageButton checkableImageButton = this.startIconView;
        checkableImageButton.setImageDrawable(drawable);

        if (drawable != null) {
            ColorStateList colorStateList = this.startIconTintList;
            PorterDuff.Mode mode = this.startIconTintMode;
            TextInputLayout textInputLayout = this.textInputLayout;
            d_2.b(textInputLayout, checkableImageButton, colorStateList, mode);
            setStartIconVisible(true);
            d_2.H(textInputLayout, checkableImageButton, this.startIconTintList);
            return;
        }
        setStartIconVisible(false);
        View.OnLongClickListener onLongClickListener = this.startIconOnLongClickListener;
        checkableImageButton.setOnClickListener(null);
        d_2.N(checkableImageButton, onLongClickListener);
        this.startIconOnLongClickListener = null;
        checkableImageButton.setOnLongClickListener(null);
        d_2.N(checkableImageButton, null);
        if (checkableImageButton.getContentDescription() != null) {
            checkableImageButton.setContentDescription(null);
        }
    }

    public final void setStartIconVisible(boolean visible) {
        int visibility = this.startIconView.getVisibility();
        int newVisibility = visible ? 0 : 8;
        // Acts only on a change: a VISIBLE icon asked to show, or a GONE or INVISIBLE icon asked
        // to hide, does nothing, so padding and row visibility are recomputed only when the icon
        // actually switches.
        if ((visibility == 0) != visible) {
            this.startIconView.setVisibility(newVisibility);
            updatePrefixTextViewPadding();
            updateVisibility();
        }
    }
}
