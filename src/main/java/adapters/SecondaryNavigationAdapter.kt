package adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.settings.MyBingeFragment
import au.com.velsarex.ares.R
import base.AppContext

/** The pages of the dock's profile sheet, one per [Tab], in tab order; each tab is titled by its page. */
class SecondaryNavigationAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    enum class Tab(val titleRes: Int) {
        MY_BINGE(R.string.secondary_navigation_my_binge)
    }

    override fun getCount(): Int = Tab.values().size

    override fun getItem(position: Int): Fragment = when (Tab.values()[position]) {
        Tab.MY_BINGE -> MyBingeFragment()
    }

    override fun getPageTitle(position: Int): CharSequence =
        AppContext.get().getString(Tab.values()[position].titleRes)
}
