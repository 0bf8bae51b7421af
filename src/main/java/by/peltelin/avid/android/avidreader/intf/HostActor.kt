/*
 * Gets and sets the host's current fragment, either of which may be null.
 */
package by.peltelin.avid.android.avidreader.intf

import androidx.fragment.app.Fragment

interface HostActor {
    
    
    fun getCurrentFragment(): Fragment?
    
    fun setCurrentFragment(fragment: Fragment?)
}
