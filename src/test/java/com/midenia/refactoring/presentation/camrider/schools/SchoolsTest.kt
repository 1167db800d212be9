/*
 * Drives the schools screen through MainActivity under Robolectric. The drawer action opens
 * SchoolsFragment, whose map holds a marker for each school from SchoolsManager and whose list tab
 * shows the schools, sorted by distance once the map reports a location. Helpers open the screen,
 * reach the map through the child SupportMapFragment, and check the details activity started for a
 * school. Steps that post work to the main looper are followed by idle. Location permissions are
 * granted on the shadow app before the screen opens, except in the test of the permission request.
 */
package com.midenia.refactoring.presentation.camrider.schools

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.tabs.TabLayout
import com.midenia.refactoring.DeepRiverApplication
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.refactoring.presentation.main.activity.MainActivity
import com.midenia.theorytest.R
import com.midenia.theorytest.camrider.School
import com.midenia.theorytest.camrider.SchoolsManager
import com.midenia.theorytest.camrider.ui.SchoolsInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The schools screen reached through the drawer's ShowSchools action: map markers, the list
 * sorted by distance, the details screen and the location permission request.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeepRiverApplication::class)
class SchoolsTest {

    /**
     * Read on each use, so it gives the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openSchools(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling after setup and again after the menu click lets the activity and the fragment
        // transaction settle before the screen is read.
        idle()
        activity.presenter.onMenuItemClick(Action.ShowSchools)
        idle()
        return activity
    }

    private fun MainActivity.schools() = supportFragmentManager.findFragmentById(R.id.container) as SchoolsFragment

    private fun MainActivity.map(): GoogleMap? {
        // Returns null when no map fragment was added, as happens before location permission is
        // granted.
        val mapFragment = schools().childFragmentManager.findFragmentById(R.id.map_container) as SupportMapFragment? ?: return null
        var map: GoogleMap? = null
        // The callback runs while the main looper runs, so idle has to come before map is
        // returned.
        mapFragment.getMapAsync { map = it }
        idle()
        return map
    }

    private fun MainActivity.openedSchool(): School {
        // Takes the intent MainActivity started, builds the details activity from it, and checks
        // that it shows the provider of the school passed in the extra.
        val started = shadowOf(this).nextStartedActivity
        assertEquals(SchoolsInfoActivity::class.java.name, started.component!!.className)
        val info = Robolectric.buildActivity(SchoolsInfoActivity::class.java, started).setup().get()
        val school = started.getSerializableExtra("school") as School
        assertEquals(school.provider, info.findViewById<TextView>(R.id.school_provider)!!.text.toString())
        return school
    }

    @Test
    fun mapHoldsAMarkerPerSchoolAndAMarkerDialogOpensTheDetails() {
        shadowOf(app).grantPermissions(*permissions)
        val activity = openSchools()
        val map = activity.map()!!
        val all = SchoolsManager.instance(app).schools
        // One marker for each school, in the manager's order.
        assertEquals(all.map { it.latitude to it.longitude }, map.markers.map { it.position.latitude to it.position.longitude })

        // Clicking the third marker shows a dialog with that school's office, and the dialog's
        // positive button opens its details.
        assertTrue(map.clickMarker(map.markers[2]))
        idle()
        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        assertEquals(all[2].office, shadowOf(dialog).message.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(all[2].provider, activity.openedSchool().provider)
    }

    @Test
    fun listIsSortedByDistanceOnceALocationIsGivenAndARowOpensThatSchool() {
        shadowOf(app).grantPermissions(*permissions)
        val activity = openSchools()
        activity.findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(1)!!.select()
        idle()
        val list = activity.findViewById<ListView>(R.id.schools_list)!!
        assertEquals(View.VISIBLE, list.visibility)
        // Tab 1 shows the list and hides the map.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.map_container)!!.visibility)
        val all = SchoolsManager.instance(app).schools
        assertEquals(all, (0 until list.adapter.count).map { list.adapter.getItem(it) })
        // Before any location is known, the rows hide the distance.
        assertEquals(View.GONE, list.adapter.getView(0, null, list).findViewById<View>(R.id.school_distance)!!.visibility)

        val here = Location("test").apply { latitude = 52.1800; longitude = 0.1100 }
        val map = activity.map()!!
        // A location reported through the map triggers the sort.
        map.moveToLocation(here)
        idle()
        // Distance in miles: the metres from Location.distanceTo divided by 1609.344.
        val miles = { s: School -> here.distanceTo(Location("s").apply { latitude = s.latitude; longitude = s.longitude }) / 1609.344 }
        val expected = all.sortedBy(miles)
        val shown = (0 until list.adapter.count).map { list.adapter.getItem(it) as School }
        assertEquals(expected.map { it.provider }, shown.map { it.provider })
        shown.forEachIndexed { i, school ->
            val text = list.adapter.getView(i, null, list).findViewById<TextView>(R.id.school_distance)!!.text.toString()
            // The row text uses the distance rounded to two places. For example, 1.23456 miles
            // gives round(123.456) = 123, shown as 1.23.
            assertEquals(app.getString(R.string.Screens_school_distance, Math.round(miles(school) * 100) / 100.0), text)
        }
        // The camera moved exactly once for that location.
        assertEquals(1, map.cameraUpdates.size)

        // Row 1 opens the second-nearest school.
        list.performItemClick(list, 1, 1)
        assertEquals(expected[1].provider, activity.openedSchool().provider)
    }

    @Test
    fun withoutLocationPermissionTheMapWaitsForTheGrant() {
        val activity = openSchools()
        // Without a grant, the screen asks for both location permissions and adds no map, yet the
        // list still holds all 4 schools.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(permissions.toList(), request.requestedPermissions.toList())
        assertNull(activity.map())
        assertEquals(4, activity.findViewById<ListView>(R.id.schools_list)!!.adapter.count)

        // Approximate location alone is enough for the map.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        // The result reports fine location denied and coarse location granted, and the map then
        // appears with its 4 markers.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED))
        idle()
        assertEquals(4, activity.map()!!.markers.size)
    }

    @Test
    fun backFromAnotherPageGivesOneMapAWorkingListTabAndSortsAgain() {
        shadowOf(app).grantPermissions(*permissions)
        val activity = openSchools()
        val here = Location("test").apply { latitude = 52.1800; longitude = 0.1100 }
        // Sets a location and leaves the screen on the list tab before opening another page and
        // going back.
        activity.map()!!.moveToLocation(here)
        activity.findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(1)!!.select()
        activity.showUserLoginFragment()
        idle()
        activity.back()
        idle()
        // After returning there is a single child fragment, so no second map was added, and the
        // list tab still switches.
        assertEquals(1, activity.schools().childFragmentManager.fragments.size)
        activity.findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(1)!!.select()
        val list = activity.findViewById<ListView>(R.id.schools_list)!!
        assertEquals(View.VISIBLE, list.visibility)
        // A new location on the returned map sorts the list again and shows the distances.
        activity.map()!!.moveToLocation(here)
        idle()
        assertEquals(View.VISIBLE, list.adapter.getView(0, null, list).findViewById<View>(R.id.school_distance)!!.visibility)
    }
}
