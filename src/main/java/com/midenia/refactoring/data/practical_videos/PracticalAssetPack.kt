/*
 * Lists the three asset packs that the practical videos are split across. Each pack has a string
 * id, a display title and an AssetPackType, and all three are OnDemand.
 */
package com.midenia.refactoring.data.practical_videos

enum class PracticalAssetPack(
    val id: String,
    val title: String,
    val type: AssetPackType
) {
    PracticalFreePack("practical_videos_free", "Practical free videos", AssetPackType.OnDemand),
    PracticalPack1("practical_videos_1", "Practical videos (part1)", AssetPackType.OnDemand),
    PracticalPack2("practical_videos_2", "Practical videos (part2)", AssetPackType.OnDemand)
}
