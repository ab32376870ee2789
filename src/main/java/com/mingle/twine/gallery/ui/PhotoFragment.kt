/*
 * Shows the device's photos and videos in a three-column grid inside a panel that can be dragged
 * up from behind the keyboard, with a slide-down album list above it. On view creation it listens
 * for keyboard-height preference changes, starts the album collection, checks media permissions by
 * API level and wires a Paging pager to the grid. Album rows arrive in onAlbumLoad and go to the
 * child album list; while no album is current, the first row becomes current. Picking an album
 * re-checks permissions before a fresh pager is built. Touches in the strip above the grid drive
 * the drag layout while grid scrolling is paused, and debounced item clicks go to the host's
 * listener.
 */
package com.mingle.twine.gallery.ui

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.Pager
import androidx.paging.PagingSource
import app.gallery.source.MediaItemDataSourceFactory
import androidx.paging.PagingConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.innovate.HongKongSocial.R
import com.mingle.global.extensions.withActivity
import com.mingle.global.utils.PixelUtil
import com.mingle.sticker.utils.KeyboardUtils
import com.mingle.sticker.utils.SharedPrefHelper
import com.mingle.twine.databinding.PhotoFragmentBinding
import com.mingle.twine.fragments.BaseFragment
import com.mingle.twine.gallery.entity.Album
import com.mingle.twine.gallery.entity.Item
import com.mingle.twine.gallery.model.AlbumCollection
import app.gallery.GalleryAdapter
import app.gallery.source.AlbumsFragment
import com.mingle.twine.gallery.ui.widget.DragablePhotoLayout
import com.mingle.twine.gallery.ui.widget.MediaGridInset
import com.mingle.twine.utils.AppPermissionUtils
import com.mingle.twine.utils.TwineDialogHelper
import com.mingle.twine.utils.TwineUtils
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Acts as its own album-loader callback, outside-touch handler for the grid, preference listener
 * and click listener, so all of these paths meet on the fields below.
 */
class PhotoFragment : BaseFragment(), AlbumCollection.AlbumCallbacks,
    DispatchTouchRecyclerView.OutsideTouchHandler,
    SharedPreferences.OnSharedPreferenceChangeListener,
    View.OnClickListener {

    private lateinit var binding: PhotoFragmentBinding
    /**
     * Last keyboard height read, in pixels. The drag layout margin is root height minus this
     * value, and preference changes only redo the layout when the value differs.
     */
    private var keyboardHeight = 0
    /**
     * Child album list, found by tag or created in onViewCreated; updateAlbums hands it each album
     * cursor.
     */
    private var albumsFragment: AlbumsFragment? = null
    private var mediaAdapter: GalleryAdapter? = null
    private var mediaClickListener: OnMediaClickListener? = null
    private val albumCollection = AlbumCollection()
    /**
     * Read from arguments in onAttach. When false, the touch strip is hidden, the drag layout is
     * disabled, close acts as a back press and keyboard-height changes are ignored.
     */
    private var enableDragging = true
    private var layoutManager: PhotoGridLayoutManager? = null
    /**
     * True from the first touch inside the drag strip until UP or CANCEL; while set, events go to
     * the drag layout and the grid cannot scroll.
     */
    private var isDragging = false
    /**
     * Stays null until the first album is shown. onAlbumLoad picks row 0 only while it is null,
     * and onResume reloads it once it is set.
     */
    private var currentAlbum: Album? = null
    /**
     * These defaults apply only when the fragment has no arguments; when arguments exist, onAttach
     * reads a missing key as true, including for video.
     */
    private var enablePhoto = true
    private var enableVideo = false
    /**
     * Passed with mimeType to albumCollection.load; of the two, only the size limit also reaches
     * the paging source.
     */
    private var mediaSizeLimit = 11000
    private var mimeType = "video/mp4"
    private var enableCapture = true
    /**
     * Set when the settings dialog is shown, so that returning to the fragment re-runs the
     * permission check once, but only while no album is current.
     */
    private var waitingForPermission = false
    /**
     * Never reassigned here, so every single-permission request in checkAlbumPermissions uses 0.
     */
    private var requestCode = 0
    private lateinit var requestMediaPermissionsLauncher: ActivityResultLauncher<Array<String>>
    private var mediaLoadJob: Job? = null

    fun setOnMediaClickListener(listener: OnMediaClickListener?) {
        mediaClickListener = listener
    }

    private fun onAlbumSelected(it: Album) {
        showAlbum(it)
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PhotoFragmentBinding.inflate(inflater, container, false)
        binding.closeButton.setOnClickListener(this)
        binding.albumTitleButton.setOnClickListener(this)
        // Registered during view creation, which meets the rule that result launchers are
        // registered before the fragment is started; the callback receives the map of permission
        // to granted.
        requestMediaPermissionsLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                onPermissionResult(it)
            }
        return binding.root
    }

    /**
     * A null cursor is ignored. Every cursor refreshes the album list, but only the first one,
     * while no album is current, picks a default. Posting to the main looper makes showing it,
     * which touches views and starts a pager, run on the main thread after this callback returns.
     */
    override fun onAlbumLoad(cursor: Cursor?) {
        cursor?.let {
            updateAlbums(it)
            if (currentAlbum == null) {
                Handler(Looper.getMainLooper()).post { loadAlbumFromCursor(it) }
            }
        }
    }

    /**
     * Row 0 serves as the default album; if Album.fromCursor gives null for that row, the !!
     * throws.
     */
    private fun loadAlbumFromCursor(cursor: Cursor) {
        cursor.moveToPosition(0)
        val album = Album.fromCursor(cursor)!!
        showAlbum(album)
    }

    override fun onAlbumReset() {
    }

    private fun updateAlbums(cursor: Cursor) {
        albumsFragment?.updateCursor(cursor)
    }

    /**
     * Three cases. Hidden: the panel is made visible, set one panel height above its place, then
     * slid to 0 with the arrow turned to 180. Fully open at 0: it slides up by its height and
     * stays VISIBLE but off-screen. Partly moved: it slides back to 0. For a 600 px panel, the
     * hidden case jumps to -600 and animates to 0 over 300 ms.
     */
    private fun toggleAlbumPanel() {
        if (binding.albumPanel.visibility != View.VISIBLE) {
            binding.albumPanel.visibility = View.VISIBLE
            binding.albumPanel.translationY = -binding.albumPanel.height.toFloat()
            binding.albumPanel.animate().translationY(0f).setDuration(300).start()
            rotateArrow(180f)
        } else if (binding.albumPanel.translationY == 0f) {
            binding.albumPanel.animate().translationY(-binding.albumPanel.height.toFloat()).setDuration(300).start()
            rotateArrow(0f)
        } else {
            binding.albumPanel.animate().translationY(0f).setDuration(300).start()
            rotateArrow(180f)
        }
    }

    /**
     * Compares the touch's raw screen Y with the strip's screen bounds. For a strip at top 400
     * with height 48, Y from 401 to 448 counts; the top pixel is excluded. A null event maps to
     * -1, which is never inside.
     */
    private fun isTouchInsideDragArea(event: MotionEvent?): Boolean {
        val loc = IntArray(2)
        binding.touchArea.getLocationOnScreen(loc)
        val top = loc[1]
        val bot: Int = loc[1] + binding.touchArea.measuredHeight
        val y = event?.rawY?.toInt() ?: -1
        return top + 1 <= y && y <= bot
    }

    /**
     * From API 33 the multi-permission flow takes over. Below that, API 29–32 checks read-storage
     * and older versions check write-storage. The album list loads only when the permission is
     * already granted; otherwise nothing is requested here.
     */
    private fun checkAndLoadMedia() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            withActivity {
                requestMediaPermissionsAndLoad(it)
            }
        } else {
            val permissionType =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) Manifest.permission.READ_EXTERNAL_STORAGE
                else Manifest.permission.WRITE_EXTERNAL_STORAGE

            val granted =
                ContextCompat.checkSelfPermission(requireActivity(), permissionType) ==
                        PackageManager.PERMISSION_GRANTED
            if (granted) {
                albumCollection.load(enablePhoto, enableVideo, mediaSizeLimit, mimeType)
            }
        }
    }

    private fun showPermissionDeniedDialog() {
        withActivity {
            showPermissionRationale(it)
        }
    }

    /**
     * Every album show and every resume goes through the permission check before paging starts.
     */
    private fun loadCurrentAlbum() {
        withActivity {
            checkAlbumPermissions(it)
        }
    }

    /**
     * Builds a new pager on each call, falling back to the all-media album id when no album is
     * current. The first load is 30 items, then pages of 20, with no placeholders. The collector
     * runs in lifecycleScope, and collectLatest drops an unfinished submit when newer PagingData
     * arrives.
     */
    private fun loadMediasFromCurrentAlbum() {
        context?.let {
            val album = currentAlbum?.id ?: Album.ALL_ALBUM_ID
            val pager = Pager(
                config = PagingConfig(pageSize = 20, enablePlaceholders = false, initialLoadSize = 30),
                pagingSourceFactory = { createPagingSource(it, album!!) }
            )

            mediaLoadJob?.cancel()
            mediaLoadJob = lifecycleScope.launch {
                pager.flow.collectLatest { pagingData ->
                    mediaAdapter?.submitData(pagingData)
                }
            }
        }
    }

    /**
     * The factory runs again on each invalidation, so every new source reads the enable flags and
     * size limit as they are at that moment.
     */
    private fun createPagingSource(context: Context, albumId: String): PagingSource<Long, Item> {
        return MediaItemDataSourceFactory(
            context.contentResolver,
            albumId,
            enablePhoto,
            enableVideo,
            mediaSizeLimit
        ).asPagingSourceFactory().invoke()
    }

    /**
     * Sets the album and title first, so the permission-checked load reads the new album. It then
     * slides the panel up by its height, leaving it VISIBLE but off-screen, and resets the arrow.
     */
    private fun showAlbum(album: Album) {
        currentAlbum = album
        binding.albumTitle.text = album.displayName(context)
        loadCurrentAlbum()
        binding.albumPanel.animate().translationY(-binding.albumPanel.height.toFloat()).setDuration(300).start()
        rotateArrow(0f)
    }

    fun rotateArrow(to: Float) {
        binding.arrowIcon.animate().rotation(to).setDuration(300).start()
    }

    /**
     * The first event inside the strip only starts a drag and pauses grid scrolling; that event is
     * not passed on. Later events go to the drag layout. UP or CANCEL always resumes scrolling and
     * ends the drag, so a single tap in the strip returns false. The returned flag goes back to
     * the grid's touch dispatch.
     */
    override fun onOutsideTouch(e: MotionEvent?): Boolean {
        if (!isDragging) {
            isDragging = isTouchInsideDragArea(e)
            if (isDragging) {
                layoutManager?.setScrollEnabled(false)
            }
        } else {
            binding.dragLayout.onTouchEvent(e)
        }

        if (e?.action == MotionEvent.ACTION_CANCEL || e?.action == MotionEvent.ACTION_UP) {
            layoutManager?.setScrollEnabled(true)
            isDragging = false
        }

        return isDragging
    }

    /**
     * When dragging is on, closing collapses the drag layout and hides the album panel; otherwise
     * it forwards a back press to the activity.
     */
    fun handleBackOrClose() {
        if (enableDragging) {
            binding.dragLayout.collapse()
            binding.albumPanel.visibility = View.INVISIBLE
            rotateArrow(0f)
        } else {
            withActivity {
                it.onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    fun isDragLayoutExpanded() = binding.dragLayout.isExpanded()

    /**
     * Reads before the view exists, so createView and onViewCreated already see the final flags.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            enableDragging = it.getBoolean("KEY_ENABLE_DRAGGING", true)
            enableCapture = it.getBoolean("KEY_ENABLE_CAPTURE", true)
            enablePhoto = it.getBoolean("KEY_ENABLE_PHOTO", true)
            enableVideo = it.getBoolean("KEY_ENABLE_VIDEO", true)
        }
    }

    override fun onClick(v: View?) {
        if (v == binding.closeButton) {
            handleBackOrClose()
        } else if (v == binding.albumTitleButton) {
            toggleAlbumPanel()
        }
    }

    /**
     * Releases the album collection and undoes the preference registration from onViewCreated, so
     * both follow the view's lifetime.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mediaLoadJob?.cancel()
        mediaLoadJob = null
        albumCollection.onDestroy()
        context?.let {
            SharedPrefHelper.getPreferences(it)?.unregisterOnSharedPreferenceChangeListener(this)
        }
    }

    /**
     * With a current album, resuming re-checks permissions and rebuilds paging. Without one, it
     * retries the initial load only if the settings dialog was shown.
     */
    override fun onResume() {
        super.onResume()
        if (currentAlbum != null) {
            loadCurrentAlbum()
        } else if (waitingForPermission) {
            waitingForPermission = false
            checkAndLoadMedia()
        }
    }

    /**
     * Only the keyboard-height key matters. For example, with a root height of 1800 and a keyboard
     * of 700, the margin becomes 1100 and the minimum height 700.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if ("prefs_key_keyboard_height" == key) {
            if (!enableDragging) {
                return
            }
            val h = KeyboardUtils.getKeyboardHeight(context, 0)
            if (keyboardHeight != h) {
                keyboardHeight = h
                binding.dragLayout.setMargin((binding.root.height - keyboardHeight).toFloat())
                binding.dragLayout.minHeight = keyboardHeight.toFloat()
            }
        }
    }

    /**
     * Registers the preference listener, then binds the album collection and checks permissions
     * before the adapter exists; album rows reach the grid only later through showAlbum.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SharedPrefHelper.getPreferences(context)?.registerOnSharedPreferenceChangeListener(this)
        withActivity {
            initAlbumsAndPermissions(it)
        }
        val diffCallback = GalleryItemDiffCallback()
        mediaAdapter = GalleryAdapter(diffCallback, binding.recyclerView, enableCapture)
        // Taps within 500 ms collapse into the last one. debounce emits off the main thread, hence
        // observeOn. AutoDispose ends the subscription at the fragment's ON_DESTROY.
        mediaAdapter?.getSelectionEvents()
            ?.debounce(500L, TimeUnit.MILLISECONDS)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
            ?.subscribe(this::onMediaClicked)
        binding.recyclerView.outsideTouchHander = this

        // The span count 3 must match the column count given to MediaGridInset so the spacing
        // lines up.
        layoutManager = PhotoGridLayoutManager(context, 3)
        binding.recyclerView.layoutManager = layoutManager
        val spacing = getResources().getDimensionPixelSize(R.dimen.media_grid_spacing)
        binding.recyclerView.addItemDecoration(MediaGridInset(3, spacing, false))

        binding.recyclerView.adapter = mediaAdapter

        // insert all albums list child fragment
        val tag = "javaClass"
        val fragmentManager = childFragmentManager
        // Reusing the child found by tag after recreation avoids adding a second album list. The
        // selection listener is set whether the child was found or created.
        albumsFragment = fragmentManager.findFragmentByTag(tag) as AlbumsFragment?
        if (albumsFragment == null) {
            val newFragment = AlbumsFragment()
            albumsFragment = newFragment
            fragmentManager.beginTransaction()
                .replace(R.id.container_album, newFragment, tag)
                .commit()
        }
        albumsFragment?.setAlbumClickListener { album, _ ->
            onAlbumSelected(album)
        }
        if (enableDragging) {
            binding.touchArea.bringToFront()
            keyboardHeight = KeyboardUtils.getKeyboardHeight(context, 0)
            // First estimate before layout: screen height minus status bar minus keyboard, e.g.
            // 2000 − 60 − 700 = 1240. Once the root is laid out, whenLaidOut replaces it with
            // root-height values.
            binding.dragLayout.setMargin(
                ((context?.resources?.displayMetrics?.heightPixels ?: 0) - PixelUtil.getStatusBarHeight(context) - keyboardHeight).toFloat()
            )
            TwineUtils.whenLaidOut(binding.root) { this@PhotoFragment.updateDragLayoutMargins() }
            binding.dragLayout.listner = object : DragablePhotoLayout.DragStateListener {
                override fun onStateChanged(isUp: Boolean) {
                    if (!isUp) {
                        binding.albumPanel.visibility = View.GONE
                        rotateArrow(0f)
                    }
                }
            }
        } else {
            binding.touchArea.visibility = View.GONE
            binding.dragLayout.isEnabled = false
        }
    }

    /**
     * Needs a laid-out root, because height is 0 before layout.
     */
    private fun updateDragLayoutMargins() {
        binding.dragLayout.parentHeight = binding.root.height
        binding.dragLayout.setMargin((binding.root.height - keyboardHeight).toFloat())
    }

    /**
     * An event with no item stands for the capture cell, so it is reported as a camera click.
     */
    private fun onMediaClicked(mediaClickEvent: GalleryAdapter.SelectionEvent) {
        if (mediaClickEvent.item == null) {
            mediaClickListener?.onCameraClick()
        } else {
            mediaClickListener?.onMediaClick(mediaClickEvent)
        }
    }

    /**
     * Items match by id; a matching item counts as changed only when its date_modified differs.
     */
    private class GalleryItemDiffCallback : DiffUtil.ItemCallback<Item>() {

        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean =
            oldItem.dateModified == newItem.dateModified

    }

    /**
     * Lets the fragment pause vertical scrolling during a drag. Exceptions thrown while laying out
     * children are logged instead of thrown, and predictive item animations are off.
     */
    class PhotoGridLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {

        private var scrollEnabled = true

        fun setScrollEnabled(flag: Boolean) {
            scrollEnabled = flag
        }

        override fun canScrollVertically(): Boolean {
            return scrollEnabled && super.canScrollVertically()
        }

        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: Exception) {
                Timber.tag("PhotoFragment").d(e)
            }
        }

        override fun supportsPredictiveItemAnimations(): Boolean {
            return false
        }
    }


    /**
     * Implemented by the host to receive debounced media clicks and camera-cell clicks.
     */
    interface OnMediaClickListener {

        fun onMediaClick(data: GalleryAdapter.SelectionEvent)

        fun onCameraClick()
    }

    /**
     * Sets the waiting flag before showing the dialog, so onResume after a trip to settings
     * retries the load. The title is empty, and the positive action opens this app's settings
     * page.
     */
    private fun showPermissionRationale(activity: FragmentActivity) {
        waitingForPermission = true
        TwineDialogHelper.showConfirmDialog(
            activity,
            "",
            getString(R.string.tw_recommend_user_allow_permissions),
            { view -> openSettings(activity, view) },
            ::cancelAction
        )
    }

    private fun openSettings(activity: FragmentActivity, view: View) {
        TwineUtils.openAppSettings(activity)
    }

    private fun cancelAction(view: View) {
    }

    /**
     * Handles the logic for requesting media permissions and loading media files.
     */
    private fun requestMediaPermissionsAndLoad(activity : FragmentActivity) {
        // For each missing permission, if neither the app's own flag nor the system says to show a
        // rationale, the settings dialog is shown and nothing is requested. If the app's flag is
        // set, it is cleared before the request. A single launch asks for all missing permissions;
        // when none are missing, the album list loads directly.
        val permissions = mutableListOf<String>()

        // Check permission for READ_MEDIA_IMAGES
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES)

            if (!AppPermissionUtils.shouldShowRationale(activity, Manifest.permission.READ_MEDIA_IMAGES) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_MEDIA_IMAGES)
            ) {
                showPermissionDeniedDialog()
                return
            }
            if(AppPermissionUtils.shouldShowRationale(activity, Manifest.permission.READ_MEDIA_IMAGES)){
                AppPermissionUtils.setNeverAskAgain(activity, Manifest.permission.READ_MEDIA_IMAGES, false)
            }

        }

        // Check permission for READ_MEDIA_VIDEO
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_MEDIA_VIDEO)
            if (!AppPermissionUtils.shouldShowRationale(activity, Manifest.permission.READ_MEDIA_VIDEO) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_MEDIA_VIDEO)
            ) {
                showPermissionDeniedDialog()
                return
            }
            if(AppPermissionUtils.shouldShowRationale(activity, Manifest.permission.READ_MEDIA_VIDEO)){
                AppPermissionUtils.setNeverAskAgain(activity, Manifest.permission.READ_MEDIA_VIDEO, false)
            }

        }


        // Request permissions if needed
        if (permissions.isNotEmpty()) {
            requestMediaPermissionsLauncher.launch(permissions.toTypedArray())
        } else {
            // Load album collection immediately if all permissions are granted
            albumCollection.load(enablePhoto, enableVideo, mediaSizeLimit, mimeType)
        }
    }

    /**
     * Handles the result of the multiple permissions request.
     */
    private fun onPermissionResult(permissions: Map<String, Boolean>) {
        // Any denial shows the settings dialog. Otherwise checkAndLoadMedia runs again, finds both
        // permissions granted and loads. An empty map contains no false, so it also leads to a
        // re-check.
        if(permissions.containsValue(false)){
            showPermissionDeniedDialog()
            return
        }
        checkAndLoadMedia()
    }

    /**
     * Initializes the album collection and loads media if permissions allow.
     */
    private fun initAlbumsAndPermissions(activity: FragmentActivity) {
        // Binds the collection to the activity and to this callback before checkAndLoadMedia can
        // call load.
        albumCollection.onCreate(activity, this)
        checkAndLoadMedia()
    }

    /**
     * On API 33 and up, asks for the first missing media permission, images before video, one per
     * call, passing the denied dialog as the callback; paging starts only when both are granted.
     * Below 33, a missing storage permission does nothing.
     */
    private fun checkAlbumPermissions(activity: FragmentActivity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            when {
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED -> {
                    AppPermissionUtils.requestPermission(activity, Manifest.permission.READ_MEDIA_IMAGES, requestCode, ::showPermissionDeniedDialog)
                }

                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED -> {
                    AppPermissionUtils.requestPermission(activity, Manifest.permission.READ_MEDIA_VIDEO, requestCode, ::showPermissionDeniedDialog)
                }

                else -> {
                    loadMediasFromCurrentAlbum()
                }
            }
        } else {
            val permissionType =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) Manifest.permission.READ_EXTERNAL_STORAGE
                else Manifest.permission.WRITE_EXTERNAL_STORAGE
            val granted =
                ContextCompat.checkSelfPermission(activity, permissionType) ==
                        PackageManager.PERMISSION_GRANTED
            if (granted) {
                loadMediasFromCurrentAlbum()
            }
        }
    }


    companion object {

        /**
         * Stores the flags as arguments under the keys onAttach reads; arguments survive fragment
         * recreation, unlike constructor values.
         */
        fun newInstance(
            enableDragging: Boolean,
            enableCapture: Boolean,
            enablePhoto: Boolean,
            enableVideo: Boolean
        ): PhotoFragment {
            val fragment = PhotoFragment()
            val args = Bundle()
            args.putBoolean("KEY_ENABLE_DRAGGING", enableDragging)
            args.putBoolean("KEY_ENABLE_CAPTURE", enableCapture)
            args.putBoolean("KEY_ENABLE_PHOTO", enablePhoto)
            args.putBoolean("KEY_ENABLE_VIDEO", enableVideo)
            fragment.setArguments(args)
            return fragment
        }
    }


}
