/*
 * Supplies HPT clip data: the clip sections picked by the configured app type, and a map from clip
 * name to VideoInfo parsed from a JSON asset. The parse runs on the first subscription and is
 * cached. The clip-to-pack map is built lazily from getSections on first use, so it reflects the
 * app type at that moment.
 */
package com.midenia.refactoring.data.hpt.video

import android.content.Context
import com.google.gson.Gson
import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.hpt.video.model.Hazard
import com.midenia.refactoring.data.hpt.video.model.SectionInfo
import com.midenia.refactoring.data.hpt.video.model.VideoInfo
import io.reactivex.Single

/**
 * Reads the clip information (length, hazard windows and explanations) from [fileName] in the
 * assets and picks the sections of the configured app type from [Clips].
 */
class JsonVideoProvider(
    private val context: Context,
    private val config: Config
) : VideoProvider {

    private val fileName = "hpt_videos.json"

    private val videosSingle: Single<Map<String, VideoInfo>> by lazy {
        // cache() replays the first outcome, so the file is read at most once per instance, and a
        // failed read is replayed to later subscribers as the same error.
        Single.fromCallable { readVideos() }.cache()
    }

    private val clipToPack: Map<String, VideoAssetPack> by lazy {
        // A clip listed in two sections keeps the later section's pack, because toMap overwrites
        // earlier entries.
        getSections().flatMap { section -> section.clips.map { it to section.assetPack } }.toMap()
    }

    override fun getSections(): List<SectionInfo> {
        val appType = config.appType
        // Branches are tried in order: demo and courier first, then HptFull or platinum before
        // gold. A type passing several tests takes the first match, and a type matching no branch
        // gets an empty list.
        return when {
            appType == AppType.HptDemo -> Clips.sectionsDemoApp
            appType == AppType.CourierHP -> Clips.sectionsCourierHpApp
            appType == AppType.HptFull || appType.isPlatinum() -> Clips.sectionsPlatinumApp
            appType.isGold() -> Clips.sectionsGoldApp
            appType.hasHptModule() -> Clips.sectionsLiteApp
            else -> emptyList()
        }
    }

    override fun getVideos(): Single<Map<String, VideoInfo>> = videosSingle

    override fun getClipToPackMap(): Map<String, VideoAssetPack> = clipToPack

    private fun readVideos(): Map<String, VideoInfo> {
        val json = context.assets.open(fileName).bufferedReader().use { it.readText() }
        val file = Gson().fromJson(json, VideosFile::class.java)
        return file.videos.orEmpty().associate { video ->
            video.name to VideoInfo(
                name = video.name,
                duration = video.duration,
                hazards = video.hazards.orEmpty().map { Hazard(it.start, it.end, it.x, it.y, it.r) },
                explanation = video.explanation.orEmpty(),
                importantMessage = video.importantMessage
            )
        }
    }

    private class VideosFile(val videos: List<VideoJson>?)

    private class VideoJson(
        val name: String,
        val duration: Float,
        val hazards: List<HazardJson>?,
        val explanation: String?,
        val importantMessage: String?
    )

    private class HazardJson(val start: Int, val end: Int, val x: Int, val y: Int, val r: Int)
}
