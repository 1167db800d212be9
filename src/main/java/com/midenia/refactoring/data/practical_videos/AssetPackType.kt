/*
 * Lists the two delivery modes an asset pack can declare.
 */
package com.midenia.refactoring.data.practical_videos

enum class AssetPackType {
    InstallTime, OnDemand
}
