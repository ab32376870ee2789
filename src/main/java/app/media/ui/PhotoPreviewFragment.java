/*
 * Shows the photo at a Uri, given in the arguments or later through setPhoto. On share it turns
 * the Uri into a file path and hands the path, a new .jpg name and the auto-delete choice to
 * whichever of three host activities holds it. The auto-delete row is a toggle whose selected
 * state is the choice, shown only when the arguments ask for it.
 */
package app.media.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.countdown.EmailValidator;
import app.countdown.GlideUtils;

import com.mingle.global.utils.PathUtils;
import com.mingle.twine.activities.mymedia.CameraActivity;
import com.mingle.twine.activities.mymedia.GalleryActivity;
import com.mingle.twine.databinding.FragmentPhotoReviewBinding;
import com.mingle.twine.gallery.ui.MediaPreviewActivity;

import home.AdFragment;

/**
 * The photo twin of VideoReviewFragment: shows the taken or picked photo; the share button hands
 * it back to the host (camera, gallery or media preview) with the auto-delete choice, the back
 * button goes back.
 */
public class PhotoPreviewFragment extends AdFragment {
    private FragmentPhotoReviewBinding binding;
    private Uri photoUri;

    public static Fragment newInstance(Uri photoUri, boolean withAutoDelete) {
        final Fragment fragment = new PhotoPreviewFragment();
        final Bundle args = new Bundle();
        args.putParcelable("photo-uri", photoUri);
        args.putBoolean("ENABLE_AUTO_DELETE", withAutoDelete);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            photoUri = getArguments().getParcelable("photo-uri");
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPhotoReviewBinding.inflate(inflater, container, false);
        binding.backButton.setOnClickListener(v -> runWithActivity(FragmentActivity::onBackPressed));
        binding.shareButton.setOnClickListener(v -> returnPhoto());
        // The check's selected state stands for the choice, and each tap on the row flips it.
        binding.autoDeleteLayout.setOnClickListener(v -> binding.autoDeleteCheck.setSelected(!binding.autoDeleteCheck.isSelected()));
        if (getArguments() != null) {
            // Without arguments the row keeps the visibility its layout gives it.
            binding.autoDeleteLayout.setVisibility(getArguments().getBoolean("ENABLE_AUTO_DELETE") ? View.VISIBLE : View.GONE);
        }
        showPhoto();
        return binding.getRoot();
    }

    public void setPhoto(Uri photoUri) {
        this.photoUri = photoUri;
        // Before the view exists only the Uri is stored, and createContentView shows it later
        // through showPhoto.
        showPhoto();
    }

    public boolean isBackAllowed() {
        return true;
    }

    private void showPhoto() {
        // Both a view and a Uri are needed; whichever of setPhoto and createContentView comes
        // second does the loading.
        if (binding != null && photoUri != null) {
            GlideUtils.getRequestManager(this).load(photoUri).into(binding.photoView);
        }
    }

    private void returnPhoto() {
        final FragmentActivity activity = getActivity();
        final String path = photoUri == null ? null : PathUtils.getPath(activity, photoUri);
        // A missing Uri, a Uri that PathUtils cannot resolve to a path, or no activity means the
        // press does nothing.
        if (activity == null || TextUtils.isEmpty(path)) {
            return;
        }
        // A new name is generated on each press, and the host gets it together with the path, not
        // the Uri.
        final String fileName = EmailValidator.generateFileName() + ".jpg";
        final boolean autoDelete = binding.autoDeleteCheck.isSelected();
        // Any host other than these three gets nothing.
        if (activity instanceof CameraActivity) {
            ((CameraActivity) activity).finishWithPhoto(fileName, path, autoDelete);
        } else if (activity instanceof GalleryActivity) {
            ((GalleryActivity) activity).returnPhotoResult(fileName, path, autoDelete);
        } else if (activity instanceof MediaPreviewActivity) {
            ((MediaPreviewActivity) activity).returnPhotoResult(fileName, path, autoDelete);
        }
    }
}
