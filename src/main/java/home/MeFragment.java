/*
 * Builds the me tab. createContentView inflates the layout and sends each row's click to an
 * activity or to the host activity's profile editor. onResume refills the profile views from the
 * session's current user, so edits made on other screens show on return. A tap on the
 * public-profile switch sends the new hidden flag through the app config. If that call fails, the
 * switch is put back to the session user's flag. onViewCreated runs the feature injector on this
 * fragment.
 */
package home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.activities.coin.GetCoinsActivity;
import com.mingle.twine.activities.feedusers.PeopleILikedActivity;
import com.mingle.twine.activities.poweraccount.PowerAccountActivity;
import com.mingle.twine.activities.settings.AccountSettingsActivity;
import com.mingle.twine.activities.verifyaccount.VerifyPhotoActivity;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserMedia;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Calendar;

import app.binding.MyProfileBindingBase;
import app.chat.UserMediaPagerAdapter;
import app.prefs.SessionManager;
import injection.FeatureComponentFactory;
import modules.FragmentModule;

/**
 * The me tab: the user's medias, name, age and place, and the rows that open photo verification,
 * the profile editor, the coin store, the power account, the people the user liked and the account
 * settings; a switch shows the profile in the feed or hides it.
 */
public class MeFragment extends AdFragment {
    /**
     * The injector in onViewCreated sets this.
     */
    ViewModelProvider viewModelProvider;
    private MyProfileBindingBase binding;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept for onResume and the switch's click handler, both of which run after
        // this view exists.
        binding = MyProfileBindingBase.inflate(inflater, container, false);
        binding.itemVerifyPhoto.setOnClickListener(v -> startActivity(VerifyPhotoActivity.createIntent(requireContext(), VerifyPhotoActivity.Source.ME)));
        // Both the camera icon and the edit row open the editor through the host. The cast throws
        // ClassCastException if the host is not a BaseTwineActivity.
        binding.imgCamera.setOnClickListener(v -> ((BaseTwineActivity) requireActivity()).openEditProfile());
        // This listens for clicks, not checked changes, so onResume's setChecked sends no update.
        binding.swPublicProfile.setOnClickListener(v -> updatePublicProfile());
        binding.itemEditProfile.setOnClickListener(v -> ((BaseTwineActivity) requireActivity()).openEditProfile());
        binding.itemEarnCoins.setOnClickListener(v -> startActivity(new Intent(requireContext(), GetCoinsActivity.class)));
        binding.itemPlusAccount.setOnClickListener(v -> startActivity(PowerAccountActivity.createIntent(requireContext(), "me")));
        binding.itemPeopleILiked.setOnClickListener(v -> startActivity(new Intent(requireContext(), PeopleILikedActivity.class)));
        binding.itemAccountSettings.setOnClickListener(v -> startActivity(new Intent(requireContext(), AccountSettingsActivity.class)));
        return binding.getRoot();
    }

    /** The user's name, age, place, verified mark and medias, as the session holds them now (e.g. after an edit). */
    @Override
    public void onResume() {
        super.onResume();
        User user = SessionManager.getInstance().getCurrentUser();
        // With no user, every view keeps what it showed before.
        if (user == null) {
            return;
        }
        binding.tvProfileName.setText(user.getName());
        // Age is the current year minus the birth year, whether or not the birthday has passed. A
        // birth year of 0 or less shows as empty.
        binding.tvProfileAge.setText(user.getYearOfBirth() > 0 ? String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - user.getYearOfBirth()) : "");
        binding.tvProfileAgeLocation.setText(user.getLocation());
        binding.imgVerified.setVisibility(user.isVerified() ? View.VISIBLE : View.GONE);
        // The verify row shows only while the user is unverified, the opposite of the verified
        // mark.
        binding.itemVerifyPhoto.setVisibility(user.isVerified() ? View.GONE : View.VISIBLE);
        // Checked means shown in the feed, which is the inverse of the stored hidden flag.
        binding.swPublicProfile.setChecked(!user.isFeedSearchHidden());
        // Videos come before photos in the pager. A null list adds nothing.
        ArrayList<UserMedia> medias = new ArrayList<>();
        if (user.getVideos() != null) medias.addAll(user.getVideos());
        if (user.getPhotos() != null) medias.addAll(user.getPhotos());
        // A new adapter is set on each resume, tied to the view's lifecycle so its pages go with
        // the view.
        binding.vpProfile.setAdapter(new UserMediaPagerAdapter(getChildFragmentManager(), getViewLifecycleOwner().getLifecycle(), medias));
        // The total counts videos and photos together. It is empty when there are none.
        binding.tvTotal.setText(medias.isEmpty() ? "" : getString(R.string.me_media_total, medias.size()));
    }

    /** The switch shows the profile in the feed, or hides it. */
    private void updatePublicProfile() {
        User user = SessionManager.getInstance().getCurrentUser();
        // When the click arrives, the switch already shows its new state. So the hidden flag sent
        // is its inverse: unchecking sends true.
        TwineApplication.getInstance().getAppComponent().getAppConfig()
                .updateFeedSearchHidden(user.getId(), !binding.swPublicProfile.isChecked())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getViewLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(result -> { }, error -> binding.swPublicProfile.setChecked(!user.isFeedSearchHidden()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds the feature component on top of the app component, adds a FragmentModule bound to
        // this fragment, and injects this fragment's fields.
        FeatureComponentFactory.builder()
                .appComponent(TwineApplication.getInstance().getAppComponent())
                .build()
                .plus(new FragmentModule(this))
                .inject(this);
    }
}
