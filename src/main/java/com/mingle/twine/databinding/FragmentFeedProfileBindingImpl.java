/*
 * Wires an already inflated feed profile layout to typed view fields and supplies the binding
 * lifecycle hooks for it. A static table gives each of 99 view ids its own slot in a 100-entry
 * array. mapBindings fills that array from the view tree, and the private constructor casts each
 * slot into the base class's fields. There are no variables or observables, so the only state is
 * the dirty-flag word: invalidateAll sets it, requestRebind schedules a pass, and executeBindings
 * just clears it. Every read and write of the flags happens while holding the binding's own
 * monitor.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

@SuppressWarnings("unused")
public class FragmentFeedProfileBindingImpl extends FragmentFeedProfileBinding {

    /**
     * No included sub-layouts are declared, so mapBindings gets null here and maps only this
     * layout's own views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Keyed by view id, valued by slot index. It is annotated nullable, but the static block below
     * always assigns it before any constructor can run.
     */
    @Nullable
    private static final SparseIntArray sIdToViewIdMap;

    static {
        // Built once when the class loads and only read afterwards, so every instance shares the
        // same id-to-slot table.
        sIdToViewIdMap = new SparseIntArray();
        // Slot numbers must be unique and below the array size given to mapBindings. Slot 0 is
        // never put here because the constructor reads it as the root layout.
        sIdToViewIdMap.put(R.id.sv_profile, 1);
        sIdToViewIdMap.put(R.id.cl_profile_content, 2);
        // The page indicator (3), media placeholder (4) and media pager (5) take adjacent slots,
        // and the pager slot is the last argument in the super call.
        sIdToViewIdMap.put(R.id.medias_page_indicator, 3);
        sIdToViewIdMap.put(R.id.iv_media_holder, 4);
        sIdToViewIdMap.put(R.id.vp_medias, 5);
        // The name, age and verified badge views appear twice, in slots 6 to 8 and again in 13 to
        // 15, and each set reaches the base class as separate fields.
        sIdToViewIdMap.put(R.id.ll_name_age_verify_1, 6);
        sIdToViewIdMap.put(R.id.iv_verified_1, 7);
        sIdToViewIdMap.put(R.id.tv_name_and_age_1, 8);
        // The previous and next media buttons take slots 9 and 10, but the super call reads 10
        // first, then 9, so slot order and argument order need not agree.
        sIdToViewIdMap.put(R.id.btn_previous_media, 9);
        sIdToViewIdMap.put(R.id.btn_next_media, 10);
        sIdToViewIdMap.put(R.id.fl_said_hi, 11);
        sIdToViewIdMap.put(R.id.ic_hi_animation, 12);
        sIdToViewIdMap.put(R.id.ll_name_age_verify_2, 13);
        sIdToViewIdMap.put(R.id.iv_verified_2, 14);
        sIdToViewIdMap.put(R.id.tv_name_and_age_2, 15);
        sIdToViewIdMap.put(R.id.ll_location, 16);
        sIdToViewIdMap.put(R.id.iv_location, 17);
        sIdToViewIdMap.put(R.id.tv_location, 18);
        sIdToViewIdMap.put(R.id.iv_more_action, 19);
        sIdToViewIdMap.put(R.id.rv_question_answers, 20);
        sIdToViewIdMap.put(R.id.iv_tags, 21);
        sIdToViewIdMap.put(R.id.tv_tags_title, 22);
        sIdToViewIdMap.put(R.id.rv_tags, 23);
        sIdToViewIdMap.put(R.id.iv_about_me, 24);
        sIdToViewIdMap.put(R.id.tv_about_me_title, 25);
        sIdToViewIdMap.put(R.id.tv_about_me_value, 26);
        sIdToViewIdMap.put(R.id.tv_relationship, 27);
        sIdToViewIdMap.put(R.id.iv_looking_for, 28);
        sIdToViewIdMap.put(R.id.tv_looking_for, 29);
        sIdToViewIdMap.put(R.id.rv_looking_for, 30);
        sIdToViewIdMap.put(R.id.iv_im_here_for, 31);
        sIdToViewIdMap.put(R.id.tv_im_here_for, 32);
        sIdToViewIdMap.put(R.id.rv_im_here_for, 33);
        sIdToViewIdMap.put(R.id.tv_basics, 34);
        sIdToViewIdMap.put(R.id.iv_height, 35);
        sIdToViewIdMap.put(R.id.tv_height_title, 36);
        // The rows here pair an icon, a title and a RecyclerView, while item_height_value (37) and
        // item_religion_value (47) are cast to ConstraintLayout instead.
        sIdToViewIdMap.put(R.id.item_height_value, 37);
        sIdToViewIdMap.put(R.id.tv_height_value, 38);
        sIdToViewIdMap.put(R.id.iv_body_type, 39);
        sIdToViewIdMap.put(R.id.tv_body_type, 40);
        sIdToViewIdMap.put(R.id.rv_body_type, 41);
        sIdToViewIdMap.put(R.id.iv_ethnicity, 42);
        sIdToViewIdMap.put(R.id.tv_ethnicity, 43);
        sIdToViewIdMap.put(R.id.rv_ethnicity, 44);
        sIdToViewIdMap.put(R.id.iv_religion, 45);
        sIdToViewIdMap.put(R.id.tv_religion, 46);
        sIdToViewIdMap.put(R.id.item_religion_value, 47);
        sIdToViewIdMap.put(R.id.tv_religion_value, 48);
        sIdToViewIdMap.put(R.id.iv_marital_status, 49);
        sIdToViewIdMap.put(R.id.tv_marital_status, 50);
        sIdToViewIdMap.put(R.id.rv_marital_status, 51);
        sIdToViewIdMap.put(R.id.iv_have_children, 52);
        sIdToViewIdMap.put(R.id.tv_have_children, 53);
        sIdToViewIdMap.put(R.id.rv_have_children, 54);
        sIdToViewIdMap.put(R.id.iv_want_children, 55);
        sIdToViewIdMap.put(R.id.tv_want_children, 56);
        sIdToViewIdMap.put(R.id.rv_want_children, 57);
        sIdToViewIdMap.put(R.id.iv_profession, 58);
        sIdToViewIdMap.put(R.id.tv_profession_title, 59);
        sIdToViewIdMap.put(R.id.rv_profession, 60);
        sIdToViewIdMap.put(R.id.iv_interests, 61);
        sIdToViewIdMap.put(R.id.tv_interests, 62);
        sIdToViewIdMap.put(R.id.rv_interests, 63);
        sIdToViewIdMap.put(R.id.iv_education, 64);
        sIdToViewIdMap.put(R.id.tv_education, 65);
        sIdToViewIdMap.put(R.id.rv_education, 66);
        sIdToViewIdMap.put(R.id.iv_languages_i_know, 67);
        sIdToViewIdMap.put(R.id.tv_languages_i_know, 68);
        sIdToViewIdMap.put(R.id.rv_languages_i_know, 69);
        sIdToViewIdMap.put(R.id.iv_zodiac, 70);
        sIdToViewIdMap.put(R.id.tv_zodiac, 71);
        sIdToViewIdMap.put(R.id.rv_zodiac, 72);
        sIdToViewIdMap.put(R.id.iv_personality_type, 73);
        sIdToViewIdMap.put(R.id.tv_personality_type, 74);
        sIdToViewIdMap.put(R.id.rv_personality_type, 75);
        sIdToViewIdMap.put(R.id.iv_love_languages, 76);
        sIdToViewIdMap.put(R.id.tv_love_languages, 77);
        sIdToViewIdMap.put(R.id.rv_love_languages, 78);
        sIdToViewIdMap.put(R.id.tv_lifestyle, 79);
        sIdToViewIdMap.put(R.id.iv_drinks, 80);
        sIdToViewIdMap.put(R.id.tv_drinks, 81);
        sIdToViewIdMap.put(R.id.rv_drinks, 82);
        sIdToViewIdMap.put(R.id.iv_smokes, 83);
        sIdToViewIdMap.put(R.id.tv_smokes, 84);
        sIdToViewIdMap.put(R.id.rv_smokes, 85);
        sIdToViewIdMap.put(R.id.iv_favourite_pets, 86);
        sIdToViewIdMap.put(R.id.tv_favourite_pets, 87);
        sIdToViewIdMap.put(R.id.rv_favourite_pets, 88);
        sIdToViewIdMap.put(R.id.iv_exercise, 89);
        sIdToViewIdMap.put(R.id.tv_exercise, 90);
        sIdToViewIdMap.put(R.id.rv_exercise, 91);
        sIdToViewIdMap.put(R.id.iv_dietary_preferences, 92);
        sIdToViewIdMap.put(R.id.tv_dietary_preferences, 93);
        sIdToViewIdMap.put(R.id.rv_dietary_preferences, 94);
        sIdToViewIdMap.put(R.id.iv_sleeping_habits, 95);
        sIdToViewIdMap.put(R.id.tv_sleeping_habits, 96);
        sIdToViewIdMap.put(R.id.rv_sleeping_habits, 97);
        sIdToViewIdMap.put(R.id.view_test_mode, 98);
        // Slot 99 is the highest one used, which is why mapBindings is asked for 100 slots: 99
        // mapped views plus the root in slot 0.
        sIdToViewIdMap.put(R.id.scroll_bar, 99);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Public entry that maps the given root's view tree before delegating. The root must already
     * be inflated from the matching layout, or the casts that follow fail.
     */
    public FragmentFeedProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 100 sizes the bindings array, so any new slot number must stay below it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 100, INCLUDES, sIdToViewIdMap));
    }

    /**
     * Receives the filled slot array, hands it to the base class, then finishes setting up the
     * root. The order matters because the base fields must exist before invalidateAll schedules a
     * pass.
     */
    private FragmentFeedProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked. Arguments follow the base constructor's
        // parameter order, not slot order, and each cast must match the view class actually
        // inflated, or a ClassCastException is thrown here.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[47]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[39]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[92]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[80]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[64]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[42]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[89]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[86]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[52]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[35]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[61]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[67]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[76]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[49]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.ImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[73]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[58]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[45]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[95]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[83]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[55]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[70]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[16]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[13]
            , (com.mingle.twine.views.customviews.ProfileMediasPageIndicator) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[41]
            , (androidx.recyclerview.widget.RecyclerView) bindings[94]
            , (androidx.recyclerview.widget.RecyclerView) bindings[82]
            , (androidx.recyclerview.widget.RecyclerView) bindings[66]
            , (androidx.recyclerview.widget.RecyclerView) bindings[44]
            , (androidx.recyclerview.widget.RecyclerView) bindings[91]
            , (androidx.recyclerview.widget.RecyclerView) bindings[88]
            , (androidx.recyclerview.widget.RecyclerView) bindings[54]
            , (androidx.recyclerview.widget.RecyclerView) bindings[33]
            , (androidx.recyclerview.widget.RecyclerView) bindings[63]
            , (androidx.recyclerview.widget.RecyclerView) bindings[69]
            , (androidx.recyclerview.widget.RecyclerView) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[78]
            , (androidx.recyclerview.widget.RecyclerView) bindings[51]
            , (androidx.recyclerview.widget.RecyclerView) bindings[75]
            , (androidx.recyclerview.widget.RecyclerView) bindings[60]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[97]
            , (androidx.recyclerview.widget.RecyclerView) bindings[85]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[57]
            , (androidx.recyclerview.widget.RecyclerView) bindings[72]
            , (com.mingle.twine.views.standalonescrollbar.StandaloneScrollBar) bindings[99]
            , (com.mingle.twine.views.standalonescrollbar.view.ScrollView2) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[34]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[40]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[93]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[81]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[65]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[43]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[90]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[87]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[53]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[36]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[38]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[32]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[62]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[68]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[79]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[77]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[50]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[74]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[59]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[46]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[48]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[96]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[84]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[56]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[71]
            , (android.view.View) bindings[98]
            , (androidx.viewpager2.widget.ViewPager2) bindings[5]
            );
        // Slot 0 holds the top ConstraintLayout, which is kept here as well as in the base class
        // field passed above.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the plain tag on the root once mapping is done, leaving the view's ordinary tag
        // free for other code.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Field initializers have already run by now, so this replaces the all-bits-set starting
        // flag value with 1. Either value leaves a first pass pending.
        invalidateAll();
    }

    /**
     * Marks the whole binding stale with a single bit, since there are no variables that would
     * need finer flags.
     */
    @Override
    public void invalidateAll() {
        // Flag writes take this object's lock, matching the locked reads in hasPendingBindings and
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock, so the scheduling work does not hold the binding's monitor.
        requestRebind();
    }

    /**
     * Returns true from construction until executeBindings next runs, and again after each
     * invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when the flags were zero at the time of the locked read.
        return false;
    }

    /**
     * The layout declares no variables, so nothing is stored, and true is returned for every
     * variableId and value, including null.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * With a local field count of 0 there are no observed fields, so no id ever matches and no
     * change triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // Returning false tells the caller that the change did not dirty the binding.
        return false;
    }

    /**
     * No expressions are bound, so a pass only resets the flags to zero. After that,
     * hasPendingBindings returns false until the next invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared under the lock, so a concurrent invalidateAll either lands before this and
            // is absorbed, or lands after and stays pending.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
