package com.midenia.refactoring.data.hpt.video

import com.midenia.refactoring.data.practical_videos.AssetPackType

/**
 * Play asset packs holding the HPT clips. The paid packs are fetched on demand once purchased; the
 * free trial, demo and courier clips ship with the app.
 */
enum class VideoAssetPack(val id: String, val assetPackType: AssetPackType) {
    CustomPack("hpt_custom", AssetPackType.OnDemand),
    OfficialPack("hpt_official", AssetPackType.OnDemand),
    CgiPack("hpt_cgi", AssetPackType.OnDemand),
    PlatinumCgiPack("hpt_platinum_cgi", AssetPackType.OnDemand),
    TrialPack("hpt_trial", AssetPackType.InstallTime),
    DemoPack("hpt_demo", AssetPackType.InstallTime),
    CourierHpPack("hpt_courier", AssetPackType.InstallTime)
}
