/*
 * Reaches the RecyclerView inside a ViewPager2 by reflection on its private mRecyclerView field
 * and gives it a random view id.
 */
package app.countdown

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.random.Random

class ViewPagerHelper {

    companion object {

        /**
         * Sets a random id on the internal RecyclerView of the ViewPager2.
         */
        @SuppressLint("PrivateApi")
        fun assignRecyclerViewId(viewPager2: ViewPager2) {
            // Ids range from 9999 to 19998 because the upper bound is exclusive. A missing field
            // or a failed cast is printed and ignored.
            try {
                val field = viewPager2.javaClass.getDeclaredField("mRecyclerView")
                field.isAccessible = true
                val recyclerView = field[viewPager2] as RecyclerView
                recyclerView.id = Random.nextInt(9999, 19999)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
