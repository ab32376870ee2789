/*
 * Fills a feed profile screen from a FeedUser and runs its media paging, all through interface
 * default methods, so implementers only supply updateHiStatus. setupRecyclerViews gives the lists
 * their spacing, layout managers and touch handling. bindProfile then sets adapters, texts and
 * visibility for each profile section, links N0 with O0, and wires click listeners. D and C clicks
 * go through rewindMediaPage and advanceMediaPage, which wrap around the x1 adapter's item count
 * and keep q0 on the same index. A null, invalid, banned, suspended or hidden user opens a
 * non-cancelable dialog whose back action finishes the activity.
 */
package com.mingle.twine.views.binding

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.innovate.HongKongSocial.R
import com.mingle.global.utils.PixelUtil
import com.mingle.twine.data.UserDataManager
import com.mingle.twine.databinding.FragmentFeedProfileBinding
import com.mingle.twine.extensions.linkScrollView
import com.mingle.twine.fragments.dialog.FeedUserStatusDialogFragment
import com.mingle.twine.models.FeedUser
import com.mingle.twine.utils.LanguageUtil
import com.mingle.twine.utils.SingleDebounceClickListener
import com.mingle.twine.utils.TwineDialogHelper
import com.mingle.twine.views.adapters.FeedProfileMediasAdapter
import com.mingle.twine.views.adapters.ProfilePropertyAdapter
import com.mingle.twine.views.adapters.ProfileQuestionsAnswersAdapter
import com.mingle.twine.views.adapters.ProfileTagAdapter
import com.mingle.twine.views.recyclerview.CustomSpacesItemDecoration
import com.mingle.twine.views.standalonescrollbar.view.OnScrollChangedListener
import java.util.Locale

interface BaseFeedUserProfileInfo {

    /**
     * The only abstract member. bindProfile calls it with user.hasSaidHi() after every profile
     * section has been filled and before scroll linking and click wiring.
     */
    fun updateHiStatus(binding: FragmentFeedProfileBinding, isSaidHi: Boolean)

    /**
     * Bind user info to supported fields in ViewBinding
     */
    fun bindProfile(
            activity: FragmentActivity,
            childFragmentManager: FragmentManager,
            binding: FragmentFeedProfileBinding,
            user: FeedUser?,
            adapter: FeedProfileMediasAdapter?,
            outerClickListener: SingleDebounceClickListener,
            outerScrollChangedListener: OnScrollChangedListener) {

        // A null user only raises the invalid-profile dialog. Every later binding step sits inside
        // the non-null branch, so with a null user the views keep whatever state they already had.
        if (user == null) {
            val message = activity.getString(R.string.tw_profile_invalid)
            showUserStatusDialog(activity = activity, childFragmentManager = childFragmentManager, message = message)
        }

        if (user != null) {
            // Show user status dialog if account is invalid, banned, suspended or hidden
            if (user.isInvalid) {
                // Invalid takes precedence because of the else-if: an account that is both invalid
                // and banned shows only the invalid message.
                val message = activity.getString(R.string.tw_profile_invalid)
                showUserStatusDialog(activity = activity, childFragmentManager = childFragmentManager, message = message)
            } else if (user.isBanned || user.isSuspended || user.isHidden) {
                // Banned and suspended share banned_profile_suspended, and hidden alone gets
                // banned_profile. Binding does not stop after the dialog is shown, so the profile
                // is still filled in behind it.
                val message = activity.getString(if (user.isBanned || user.isSuspended) R.string.banned_profile_suspended else R.string.banned_profile)
                showUserStatusDialog(activity = activity, childFragmentManager = childFragmentManager, message = message)
            }

            // Plug in adapter to media view pager
            if (adapter != null) {
                binding.x1.adapter = adapter
                // offscreenPageLimit is set on every bind, together with the adapter.
                binding.x1.offscreenPageLimit = 1
                // q0 is started at index 0 with the adapter's item count. advanceMediaPage and
                // rewindMediaPage later move it with setCurrentItem so it keeps the same index as
                // x1.
                binding.q0.setupIndicators(0, adapter.itemCount)
            }

            // Show / hide verify badges
            binding.j0.visibility = if (user.isVerified()) View.VISIBLE else View.GONE
            // j0 and k0 both follow the single isVerified() result, so they are always shown or
            // hidden together.
            binding.k0.visibility = if (user.isVerified()) View.VISIBLE else View.GONE
            // userSetting is nullable. A null setting, or the flag being off, falls back to the
            // bare name with no age.
            if (user.userSetting != null && user.userSetting!!.isPublicProfileShowAge) {
                // trim with it <= ' ' strips spaces and control characters from both ends before
                // the comma, so name " Ann " with age 25 gives "Ann, 25". Locale.US keeps the
                // digits in ASCII whatever the device locale is.
                val formatAge = String.format(Locale.US, "%s, %d", user.name.trim { it <= ' ' }, user.getAge())

                // k1 and l1 always receive identical text in both branches.
                binding.k1.text = formatAge
                binding.l1.text = formatAge
            } else {
                // Simply show user's name
                binding.k1.text = user.name
                // Unlike the age branch, this branch does not trim the name.
                binding.l1.text = user.name
            }

            // Show user location
            binding.X.visibility = View.VISIBLE
            // getLocation receives the localized unknown-location string as its argument. X and c0
            // are made visible on every bind, whatever the user data is.
            binding.g1.text = user.getLocation(activity.getString(R.string.tw_setting_unknown_location))
            binding.c0.visibility = View.VISIBLE

            // A new adapter is created on each bind instead of updating the old one, so H0's
            // contents are replaced wholesale. A null list and an empty list both hide H0.
            if (!user.questionsAndAnswers.isNullOrEmpty()) {
                binding.H0.adapter = ProfileQuestionsAnswersAdapter(user.questionsAndAnswers)
                binding.H0.visibility = View.VISIBLE
            } else {
                binding.H0.visibility = View.GONE
            }

            // The flag stays true unless at least one tag has a non-empty name. A null tags list
            // is scanned as empty, so it hides the tag section.
            var isEmptyTagName = true
            for (userTag in user.tags ?: emptyList()) {
                // The loop stops at the first named tag, because one is enough to show the
                // section.
                if (userTag.name != null && userTag.name!!.isNotEmpty()) {
                    isEmptyTagName = false
                    break
                }
            }

            if (!isEmptyTagName) {
                // Only named tags reach the adapter: names ["", "Hiking", null] give a one-item
                // list. The scan above guarantees that this filtered list is not empty.
                binding.K0.adapter = ProfileTagAdapter(user.tags?.filter { !it.name.isNullOrEmpty() })
                binding.i0.visibility = View.VISIBLE
                binding.t1.visibility = View.VISIBLE
                binding.K0.visibility = View.VISIBLE
            } else {
                binding.i0.visibility = View.GONE
                binding.t1.visibility = View.GONE
                binding.K0.visibility = View.GONE
            }

            // isNullOrEmpty treats null and "" alike. A whitespace-only aboutMe still counts as
            // present and shows the section.
            if (!user.aboutMe.isNullOrEmpty()) {
                binding.Q0.text = user.aboutMe
                binding.K.visibility = View.VISIBLE
                binding.P0.visibility = View.VISIBLE
                binding.Q0.visibility = View.VISIBLE
            } else {
                binding.K.visibility = View.GONE
                binding.P0.visibility = View.GONE
                binding.Q0.visibility = View.GONE
            }

            // o1 starts GONE on each bind. Either the lookingForGenders block or the iAmHereFor
            // block can set it VISIBLE, and neither else branch hides it again, so it shows when
            // at least one of the two lists has items.
            binding.o1.visibility = View.GONE

            // The == true comparison turns a null list into false, so null and empty both take the
            // hiding branch.
            if (user.lookingForGenders?.isNotEmpty() == true) {
                binding.C0.adapter = ProfilePropertyAdapter(user.lookingForGenders)
                binding.Y.visibility = View.VISIBLE
                binding.h1.visibility = View.VISIBLE
                binding.C0.visibility = View.VISIBLE
                binding.o1.visibility = View.VISIBLE
            } else {
                binding.Y.visibility = View.GONE
                binding.h1.visibility = View.GONE
                binding.C0.visibility = View.GONE
            }

            // Same pattern as lookingForGenders, and it shares o1 with that block.
            if (user.iAmHereFor?.isNotEmpty() == true) {
                binding.z0.adapter = ProfilePropertyAdapter(user.iAmHereFor)
                binding.U.visibility = View.VISIBLE
                binding.c1.visibility = View.VISIBLE
                binding.z0.visibility = View.VISIBLE
                binding.o1.visibility = View.VISIBLE
            } else {
                binding.U.visibility = View.GONE
                binding.c1.visibility = View.GONE
                binding.z0.visibility = View.GONE
            }

            // R0 starts GONE, and each block from height through loveLanguages can turn it
            // VISIBLE. It stays hidden only when all eleven of those fields are missing.
            binding.R0.visibility = View.GONE

            // Both heights must be positive. A user with only inches or only centimetres set shows
            // no height at all.
            if (user.heightInches > 0 && user.heightCm > 0) {
                // The unit is chosen by the signed-in viewer's countryCode, not by the profile
                // owner's. Only an exact "US" selects inches, and a null current user falls
                // through to centimetres.
                if (UserDataManager.getCurrentUser()?.countryCode == "US") {
                    binding.a1.text = activity.getString(R.string.profile_height, activity.getString(R.string.profile_height_inches))
                    // toInt drops any fractional part, so a height of 70.9 shows as "70 inches".
                    binding.b1.text = String.format(Locale.US, "%d inches", user.heightInches.toInt())
                } else {
                    binding.a1.text = activity.getString(R.string.profile_height, activity.getString(R.string.profile_height_cm))
                    binding.b1.text = String.format(Locale.US, "%d cm", user.heightCm.toInt())
                }
                binding.T.visibility = View.VISIBLE
                binding.a1.visibility = View.VISIBLE
                binding.I.visibility = View.VISIBLE
                binding.R0.visibility = View.VISIBLE
            } else {
                binding.T.visibility = View.GONE
                binding.a1.visibility = View.GONE
                binding.I.visibility = View.GONE
            }

            if (!user.bodyType.isNullOrEmpty()) {
                // Single-value fields are wrapped with listOf so they can reuse
                // ProfilePropertyAdapter, which other sections feed with real lists such as
                // ethnicities.
                binding.r0.adapter = ProfilePropertyAdapter(listOf(user.bodyType))
                binding.L.visibility = View.VISIBLE
                binding.S0.visibility = View.VISIBLE
                binding.r0.visibility = View.VISIBLE
                binding.R0.visibility = View.VISIBLE
            } else {
                binding.L.visibility = View.GONE
                binding.S0.visibility = View.GONE
                binding.r0.visibility = View.GONE
            }

            if (!user.ethnicities.isNullOrEmpty()) {
                binding.v0.adapter = ProfilePropertyAdapter(user.ethnicities)
                binding.P.visibility = View.VISIBLE
                binding.W0.visibility = View.VISIBLE
                binding.v0.visibility = View.VISIBLE
                binding.R0.visibility = View.VISIBLE
            } else {
                binding.P.visibility = View.GONE
                binding.W0.visibility = View.GONE
                binding.v0.visibility = View.GONE
            }

            // Religion is the one property in this group shown as plain text in q1 rather than
            // through an adapter.
            if (!user.religion.isNullOrEmpty()) {
                binding.q1.text = user.religion
                binding.f0.visibility = View.VISIBLE
                binding.p1.visibility = View.VISIBLE
                binding.J.visibility = View.VISIBLE
                binding.R0.visibility = View.VISIBLE
            } else {
                binding.f0.visibility = View.GONE
                binding.p1.visibility = View.GONE
                binding.J.visibility = View.GONE
            }

            if (!user.maritalStatus.isNullOrEmpty()) {
                binding.E0.adapter = ProfilePropertyAdapter(listOf(user.maritalStatus))
                binding.a0.visibility = View.VISIBLE
                binding.j1.visibility = View.VISIBLE
                binding.E0.visibility = View.VISIBLE
                binding.R0.visibility = View.VISIBLE
            } else {
                binding.a0.visibility = View.GONE
                binding.j1.visibility = View.GONE
                binding.E0.visibility = View.GONE
            }

            if (!user.haveChildren.isNullOrEmpty()) {
                binding.y0.adapter = ProfilePropertyAdapter(listOf(user.haveChildren))
                binding.S.visibility = View.VISIBLE
                binding.Z0.visibility = View.VISIBLE
                binding.y0.visibility = View.VISIBLE
                binding.R0.visibility = View.VISIBLE
            } else {
                binding.S.visibility = View.GONE
                binding.Z0.visibility = View.GONE
                binding.y0.visibility = View.GONE
            }

            if (!user.wantChildren.isNullOrEmpty()) {
                binding.L0.adapter = ProfilePropertyAdapter(listOf(user.wantChildren))
                binding.l0.visibility = View.VISIBLE
                binding.u1.visibility = View.VISIBLE
                binding.L0.visibility = View.VISIBLE
                binding.R0.visibility = View.VISIBLE
            } else {
                binding.l0.visibility = View.GONE
                binding.u1.visibility = View.GONE
                binding.L0.visibility = View.GONE
            }

            if (!user.profession.isNullOrEmpty()) {
                binding.G0.adapter = ProfilePropertyAdapter(listOf(user.profession))
                binding.e0.visibility = View.VISIBLE
                binding.n1.visibility = View.VISIBLE
                binding.G0.visibility = View.VISIBLE
                binding.R0.visibility = View.VISIBLE
            } else {
                binding.e0.visibility = View.GONE
                binding.n1.visibility = View.GONE
                binding.G0.visibility = View.GONE
            }

            if (!user.interestedIns.isNullOrEmpty()) {
                binding.A0.adapter = ProfilePropertyAdapter(user.interestedIns)
                binding.V.visibility = View.VISIBLE
                binding.d1.visibility = View.VISIBLE
                binding.A0.visibility = View.VISIBLE
                binding.R0.visibility = View.VISIBLE
            } else {
                binding.V.visibility = View.GONE
                binding.d1.visibility = View.GONE
                binding.A0.visibility = View.GONE
            }

            if (!user.education.isNullOrEmpty()) {
                binding.u0.adapter = ProfilePropertyAdapter(listOf(user.education))
                binding.O.visibility = View.VISIBLE
                binding.V0.visibility = View.VISIBLE
                binding.u0.visibility = View.VISIBLE
                binding.R0.visibility = View.VISIBLE
            } else {
                binding.O.visibility = View.GONE
                binding.V0.visibility = View.GONE
                binding.u0.visibility = View.GONE
            }

            if (!user.languagesIKnow.isNullOrEmpty()) {
                // languagesIKnow is first passed through LanguageUtil.getLanguageNames. Every
                // other list field is handed to its adapter as stored.
                binding.B0.adapter = ProfilePropertyAdapter(LanguageUtil.getLanguageNames(user.languagesIKnow))
                binding.W.visibility = View.VISIBLE
                binding.e1.visibility = View.VISIBLE
                binding.B0.visibility = View.VISIBLE
                binding.R0.visibility = View.VISIBLE
            } else {
                binding.W.visibility = View.GONE
                binding.e1.visibility = View.GONE
                binding.B0.visibility = View.GONE
            }

            if (!user.zodiac.isNullOrEmpty()) {
                binding.M0.adapter = ProfilePropertyAdapter(listOf(user.zodiac))
                binding.m0.visibility = View.VISIBLE
                binding.v1.visibility = View.VISIBLE
                binding.M0.visibility = View.VISIBLE
                binding.R0.visibility = View.VISIBLE
            } else {
                binding.m0.visibility = View.GONE
                binding.v1.visibility = View.GONE
                binding.M0.visibility = View.GONE
            }

            if (!user.personalityType.isNullOrEmpty()) {
                binding.F0.adapter = ProfilePropertyAdapter(listOf(user.personalityType))
                binding.d0.visibility = View.VISIBLE
                binding.m1.visibility = View.VISIBLE
                binding.F0.visibility = View.VISIBLE
                binding.R0.visibility = View.VISIBLE
            } else {
                binding.d0.visibility = View.GONE
                binding.m1.visibility = View.GONE
                binding.F0.visibility = View.GONE
            }

            if (!user.loveLanguages.isNullOrEmpty()) {
                binding.D0.adapter = ProfilePropertyAdapter(user.loveLanguages)
                binding.Z.visibility = View.VISIBLE
                binding.i1.visibility = View.VISIBLE
                binding.D0.visibility = View.VISIBLE
                binding.R0.visibility = View.VISIBLE
            } else {
                binding.Z.visibility = View.GONE
                binding.i1.visibility = View.GONE
                binding.D0.visibility = View.GONE
            }

            // f1 follows the same rule as R0, but for the six fields from drink through
            // sleepingHabit. It becomes visible when any of them has a value.
            binding.f1.visibility = View.GONE

            if (!user.drink.isNullOrEmpty()) {
                binding.t0.adapter = ProfilePropertyAdapter(listOf(user.drink))
                binding.N.visibility = View.VISIBLE
                binding.U0.visibility = View.VISIBLE
                binding.t0.visibility = View.VISIBLE
                binding.f1.visibility = View.VISIBLE
            } else {
                binding.N.visibility = View.GONE
                binding.U0.visibility = View.GONE
                binding.t0.visibility = View.GONE
            }

            if (!user.smoke.isNullOrEmpty()) {
                binding.J0.adapter = ProfilePropertyAdapter(listOf(user.smoke))
                binding.h0.visibility = View.VISIBLE
                binding.s1.visibility = View.VISIBLE
                binding.J0.visibility = View.VISIBLE
                binding.f1.visibility = View.VISIBLE
            } else {
                binding.h0.visibility = View.GONE
                binding.s1.visibility = View.GONE
                binding.J0.visibility = View.GONE
            }

            // favoritePets is passed as a whole list, like ethnicities, while the neighbouring
            // fields are single values wrapped with listOf.
            if (!user.favoritePets.isNullOrEmpty()) {
                binding.x0.adapter = ProfilePropertyAdapter(user.favoritePets)
                binding.R.visibility = View.VISIBLE
                binding.Y0.visibility = View.VISIBLE
                binding.x0.visibility = View.VISIBLE
                binding.f1.visibility = View.VISIBLE
            } else {
                binding.R.visibility = View.GONE
                binding.Y0.visibility = View.GONE
                binding.x0.visibility = View.GONE
            }

            if (!user.exercise.isNullOrEmpty()) {
                binding.w0.adapter = ProfilePropertyAdapter(listOf(user.exercise))
                binding.Q.visibility = View.VISIBLE
                binding.X0.visibility = View.VISIBLE
                binding.w0.visibility = View.VISIBLE
                binding.f1.visibility = View.VISIBLE
            } else {
                binding.Q.visibility = View.GONE
                binding.X0.visibility = View.GONE
                binding.w0.visibility = View.GONE
            }

            if (!user.dietaryPreference.isNullOrEmpty()) {
                binding.s0.adapter = ProfilePropertyAdapter(listOf(user.dietaryPreference))
                binding.M.visibility = View.VISIBLE
                binding.T0.visibility = View.VISIBLE
                binding.s0.visibility = View.VISIBLE
                binding.f1.visibility = View.VISIBLE
            } else {
                binding.M.visibility = View.GONE
                binding.T0.visibility = View.GONE
                binding.s0.visibility = View.GONE
            }

            if (!user.sleepingHabit.isNullOrEmpty()) {
                binding.I0.adapter = ProfilePropertyAdapter(listOf(user.sleepingHabit))
                binding.g0.visibility = View.VISIBLE
                binding.r1.visibility = View.VISIBLE
                binding.I0.visibility = View.VISIBLE
                binding.f1.visibility = View.VISIBLE
            } else {
                binding.g0.visibility = View.GONE
                binding.r1.visibility = View.GONE
                binding.I0.visibility = View.GONE
            }

            // Update status for Hi
            updateHiStatus(binding, user.hasSaidHi())

            // Linking and refreshScrollFade run after every section's visibility has been settled,
            // so N0 is refreshed against the final contents of O0.
            binding.N0.linkScrollView(binding.O0)
            binding.N0.refreshScrollFade()
            // Scroll changes on O0 are forwarded to the caller-supplied listener. This interface
            // does not handle them itself.
            binding.O0.setOnScrollChangedListener(outerScrollChangedListener)

            // Bind click listeners
            bindClickListeners(
                    activity = activity,
                    binding = binding,
                    user = user,
                    outerClickListener = outerClickListener
            )
        }
    }

    /**
     * Set up recycler views
     */
    fun setupRecyclerViews(context: Context, binding: FragmentFeedProfileBinding) {
        // PixelUtil converts dp to pixels so spacing scales with screen density: 8 dp horizontally
        // and 15 dp on top for H0 only.
        val spacingHorizontal = PixelUtil.dpToPx(context, 8)
        val spacingTop = PixelUtil.dpToPx(context, 15)
        val topSpaceItemDecoration = CustomSpacesItemDecoration(0, spacingHorizontal, 0, 0, spacingTop)
        // Each call adds another decoration, so calling setupRecyclerViews twice on one binding
        // applies the spacing twice.
        binding.H0.addItemDecoration(topSpaceItemDecoration)
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size, which
        // lets it skip relayout of the list itself when items change.
        binding.H0.setHasFixedSize(true)
        // Lets H0 keep horizontal drags from its parent while it can still scroll sideways.
        binding.H0.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {

            override fun onTouchEvent(recyclerView: RecyclerView, e: MotionEvent) {}

            override fun onInterceptTouchEvent(recyclerView: RecyclerView, e: MotionEvent): Boolean {
                val action = e.action
                // Once the list cannot scroll horizontally, stop intercepting touches
                if (!recyclerView.canScrollHorizontally(2) && !recyclerView.canScrollHorizontally(-2)) {
                    // Handing intercept rights back to the parent lets an enclosing scroll
                    // container take the vertical gesture.
                    if (action == MotionEvent.ACTION_MOVE) recyclerView.parent.requestDisallowInterceptTouchEvent(false)
                    recyclerView.removeOnItemTouchListener(this)
                    return true
                }
                // While H0 can scroll, each move asks the parent not to intercept, so a sideways
                // swipe is not stolen by an outer scroll. Returning false leaves the event to H0's
                // normal handling.
                if (action == MotionEvent.ACTION_MOVE) recyclerView.parent.requestDisallowInterceptTouchEvent(true)
                return false
            }

            override fun onRequestDisallowInterceptTouchEvent(disallow: Boolean) {}
        })

        // A single decoration instance is shared by every chip list below. Its arguments are used
        // as given, with no dp conversion.
        val bottomSpaceItemDecoration = CustomSpacesItemDecoration(5, 0, 8, 5)
        binding.K0.addItemDecoration(bottomSpaceItemDecoration)
        // FlexboxLayoutManager with ROW and WRAP lays items left to right and starts a new line
        // when the width runs out. The same setup is repeated for each chip list.
        binding.K0.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        binding.K0.setHasFixedSize(true)

        binding.C0.addItemDecoration(bottomSpaceItemDecoration)
        binding.C0.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        binding.C0.setHasFixedSize(true)

        binding.z0.addItemDecoration(bottomSpaceItemDecoration)
        binding.z0.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        binding.z0.setHasFixedSize(true)

        binding.r0.addItemDecoration(bottomSpaceItemDecoration)
        binding.r0.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        binding.r0.setHasFixedSize(true)

        binding.v0.addItemDecoration(bottomSpaceItemDecoration)
        binding.v0.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        binding.v0.setHasFixedSize(true)

        binding.E0.addItemDecoration(bottomSpaceItemDecoration)
        binding.E0.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        binding.E0.setHasFixedSize(true)

        binding.y0.addItemDecoration(bottomSpaceItemDecoration)
        binding.y0.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        binding.y0.setHasFixedSize(true)

        binding.L0.addItemDecoration(bottomSpaceItemDecoration)
        binding.L0.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        binding.L0.setHasFixedSize(true)

        binding.G0.addItemDecoration(bottomSpaceItemDecoration)
        binding.G0.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        binding.G0.setHasFixedSize(true)

        binding.A0.addItemDecoration(bottomSpaceItemDecoration)
        binding.A0.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        binding.A0.setHasFixedSize(true)

        binding.u0.addItemDecoration(bottomSpaceItemDecoration)
        binding.u0.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        binding.u0.setHasFixedSize(true)

        binding.B0.addItemDecoration(bottomSpaceItemDecoration)
        binding.B0.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        binding.B0.setHasFixedSize(true)

        binding.M0.addItemDecoration(bottomSpaceItemDecoration)
        binding.M0.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        binding.M0.setHasFixedSize(true)

        binding.F0.addItemDecoration(bottomSpaceItemDecoration)
        binding.F0.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        binding.F0.setHasFixedSize(true)

        binding.D0.addItemDecoration(bottomSpaceItemDecoration)
        binding.D0.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        binding.D0.setHasFixedSize(true)

        binding.t0.addItemDecoration(bottomSpaceItemDecoration)
        binding.t0.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        binding.t0.setHasFixedSize(true)

        binding.J0.addItemDecoration(bottomSpaceItemDecoration)
        binding.J0.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        binding.J0.setHasFixedSize(true)

        binding.x0.addItemDecoration(bottomSpaceItemDecoration)
        binding.x0.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        binding.x0.setHasFixedSize(true)

        binding.w0.addItemDecoration(bottomSpaceItemDecoration)
        binding.w0.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        binding.w0.setHasFixedSize(true)

        binding.s0.addItemDecoration(bottomSpaceItemDecoration)
        binding.s0.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        binding.s0.setHasFixedSize(true)

        binding.I0.addItemDecoration(bottomSpaceItemDecoration)
        binding.I0.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        binding.I0.setHasFixedSize(true)
    }

    /**
     * Notify a change in visibility of top view
     */
    fun setTopViewVisible(binding: FragmentFeedProfileBinding?, visible: Boolean) {
        if (binding != null) {
            // A null binding or a null G makes this a no-op. false maps to GONE rather than
            // INVISIBLE, so the view's space collapses.
            binding.G?.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Display the next media (advance forward in queue)
     */
    fun advanceMediaPage(binding: FragmentFeedProfileBinding?) {
        val viewPager = binding?.x1
        val adapter = viewPager?.adapter
        if (viewPager != null && adapter != null) {
            // Paging is skipped when the adapter is empty, so the modulo below never divides by
            // zero.
            val mMaxSize = adapter.itemCount
            val currentPosition = viewPager.currentItem
            if (mMaxSize > 0) {
                // Wraps from the last page back to the first: with 4 items, position 3 gives (3 +
                // 1) % 4 = 0.
                val next = (currentPosition.plus(1)) % mMaxSize
                if (next >= 0 && next < mMaxSize) {
                    // Passing false skips smooth scrolling, so the wrap from last to first jumps
                    // directly instead of sliding across every page.
                    viewPager.setCurrentItem(next, false)

                    // q0 moves only after the pager has moved, to the same index, so the two stay
                    // in step.
                    binding?.q0?.setCurrentItem(next)
                }
            }
        }
    }

    /**
     * Navigates back to the previous media page (rewind, going back in queue)
     */
    fun rewindMediaPage(binding: FragmentFeedProfileBinding?) {
        val viewPager = binding?.x1
        val adapter = viewPager?.adapter
        if (viewPager != null && adapter != null) {
            val mMaxSize = adapter.itemCount
            val currentPosition = viewPager.currentItem
            if (mMaxSize > 0) {
                // Adding mMaxSize before subtracting keeps the dividend non-negative. Position 0
                // with 4 items gives (0 + 4 - 1) % 4 = 3, the last page, whereas (0 - 1) % 4 is -1
                // in Kotlin.
                val previous = (currentPosition.plus(mMaxSize) - 1) % mMaxSize
                if (previous >= 0 && previous < mMaxSize) {
                    viewPager.setCurrentItem(previous, false)

                    binding?.q0?.setCurrentItem(previous)
                }
            }
        }
    }

    /**
     * Bind click listeners
     */
    private fun bindClickListeners(
            activity: FragmentActivity,
            binding: FragmentFeedProfileBinding?,
            user: FeedUser,
            outerClickListener: SingleDebounceClickListener
    ) {
        // One listener with a 300 ms debounce serves all three views and dispatches on which view
        // was clicked. Each bindProfile call builds a new one, so w1 always acts on the most
        // recently bound user.
        val clickListener = object : SingleDebounceClickListener(300L) {
            override fun onSingleClick(view: View) {
                // Each branch compares view with a binding field. With a null binding every branch
                // value is null, so no real view matches and the click is ignored.
                when (view) {
                    binding?.D -> onPreviousMediaClick(binding)
                    binding?.C -> onNextMediaClick(binding)
                    binding?.w1 -> onUserActionClick(activity, user)
                }
            }
        }
        // c0 gets the caller's listener directly, so its clicks are handled outside this interface
        // and are not debounced by the local 300 ms listener.
        binding?.c0?.setOnClickListener(outerClickListener)
        binding?.D?.setOnClickListener(clickListener)
        binding?.C?.setOnClickListener(clickListener)
        binding?.w1?.setOnClickListener(clickListener)
    }

    private fun showUserStatusDialog(
            activity: Activity,
            childFragmentManager: FragmentManager,
            message: String
    ) {
        // The dialog receives the status message and the localized tw_back label.
        val dialogFragment = FeedUserStatusDialogFragment.newInstance(message, activity.getString(R.string.tw_back))
        // Being non-cancelable, the dialog ignores back presses and outside touches. Its back
        // button is the only way out, and that finishes the whole activity rather than just
        // dismissing the dialog.
        dialogFragment.isCancelable = false
        dialogFragment.setOnBackClickListener {
            closeActivity(activity)
        }
        // The dialog is shown on the child fragment manager, tagged with the dialog class's fully
        // qualified name.
        dialogFragment.show(childFragmentManager, FeedUserStatusDialogFragment::class.java.name)
    }

    private fun onNextMediaClick(binding: FragmentFeedProfileBinding?) {
        // Clicks reach the public paging method, so an implementer that overrides advanceMediaPage
        // also changes what a C click does.
        advanceMediaPage(binding)
    }

    private fun onPreviousMediaClick(binding: FragmentFeedProfileBinding?) {
        // Same as the next-media wrapper: overriding rewindMediaPage changes what a D click does.
        rewindMediaPage(binding)
    }

    private fun onUserActionClick(
            activity: FragmentActivity,
            user: FeedUser?
    ) {
        // A click on w1 shows the test-mode dialog for the viewed profile only when the signed-in
        // user is a test user. For anyone else the click does nothing.
        if (user != null) {
            val currentUser = UserDataManager.getCurrentUser()
            if (currentUser != null && currentUser.isTestUser()) {
                TwineDialogHelper.showTestModeInfoDialog(activity, user)
            }
        }
    }
}

/**
 * Private at top level, so only this file can call it. The status dialog's back action is its one
 * caller.
 */
private fun closeActivity(activity: Activity) {
    // Any Exception from finish is printed and swallowed, so it never propagates back into the
    // dialog's click callback.
    try {
        // Close this activity
        activity.finish()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
