/*
 * Defines the fixed catalogue of video clip IDs and how it maps to purchasable products, asset
 * packs and each app variant's sections. Private ID lists feed every other member: product sets
 * are unions of them, and section lists reuse them directly or in trimmed trial form. All public
 * collections except the constant and the free-unlock list are built lazily on first access, so
 * the private lists must be initialised before then, which the object's declaration order
 * guarantees.
 */
package com.midenia.refactoring.data.hpt.video

import com.midenia.refactoring.data.config.Product
import com.midenia.refactoring.data.hpt.video.model.SectionInfo

object Clips {

    //Video clip IDs
    const val advertisementClip = "advertisement"

    /**
     * 26 IDs, CGI_21 through CGI_46. They appear only in the Platinum product set, not the Gold
     * set.
     */
    private val Platinum_CGI_videos = listOf(
        "CGI_21", "CGI_22", "CGI_23", "CGI_24", "CGI_25", "CGI_26", "CGI_27", "CGI_28",
        "CGI_29", "CGI_30", "CGI_31", "CGI_32", "CGI_33", "CGI_34", "CGI_35", "CGI_36",
        "CGI_37", "CGI_38", "CGI_39", "CGI_40", "CGI_41", "CGI_42", "CGI_43", "CGI_44", "CGI_45", "CGI_46"
    )

    /**
     * 20 IDs. List order is kept wherever this list is reused, so entries are not in numeric
     * order.
     */
    private val Official_CGI_videos = listOf(
        "CGI_1", "CGI_2", "CGI_3", "CGI_4", "CGI_5", "CGI_6", "CGI_7", "CGI_8", "CGI_9", "CGI_10",
        "CGI_11", "CGI_18", "CGI_13", "CGI_14", "CGI_20", "CGI_16", "CGI_17", "CGI_12", "CGI_19", "CGI_15"
    )

    private val Official_videos = listOf(
        "clip1",
        "clip2",
        "clip3",
        "clip5",
        "clip6",
        "clip8",
        "clip9",
        "clip10",
        "clip11",
        "clip15"
    )

    /**
     * 22 IDs, kept in the listed order.
     */
    private val Custom_videos = listOf(
        "clip17",
        "clip18",
        "clip19",
        "clip21",
        "clip22",
        "clip20",
        "clip23-1",
        "clip23-2",
        "clip24",
        "clip25",
        "clip37",
        "clip29",
        "clip30",
        "clip31",
        "clip32",
        "clip35-1",
        "clip34",
        "clip40",
        "clip41",
        "clip42",
        "clip49",
        "clip39"
    )

    /**
     * minus returns a new list without the first "CGI_1". The Lite trial section lists "CGI_1" on
     * its own, so removing it here keeps the clip from appearing twice.
     */
    private val Official_CGI_videos_trial = Official_CGI_videos.minus("CGI_1")

    /**
     * The same list object, unchanged, because no Official clip is in the Lite trial section.
     */
    private val Official_videos_trial   = Official_videos
    /**
     * Drops "clip29" because the Lite trial section already lists it.
     */
    private val Custom_videos_trial     = Custom_videos.minus("clip29")
    private val Platinum_CGI_videos_trial = Platinum_CGI_videos


    /**
     * These are the first five Platinum CGI IDs, a subset of Platinum_CGI_videos.
     */
    val clipsToUnlockForFree
        = listOf("CGI_21", "CGI_22", "CGI_23", "CGI_24", "CGI_25")

    /**
     * Each set is a de-duplicated union of the lists. Gold holds 22 + 10 + 20 = 52 IDs, and
     * Platinum adds the 26 Platinum CGI IDs for 78.
     */
    val clipsByProduct: HashMap<Product, Set<String>> by lazy {
        hashMapOf(
            Product.HptVideosGold to (Custom_videos + Official_videos + Official_CGI_videos).toSet(),
            Product.HptVideoPlatinum to (Custom_videos + Official_videos + Official_CGI_videos + Platinum_CGI_videos).toSet()
        )
    }

    val packsMap: Map<String, VideoAssetPack> by lazy {
        // associateBy keys each pack by its id. If two packs shared an id, the later enum constant
        // would win.
        VideoAssetPack.values().associateBy { it.id }
    }

    /**
     * Gold is bought as three packs and Platinum as the single Platinum CGI pack. The pack
     * assignment differs from clipsByProduct, where Platinum includes every list.
     */
    val purchasePacksByProduct: HashMap<Product, List<VideoAssetPack>> by lazy {
        hashMapOf(
            Product.HptVideosGold to listOf (
                    VideoAssetPack.CustomPack,
                    VideoAssetPack.OfficialPack,
                    VideoAssetPack.CgiPack
            ),
            Product.HptVideoPlatinum to listOf(VideoAssetPack.PlatinumCgiPack)
        )
    }

    //Define here manually what sections (and videos) Platinum consists of
    val sectionsPlatinumApp: List<SectionInfo> by lazy { listOf(
        SectionInfo("Platinum CGI videos",  Platinum_CGI_videos,  false, VideoAssetPack.PlatinumCgiPack),
        SectionInfo("Official CGI videos",  Official_CGI_videos,  false, VideoAssetPack.CgiPack),
        SectionInfo("Official videos",      Official_videos,      false, VideoAssetPack.OfficialPack),
        SectionInfo("Custom videos",        Custom_videos,        false, VideoAssetPack.CustomPack),
    )}

    //Define here manually what sections (and videos) Gold consists of
    val sectionsGoldApp: List<SectionInfo> by lazy { listOf(
        SectionInfo("Platinum CGI videos",  Platinum_CGI_videos,  true,  VideoAssetPack.PlatinumCgiPack),
        SectionInfo("Official CGI videos",  Official_CGI_videos,  false, VideoAssetPack.CgiPack),
        SectionInfo("Official videos",      Official_videos,      false, VideoAssetPack.OfficialPack),
        SectionInfo("Custom videos",        Custom_videos,        false, VideoAssetPack.CustomPack)
    )}

    //Define here manually what sections (and videos) Lite consists of
    val sectionsLiteApp: List<SectionInfo> by lazy { listOf(
        SectionInfo("Official trial videos", listOf("CGI_1", "clip29", advertisementClip), false, VideoAssetPack.TrialPack),
        SectionInfo("Platinum CGI videos",    Platinum_CGI_videos_trial, true, VideoAssetPack.PlatinumCgiPack),
        SectionInfo("Official CGI videos",    Official_CGI_videos_trial, true, VideoAssetPack.CgiPack),
        SectionInfo("Official videos",        Official_videos_trial,     true, VideoAssetPack.OfficialPack),
        SectionInfo("Custom videos",          Custom_videos_trial,       true, VideoAssetPack.CustomPack)
    )}

    //Define here manually what sections (and videos) Demo consists of
    val sectionsDemoApp: List<SectionInfo> by lazy { listOf(
        SectionInfo("Demo videos", listOf("CGI_32", "CGI_40", "CGI_43"), false, VideoAssetPack.DemoPack)
    )}

    //Define here manually what sections (and videos) Courier HP consists of
        val sectionsCourierHpApp: List<SectionInfo> by lazy { listOf(
        SectionInfo("Demo videos", listOf("CGI_14", "CGI_15", "CGI_2", "CGI_38", "CGI_29", "CGI_7", "CGI_33", "CGI_21", "CGI_10", "CGI_3", "CGI_34", "CGI_41", "CGI_42", "CGI_20"), false, VideoAssetPack.CourierHpPack)
    )}
}
