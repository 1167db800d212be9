/*
 * Shows the entries from SchoolsManager both as a list and as map markers, with a tab bar
 * switching which one is visible. onViewCreated copies the entries into schools, binds the adapter
 * and checks location permissions. The map is built by setupMapFragment, either at once or from
 * onRequestPermissionsResult. On the first location fix for a view, the list is reordered by
 * distance, the adapter gets the matching distances, and the camera is fitted around the user and
 * every marker. A list tap or a marker dialog button opens SchoolsInfoActivity with the chosen
 * School as an extra.
 */
package com.midenia.refactoring.presentation.camrider.schools

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.theorytest.R
import com.midenia.theorytest.camrider.School
import com.midenia.theorytest.camrider.SchoolListAdapter
import com.midenia.theorytest.camrider.SchoolsManager
import com.midenia.theorytest.camrider.ui.SchoolsInfoActivity
import com.midenia.theorytest.databinding.SchoolsMenuFragmentBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.tabs.TabLayout
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The header base class takes the presenter from createPresenter and the view binding from
 * inflateBinding.
 */
class SchoolsFragment : HeaderFragment<SchoolsContract.Presenter, SchoolsMenuFragmentBinding>(),
    SchoolsContract.View {

    companion object {
        fun newInstance(): SchoolsFragment {
            return SchoolsFragment()
        }
    }

    override fun createPresenter(navigator: Navigator): SchoolsContract.Presenter {
        return SchoolsPresenter(navigator)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SchoolsMenuFragmentBinding {
        return SchoolsMenuFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * Adapter, list and flags are reset in onViewCreated, so state from an earlier view does not
     * carry over.
     */
    private var adapter: SchoolListAdapter? = null
    /**
     * Set once the first location fix has sorted the list, so later fixes leave the order and
     * camera alone.
     */
    private var isSorted: Boolean = false
    private var mapFragment: SupportMapFragment? = null
    private var schools: ArrayList<School> = ArrayList()
    /**
     * True while the map container is visible, and false while the list is visible; showMap and
     * showList keep it in step with the views.
     */
    private var mapDisplay: Boolean = true
    /**
     * Passed to requestPermissions, and onRequestPermissionsResult ignores results carrying any
     * other code.
     */
    private val requestLocationPermissionCode = 1001

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.header.setTitle(getString(R.string.Schools))
        binding.header.hideActionButton()

        // Copies the manager's list so that sorting does not reorder it. A new view shows this
        // unsorted list and the map tab, so both flags start over with it.
        schools = ArrayList(SchoolsManager.instance(activity).schools)
        isSorted = false
        mapDisplay = true
        adapter = SchoolListAdapter(activity, schools)
        binding.schoolsList.adapter = adapter

        binding?.let {
            it.schoolsList.setOnItemClickListener { parent, view, position, id ->
                val intent = Intent(activity, SchoolsInfoActivity::class.java)
                // The position indexes schools, which the distance sort reorders in place, so the
                // tapped row and the launched entry follow the same order.
                intent.putExtra(SchoolsInfoActivity.SCHOOL_EXTRA, schools[position])
                startActivity(intent)
            }
        }

        binding?.let {
            it.tabLayout.addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Tab 0 shows the map and tab 1 shows the list; any other position changes
                    // nothing.
                    if (tab.position == 0) {
                        showMap()
                    }
                    if (tab.position == 1) {
                        showList()
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })
        }

        // The map is set up here only when both location permissions are already held; otherwise
        // it waits for the permission result.
        if (checkAndRequestPermission()) {
            setupMapFragment()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Coarse location is enough for the map, and it is held whenever fine location is, so an
        // approximate-only grant sets up the map too.
        if (requestCode == requestLocationPermissionCode && grantResults.isNotEmpty()) {
            // This checks the granted state rather than grantResults, so a non-empty result with
            // coarse location held is enough.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                setupMapFragment()
            }
        }
    }

    /**
     * Returns true only when fine and coarse location are both granted. Otherwise it requests just
     * the missing ones and returns false. For example, with coarse held and fine denied, only
     * ACCESS_FINE_LOCATION is requested.
     */
    private fun checkAndRequestPermission(): Boolean {
        val locationPermissionGranted = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        val coarseLocationPermissionGranted = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        var permissionsNeeded: MutableList<String> = ArrayList()

        if (locationPermissionGranted != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }

        if (coarseLocationPermissionGranted != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        }

        if (!permissionsNeeded.isEmpty()) {
            requestPermissions(permissionsNeeded.toTypedArray(), requestLocationPermissionCode)
            return false
        }

        return true
    }

    @SuppressLint("PotentialBehaviorOverride")
    private fun setupMapFragment() {
        // A recreated view gets back the map fragment that the child fragment manager kept.
        mapFragment = childFragmentManager.findFragmentById(R.id.map_container) as SupportMapFragment?
        if (mapFragment == null) {
            mapFragment = SupportMapFragment()
            val fragmentTransaction = childFragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.map_container, mapFragment!!).commit()
        }
        // The map is added to the container if none exists yet, and markers and listeners are
        // attached once the map is ready.
        mapFragment?.getMapAsync { googleMap ->

            for (school in schools) {
                // There is one marker per entry, in the current list order; a null latitude or
                // longitude throws here.
                googleMap.addMarker(
                    MarkerOptions()
                        .position(LatLng(school.latitude!!, school.longitude!!))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker))
                )
            }

            // The marker is matched back to an entry by exact coordinates. School!! throws if no
            // entry has exactly that position.
            googleMap.setOnMarkerClickListener { marker: Marker ->
                var position = marker.position
                val school = findSchoolByPosition(position)
                var dialog = AlertDialog.Builder(requireContext())
                dialog.setTitle(school!!.provider)
                    .setMessage(school.office)
                    .setIcon(school.logo)
                    .setPositiveButton(R.string.View) { dialog, which ->
                        val intent = Intent(activity, SchoolsInfoActivity::class.java)
                        intent.putExtra(SchoolsInfoActivity.SCHOOL_EXTRA, school)
                        startActivity(intent)
                    }.create()
                    .show()
                // Returning true consumes the click, so the map's default marker handling does not
                // run.
                true
            }

            // The permission checks before setupMapFragment make the my-location layer available
            // here.
            googleMap.isMyLocationEnabled = true

            googleMap.setOnMyLocationChangeListener { location ->
                if (!isSorted) {
                    isSorted = true
                    // Distance to each school in miles, rounded to two decimals
                    val distances = DoubleArray(schools.size)
                    var schLoc = Location("schoolLocation")
                    for (i in 0 until distances.count()) {
                        schLoc.latitude = schools[i].latitude!!
                        schLoc.longitude = schools[i].longitude!!
                        // distanceTo gives metres, and there are 1609.344 metres per mile, so
                        // 3218.688 m becomes 2.0.
                        distances[i] = location.distanceTo(schLoc) / 1609.344
                        // BigDecimal(double) keeps the exact binary value, so HALF_DOWN acts on
                        // it; 1.234 becomes 1.23.
                        var decimal = (BigDecimal(distances[i]).setScale(2, RoundingMode.HALF_DOWN))
                        distances[i] = decimal.toDouble()
                    }

                    // Order the schools from nearest to farthest
                    var sortedDist = distances.clone()
                    var shortNum = Double.MAX_VALUE
                    var index = 0
                    var distanceIndices = IntArray(schools.size)

                    // This is a selection sort. Each pass takes the smallest remaining value from
                    // the clone and writes it into distances[i]. Because the test is strict, ties
                    // go to the lower index. With distances [2.5, 0.8, 1.3], distanceIndices
                    // becomes [1, 2, 0] and distances becomes [0.8, 1.3, 2.5].
                    for (i in 0 until distances.count()) {
                        for (j in 0 until sortedDist.size) {
                            if (shortNum > sortedDist[j]) {
                                shortNum = sortedDist[j]
                                index = j
                            }
                        }

                        // Marking the taken slot with MAX_VALUE stops it from being picked again.
                        // Overwriting distances is harmless because the search reads only
                        // sortedDist.
                        sortedDist[index] = Double.MAX_VALUE
                        distanceIndices[i] = index
                        distances[i] = shortNum
                        shortNum = Double.MAX_VALUE
                        index = 0
                    }

                    schools.clear()
                    // distanceIndices refer to the order of the manager's list. This matches
                    // because schools still holds that order the one time this block runs for
                    // a view.
                    var allsch = SchoolsManager.instance(activity).schools
                    for (i in 0 until distances.count()) {
                        var ind = distanceIndices[i]
                        schools.add(allsch[ind])
                    }
                    // distances now lines up with the reordered schools, one value per row.
                    adapter?.setDistances(distances)
                    adapter?.notifyDataSetChanged()
                    // The bounds span the user's position and every school, and the camera fits
                    // them with 50 pixels of padding.
                    val bLatBounds = LatLngBounds.Builder()
                    bLatBounds.include(LatLng(location.latitude, location.longitude))
                    for (sch in schools) {
                        bLatBounds.include(LatLng(sch.latitude!!, sch.longitude!!))
                    }
                    val bounds = bLatBounds.build()
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50))
                }
            }
        }
    }

    private fun showMap() {
        // The guard makes a repeated selection of the same tab a no-op.
        if (!mapDisplay) {
            mapDisplay = true
            binding.mapContainer.visibility = View.VISIBLE
            binding.schoolsList.visibility = View.GONE
        }
    }

    private fun showList() {
        if (mapDisplay) {
            mapDisplay = false
            binding.mapContainer.visibility = View.GONE
            binding.schoolsList.visibility = View.VISIBLE
        }
    }

    /**
     * Returns the first entry in the current order whose latitude and longitude equal the position
     * exactly, or null if none matches.
     */
    private fun findSchoolByPosition(position: LatLng): School? {
        schools.forEach {
            if (it.latitude == position.latitude && it.longitude == position.longitude) {
                return it
            }
        }

        return null
    }
}
