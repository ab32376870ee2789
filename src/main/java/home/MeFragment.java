package home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.activities.coin.GetCoinsActivity;
import com.mingle.twine.activities.feedusers.PeopleILikedActivity;
import com.mingle.twine.activities.poweraccount.PowerAccountActivity;
import com.mingle.twine.activities.settings.AccountSettingsActivity;
import com.mingle.twine.models.User;

import app.binding.MyProfileBindingBase;
import app.prefs.SessionManager;
import injection.FeatureComponentFactory;
import modules.FragmentModule;

/**
 * The me tab: the user's name, and the rows that open the profile editor, the coin store, the
 * power account, the people the user liked and the account settings.
 */
public class MeFragment extends AdFragment {
    ViewModelProvider viewModelProvider;
    private MyProfileBindingBase binding;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MyProfileBindingBase.inflate(inflater, container, false);
        User user = SessionManager.getInstance().getCurrentUser();
        if (user != null) {
            binding.tvProfileName.setText(user.getName());
        }
        binding.itemEditProfile.setOnClickListener(v -> ((BaseTwineActivity) requireActivity()).openEditProfile());
        binding.itemEarnCoins.setOnClickListener(v -> startActivity(new Intent(requireContext(), GetCoinsActivity.class)));
        binding.itemPlusAccount.setOnClickListener(v -> startActivity(PowerAccountActivity.createIntent(requireContext(), "me")));
        binding.itemPeopleILiked.setOnClickListener(v -> startActivity(new Intent(requireContext(), PeopleILikedActivity.class)));
        binding.itemAccountSettings.setOnClickListener(v -> startActivity(new Intent(requireContext(), AccountSettingsActivity.class)));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FeatureComponentFactory.builder()
                .appComponent(TwineApplication.getInstance().getAppComponent())
                .build()
                .plus(new FragmentModule(this))
                .inject(this);
    }
}
