/*
 * Keeps per-clip score records and six mark counters in memory, loaded as JSON from default shared
 * preferences at construction. setResult updates both, plus the play count, in memory only;
 * saveResults must be called to persist them, while clearResults resets and persists at once.
 */
package com.midenia.refactoring.data.hpt.statistics

import android.content.Context

import androidx.preference.PreferenceManager

import com.midenia.hpt.model.ClipResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class HptStatisticsImpl(
    val context: Context,
) : HptStatistics {
    private val key = "statisticsInstance"
    private val generalStatistics = "generalStatistics"
    private val numberOfVideosPlayedKey = "numberOfVideosPlayed"
    private var results = hashMapOf<String, StatisticsItem>()
    /**
     * Counters indexed by mark value, so marks must fall in 0 to 5.
     */
    private var statistics = arrayListOf<Int>()
    private var numberOfVideosPlayed = 0

    init {
        val gson = Gson()
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        sharedPrefs.getString(key, null)?.let {
            val type = object : TypeToken<HashMap<String, StatisticsItem>>() {}.type
            results = gson.fromJson(it, type)
        }
        sharedPrefs.getString(generalStatistics, null)?.let {
            val type = object : TypeToken<ArrayList<Int>>() {}.type
            statistics = gson.fromJson(it, type)
        }
        // An empty or missing stored list is replaced by six zero counters.
        if (statistics.size == 0) {
            statistics.addAll(listOf(0, 0, 0, 0, 0, 0))
        }
        numberOfVideosPlayed = sharedPrefs.getInt(numberOfVideosPlayedKey, 0)
    }

    override fun getResults() = results
    /**
     * An unknown clip gets a fresh item that is not stored here; setResult adds it to the map.
     */
    override fun getResult(clipName: String): StatisticsItem {
        return if (results.containsKey(clipName)) {
            results[clipName]!!
        } else {
            StatisticsItem()
        }
    }

    override fun setResult(clipResult: ClipResult) {
        numberOfVideosPlayed++
        for (i in 0 until clipResult.numberOfHazards) {
            statistics[clipResult.marks[i]]++
        }
        val result = getResult(clipResult.name)
        val totalMark = clipResult.totalMark
        result.run {
            // Running mean over all attempts, e.g. average 4.0 after 2 attempts plus a total of 7
            // gives (8.0 + 7) / 3 = 5.0.
            averageScore =
                ((averageScore * numberOfAttempts + totalMark) / (numberOfAttempts + 1))
            numberOfAttempts += 1
            numberOfHazards = clipResult.numberOfHazards
            lastScore = totalMark
            // bestScore starts at 0, so a total of 0 or below leaves it unchanged.
            if (totalMark > bestScore) {
                bestScore = totalMark
            }
        }
        if (!results.containsKey(clipResult.name)) {
            results[clipResult.name] = result
        }
    }

    override fun getMarkCount(mark: Int): Int {
        return statistics[mark]
    }

    override fun getNumberOfVideosPlayed(): Int {
        return numberOfVideosPlayed
    }

    override fun saveResults() {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = sharedPreferences.edit()
        val gson = Gson()
        editor.putString(key, gson.toJson(results))
        editor.putString(generalStatistics, gson.toJson(statistics))
        editor.putInt(numberOfVideosPlayedKey, numberOfVideosPlayed)
        // apply writes to disk asynchronously.
        editor.apply()
    }

    override fun clearResults() {
        results = hashMapOf()
        statistics = arrayListOf(0, 0, 0, 0, 0, 0)
        numberOfVideosPlayed = 0
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = sharedPreferences.edit()
        // Putting null removes the key, so the next load falls back to defaults.
        editor.putString(key, null)
        editor.putString(generalStatistics, null)
        editor.putInt(numberOfVideosPlayedKey, 0)
        editor.apply()
    }
}
