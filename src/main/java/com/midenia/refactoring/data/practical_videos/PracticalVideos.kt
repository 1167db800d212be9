/*
 * Holds the fixed catalogue of practical videos as ordered sections, plus an index of every clip
 * keyed by name. Each PracticalVideoInfo pairs a display name with a video file and an image file
 * that share the same base name, and names the asset pack that carries those files. The catalogue
 * spreads 39 clips over six sections: 5 in PracticalFreePack, 18 in PracticalPack1 and 16 in
 * PracticalPack2. Both properties are built once, when the object is first used. The index is
 * derived from the list, so the two stay in step as long as entries are edited only in sections.
 */
package com.midenia.refactoring.data.practical_videos

object PracticalVideos {
    /**
     * Sections and clips are listed in the order they are meant to appear. Only the five clips
     * that pass isFree = true as a positional argument belong to PracticalFreePack. Every other
     * clip leaves isFree at its default of false, and because assetPack follows that defaulted
     * parameter it must be passed by name, as in the Cockpit drill entry. Nothing ties isFree to
     * the pack, so a new free clip needs both set by hand. Pack membership follows the list, not
     * the section: Junctions starts in PracticalPack1 and switches to PracticalPack2 at
     * Roundabouts.
     */
    val sections = listOf(
        PracticalSection(
            title = "Introduction",
            clips = listOf(
                PracticalVideoInfo("The test","the_test.mp4","the_test.png", true, PracticalAssetPack.PracticalFreePack),
                PracticalVideoInfo("Recording faults","recording_faults.mp4","recording_faults.png", true, PracticalAssetPack.PracticalFreePack)
            )
        ),
        PracticalSection(
            title = "Your vehicle",
            clips = listOf(
                PracticalVideoInfo("Controls", "controls.mp4", "controls.png", true, PracticalAssetPack.PracticalFreePack),
                PracticalVideoInfo("Cockpit drill", "cockpit_drill.mp4","cockpit_drill.png", assetPack = PracticalAssetPack.PracticalPack1)
            )
        ),
        PracticalSection(
            title = "Skills",
            clips = listOf(
                PracticalVideoInfo("Moving off","moving_off.mp4","moving_off.png", true, PracticalAssetPack.PracticalFreePack),
                PracticalVideoInfo("Moving off (common errors)","moving_off_ce.mp4","moving_off_ce.png", true, PracticalAssetPack.PracticalFreePack),
                PracticalVideoInfo("Stopping","stopping.mp4","stopping.png", assetPack = PracticalAssetPack.PracticalPack1),
                PracticalVideoInfo("Stopping (common errors)","stopping_ce.mp4","stopping_ce.png", assetPack = PracticalAssetPack.PracticalPack1),
                PracticalVideoInfo("Low speed control","low_speed_control.mp4","low_speed_control.png", assetPack = PracticalAssetPack.PracticalPack1),
                PracticalVideoInfo("Steering","steering.mp4","steering.png", assetPack = PracticalAssetPack.PracticalPack1),
                PracticalVideoInfo("Mirrors","mirrors.mp4","mirrors.png", assetPack = PracticalAssetPack.PracticalPack1),
                PracticalVideoInfo("Gears","gears.mp4","gears.png", assetPack = PracticalAssetPack.PracticalPack1),
                PracticalVideoInfo("Gears (common errors)","gears_ce.mp4","gears_ce.png", assetPack = PracticalAssetPack.PracticalPack1),
                PracticalVideoInfo("Position & obstructions","position_and_obstructions.mp4","position_and_obstructions.png", assetPack = PracticalAssetPack.PracticalPack1),
                PracticalVideoInfo("Position & obstructions (common errors)","position_and_obstructions_ce.mp4","position_and_obstructions_ce.png", assetPack = PracticalAssetPack.PracticalPack1),
                PracticalVideoInfo("Speed","speed.mp4","speed.png", assetPack = PracticalAssetPack.PracticalPack1),
                PracticalVideoInfo("Handbrake","handbrake.mp4","handbrake.png", assetPack = PracticalAssetPack.PracticalPack1),
                PracticalVideoInfo("Handbrake (common errors)","handbrake_ce.mp4","handbrake_ce.png", assetPack = PracticalAssetPack.PracticalPack1)
            )
        ),
        PracticalSection(
            title = "Junctions",
            clips = listOf(
                PracticalVideoInfo("Turning left", "turning_left.mp4","turning_left.png", assetPack = PracticalAssetPack.PracticalPack1),
                PracticalVideoInfo("Turning right", "turning_right.mp4","turning_right.png", assetPack = PracticalAssetPack.PracticalPack1),
                PracticalVideoInfo("Open T-Junctions","open_t_junctions.mp4","open_t_junctions.png", assetPack = PracticalAssetPack.PracticalPack1),
                PracticalVideoInfo("Closed T-Junctions","closed_t_junctions.mp4","closed_t_junctions.png", assetPack = PracticalAssetPack.PracticalPack1),
                PracticalVideoInfo("Junction (common errors)","junctions_ce.mp4","junctions_ce.png", assetPack = PracticalAssetPack.PracticalPack1),
                PracticalVideoInfo("Roundabouts","roundabouts.mp4","roundabouts.png", assetPack = PracticalAssetPack.PracticalPack2),
                PracticalVideoInfo("Roundabouts (common errors)","roundabouts_ce.mp4","roundabouts_ce.png", assetPack = PracticalAssetPack.PracticalPack2)
            )
        ),
        PracticalSection(
            title = "Other road users",
            clips = listOf(
                PracticalVideoInfo("Meeting traffic","meeting_traffic.mp4","meeting_traffic.png", assetPack = PracticalAssetPack.PracticalPack2),
                PracticalVideoInfo("Meeting traffic (common errors)","meeting_traffic_ce.mp4","meeting_traffic_ce.png", assetPack = PracticalAssetPack.PracticalPack2),
                PracticalVideoInfo("Signalling","signalling.mp4","signalling.png", assetPack = PracticalAssetPack.PracticalPack2),
                PracticalVideoInfo("Pedestrians","pedestrians.mp4","pedestrians.png", assetPack = PracticalAssetPack.PracticalPack2)
            )
        ),
        PracticalSection(
            title = "Manoeuvres",
            clips = listOf(
                PracticalVideoInfo("Forward park","forward_park.mp4","forward_park.png", assetPack = PracticalAssetPack.PracticalPack2),
                PracticalVideoInfo("Forward park (common errors)","forward_park_ce.mp4","forward_park_ce.png", assetPack = PracticalAssetPack.PracticalPack2),
                PracticalVideoInfo("Reverse bay park","reverse_bay_park.mp4","reverse_bay_park.png", assetPack = PracticalAssetPack.PracticalPack2),
                PracticalVideoInfo("Reverse bay park (common errors)","reverse_bay_park_ce.mp4","reverse_bay_park_ce.png", assetPack = PracticalAssetPack.PracticalPack2),
                PracticalVideoInfo("Reverse parallel park","reverse_parallel_park.mp4","reverse_parallel_park.png", assetPack = PracticalAssetPack.PracticalPack2),
                PracticalVideoInfo("Reverse parallel park (common errors)","reverse_parallel_park_ce.mp4","reverse_parallel_park_ce.png", assetPack = PracticalAssetPack.PracticalPack2),
                PracticalVideoInfo("Reverse right","reverse_right.mp4","reverse_right.png", assetPack = PracticalAssetPack.PracticalPack2),
                PracticalVideoInfo("Reverse right (common errors)","reverse_right_ce.mp4","reverse_right_ce.png", assetPack = PracticalAssetPack.PracticalPack2),
                PracticalVideoInfo("Emergency stop","emergency_stop.mp4","emergency_stop.png", assetPack = PracticalAssetPack.PracticalPack2),
                PracticalVideoInfo("Emergency stop (common errors)","emergency_stop_ce.mp4","emergency_stop_ce.png", assetPack = PracticalAssetPack.PracticalPack2)
            )
        )
    )
    /**
     * Flattens all sections into one clip list and keys each clip by its display name, not its
     * file name, so lookups must use the exact name string, for example "Gears (common errors)".
     * associateBy keeps the last clip for a repeated key. Two clips with the same name would
     * therefore leave only the later one reachable here, while both would still appear in
     * sections; the 39 names shown are all distinct. The map iterates in list order. Object
     * properties initialise top to bottom, so this line must stay below sections for the index to
     * be built from it.
     */
    val videosMap = sections.flatMap { it.clips }.associateBy { it.name }
}
